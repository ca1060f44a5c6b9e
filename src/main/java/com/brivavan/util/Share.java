package com.brivavan.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the platform's chooser.
 */
public class Share {
	/**
	 * Sends subject and text (with extra appended) as plain text; title heads the chooser.
	 */
	public static void shareText(Context context, String title, String subject, String text, String extra) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text + extra);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
