/*
 * Starts the real activity under Robolectric and checks the startup it builds. The game view must
 * sit in a RelativeLayout and hold one GLSurfaceView, and the logo progress bar must be animating.
 * Once the ad setup has posted its first load, showing an interstitial must report 0 through its
 * callback.
 */
package com.brivavan.zuma1offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Zuma1ActivityStartTest {

	@Test
	public void startShowsSplashHostsGameAndLoadsAnAd() throws Exception {
		Zuma1Activity activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();

		assertTrue(((FrameLayout) activity.findViewById(R.id.gameView)).getParent() instanceof RelativeLayout);
		FrameLayout game = activity.findViewById(R.id.gameView);
		assertEquals(1, game.getChildCount());
		assertTrue(game.getChildAt(0) instanceof GLSurfaceView);
		assertNotNull(((ProgressBar) activity.findViewById(R.id.logo)).getAnimation());

		// The ad SDK starts on a worker thread and posts the first load to the main thread; once
		// an interstitial is loaded, showing it answers 0 (dismissed) rather than 1 (none loaded).
		for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// Running the posted work makes an interstitial ready before showInterstitialAd is called.
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> answers = new ArrayList<Integer>();
		activity.showInterstitialAd(answers::add);
		// Idling again lets an answer posted to the main looper reach the list before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(0), answers);
	}
}
