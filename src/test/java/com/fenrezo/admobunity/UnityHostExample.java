/*
 * Plays the game's side against the plug-in in one Robolectric run: it builds an activity, hands
 * it to UnityPlayer, makes each plug-in call in turn and prints the banner's state after each.
 */
package com.fenrezo.admobunity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the Unity game's part. Run with `mvn -B -q test -Dtest=UnityHostExample`, and
 * -Dscreen=QUALIFIERS (e.g. w960dp-h600dp-xhdpi) for another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private ViewGroup content;

	@Test
	public void playTheGame() {
		String screen = System.getProperty("screen");
		if (screen != null && !screen.isEmpty()) {
			// Qualifiers must be set before the activity is built so that its resources use that
			// screen's density and size.
			RuntimeEnvironment.setQualifiers(screen);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = (ViewGroup) activity.findViewById(android.R.id.content);
		UnityPlayer.currentActivity = activity;

		admobunity plugin = new admobunity();
		print("new admobunity()");
		plugin.initInterstitial();
		print("initInterstitial()");
		plugin.showAd();
		print("showAd()");
		plugin.hideAd();
		print("hideAd()");
		plugin.reloadAd();
		print("reloadAd()");
		// Two calls in a row let the printed results show the interstitial's load-show cycle.
		print("showAndreloadInterstitial(true) returned " + plugin.showAndreloadInterstitial(true));
		print("showAndreloadInterstitial(true) returned " + plugin.showAndreloadInterstitial(true));
		plugin.killAd();
		print("killAd()");
		// Follows killAd to show that the destroyed banner stays empty.
		plugin.reloadAd();
		print("reloadAd()");
	}

	private void print(String call) {
		View container = content.getChildAt(content.getChildCount() - 1);
		View banner = ((ViewGroup) container).getChildAt(0);
		// Measuring fills the measured size; the stub AdView gives its AdSize times density
		// whatever the specs.
		banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		boolean centred = lp.getRules()[RelativeLayout.CENTER_IN_PARENT] != 0;
		System.out.println(call + ": banner " + banner.getMeasuredWidth() + "x" + banner.getMeasuredHeight() + " px"
				+ (container.getVisibility() == View.VISIBLE ? ", shown" : ", hidden")
				+ (centred ? ", centred" : ", left margin " + lp.leftMargin + " px")
				+ (banner.getBackground() != null ? ", holds an ad" : ", empty"));
	}

}
