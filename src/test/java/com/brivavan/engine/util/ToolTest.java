/*
 * Checks that Tool wraps text to a width measured with a Font: cutToken breaks at a separator,
 * cutString breaks between characters, and a newline forces a break.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.Test;

public class ToolTest {
	@Test
	public void textIsWrappedToTheWidthAtWordsOrAtCharacters() {
		HeadlessGdx.start();
		Font font = new Font(new BitmapFont(true)).setTrueTypeSize(20);
		// The width is exactly "aaaa bbbb", so those two words share a line. The 18-letter word,
		// which is wider, is still kept whole by cutToken.
		float w = font.stringWidth("aaaa bbbb");

		assertArrayEquals(new String[] { "aaaa bbbb", "cc", "dddddddddddddddddd" },
				Tool.cutToken(font, "aaaa bbbb cc dddddddddddddddddd", w, " "));
		String[] lines = Tool.cutString(font, "abcdefghijklmnopqrstuvwxyz", w);
		assertTrue(lines.length > 1);
		for (String line : lines) {
			assertTrue(font.stringWidth(line) <= w);
		}
		// The newline ends a line even though "abc" would fit.
		assertArrayEquals(new String[] { "ab", "c" }, Tool.cutString(font, "ab\nc", w));
	}
}
