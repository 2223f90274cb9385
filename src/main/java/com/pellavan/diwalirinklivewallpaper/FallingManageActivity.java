/*
 * Full-screen settings menu that sends five buttons to their screens and surrounds them with ads.
 * onCreate builds the interstitial and its request before anything calls loadAds. It adds a banner
 * only when a network is present, then binds every button to the single onClick, which picks the
 * target activity by view id. loadAds runs again on restart and on back, so each return to this
 * screen, and each exit from it, tries an interstitial.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FallingManageActivity extends Activity implements OnClickListener {

	Button img_back, img_falling_effect, img_falling_quantity;
	Button img_character,img_character_speed;
	InterstitialAd interstitialAds;
	AdRequest adRequest1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fallingmanage);
		
		// interstitialAds and adRequest1 must exist before loadAds is called, since it uses both
		// without a null check.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(WallpaperApplication.interid);
		adRequest1 = new AdRequest.Builder().build();
		loadAds();
		
		// Offline, no banner view is created at all, so mainLayout1 keeps only what the layout
		// file gives it.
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
		
		img_back = (Button) findViewById(R.id.img_back);
		img_falling_effect = (Button) findViewById(R.id.img_falling_effect);
		img_falling_quantity = (Button) findViewById(R.id.img_falling_quantity);
		img_character = (Button) findViewById(R.id.img_character);
		img_character_speed = (Button) findViewById(R.id.img_character_speed);
		
		img_back.setOnClickListener(this);
		img_falling_effect.setOnClickListener(this);
		img_falling_quantity.setOnClickListener(this);
		img_character.setOnClickListener(this);
		img_character_speed.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A view id that matches none of the branches falls through and does nothing.
		if (v.getId() == R.id.img_back) {
			Intent i = new Intent(
					FallingManageActivity.this,
					BackgroundSelectActivity.class);
			startActivity(i);
		} else if (v.getId() == R.id.img_falling_effect) {
			Intent i = new Intent(FallingManageActivity.this,
					FallingEffectActivity.class);
			startActivity(i);
		} else if (v.getId() == R.id.img_falling_quantity) {
			Intent i = new Intent(FallingManageActivity.this,
					FallingQuantityActivity.class);
			startActivity(i);
		}else if (v.getId() == R.id.img_character) {
			Intent i = new Intent(FallingManageActivity.this,
					CharacterSelectActivity.class);
			startActivity(i);
		}else if (v.getId() == R.id.img_character_speed) {
			Intent i = new Intent(FallingManageActivity.this,
					CharacterSpeedActivity.class);
			startActivity(i);
		}
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first, and loadAds still runs afterward on the same
		// instance.
		super.onBackPressed();
		loadAds();
	}
	
	public void loadAds() {
		// The request is issued and isLoaded is checked right after it, so show only happens when
		// an ad is already loaded at that moment.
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
