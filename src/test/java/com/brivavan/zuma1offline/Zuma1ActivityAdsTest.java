/*
 * Drives interstitial ad requests through the Robolectric main looper. Setup waits up to 3 seconds
 * (300 × 10 ms) for work to appear on the looper, then idles it so the first ad is loaded. show()
 * collects the answers: 0 when an ad is shown or ads are removed, 1 when none is loaded. The tests
 * check the ten-second reload, the adRemoved flag, and two waiting requests.
 */
package com.brivavan.zuma1offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.game.zuma.Static;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Zuma1ActivityAdsTest {
	private Zuma1Activity activity;

	@Before
	public void startAndWaitForTheFirstAd() throws Exception {
		activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();
		// The wait ends as soon as the looper has pending work, or after 300 tries.
		for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void restore() {
		// adRemoved is static, so it is reset to keep later tests from inheriting it.
		Static.adRemoved = false;
	}

	private List<Integer> show() {
		List<Integer> answers = new ArrayList<Integer>();
		// Idling after the call runs the main-thread work that delivers the answer.
		activity.showInterstitialAd(answers::add);
		shadowOf(Looper.getMainLooper()).idle();
		return answers;
	}

	@Test
	public void aShownAdAnswersZeroThenNoneIsLoadedUntilTheReloadTenSecondsLater() {
		assertEquals(List.of(0), show());
		assertEquals(List.of(1), show());
		// 9900 ms is 100 ms short of the reload, and the extra 200 ms passes it (10100 ms in all).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
		assertEquals(List.of(1), show());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(List.of(0), show());
	}

	@Test
	public void removedAdsAnswerZeroAtOnceAndKeepTheLoadedAd() {
		Static.adRemoved = true;
		// Removed ads answer 0 without using up the loaded ad, so once the flag is cleared that ad
		// still shows with 0.
		assertEquals(List.of(0), show());
		assertEquals(List.of(0), show());
		Static.adRemoved = false;
		assertEquals(List.of(0), show());
	}

	@Test
	public void onlyTheLatestOfTwoWaitingRequestsIsAnsweredOnce() throws Exception {
		List<Integer> first = new ArrayList<Integer>();
		List<Integer> second = new ArrayList<Integer>();
		// The game asks from its render thread, so both requests wait for the main thread.
		Thread game = new Thread(() -> {
			activity.showInterstitialAd(first::add);
			activity.showInterstitialAd(second::add);
		});
		game.start();
		// Joining first makes both requests wait before the main thread runs any of them.
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), first);
		assertEquals(List.of(0), second);
	}
}
