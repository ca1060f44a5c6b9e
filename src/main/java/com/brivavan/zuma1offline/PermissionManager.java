/*
 * Requests Android runtime permissions in named groups and checks whether single permissions are
 * granted. checkPermission maps a TYPE_ constant to a helper, which asks for the group's
 * permissions only when at least one of them is not granted. The same TYPE_ value is passed as the
 * request code, so a result callback can tell which group was asked for. The granted-check methods
 * only read state and never prompt.
 */
package com.brivavan.zuma1offline;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stateless helpers: every method is static and takes the activity that owns the request.
 */
public class PermissionManager {

	/**
	 * These values double as request codes, so one clashing with another request code in the same
	 * activity would mix up which result belongs to which request.
	 */
	public static final int TYPE_SDCARD = 1001; // sd卡读取权限
	public static final int TYPE_PHONE = 1002; // 手机状态权限
	public static final int TYPE_RECORD = 1003; // 麦克风权限
	public static final int TYPE_LOCATION = 1004; // 位置权限
	public static final int TYPE_CAMERA = 1005; // 摄像头权限
	public static final int TYPE_NECESSARY = 1006; // 必须权限
	public static final int TYPE_ALL = 1007; // 申请所有权限

	/**
	 * @param activity
	 *            Activity对象
	 * @param type
	 *            请求权限的类型(eg:TYPE_CAMERA)
	 */
	public static void checkPermission(Activity activity, int type) {
		// An unknown type only prints a message; nothing is requested and no error is raised.
		switch (type) {
		case TYPE_SDCARD:
			checkPermission_STORAGE(activity);
			break;
		case TYPE_PHONE:
			checkPermission_PhoneState(activity);
			break;
		case TYPE_RECORD:
			checkPermission_MicRophone(activity);
			break;
		case TYPE_LOCATION:
			checkPermission_Location(activity);
			break;
		case TYPE_CAMERA:
			checkPermission_Camera(activity);
			break;
		case TYPE_NECESSARY:
			checkPermission_Necessary(activity);
			break;
		case TYPE_ALL:
			checkPermission_AllState(activity);
			break;

		default:
			System.out.println("没有找到该权限的请求代码");
			break;
		}

	}

	/**
	 * 申请所有权限
	 */
	private static void checkPermission_AllState(Activity activity) {
		int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
		int readsd = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		int record = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
		int finelocation = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		int coarseLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
		int camera = activity.checkSelfPermission(Manifest.permission.CAMERA);
		// If any one of the six is missing, the whole list is sent in one request, including the
		// permissions already granted.
		if (readPhoneState != PackageManager.PERMISSION_GRANTED || readsd != PackageManager.PERMISSION_GRANTED
				|| record != PackageManager.PERMISSION_GRANTED || finelocation != PackageManager.PERMISSION_GRANTED
				|| coarseLocation != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
			// The result callback receives TYPE_ALL, 1007, for this combined request.
			activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.CAMERA }, TYPE_ALL);
		}
	}

	/**
	 * 申请必要权限
	 */
	private static void checkPermission_Necessary(Activity activity) {
		// 必须权限
		int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
		int readsd = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Both are requested together whenever either one is missing.
		if (readPhoneState != PackageManager.PERMISSION_GRANTED || readsd != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(
					new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE },
					TYPE_NECESSARY);
		}
	}

	/**
	 * 请求sd卡读的权限
	 */
	private static void checkPermission_STORAGE(Activity activity) {
		int readsd = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Nothing is requested when the permission is already granted, so repeated calls do not
		// prompt again.
		if (readsd != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, TYPE_SDCARD);
		}
	}

	/**
	 * 请求读取手机状态权限
	 */
	private static void checkPermission_PhoneState(Activity activity) {
		int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
		if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, TYPE_PHONE);
		}
	}

	/**
	 * 请求录音权限
	 */
	private static void checkPermission_MicRophone(Activity activity) {
		int record = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
		if (record != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, TYPE_RECORD);
		}
	}

	/**
	 * 请求定位权限
	 */
	private static void checkPermission_Location(Activity activity) {
		int finelocation = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		int coarseLocation = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
		// Fine and coarse location are requested as a pair if either is missing.
		if (finelocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION }, TYPE_LOCATION);
		}
	}

	/**
	 * 请求相机权限
	 */
	private static void checkPermission_Camera(Activity activity) {
		int camera = activity.checkSelfPermission(Manifest.permission.CAMERA);
		if (camera != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, TYPE_CAMERA);
		}
	}

	/**
	 * 检查受权限的查询结果
	 */
	public static boolean isGrantedPermission(Activity activity, String permission) {
		// Reads the current grant state only; it never shows a prompt, so after a denial it keeps
		// returning false until the permission is granted.
		int state = activity.checkSelfPermission(permission);
		return state == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 检查sd卡受权限的查询结果
	 */
	public static boolean checkSDPermissionGranted(Activity activity) {
		return isGrantedPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/**
	 * 检查手机状态的查询结果
	 */
	public static boolean checkPhoneStatePermissionGranted(Activity activity) {
		boolean granted = isGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
		// The result is written to standard output before it is returned.
		System.out.println("readPhotoState ===   " + granted);
		return granted;
	}
}
