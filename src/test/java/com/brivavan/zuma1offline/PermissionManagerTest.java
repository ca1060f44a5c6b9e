/*
 * Checks PermissionManager against permissions controlled through Robolectric's shadow
 * application. With everything denied, each type constant must make the activity request exactly
 * its own permission group, in order, with the type as the request code. With everything granted,
 * no type requests anything. The granted-state queries must follow grants and denials as they
 * change.
 */
package com.brivavan.zuma1offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
	private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
	private static final String SD = Manifest.permission.READ_EXTERNAL_STORAGE;
	private static final String MIC = Manifest.permission.RECORD_AUDIO;
	private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
	private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
	private static final String CAMERA = Manifest.permission.CAMERA;
	/**
	 * Its order is the order the TYPE_ALL request is expected to list.
	 */
	private static final String[] ALL = { PHONE, SD, MIC, FINE, COARSE, CAMERA };

	private Zuma1Activity activity;
	private ShadowApplication app;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Zuma1Activity.class).setup().get();
		app = shadowOf(activity.getApplication());
	}

	@Test
	public void eachTypeRequestsExactlyItsGroup() {
		// Denying everything leaves each type something to request.
		app.denyPermissions(ALL);
		Object[][] cases = { { PermissionManager.TYPE_SDCARD, new String[] { SD } },
				{ PermissionManager.TYPE_PHONE, new String[] { PHONE } },
				{ PermissionManager.TYPE_RECORD, new String[] { MIC } },
				{ PermissionManager.TYPE_LOCATION, new String[] { FINE, COARSE } },
				{ PermissionManager.TYPE_CAMERA, new String[] { CAMERA } },
				{ PermissionManager.TYPE_NECESSARY, new String[] { PHONE, SD } },
				{ PermissionManager.TYPE_ALL, ALL } };
		for (Object[] c : cases) {
			// Each check replaces the last recorded request, so it is read right after every call.
			PermissionManager.checkPermission(activity, (Integer) c[0]);
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			// The request code is expected to equal the type constant itself.
			assertEquals(c[0], request.requestCode);
			assertArrayEquals((String[]) c[1], request.requestedPermissions);
		}
	}

	@Test
	public void nothingIsRequestedWhenAllAreGranted() {
		app.grantPermissions(ALL);
		// Walks every int from TYPE_SDCARD up to one past TYPE_ALL, so a value beyond the last
		// type is also tried.
		for (int type = PermissionManager.TYPE_SDCARD; type <= PermissionManager.TYPE_ALL + 1; type++) {
			PermissionManager.checkPermission(activity, type);
		}
		// Null means no request was made during the whole loop.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void grantedStateIsReported() {
		app.grantPermissions(SD);
		app.denyPermissions(PHONE, CAMERA);
		assertTrue(PermissionManager.checkSDPermissionGranted(activity));
		assertFalse(PermissionManager.checkPhoneStatePermissionGranted(activity));
		assertFalse(PermissionManager.isGrantedPermission(activity, CAMERA));
		// A grant made later changes the answer at once.
		app.grantPermissions(PHONE);
		assertTrue(PermissionManager.checkPhoneStatePermissionGranted(activity));
	}
}
