package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.TimeUtils;
import com.brivavan.engine.Global;

import java.util.ArrayList;

/**
 * Sound effects, registered by path (without suffix) and played by bare name. A play is refused
 * while sound is off, within minDivide ms of the same sound's last play, while multiSum of that
 * sound still sound, or while maxSndSum sounds in all still sound; a sound sounds for its length.
 */
public class SoundPlayer {
	private static String suffix = ".ogg";
	private static String[] names = new String[0];
	private static Sound[] sounds = new Sound[0];
	private static long[] lengths = new long[0];
	private static long[] lastPlay = new long[0];
	private static int[] multiSum = new int[0];
	/** Least milliseconds between two plays of one sound, per sound. */
	public static int[] minDivide = new int[0];
	private static int maxSndSum = Integer.MAX_VALUE;
	/** Sounding plays: sound index and end time. */
	private static final ArrayList<long[]> playing = new ArrayList<long[]>();

	public static void setSuffix(String s) {
		suffix = s;
	}

	public static void init(String[] paths) {
		int n = paths.length;
		names = new String[n];
		sounds = new Sound[n];
		lengths = new long[n];
		lastPlay = new long[n];
		multiSum = new int[n];
		minDivide = new int[n];
		playing.clear();
		for (int i = 0; i < n; i++) {
			names[i] = paths[i].substring(paths[i].lastIndexOf('/') + 1);
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal(paths[i] + suffix));
			multiSum[i] = Integer.MAX_VALUE;
			lastPlay[i] = Long.MIN_VALUE / 2;
		}
	}

	/**
	 * Lengths in ms by sound index; entries beyond the registered sounds are not used.
	 */
	public static void setSndLength(long[] ms) {
		System.arraycopy(ms, 0, lengths, 0, Math.min(ms.length, lengths.length));
	}

	public static void setMaxSndSum(int sum) {
		maxSndSum = sum;
	}

	public static void setMultiSum(int index, int sum) {
		multiSum[index] = sum;
	}

	/**
	 * Plays the registered sound of that bare name; true if it was started.
	 */
	public static boolean play(String name) {
		int i = indexOf(names, name);
		long now = TimeUtils.millis();
		if (!Global.enableSound || i < 0 || now - lastPlay[i] < minDivide[i]) {
			return false;
		}
		int same = 0;
		for (int k = playing.size() - 1; k >= 0; k--) {
			long[] p = playing.get(k);
			if (p[1] <= now) {
				playing.remove(k);
			} else if (p[0] == i) {
				same++;
			}
		}
		if (same >= multiSum[i] || playing.size() >= maxSndSum) {
			return false;
		}
		sounds[i].play();
		lastPlay[i] = now;
		playing.add(new long[] { i, now + lengths[i] });
		return true;
	}

	static int indexOf(String[] names, String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
