/*
 * Checks the admobunity plug-in in Robolectric against the stub ad classes, which use no network.
 * Each test builds a fresh activity, hands it to UnityPlayer and creates the plug-in. It then
 * reads the view tree, where the content view's last child is the container and that container's
 * first child is the banner. Tests compare measured pixels, centring rules and margin per screen,
 * toggle visibility, kill and reload the banner, and walk the interstitial cycle, including calls
 * from a second thread.
 */
package com.fenrezo.admobunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdmobunityTest {

	private ViewGroup content;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Set before each test creates the plug-in, as the host does.
		UnityPlayer.currentActivity = activity;
	}

	private View container() {
		return content.getChildAt(content.getChildCount() - 1);
	}

	private View banner() {
		View banner = ((ViewGroup) container()).getChildAt(0);
		// The stub AdView ignores the specs and sizes itself as its AdSize times screen density,
		// so this call only fills the measured width and height.
		banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return banner;
	}

	private void assertPlaced(int width, int height, boolean centred, int leftMargin) {
		View banner = banner();
		assertEquals(width, banner.getMeasuredWidth());
		assertEquals(height, banner.getMeasuredHeight());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		int[] rules = lp.getRules();
		// Exactly one centring rule is expected: CENTER_IN_PARENT when centred, CENTER_VERTICAL
		// otherwise.
		assertEquals(centred, rules[RelativeLayout.CENTER_IN_PARENT] != 0);
		assertEquals(!centred, rules[RelativeLayout.CENTER_VERTICAL] != 0);
		assertEquals(leftMargin, lp.leftMargin);
	}

	// Banner placement by the longest screen side.

	@Test
	@Config(qualifiers = "w960dp-h600dp-xhdpi")
	public void tabletOverFiveAndAHalfInchesCentresTheRectangle() {
		new admobunity();
		// xhdpi has density 2, so the 300x250 dp rectangle measures 600x500 px; the tests that
		// keep a margin expect 70 dp, which is 210 px at xxhdpi, 140 at xhdpi and 70 at mdpi.
		assertPlaced(600, 500, true, 0);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xxhdpi")
	public void wideScreenUpToFiveAndAHalfInchesKeepsTheMargin() {
		new admobunity();
		assertPlaced(900, 750, false, 210);
	}

	@Test
	@Config(qualifiers = "w600dp-h400dp-xhdpi")
	public void mediumScreenKeepsTheRectangleWithTheMargin() {
		new admobunity();
		assertPlaced(600, 500, false, 140);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-mdpi")
	public void smallScreenTakesTheBanner() {
		new admobunity();
		assertPlaced(320, 50, false, 70);
	}

	@Test
	public void showAdAndHideAdToggleTheContainer() {
		admobunity plugin = new admobunity();
		assertEquals(View.GONE, container().getVisibility());
		plugin.showAd();
		assertEquals(View.VISIBLE, container().getVisibility());
		plugin.hideAd();
		assertEquals(View.GONE, container().getVisibility());
	}

	@Test
	public void killAdEmptiesTheBannerForGood() {
		admobunity plugin = new admobunity();
		assertNotNull(banner().getBackground());
		plugin.killAd();
		// The stub AdView loads nothing once destroyed, so reloading after killAd leaves it empty.
		assertNull(banner().getBackground());
		plugin.reloadAd();
		assertNull(banner().getBackground());
	}

	@Test
	public void reloadAdLoadsTheBannerAgain() {
		admobunity plugin = new admobunity();
		// Clearing the background first means a non-null result shows that reloadAd loaded again.
		banner().setBackground(null);
		plugin.reloadAd();
		assertNotNull(banner().getBackground());
	}

	@Test
	public void interstitialLoadsThenShowsThenLoadsAgain() {
		admobunity plugin = new admobunity();
		plugin.initInterstitial();
		assertFalse(plugin.showAndreloadInterstitial(true));
		assertTrue(plugin.showAndreloadInterstitial(true));
		assertFalse(plugin.showAndreloadInterstitial(true));
	}

	@Test
	public void interstitialNotShownWithoutMustShow() {
		admobunity plugin = new admobunity();
		plugin.initInterstitial();
		plugin.showAndreloadInterstitial(true);
		assertFalse(plugin.showAndreloadInterstitial(false));
		assertTrue(plugin.showAndreloadInterstitial(true));
	}

	@Test
	public void interstitialCalledFromTheGameThreadBeforeInitRan() throws Exception {
		final admobunity plugin = new admobunity();
		// Starts true so that a false result can only come from the call itself.
		final boolean[] shown = {true};
		Thread game = new Thread(new Runnable() {
			@Override
			public void run() {
				plugin.initInterstitial();
				shown[0] = plugin.showAndreloadInterstitial(true);
			}
		});
		game.start();
		game.join();
		assertFalse(shown[0]);
		// Runs the work left queued on the main looper; only after that is a shown interstitial
		// expected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(plugin.showAndreloadInterstitial(true));
	}

}
