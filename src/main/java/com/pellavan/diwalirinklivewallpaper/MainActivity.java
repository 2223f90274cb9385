/*
 * Start screen of the wallpaper app: it offers to set the live wallpaper or open the settings
 * menu, shows ads, and lists apps read from a remote XML feed. When online, onCreate starts
 * DownloadXML. Its background step parses the feed into nodelist, and its UI-thread step turns
 * each item into a ticktostart in the static arr_tick, then calls Setdata to inflate a grid bound
 * to TicktostartAdapter. pDialog is shared between the task and onDestroy. Back hands off to
 * ExitHelpActivity when online and asks for confirmation when offline.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import network.ads.ExitHelpActivity;
import network.ads.ImageLoader;
import network.ads.ticktostart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("InlinedApi")
public class MainActivity extends Activity implements OnClickListener {

	
	BitmapDrawable d;
	Button setaswallpaper,setyourapp;
	
	TextView moreapp;
	
	Button mycreation,gotos;
	
    /**
     * Static, so the list outlives this activity instance; onPostExecute replaces it with a fresh
     * list rather than clearing it, so a reference taken earlier keeps the old items.
     */
    public static ArrayList<ticktostart> arr_tick  = new ArrayList<ticktostart>();
    
    InterstitialAd interstitialAds;
	AdRequest adRequest1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.slash);
		
		// Kept for the adapter: an entry whose Applink equals this market link, ignoring case, is
		// treated as this app itself.
		WallpaperApplication.appspackage = "market://details?id="+getPackageName();
			
		
		if(WallpaperApplication.isNetworkConnected(MainActivity.this))
		{
		// The feed download starts only when online; the progress dialog appears in onPreExecute.
		new DownloadXML().execute(WallpaperApplication.TicktostartURL);
		}
		else
		{
			LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adView);
			LayoutParams params = adViewLayout.getLayoutParams();
			// Offline, the area meant for the app grid is collapsed to zero height, since Setdata
			// will never fill it.
			params.height = 0;
		}
		
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(WallpaperApplication.interid);
		adRequest1 = new AdRequest.Builder().build();
		// This only preloads; the ad is shown later by loadAds, once isLoaded is true.
		interstitialAds.loadAd(adRequest1);
			
		
		if (WallpaperApplication.isNetworkConnected(getApplicationContext())) {
			
			AdView mAdView;
			mAdView = new AdView(getApplicationContext());
			mAdView.setAdUnitId(WallpaperApplication.bannerid1);
			mAdView.setAdSize(AdSize.BANNER);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			mAdView.loadAd(new AdRequest.Builder().build());
		}
		
		setaswallpaper=(Button) findViewById(R.id.setaswallpaper);
		setyourapp=(Button) findViewById(R.id.settingapps);
		
		setaswallpaper.setOnClickListener(this);
    	setyourapp.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setaswallpaper) {
			
			Intent intent = null;
			// From Jelly Bean on, the system preview for DiwaliWallpaperService opens directly;
			// older versions only have the general live-wallpaper chooser, where the user must
			// pick it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				String pkg = DiwaliWallpaperService.class.getPackage().getName();
			    String cls = DiwaliWallpaperService.class.getCanonicalName();
			    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
			} else {
			    intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}
			startActivityForResult(intent, 0);
			
		}
		else if(v.getId() == R.id.settingapps)
		{
			
			Intent i = new Intent(
					MainActivity.this,
					FallingManageActivity.class);
			startActivity(i);
			// Runs after the settings screen has been started, so a ready interstitial is shown as
			// part of the same tap.
			loadAds();
		}
	}
	
	public void loadAds() {
		// An ad loads in the background: show the one loaded before, or load one for next time.
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		} else {
			interstitialAds.loadAd(adRequest1);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loadAds();
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed here, so that a download that ends after a rotation finds it closed.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
	
	
	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pDialog = new ProgressDialog(MainActivity.this);
			// Set progressdialog message
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Show progressdialog
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc;
				// try-with-resources closes the stream once parsing ends, whether or not parsing
				// throws.
				try (InputStream is = url.openStream()) {
					doc = db.parse(new InputSource(is));
				}
				// normalize merges adjacent text nodes, so getNode can take the first child as the
				// whole value.
				doc.getDocumentElement().normalize();
				// Locate the Tag Name
				nodelist = doc.getElementsByTagName("item");

			} catch (Exception e) {
				// Any failure leaves nodelist null, which onPostExecute checks; String.valueOf
				// keeps Log.e from receiving a null message.
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Download or parsing failed: nothing to show
			if (nodelist == null) {
				pDialog.dismiss();
				return;
			}
			
			// Rebuilt on every successful download, so items never pile up across runs.
			arr_tick = new ArrayList<ticktostart>();
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
				Node nNode = nodelist.item(temp);
				ticktostart tickss=new ticktostart();
				// getElementsByTagName returns only element nodes, so each item can be cast to
				// Element.
				Element eElement = (Element) nNode;
				
				tickss.id=getNode("id", eElement);
				tickss.name=getNode("name", eElement);
				tickss.Applink=getNode("Applink", eElement);
				tickss.iconlink=getNode("iconlink", eElement);
				
				
				// The fifth item (index 4) supplies the name, icon and link used for this app's
				// own tile; with fewer than five items these globals are left untouched.
				if(temp == 4)
				{
					WallpaperApplication.appslink = tickss.Applink;
					WallpaperApplication.appsname = tickss.name;
					WallpaperApplication.appsicon = tickss.iconlink;
				}
				arr_tick.add(tickss);
			}
			// Setdata runs before the dialog is dismissed, so the grid is attached while the
			// dialog is still showing.
			Setdata();
			pDialog.dismiss();
		}
	}
	
	/**
	 * Only the first tag with that name and its first child node are read. For an item whose name
	 * child holds the text Foo, getNode with "name" returns Foo. A tag whose first child is an
	 * element returns that element's node value, which is null.
	 */
	public static String getNode(String sTag, Element eElement) {

		// A missing or empty tag reads as an empty string.
		Node nTag = eElement.getElementsByTagName(sTag).item(0);
		if (nTag == null || !nTag.hasChildNodes()) {
			return "";
		}
		NodeList nlList = nTag.getChildNodes();

		Node nValue = nlList.item(0);

		return nValue.getNodeValue();

	}
	
	private void Setdata() {
		// The network is checked again, since it may have dropped while the download ran; if it
		// has, the grid is not built.
		if (WallpaperApplication.isNetworkConnected(MainActivity.this)) {
			LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adView);
			final View localView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.adview_layout, null);
			adViewLayout.addView(localView);

			gridView = (GridView) localView.findViewById(R.id.gridView1);

			adapter = new TicktostartAdapter(arr_tick,
					MainActivity.this);
			gridView.setAdapter(adapter);
			
		}

		
		
	}
	
	ProgressDialog pDialog;

	NodeList nodelist;

	GridView gridView;
	TicktostartAdapter adapter;

	/**
	 * Binds arr_tick entries to grid cells; each cell shows a name and an icon and opens the
	 * entry's store link on tap.
	 */
	public class TicktostartAdapter extends ArrayAdapter<ticktostart> {
		private Context context;
		private List<ticktostart> appList;
		private List<ticktostart> originalAppList;
		private LayoutInflater.Filter appFilter;
		public ImageLoader imageLoader;
		
		public TicktostartAdapter(List<ticktostart> appList, Context ctx) {
			super(ctx, R.layout.adview_listitem, appList);
			this.appList = appList;
			context = ctx;
			// appList and originalAppList refer to the same list, so the adapter sees whatever
			// arr_tick held when Setdata ran.
			this.originalAppList = appList;
			imageLoader = new ImageLoader(getApplicationContext());
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public ticktostart getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return appList.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			try {

				ticktostart c = appList.get(position);
				// get name, icon and link
				final String name = c.name;
				String iconlink=c.iconlink;
				String Applink=c.Applink;
				
				LayoutInflater inflater = (LayoutInflater) MainActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call; convertView is not reused.
				view = inflater.inflate(R.layout.adview_listitem, null);

				TextView title = (TextView) view.findViewById(R.id.appname);

				ImageView thumb_image = (ImageView) view.findViewById(R.id.appicon);

				// This app's own entry shows the name and icon taken from the fifth feed item;
				// every other entry shows its own fields.
				if(Applink.equalsIgnoreCase(WallpaperApplication.appspackage))
				{
					title.setText(WallpaperApplication.appsname);
					imageLoader.DisplayImage(WallpaperApplication.appsicon, thumb_image);
				}
				else
				{
					title.setText(name);
					imageLoader.DisplayImage(iconlink, thumb_image);
				}
				
				
				// The tag carries the entry, so the shared click handler can recover it from the
				// view.
				view.setTag(c);
				
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						ticktostart temp = (ticktostart) v.getTag();
						
						if(temp.Applink.equalsIgnoreCase(WallpaperApplication.appspackage))
						{
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(WallpaperApplication.appslink));
								startActivity(goToMarket);
							} catch (Exception exe) {

								try {
									String link = WallpaperApplication.appslink;
									link = link.replace("market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(link));
									startActivity(goToMarket);

								} catch (Exception exc) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}
						else
						{
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(temp.Applink));
								startActivity(goToMarket);
							} catch (Exception exe) {

								try {
									String link = temp.Applink;
									link = link.replace("market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(link));
									startActivity(goToMarket);

								} catch (Exception exc) {
									Toast.makeText(
											getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}
						
					}
				});

			} catch (Exception e) {
				// Any error while building the row is printed, and the view is returned as it
				// stands, which may be convertView or a partly filled row.
				System.out.println(e.toString());
			}
			return view;
		}
	}
	
	@Override
	@SuppressLint("InlinedApi")
	public void onBackPressed() {
		if (WallpaperApplication.isNetworkConnected(getApplicationContext())) {
			Intent ExitHelp = new Intent(getApplicationContext(),
					ExitHelpActivity.class);
			ExitHelp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TASK with NEW_TASK ends this task's activities before ExitHelpActivity starts
			// in a fresh one; finish is called as well.
			ExitHelp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(ExitHelp);
			finish();
		} else {
			// Offline, exit waits for the user's answer in the dialog below.
			gotobackpressed();
		}
	}

	private void gotobackpressed() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Are you sure want to Exit ?");
		// Cancelable, so back closes the dialog without exiting.
		builder1.setCancelable(true);

		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int id) {
						try {

							// Only Yes finishes the activity; No and cancel leave it running.
							MainActivity.this.finish();
						} catch (Exception e) {
						}
					}
				});

		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
	
	
}
