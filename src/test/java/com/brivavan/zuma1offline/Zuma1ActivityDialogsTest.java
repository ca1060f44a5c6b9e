/*
 * Checks Zuma1Activity's on-screen helpers under Robolectric: the splash fade, confirm dialogs
 * built from a string array, the exit dialog, a toast and the shop dialog. Each test triggers a
 * helper, idles the main looper so queued work runs, then inspects the views, dialogs or toasts
 * through their shadows. Button clicks are followed by another idle before checking that the
 * dialog closed and what it reported.
 */
package com.brivavan.zuma1offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Zuma1ActivityDialogsTest {
	private Zuma1Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();
	}

	/**
	 * Idles first so any work the helper queued on the main looper has run before the latest
	 * dialog is read.
	 */
	private AlertDialog latest() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void hideSplashFadesTheSpinnerAndHidesTheSplash() {
		// The spinner's rotation never ends: without a paused Choreographer idling never stops.
		ShadowChoreographer.setPaused(true);
		activity.hideSplash();
		shadowOf(Looper.getMainLooper()).idle();
		View logo = activity.findViewById(R.id.logo);
		// The fade is an AnimationSet, and the logo stays visible until it ends.
		assertTrue(logo.getAnimation() instanceof AnimationSet);
		assertEquals(View.VISIBLE, logo.getVisibility());
		// No view is drawn here, so the frames a drawn view would take are taken by hand.
		Animation fade = logo.getAnimation();
		long now = SystemClock.uptimeMillis();
		fade.getTransformation(now, new Transformation());
		// A frame 600 ms after the first one ends the fade, as the GONE checks after idling show;
		// the logo, background and loading views are then all hidden.
		fade.getTransformation(now + 600, new Transformation());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bg).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void confirmDialogShowsItsTextsAndEachButtonReportsItsIndex() {
		List<Integer> got = new ArrayList<Integer>();
		// Three strings give a title, a message and one button label. The unused negative and
		// neutral buttons are GONE, and the positive button reports 0.
		activity.showConfirmDialog(new String[] { "Title", "Message", "Only" }, got::add);
		AlertDialog one = latest();
		assertEquals("Title", shadowOf(one).getTitle().toString());
		assertEquals("Message", shadowOf(one).getMessage().toString());
		assertEquals(View.GONE, one.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, one.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		one.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(one.isShowing());

		int[] buttons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		for (int button : buttons) {
			// Five strings give three buttons, with the last label, "C", on the neutral one.
			activity.showConfirmDialog(new String[] { "T", "M", "A", "B", "C" }, got::add);
			AlertDialog three = latest();
			assertEquals("C", three.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
			three.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(three.isShowing());
		}
		// Positive reports 0, negative 1 and neutral 2.
		assertEquals(List.of(0, 1, 2), got);
	}

	@Test
	public void exitDialogYesEndsTheApplicationAndNoOnlyCloses() {
		activity.showExitDialog();
		AlertDialog no = latest();
		// The message comes from the str_sureexit resource.
		assertEquals(activity.getString(R.string.str_sureexit), shadowOf(no).getMessage().toString());
		no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(no.isShowing());
		// "No" only closes the dialog, and the process is not killed.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.showExitDialog();
		AlertDialog yes = latest();
		yes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(yes.isShowing());
		// "Yes" kills the app's own process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void toastAndShopDialogWithItsFreePointsButton() {
		activity.showToast("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		activity.showEnterShopDialog("Not enough coins");
		AlertDialog shop = latest();
		assertEquals(activity.getString(R.string.str_tips), shadowOf(shop).getTitle().toString());
		assertEquals("Not enough coins", shadowOf(shop).getMessage().toString());
		// OK is the positive button and the free-points label is on the negative one.
		assertEquals(activity.getString(R.string.str_ok), shop.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(activity.getString(R.string.str_freePoints),
				shop.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		shop.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shop.isShowing());
		// In this setup, the free-points button closes the dialog and toasts the fixed no-ads
		// message.
		assertEquals("Unable to view ads at this time.", ShadowToast.getTextOfLatestToast());
	}
}
