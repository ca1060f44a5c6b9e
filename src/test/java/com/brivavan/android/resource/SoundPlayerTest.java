/*
 * Registers sounds by full path under a suffix and plays them by bare name, checking the per-sound
 * and total limits on sounds playing at once. It also checks minimum spacing through minDivide,
 * that nothing plays with sound disabled, and MusicPlayer's looping, play and stop calls.
 */
package com.brivavan.android.resource;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Global;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SoundPlayerTest {
	private Audio audio;
	private final Sound bomb = mock(Sound.class);
	private final Sound shoot = mock(Sound.class);
	private final Music menu = mock(Music.class);

	@Before
	public void setUp() {
		HeadlessGdx.start();
		audio = Gdx.audio;
		Gdx.audio = mock(Audio.class);
		// The bomb path gets the bomb mock and every other path the shoot mock, so each play
		// counts against the right mock.
		when(Gdx.audio.newSound(any(FileHandle.class))).thenAnswer(
				i -> ((FileHandle) i.getArgument(0)).path().equals("assets/zuma/rpg/sound/bomb.ogg") ? bomb : shoot);
		when(Gdx.audio.newMusic(any(FileHandle.class))).thenReturn(menu);
	}

	@After
	public void tearDown() {
		Gdx.audio = audio;
		Global.enableSound = true;
	}

	@Test
	public void soundsRegisteredUnderTheRootPlayByBareNameWithinTheirLimits() {
		SoundPlayer.setSuffix(".ogg");
		SoundPlayer.init(new String[] { "assets/zuma/rpg/sound/bomb", "assets/zuma/rpg/sound/shoot" });
		SoundPlayer.setSndLength(new long[] { 60000, 60000, 5 });
		// In the order registered: bomb may play once at a time and shoot twice, with at most
		// three sounds in total.
		SoundPlayer.setMultiSum(1, 2);
		SoundPlayer.setMaxSndSum(3);

		SoundPlayer.play("bomb");
		// An unregistered name plays nothing and is not counted toward any limit.
		SoundPlayer.play("nothing");
		SoundPlayer.play("shoot");
		SoundPlayer.play("shoot");
		// A third shoot at once exceeds its multi-sum, a second bomb the total.
		SoundPlayer.play("shoot");
		SoundPlayer.play("bomb");
		verify(bomb, times(1)).play();
		verify(shoot, times(2)).play();

		SoundPlayer.init(new String[] { "assets/zuma/rpg/sound/bomb" });
		// With spacing set, only the first of the two bombs that follow is expected to play.
		SoundPlayer.minDivide[0] = 60000;
		SoundPlayer.play("bomb");
		SoundPlayer.play("bomb");
		Global.enableSound = false;
		SoundPlayer.init(new String[] { "assets/zuma/rpg/sound/bomb" });
		SoundPlayer.play("bomb");
		// Counts are cumulative: one bomb from the first block plus one here, and none with sound
		// disabled.
		verify(bomb, times(2)).play();

		MusicPlayer.init(new String[] { "assets/zuma/rpg/sound/bgm_menu" }, new boolean[] { true });
		MusicPlayer.forcePlay("bgm_menu");
		MusicPlayer.stop("bgm_menu");
		verify(menu).setLooping(true);
		verify(menu).play();
		// Stop is expected twice though it is called once directly, so forcePlay accounts for the
		// other stop.
		verify(menu, times(2)).stop();
	}
}
