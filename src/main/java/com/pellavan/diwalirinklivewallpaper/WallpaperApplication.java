/*
 * Holds app-wide static values: drawable ids for four screens, bitmap slots, ad unit ids, remote
 * address strings and empty app-info strings. It also provides the network check that the settings
 * screens call before adding a banner.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WallpaperApplication extends Application {

	public static int[] screenDrawableIds = new int[] {
			R.drawable.screen1, 
			R.drawable.screen2,
			R.drawable.screen3,
			R.drawable.screen4
	};
	public static Bitmap screenBitmap1;
	public static Bitmap screenBitmap2;
	public static Bitmap screenBitmap3;
	
	public static String bannerid1 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
	public static String interid = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
	
	public static String ExitURL = "http://ads.example/Grass/exit.xml";
	public static String HelptodeveloperURL = "http://ads.example/Grass/helptodev.xml";
	public static String TicktostartURL = "http://ads.example/Grass/ticktostart.xml";
	public static String TicktostartURL2 = "http://ads.example/Grass/ticktostart2.xml";
	public static String HoriZontal_URL = "http://ads.example/Grass/horizontalads.xml";
    public static String GIFT_URL = "http://ads.example/Grass/gifturl.xml";
	
	/**
	 * These strings start empty and are public and mutable, so any code can assign them.
	 */
	public static String appspackage = "";
	public static String appsname = "";
	public static String appslink = "";
	public static String appsicon = "";
	
	/**
	 * Returns true whenever the system reports an active network, since only a non-null result is
	 * checked. With no active network it returns false.
	 */
	public static boolean isNetworkConnected(Context c) {
	    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    return ni != null;
	}
}
