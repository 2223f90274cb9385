/*
 * Plain holder, filled per feed item by DownloadXML through MainActivity.getNode.
 */
package network.ads;

/**
 * One app of a cross-promotion feed: the id, name, Applink and iconlink of an item element.
 */
public class ticktostart {
	public String id;
	public String name;
	public String Applink;
	public String iconlink;
}
