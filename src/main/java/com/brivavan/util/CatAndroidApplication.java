/*
 * Base Android activity for the libGDX game that also answers the game's IZumaHandler calls. It
 * sends libGDX logging to Android's log, answers package and version queries through
 * PackageManager, reads the device identifier, opens store pages or web links, and ends the
 * process on exit. isGooglePlayUser and showDetails both rely on checkInstalledPackage to detect
 * the Play Store package.
 */
package com.brivavan.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.my.game.zuma.IZumaHandler;

import java.util.List;
import java.util.Vector;

public abstract class CatAndroidApplication extends AndroidApplication implements IZumaHandler {

	/**
	 * The default logger maps log, error and debug to Android's info, error and debug levels,
	 * passing the throwable through when one is given.
	 */
	private ApplicationLogger applicationLogger = new ApplicationLogger() {
		public void log(String tag, String message) {
			Log.i(tag, message);
		}

		public void log(String tag, String message, Throwable exception) {
			Log.i(tag, message, exception);
		}

		public void error(String tag, String message) {
			Log.e(tag, message);
		}

		public void error(String tag, String message, Throwable exception) {
			Log.e(tag, message, exception);
		}

		public void debug(String tag, String message) {
			Log.d(tag, message);
		}

		public void debug(String tag, String message, Throwable exception) {
			Log.d(tag, message, exception);
		}
	};

	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		// A null logger is refused, so getApplicationLogger never hands back null.
		if (applicationLogger == null)
			throw new IllegalArgumentException("applicationLogger cannot be null");
		this.applicationLogger = applicationLogger;
	}

	public ApplicationLogger getApplicationLogger() {
		return applicationLogger;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void startUninstall(String packageName) {
		// A package: URI with ACTION_DELETE asks the system to show its uninstall prompt for that
		// package.
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		startActivity(uninstallIntent);
	}

	public void exit() {
				// Kills this process at once instead of finishing the activity, so no further
				// lifecycle callbacks run.
				Process.killProcess(Process.myPid());
	}

	public int getVersionCode() {
		try {
			return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns 1 when the app's own package cannot be looked up, while getVersionCode(String)
		// returns 0 for a package that is not installed.
		return 1;
	}

	public boolean isGooglePlayUser() {
		if (!checkInstalledPackage("com.android.vending"))
			return false;
		return true;
	}

	/**
	 * Only activities shown in the launcher are scanned; a match on either the exact package name
	 * or the exact activity class name is enough.
	 */
	public boolean checkPackage(String packageNamePrefix, String mainActivityName) {

		boolean found = false;
		PackageManager pm = this.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launcherActivities = pm.queryIntentActivities(mainIntent, 0);
		for (int i = 0; i < launcherActivities.size(); i++) {
			String packageName = launcherActivities.get(i).activityInfo.packageName;
			String name = launcherActivities.get(i).activityInfo.name;
			if (packageName.equals(packageNamePrefix) || name.equals(mainActivityName)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public boolean checkInstalledPackage(String packageNamePrefix) {

		// Package names are compared whole for equality, not as prefixes.
		boolean found = false;
		PackageManager pm = this.getPackageManager();
		List<PackageInfo> pis = pm.getInstalledPackages(0);
		for (PackageInfo pi : pis) {
			if (pi.packageName.equals(packageNamePrefix)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public int getVersionCode(String packageNamePrefix) {

		PackageManager pm = this.getPackageManager();
		List<PackageInfo> pis = pm.getInstalledPackages(0);
		for (PackageInfo pi : pis) {
			if (pi.packageName.equals(packageNamePrefix)) {
				return pi.versionCode;
			}
		}
		return 0;
	}

	public String getIMEI() {
		// Fifteen zeros are returned when the phone-state permission is missing or the lookup
		// throws.
		String imei = "000000000000000";
		try {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return imei;
			}
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			return imei;
		}
		return imei;
	}

	public String getPackageName() {
		return super.getPackageName();
	}

	public String[] getInstalledPackages() {
		Vector<String> userPackages = new Vector<String>();
		// 获得PackageManager对象
		PackageManager pManager = getPackageManager();
		// 获得系统中所有已经安装的程序清单
		List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
		// 遍历并筛选出非系统应用
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo pInfo = packageInfos.get(i);
			if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				userPackages.add(pInfo.packageName);
			}
		}
		// The Vector is copied into an exactly sized array; with no user apps the result is empty,
		// not null.
		String[] out = new String[userPackages.size()];
		userPackages.copyInto(out);
		return out;
	}

	public void showDetails(final String pkgName) {

		// Any string containing http anywhere is treated as a web address and opened on the UI
		// thread; anything else is taken as a package name.
		if (pkgName.contains("http")) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pkgName));
						startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						// When no app can view the URL, a toast is shown instead of the exception
						// escaping.
						Toast.makeText(CatAndroidApplication.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			});

		} else {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + pkgName));
				// With the Play Store installed, the intent is pinned to its activity class;
				// otherwise any handler of market: URIs may take it, and a failure is only
				// printed.
				if (checkInstalledPackage("com.android.vending"))
					intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				startActivity(intent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void notifyEvents(String... params) {
		// One or two parameters are printed; calls with any other count do nothing.
		if (params.length==1) {
			System.out.println("====================================EpicDefenseActivity.notifyEvents()"+params[0]);
		} else if (params.length==2) {
			System.out.println("====================================EpicDefenseActivity.notifyEvents()"+params[0]+" "+params[1]);
		}
	}

}
