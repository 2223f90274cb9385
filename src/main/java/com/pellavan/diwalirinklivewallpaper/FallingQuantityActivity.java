/*
 * Shows a slider from 0 to 10 that sets how many items fall, stored under "rank_quan123" in the
 * shared "shared_pref_ptech" preferences and echoed in a number label. It reuses the fallingweight
 * layout with its own title, restores the bar from the stored value with a default of 5, and
 * writes each step at once. Ads follow the other settings screens: a banner when a network is
 * reported, and interstitial attempts on drag end, back and restart.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FallingQuantityActivity extends Activity {
	SharedPreferences peacockteck;

	TextView diwalirinkname, last_digit;
	SeekBar seek_falling_quantity;

	
	// admob ads create object
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fallingweight);
		
		//Admob ads code
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(WallpaperApplication.interid);
        adRequest1 = new AdRequest.Builder().build();

        // Show Banner Ads On Tha App
        if (WallpaperApplication.isNetworkConnected(getApplicationContext())) {

            final AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdUnitId(WallpaperApplication.bannerid1);
            mAdView.setAdSize(AdSize.BANNER);

            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout1);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            layout.addView(mAdView, params);

            final AdRequest request = new AdRequest.Builder().build();
            mAdView.loadAd(request);
        }
		peacockteck = getSharedPreferences("shared_pref_ptech", Context.MODE_PRIVATE);
		last_digit = (TextView) findViewById(R.id.last_digit);
		diwalirinkname = (TextView)findViewById(R.id.diwalirinkname);
		diwalirinkname.setText("Falling Quantity");
		seek_falling_quantity = (SeekBar) findViewById(R.id.seek_falling_quantity);
		// The max is set first so that the restored progress is clamped to 0..10 rather than to
		// the bar's prior range. With nothing stored, 5 puts the bar in the middle and the label
		// reads 5. The listener is set afterwards, so restoring does not write the value back.
		seek_falling_quantity.setMax(10);
		seek_falling_quantity.setProgress(peacockteck.getInt("rank_quan123", 5));
		last_digit.setText(""+peacockteck.getInt("rank_quan123", 5));
		seek_falling_quantity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				loadAds();
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Runs for every reported step whatever fromUser is, and commits synchronously
				// each time. Dragging from 5 to 8 leaves 8 stored and shown.
				SharedPreferences.Editor editor = peacockteck.edit();
				editor.putInt("rank_quan123", progress);
				editor.commit();
				last_digit.setText(""+progress);
			}
		});
	}	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loadAds();
	}

	public void loadAds() {
		 // Shows an interstitial only if isLoaded is already true right after this fresh load
		 // request; otherwise nothing appears on this call.
		 interstitialAds.loadAd(adRequest1);
	        if (interstitialAds.isLoaded()) {
	        	interstitialAds.show();
	        }
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		loadAds();
	}
}
