package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Music tracks, registered by path (without suffix) with a looping flag each, addressed by bare
 * name or by registration index. Tracks play independently of each other.
 */
public class MusicPlayer {
	private static String suffix = ".ogg";
	private static String[] names = new String[0];
	private static Music[] tracks = new Music[0];

	public static void setSuffix(String s) {
		suffix = s;
	}

	public static void init(String[] paths, boolean[] looping) {
		names = new String[paths.length];
		tracks = new Music[paths.length];
		for (int i = 0; i < paths.length; i++) {
			names[i] = paths[i].substring(paths[i].lastIndexOf('/') + 1);
			tracks[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i] + suffix));
			tracks[i].setLooping(looping[i]);
		}
	}

	public static void setVolume(int index, float volume) {
		tracks[index].setVolume(volume);
	}

	public static void setLooping(String name, boolean looping) {
		tracks[SoundPlayer.indexOf(names, name)].setLooping(looping);
	}

	/**
	 * Plays the track from its start, even if it is already playing.
	 */
	public static void forcePlay(String name) {
		Music m = tracks[SoundPlayer.indexOf(names, name)];
		m.stop();
		m.play();
	}

	public static void stop(String name) {
		tracks[SoundPlayer.indexOf(names, name)].stop();
	}
}
