/*
 * Lets the user choose one of three characters with buttons, storing 1, 2 or 3 under "rank_tp" in
 * the shared "shared_pref_ptech" preferences. Setup mirrors the background screen: a full-screen
 * drama_main layout, one reusable interstitial, and a banner added only when a network is
 * reported. Every choice, back press and restart calls loadAds.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CharacterSelectActivity extends Activity implements OnClickListener {
    SharedPreferences peacockteck;

    Button imgi, imgii, imgiii;
    boolean temp = false;

    // admob ads create object
    InterstitialAd interstitialAds;
    AdRequest adRequest1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.drama_main); 

        //Admob ads code
        interstitialAds = new InterstitialAd(CharacterSelectActivity.this);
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

        // Uses the same preferences file as the other settings screens, so they all share one
        // store.
        peacockteck = getApplicationContext().getSharedPreferences("shared_pref_ptech", Context.MODE_PRIVATE);

        imgi = (Button) findViewById(R.id.imgi);
        imgii = (Button) findViewById(R.id.imgii);
        imgiii = (Button) findViewById(R.id.imgiii);
        
        imgi.setOnClickListener(this);
        imgii.setOnClickListener(this);
        imgiii.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values start at 1, not 0: imgi writes 1, imgii writes 2 and imgiii writes 3, matching
        // the number in each toast. Each branch commits synchronously before loadAds, so the
        // choice is stored even if an interstitial appears.
        if (v.getId() == R.id.imgi) {
            temp = true;
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_tp", 1);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(), "Change Character 1 Successfully",Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.imgii) {
            temp = true;
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_tp", 2);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(), "Change Character 2 Successfully",Toast.LENGTH_SHORT).show();
        }
        else if (v.getId() == R.id.imgiii) {
            temp = true;
            SharedPreferences.Editor editor = peacockteck.edit();
            editor.putInt("rank_tp", 3);
            editor.commit();
            loadAds();
            Toast.makeText(getApplicationContext(), "Change Character 3 Successfully",Toast.LENGTH_SHORT).show();
        }
    }	

    @Override
    public void onBackPressed() {
        // The activity finishes first, and the ad attempt follows on the finishing instance.
        super.onBackPressed();
        loadAds();
    }
    
    public void loadAds() {
        // Requests a new interstitial on each call and shows one only if isLoaded already reports
        // true. While a load is still in progress, this call shows nothing.
        interstitialAds.loadAd(adRequest1);
        if (interstitialAds.isLoaded()) {
        	interstitialAds.show();
        }
    }
    
    @Override
    protected void onRestart() {
    	// Makes another ad attempt each time the activity returns from the stopped state.
    	super.onRestart();
    	loadAds();
    }
}
