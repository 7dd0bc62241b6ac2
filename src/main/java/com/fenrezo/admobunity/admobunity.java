/*
 * Shows AdMob ads over a Unity Android activity: a banner-style view placed in an overlay layout,
 * plus an optional interstitial. Every public method queues its work with runOnUiThread, so view
 * changes happen on the UI thread in the order the calls were made. The constructor's queued work
 * builds the layout and the ad view and attaches them hidden. Later calls rely on that work having
 * run: showAd and hideAd toggle the layout's visibility, and reloadAd and killAd act on adView.
 * Interstitial calls do nothing until initInterstitial's queued work has created interstitialAd.
 */
package com.fenrezo.admobunity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class admobunity {

	private AdView adView;
	/**
	 * This field is volatile because showAndreloadInterstitial reads it on the caller's thread
	 * while initInterstitial assigns it on the UI thread.
	 */
	private volatile InterstitialAd interstitialAd;
	private RelativeLayout layout;
	private String pubID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		
	private boolean isTablette = false;
	private boolean isMini = false;

	private Activity activity;

	public admobunity() {
		activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				layout = new RelativeLayout(activity);

				// Longest screen side in pixels, used to pick tablet / small-screen layouts
				int tailleMax = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
								activity.getResources().getDisplayMetrics().heightPixels);

				// For example, a 1920-pixel side at 320 dpi gives 6.0 inches, which is over 5.5,
				// so the device counts as a tablet; at 480 dpi it gives 4.0, so it does not. A
				// side under 700 pixels, such as 480, marks a small screen.
				if(tailleMax>=1280){
					float densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
					// A zero densityDpi would make the float ratio infinite and wrongly mark a
					// tablet.
					if(densityDpi != 0){
						if (tailleMax/densityDpi > 5.5f) {
							isTablette = true;
						}
					}
				}else{
					if(tailleMax<700){
						isMini = true;
					}
				}
				
				// Only small screens get the smaller BANNER size; all others get IAB_MRECT.
				if(!isMini){					
					adView = new AdView(activity, AdSize.IAB_MRECT, pubID);
				}else{					
					adView = new AdView(activity, AdSize.BANNER, pubID);
				}
				
				
				AdRequest request = new AdRequest(); 
				request.addTestDevice("304D193C2052D56E");
				request.addTestDevice("4df1e73d4e705f8d");
				adView.loadAd(request);

				RelativeLayout.LayoutParams lp;
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				if(isTablette){
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				}else{		
					// The left margin is 70 dp in pixels; at density 2.0 it is 140 px.
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					float scale = activity.getResources().getDisplayMetrics().density;
					lp.leftMargin = Math.round(70 * scale);
				}
				
				layout.addView(adView.getRootView(), lp);

				// The layout starts hidden until showAd makes it visible.
				layout.setVisibility(View.GONE);

				// The overlay fills the whole window, on top of the existing content.
				activity.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

			}
		});
	}

	public void killAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null){
					adView.destroy();
				}
			}
		});
	}

	public void reloadAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest request = new AdRequest(); 
				request.addTestDevice("304D193C2052D56E");
				request.addTestDevice("4df1e73d4e705f8d"); 
				if (adView != null){
					adView.loadAd(request);
				}
			}
		});
	}

	public void showAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layout.setVisibility(View.VISIBLE);	
			}
		});
	}

	public void hideAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layout.setVisibility(View.GONE);	
			}
		});
	}

	public void initInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd = new InterstitialAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			}
		});
	}

	/**
	 * The return value is computed on the caller's thread before the queued UI work runs; true
	 * only if an interstitial was already loaded and mustShow is set; false while initInterstitial's
	 * queued work has not yet run, since interstitialAd is still null.
	 */
	public boolean showAndreloadInterstitial(final boolean mustShow) {
		boolean response = false;
		if(interstitialAd != null && interstitialAd.isReady() && mustShow){
			response = true;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// interstitialAd stays null until initInterstitial's queued work has run.
				if(interstitialAd == null){
					return;
				}
				// When the ad is ready but mustShow is false, nothing happens. When it is not
				// ready, a new load is started, so it can be shown on a later call.
				if(interstitialAd.isReady()){
					if(mustShow){	
						interstitialAd.show();
					}
				}else{
					AdRequest request = new AdRequest(); 
					request.addTestDevice("304D193C2052D56E");
					request.addTestDevice("4df1e73d4e705f8d");
					interstitialAd.loadAd(request);
				}
			}
		});
		return response;
	}

}
