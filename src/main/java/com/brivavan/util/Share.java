package com.brivavan.util;

import android.content.Context;

/**
 * Sharing through the platform's chooser.
 */
public class Share {
	public static void shareText(Context context, String title, String subject, String text, String extra) {
		throw new UnsupportedOperationException("Android activity: its handler jobs work under Robolectric");
	}
}
