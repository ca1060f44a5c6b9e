/*
 * Exercises device-facing helpers of Zuma1Activity under Robolectric. Each test starts from a
 * freshly built activity and uses shadows to control what the helpers see: the shadow package
 * manager installs fake packages, the shadow application denies a permission, standard output is
 * captured, and a mocked logger receives log calls. The results are checked against those
 * controlled inputs.
 */
package com.brivavan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.ApplicationLogger;
import com.brivavan.zuma1offline.Zuma1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class CatAndroidApplicationTest {
	private Zuma1Activity activity;
	/**
	 * Packages added through install() here are what the activity's package queries see.
	 */
	private ShadowPackageManager packages;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();
		packages = shadowOf(activity.getPackageManager());
	}

	/**
	 * Builds the smallest PackageInfo the queries use. flags decides whether the package counts as
	 * a system one, and versionCode is what getVersionCode reads back.
	 */
	private void install(String name, int versionCode, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		packages.installPackage(info);
	}

	@Test
	public void imeiWithoutThePhonePermissionIsTheDefault() {
		// Without the phone-state permission, getIMEI falls back to fifteen zeros.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("000000000000000", activity.getIMEI());
	}

	@Test
	public void installedPackagesAreQueriedByExactName() {
		install("com.example.user", 7, 0);
		install("com.example.system", 3, ApplicationInfo.FLAG_SYSTEM);
		// The user list leaves out packages flagged FLAG_SYSTEM.
		String[] user = activity.getInstalledPackages();
		assertTrue(java.util.Arrays.asList(user).contains("com.example.user"));
		assertFalse(java.util.Arrays.asList(user).contains("com.example.system"));

		// checkInstalledPackage also finds system packages, but the prefix "com.example" matches
		// nothing, so names must match whole.
		assertTrue(activity.checkInstalledPackage("com.example.system"));
		assertFalse(activity.checkInstalledPackage("com.example"));
		assertEquals(7, activity.getVersionCode("com.example.user"));
		// An unknown package reports version 0 rather than failing.
		assertEquals(0, activity.getVersionCode("com.example"));

		assertFalse(activity.isGooglePlayUser());
		// isGooglePlayUser turns true only once the com.android.vending package is installed.
		install("com.android.vending", 1, ApplicationInfo.FLAG_SYSTEM);
		assertTrue(activity.isGooglePlayUser());
	}

	@Test
	public void checkPackageMatchesALauncherPackageOrActivity() {
		// A match on either the app's own package name or the full activity class name is enough;
		// a simple class name under a shorter package is not.
		assertTrue(activity.checkPackage("com.brivavan.zuma1offline", "none"));
		assertTrue(activity.checkPackage("none", Zuma1Activity.class.getName()));
		assertFalse(activity.checkPackage("com.brivavan", "Zuma1Activity"));
	}

	@Test
	public void notifyEventsPrintsOneOrTwoParameters() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush pushes every println into the buffer, and the finally block restores the real
		// stream even if a call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			activity.notifyEvents("level");
			activity.notifyEvents("win", "3");
			// A call with three parameters prints nothing, so only two lines are expected.
			activity.notifyEvents("a", "b", "c");
		} finally {
			System.setOut(out);
		}
		// Splitting on \R accepts any line-break style.
		assertArrayEquals(new String[] { "SoldierOfGloryActivity.notifyEvents()level",
				"SoldierOfGloryActivity.notifyEvents()win 3" }, printed.toString().trim().split("\\R"));
	}

	@Test
	public void theLoggerTakesTheLogAndRejectsNull() {
		ApplicationLogger logger = mock(ApplicationLogger.class);
		activity.setApplicationLogger(logger);
		activity.log("tag", "message");
		verify(logger).log("tag", "message");
		// Null is refused with IllegalArgumentException, and the earlier logger stays set.
		assertThrows(IllegalArgumentException.class, () -> activity.setApplicationLogger(null));
		assertSame(logger, activity.getApplicationLogger());
	}
}
