/*
 * Shows the exit screen: two buttons that end this activity, and a grid filled from the feed at
 * WallpaperApplication.ExitURL. onCreate wires the views and starts DownloadXML. DownloadXML
 * fetches and parses the feed on a background thread. Back on the main thread, it turns each item
 * element into a ticktostart in arr_exit and binds ExitAdapter to that list. The adapter's
 * ImageLoader fetches icons as rows are bound.
 */
package network.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellavan.diwalirinklivewallpaper.MainActivity;
import com.pellavan.diwalirinklivewallpaper.R;
import com.pellavan.diwalirinklivewallpaper.WallpaperApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The exit screen that MainActivity opens on back when a network is there. Yes closes the app, No
 * goes back to MainActivity, and under them the maker's apps from ExitURL are listed, in the same
 * feed format as the main screen's list.
 */
public class ExitHelpActivity extends Activity implements OnClickListener {

	/**
	 * Filled only in onPostExecute, on the main thread. Until then the grid has no adapter, so no
	 * item click can reach this list.
	 */
	ArrayList<ticktostart> arr_exit = new ArrayList<ticktostart>();
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exit);

		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes arr_exit directly, which lines up because the adapter is built
				// on this same list.
				openLink(arr_exit.get(position).Applink);
			}
		});

		// Runs on every onCreate, so a recreated screen downloads the feed again.
		new DownloadXML().execute(WallpaperApplication.ExitURL);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_no) {
			startActivity(new Intent(ExitHelpActivity.this, MainActivity.class));
		}
		finish();
	}

	private void openLink(String link) {
		try {
			// Tries the link as given. When no app handles it, a market link is rewritten to the
			// https Play store page with the same id and tried once more. A link without the
			// market prefix is left unchanged by replace, so its retry repeats the same intent.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException exe) {
			try {
				link = link.replace("market://details?id=",
						"https://play.google.com/store/apps/details?id=");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			} catch (ActivityNotFoundException exc) {
				Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private class DownloadXML extends AsyncTask<String, Void, NodeList> {
		@Override
		protected NodeList doInBackground(String... Url) {
			// Runs on a background thread, and try-with-resources closes the stream on every path.
			// getElementsByTagName finds item elements at any depth, in document order.
			try (InputStream is = new URL(Url[0]).openStream()) {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(is))
						.getElementsByTagName("item");
			} catch (Exception e) {
				// Any failure, network or parse, is logged and gives null, which onPostExecute
				// reads as no list.
				Log.e("ExitHelpActivity", "Could not load " + Url[0], e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(NodeList nodelist) {
			// Download or parsing failed: the list stays empty
			if (nodelist == null) {
				return;
			}
			// Every item is kept, even one with an empty tag, so a feed of six items gives six
			// rows.
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
				// The cast holds because getElementsByTagName returns only elements.
				Element eElement = (Element) nodelist.item(temp);
				ticktostart tickss = new ticktostart();
				tickss.id = MainActivity.getNode("id", eElement);
				tickss.name = MainActivity.getNode("name", eElement);
				tickss.Applink = MainActivity.getNode("Applink", eElement);
				tickss.iconlink = MainActivity.getNode("iconlink", eElement);
				arr_exit.add(tickss);
			}
			// Set even when the feed had no items, which leaves the grid empty.
			gridView.setAdapter(new ExitAdapter(ExitHelpActivity.this, arr_exit));
		}
	}

	private static class ExitAdapter extends ArrayAdapter<ticktostart> {
		private final ImageLoader imageLoader;

		ExitAdapter(Context context, List<ticktostart> apps) {
			super(context, R.layout.adview_listitem, apps);
			// One loader per adapter, so its icon cache lasts as long as this adapter.
			imageLoader = new ImageLoader(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.adview_listitem,
					parent, false);
			ticktostart app = getItem(position);
			((TextView) view.findViewById(R.id.appname)).setText(app.name);
			// The icon appears later unless it is already cached. A failed fetch leaves the view
			// as inflated.
			imageLoader.DisplayImage(app.iconlink, (ImageView) view.findViewById(R.id.appicon));
			return view;
		}
	}
}
