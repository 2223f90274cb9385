/*
 * Lets the user pick a falling effect from five buttons, storing a code under "rank_port" in the
 * shared "shared_pref_ptech" preferences. onCreate builds a full-screen falling layout, one
 * reusable interstitial with its request, and a banner only when a network is reported, then wires
 * every button to onClick. Each choice, back press and restart leads to loadAds, which shows an
 * interstitial only if one has already loaded.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FallingEffectActivity extends Activity implements OnClickListener {
    SharedPreferences peacockteck;

    Button img_falling_water, img_falling_snow, img_falling_bubbles,
            img_falling_petals, img_falling_empty;

    Intent intent;
    
    // admob ads create object
    InterstitialAd interstitialAds;
    AdRequest adRequest1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because asking for a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.falling); 
        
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

            // No placement rules are set, so the full-width, wrap-height banner sits at the
            // top-left of mainLayout1.
            layout.addView(mAdView, params);

            final AdRequest request = new AdRequest.Builder().build();
            mAdView.loadAd(request);
        }
        
        intent = new Intent();

        // Uses the same file and mode as the other settings screens, which all read and write this
        // one store.
        peacockteck = getSharedPreferences("shared_pref_ptech", Context.MODE_PRIVATE);

        img_falling_water = (Button) findViewById(R.id.img_falling_water);
        img_falling_snow = (Button) findViewById(R.id.img_falling_snow);
        img_falling_bubbles = (Button) findViewById(R.id.img_falling_bubbles);
        img_falling_petals = (Button) findViewById(R.id.img_falling_petals);
        img_falling_empty = (Button) findViewById(R.id.img_falling_empty);
        
        img_falling_water.setOnClickListener(this);
        img_falling_snow.setOnClickListener(this);
        img_falling_bubbles.setOnClickListener(this);
        img_falling_petals.setOnClickListener(this);
        img_falling_empty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes are fixed per button and are not consecutive: water writes 1, snow 2, bubbles 4,
        // petals 5 and empty 6, and 3 is never written here. Any reader of "rank_port" sees only
        // these codes from this screen. Each branch commits synchronously before the ad attempt,
        // so the choice survives an interstitial covering the screen.
        if (v.getId() == R.id.img_falling_water) {
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_port", 1);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(),"Effect Change Successfully",Toast.LENGTH_SHORT).show();
        }
        else if(v.getId() == R.id.img_falling_snow) {
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_port", 2);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(),"Effect Change Successfully",Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.img_falling_bubbles) {
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_port", 4);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(),"Effect Change Successfully",Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.img_falling_petals) {
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_port", 5);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(),"Effect Change Successfully",Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.img_falling_empty) {
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_port", 6);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(),"Effect Change Successfully",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the ad attempt then runs on the finishing instance.
        super.onBackPressed();
        loadAds();
    }

    public void loadAds() {
        // Each call starts a new load, then shows an ad only if isLoaded is already true. While a
        // load is still pending, nothing is shown.
        interstitialAds.loadAd(adRequest1);
        if (interstitialAds.isLoaded()) {
        	interstitialAds.show();
        }
    }
    
    @Override
    protected void onRestart() {
    	// Returning from the stopped state triggers one more ad attempt.
    	super.onRestart();
    	loadAds();
    }
    
}
