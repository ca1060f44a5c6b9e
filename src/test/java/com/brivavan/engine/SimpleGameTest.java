/*
 * Checks the order in which a SimpleGame drives its subsystems. The anonymous game's onLoadFinish
 * installs subsystem a, and each logic tick then runs the current subsystem. Switching to b clears
 * a before b is initialised, and setting b again with no clear or update adds nothing. Every
 * recorder and the override append to one shared list, so the final assertion checks the whole
 * sequence at once.
 */
package com.brivavan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SimpleGameTest {
	/**
	 * The recorders and the onLoadFinish override all append here, so the list holds one ordered
	 * trace across the game and both subsystems.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * paint records nothing, so drawing never shows up in the trace and only init, clear and logic
	 * are compared.
	 */
	private BaseSystem recorder(String name) {
		return new BaseSystem() {
			public void init() {
				calls.add("init " + name);
			}

			public void clear() {
				calls.add("clear " + name);
			}

			public void logic() {
				calls.add("logic " + name);
			}

			public void paint(Graphics g, float x, float y) {
			}
		};
	}

	@Test
	public void switchingClearsTheOldSubsystemAndInitsTheNewOneAfterTheLoadFinished() {
		HeadlessGdx.start();
		BaseSystem a = recorder("a");
		BaseSystem b = recorder("b");
		SimpleGame game = new SimpleGame() {
			public void onLoadFinish() {
				// super runs before the record and the switch, so "loaded" comes before "init a"
				// in the trace.
				super.onLoadFinish();
				calls.add("loaded");
				setCurrSys(a, -1, true, true, false);
			}

			public void render(Graphics g) {
			}

			public void renderHUD(Graphics g) {
			}

			public void drawLoading(Graphics g) {
			}
		};
		// As the expected trace shows, the first tick finishes the load and also runs a's logic,
		// so the two ticks give two "logic a" entries.
		game.logic();
		game.logic();
		// The switch alone yields "clear a" then "init b", with no logic call between them.
		game.setCurrSys(b, -1, true, true, false);
		// Setting the same subsystem again without clearing or updating only repaints.
		game.setCurrSys(b, 0, false, false, true);
		game.logic();

		assertSame(b, game.currSubSys);
		assertEquals(List.of("loaded", "init a", "logic a", "logic a", "clear a", "init b", "logic b"), calls);
	}
}
