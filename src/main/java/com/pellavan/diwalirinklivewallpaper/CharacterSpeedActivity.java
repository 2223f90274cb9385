/*
 * Shows a slider from 0 to 50 that sets the character speed, stored under "rank_speed" in the
 * shared "shared_pref_ptech" preferences and echoed in a number label. The bar is restored from
 * the stored value, defaulting to 50, and each step is written immediately. Ads follow the same
 * pattern as the other settings screens, with an interstitial attempt when a drag ends, on back
 * and on restart.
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

public class CharacterSpeedActivity extends Activity {
	SharedPreferences peacockteck;

	TextView diwalirinkname, last_digit;
	SeekBar seek_falling_quantity;


	// admob ads create object
	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which would otherwise make this request throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fallingweight);

		//Admob ads code
		interstitialAds = new InterstitialAd(CharacterSpeedActivity.this);
		interstitialAds.setAdUnitId(WallpaperApplication.interid);
		adRequest1 = new AdRequest.Builder().build();

		// Show Banner Ads on Tha app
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
		// The fallingweight layout is shared with the quantity screen, and this title is what
		// tells the two apart.
		diwalirinkname.setText("Character Speed");
		seek_falling_quantity = (SeekBar) findViewById(R.id.seek_falling_quantity);
		// The max is set before progress is restored because setProgress clamps to the current
		// max. With nothing stored, the default of 50 puts the bar at its right end. The listener
		// is attached afterwards, so restoring does not write the value back.
		seek_falling_quantity.setMax(50);
		seek_falling_quantity.setProgress(peacockteck.getInt("rank_speed", 50));
		last_digit.setText(""+peacockteck.getInt("rank_speed", 50));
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
				// Fires for every reported step, whether user or programmatic, since fromUser is
				// ignored, and each step commits synchronously. Dragging from 50 down to 20 ends
				// with 20 stored and shown.
				SharedPreferences.Editor editor = peacockteck.edit();
				editor.putInt("rank_speed", progress);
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
