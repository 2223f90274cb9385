/*
 * Lets the user pick one of four backgrounds by tapping an image. The choice is stored as an index
 * from 0 to 3 under "bg_rank" in the "shared_pref_ptech" preferences, which the other settings
 * screens also use. onCreate sets up a full-screen layout, one reusable interstitial with its
 * request, and a banner only when a network is reported. Taps, back presses and restarts all go
 * through loadAds to attempt an interstitial.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BackgroundSelectActivity extends Activity implements OnClickListener {
     SharedPreferences peacockteck;
     RelativeLayout mainbg;
	    ImageView im1, im2, im3, im4;
	    boolean temp = false;
	    
	    // admob ads create object
	    InterstitialAd interstitialAds;
	    AdRequest adRequest1;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView adds content, or the
			// framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.bgdiwali); 
	        
	        //Admob ads code
	        interstitialAds = new InterstitialAd(BackgroundSelectActivity.this);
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

	            // No position rules are set, so RelativeLayout puts the full-width banner at the
	            // top-left of mainLayout1.
	            layout.addView(mAdView, params);

	            final AdRequest request = new AdRequest.Builder().build();
	            mAdView.loadAd(request);
	        }

	        peacockteck = getApplicationContext().getSharedPreferences("shared_pref_ptech", Context.MODE_PRIVATE);
	        
	        mainbg = (RelativeLayout) findViewById(R.id.mainbg);
	        	        
	        im1 = (ImageView) findViewById(R.id.imageView1);
	        im2 = (ImageView) findViewById(R.id.imageView2);
	        im3 = (ImageView) findViewById(R.id.imageView3);
			im4 = (ImageView) findViewById(R.id.imageView4);
			
	        im1.setOnClickListener(this);
	        im2.setOnClickListener(this);
	        im3.setOnClickListener(this);
	        im4.setOnClickListener(this);
	    }

	    @Override
	    public void onClick(View v) {
	        // Each image writes a fixed index: imageView1 writes 0, imageView2 writes 1,
	        // imageView3 writes 2 and imageView4 writes 3. commit stores the index synchronously
	        // before the ad attempt, so the choice is saved even if an interstitial then covers
	        // the screen. The boolean that commit returns is ignored.
	        if (v.getId() == R.id.imageView1) {
                SharedPreferences.Editor editor = peacockteck.edit();
                editor.putInt("bg_rank", 0);
                editor.commit();
                loadAds();
                Toast.makeText(getApplicationContext(), "Background Change Successfully",Toast.LENGTH_SHORT).show();
	        }
	        else if (v.getId() == R.id.imageView2) {
                SharedPreferences.Editor editor = peacockteck.edit();
                editor.putInt("bg_rank", 1);
                editor.commit();
                loadAds();
				Toast.makeText(getApplicationContext(), "Background Change Successfully",Toast.LENGTH_SHORT).show();
	        }
	        else if (v.getId() == R.id.imageView3) {
                SharedPreferences.Editor editor = peacockteck.edit();
                editor.putInt("bg_rank", 2);
                editor.commit();
                loadAds();
	        	Toast.makeText(getApplicationContext(), "Background Change Successfully",Toast.LENGTH_SHORT).show();
	        }
	        else if (v.getId() == R.id.imageView4) {
                SharedPreferences.Editor editor = peacockteck.edit();
                editor.putInt("bg_rank", 3);
                editor.commit();
                loadAds();
	        	Toast.makeText(getApplicationContext(), "Background Change Successfully",Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    @Override
	    public void onBackPressed() {
	    	// super finishes the activity, and this instance still makes one ad attempt
	    	// afterwards.
	    	super.onBackPressed();
	    	loadAds();
	    }

	    public void loadAds() {
	        // Starts a fresh load with the shared request, then shows an ad only if isLoaded is
	        // true at that moment. Loading runs asynchronously, so what gets shown is an ad whose
	        // earlier load has already finished; otherwise this call shows nothing.
	        interstitialAds.loadAd(adRequest1);
	        if (interstitialAds.isLoaded()) {
	        	interstitialAds.show();
	        }
	    }
	    
	    @Override
	    protected void onRestart() {
	    	// Runs each time the stopped activity returns to the front, giving another ad attempt.
	    	super.onRestart();
	    	loadAds();
	    }
	    
	}
