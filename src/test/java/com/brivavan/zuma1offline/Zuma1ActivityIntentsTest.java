/*
 * Checks the activity's outward calls under Robolectric, on an activity built fresh for each test
 * by Robolectric's setup. Sharing must go out as a plain-text send wrapped in a chooser, and
 * showDetails must open either a web address or a store link. It also checks the language index
 * for each locale, the fixed version and package values, and that laterInit hands its work to the
 * main looper. Each intent that was started is read back from the activity's shadow in the order
 * it was started.
 */
package com.brivavan.zuma1offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Zuma1ActivityIntentsTest {
	private Zuma1Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();
	}

	@Test
	public void shareGameSendsTheShareTextThroughAChooser() {
		// The shadow model is set first so the expected share text can end with a known device
		// name, after str_share and " \n Send By ".
		ShadowBuild.setModel("TestPhone");
		assertEquals("TestPhone", activity.getModel());
		activity.shareGame();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_game_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.share_email_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.str_share) + " \n Send By TestPhone", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void showDetailsOpensAUrlOrTheStorePage() {
		activity.showDetails("https://example.com/more");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("https://example.com/more"), web.getData());

		// A bare package name becomes a market details link, and while no store package is
		// installed the intent names no component.
		activity.showDetails("com.example.game");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
		assertNull(market.getComponent());

		// Once a package with the store's name is installed, the same call targets that package
		// directly.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(store);
		activity.showDetails("com.example.game");
		assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void systemLanguageMapsTheLocale() {
		// Each pair is a locale tag and its expected index. Every English region gives 0, zh-CN
		// and bare zh give 1, zh-TW gives 2, and pt-BR, which is not listed, falls back to 0.
		Object[][] cases = { { "en-US", 0 }, { "en-GB", 0 }, { "en-AU", 0 }, { "zh-CN", 1 }, { "zh", 1 }, { "zh-TW", 2 },
				{ "ja-JP", 3 }, { "ko-KR", 4 }, { "de-DE", 5 }, { "ru", 6 }, { "fr-FR", 7 }, { "ru-RU", 6 }, { "es", 8 }, { "es-ES", 8 },
				{ "it", 9 }, { "it-IT", 9 }, { "pt-BR", 0 } };
		for (Object[] c : cases) {
			activity.getResources().getConfiguration().setLocale(Locale.forLanguageTag((String) c[0]));
			// The tag is the failure message, so a broken case names itself.
			assertEquals((String) c[0], c[1], activity.getSystemLanguage());
		}
	}

	@Test
	public void versionAndPackageComeFromTheManifest() {
		assertEquals("1.7.2", activity.getVersionName());
		assertEquals(72, activity.getVersionCode());
		assertEquals("com.brivavan.zuma1offline", activity.getPackageName());
	}

	@Test
	public void laterInitReachesLaterInitOnTheMainThread() throws Exception {
		// Calling from another thread must not do the work there: after join the flag is still
		// false, and it turns true only once the main looper runs what was posted.
		Thread caller = new Thread(activity::laterInit);
		caller.start();
		caller.join();
		Field inited = Zuma1Activity.class.getDeclaredField("isLaterInited");
		inited.setAccessible(true);
		assertFalse(inited.getBoolean(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inited.getBoolean(activity));
	}
}
