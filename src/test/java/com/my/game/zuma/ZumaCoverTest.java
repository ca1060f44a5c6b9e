/*
 * Each test starts by deleting the save, with sound and music on. It builds ZumaMain with a
 * recording handler and renders until the cover reaches its main menu. It then taps the centres of
 * collision areas taken from cover and shop animation frames. Handler calls are stored as strings,
 * so toasts, purchases and the exit dialog are compared as plain lists.
 */
package com.my.game.zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.testsupport.HeadlessGdx;
import com.my.game.zuma.lan.Lan;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover screens driven as the program joins them: ZumaMain frames and HUD presses at the
 * centres of the animation files' areas.
 */
public class ZumaCoverTest {
	/**
	 * Records the three handler calls the tests check, in call order. Every other call goes to the
	 * adapter.
	 */
	static class Handler extends IZumaHandlerAdapter {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void showToast(String msg) {
			calls.add("toast " + msg);
		}

		@Override
		public void buy(int points) {
			calls.add("buy " + points);
		}

		@Override
		public void showExitDialog() {
			calls.add("exit");
		}
	}

	private Handler handler;
	private ZumaMain main;
	private ZumaCover cover;

	@Before
	public void freshStart() {
		HeadlessGdx.start();
		// Deleting this local save makes each test a first run, and the menu test depends on that
		// for its locked level.
		Gdx.files.local("brivavan/zuma1/zuma_zodiac").delete();
		Global.enableSound = true;
		Static.ENABLE_BGM = true;
		handler = new Handler();
		main = new ZumaMain(handler);
		main.create();
		frames(1);
		cover = main.game.cover;
		untilState(ZumaCover.MAIN_MENU);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			main.render();
		}
	}

	/**
	 * Renders at most 300 frames and stops as soon as the state matches. The assert makes a screen
	 * that never arrives fail instead of hanging.
	 */
	private void untilState(int state) {
		for (int i = 0; i < 300 && cover.state != state; i++) {
			main.render();
		}
		assertEquals(state, cover.state);
	}

	/**
	 * Press and release at one point, then one frame, so the tap is handled before the caller
	 * reads the state.
	 */
	private void tap(CollisionArea a) {
		main.game.HUDPointerPressed(a.centerX(), a.centerY(), 0);
		main.game.HUDPointerReleased(a.centerX(), a.centerY(), 0);
		frames(1);
	}

	private CollisionArea cover(int frame, int area) {
		return cover.cover.getFrame(frame).getReformedCollisionAreas()[area];
	}

	private CollisionArea shop(int frame, int area) {
		return cover.shop.getFrame(frame).getReformedCollisionAreas()[area];
	}

	@Test
	public void menuLeadsToModeAndLevelSelectWhoseLockedSlotToastsAndBackReturns() {
		tap(cover(0, 0));
		assertEquals(ZumaCover.MODE_SELECT, cover.state);
		tap(cover(19, 0));
		untilState(ZumaCover.LEVEL_SELECT);
		// A fresh start opens the first three levels only.
		tap(cover(24, 8));
		assertEquals(List.of("toast " + Lan.pleaseFinishPrev), handler.calls);
		tap(cover(24, 21));
		untilState(ZumaCover.MAIN_MENU);
		// Key code 4 matches Android's back key. On the main menu it reaches the handler as the
		// exit call, second after the toast.
		main.pKeyDown(4);
		assertEquals("exit", handler.calls.get(1));
	}

	@Test
	public void shopBuysWhileCoinsLastAndTheRecordKeepsIt() {
		// Coins equal the first prop's price plus the first upgrade's price exactly, so the two
		// buys bring the total to 0.
		cover.coins.setValue(Static.propPrice[0] + Static.price[0][0]);
		tap(cover(0, 2));
		assertEquals(ZumaCover.SHOP, cover.state);
		tap(shop(0, 4));
		tap(shop(0, 11));
		tap(shop(0, 6));
		// Coins are spent: the next upgrade level costs more than is left.
		tap(shop(0, 6));
		assertEquals(0, cover.coins.getValue());
		assertEquals(4, Static.propSum[0].getValue());
		assertEquals(1, Static.levels[0].getValue());

		// Coins are overwritten first, so getting 0 back proves loadArchive restores the saved
		// record.
		cover.coins.setValue(12345);
		cover.loadArchive();
		assertEquals(0, cover.coins.getValue());
		assertEquals(4, Static.propSum[0].getValue());
		assertEquals(1, Static.levels[0].getValue());

		// A restart keeps stars won on a level that every start opens.
		Static.levelStoryStars[LevelData.levelOrder[90]] = 3;
		cover.saveArchive();
		// The new ZumaCover is built after saveArchive, so the three stars must come back from the
		// record.
		new ZumaCover(main.game);
		assertEquals(3, Static.levelStoryStars[LevelData.levelOrder[90]]);
	}

	@Test
	public void soundSwitchIsSaved() {
		tap(cover(0, 3));
		assertFalse(Global.enableSound);
		Global.enableSound = true;
		cover.loadArchive();
		// After loadArchive the sound flag stays off, and the music flag is off too.
		assertFalse(Global.enableSound);
		assertFalse(Static.ENABLE_BGM);
	}

	@Test
	public void iapPanelBuysThroughTheHandlerAndClosesToTheShop() {
		tap(cover(0, 2));
		cover.showIAP();
		untilState(ZumaCover.IAP);
		frames(30);
		tap(shop(10, 3));
		assertTrue(handler.calls.contains("buy 3"));
		tap(shop(10, 7));
		untilState(ZumaCover.SHOP);
	}

	@Test
	public void roomChatStartsWithTheWelcomeCutsLongNamesWrapsAndScrolls() {
		// A line added before entering is gone once MULTI_ROOM is set. One frame later only the
		// four system welcome messages remain, possibly wrapped over several rows.
		cover.addTxt(ZumaCover.TXT_ME, "Me", "said before entering");
		cover.setState(ZumaCover.MULTI_ROOM);
		frames(1);
		List<String> names = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		// Rows with an empty name continue the row above, so they are joined back with a space to
		// rebuild each message.
		for (int i = 0; i < cover.typedTxt.size(); i++) {
			if (!cover.typedName.get(i).isEmpty()) {
				names.add(cover.typedName.get(i));
				texts.add(cover.typedTxt.get(i));
			} else {
				texts.set(texts.size() - 1, texts.get(texts.size() - 1) + " " + cover.typedTxt.get(i));
			}
			assertEquals(ZumaCover.TXT_SYS, (int) cover.msgType.get(i));
		}
		assertEquals(List.of("System: ", "System: ", "System: ", "System: "), names);
		assertEquals(List.of(Lan.sys_welcome1, Lan.sys_welcome2, Lan.sys_welcome3, Lan.sys_welcome4), texts);

		int first = cover.typedTxt.size();
		// A nine-letter name is cut to six letters plus "..", and the long text wraps onto more
		// than one row, with no name on the later rows.
		cover.addTxt(ZumaCover.TXT_CP, "Alexander", Lan.sys_welcome2);
		assertTrue(cover.typedTxt.size() > first + 1);
		assertEquals("Alexan..: ", cover.typedName.get(first));
		assertEquals("", cover.typedName.get(first + 1));
		assertEquals(Lan.sys_welcome2, String.join(" ", cover.typedTxt.subList(first, cover.typedTxt.size())));

		CollisionArea chat = cover(44, 7);
		int visible = (int) (chat.height / 16f);
		for (int i = 0; i < 120; i++) {
			cover.addTxt(ZumaCover.TXT_ME, "Me", "line " + i);
		}
		assertEquals(100, cover.typedTxt.size());
		assertEquals(100, cover.typedName.size());
		assertEquals(100, cover.msgType.size());
		assertEquals("line 119", cover.typedTxt.lastElement());
		// After an add the view sits at the bottom: (100 - visible) * 16, which is 1120 when 30
		// rows fit.
		float bottom = (100 - visible) * 16;
		assertEquals(bottom, cover.txtOffsetY, 0);

		main.game.HUDPointerPressed(chat.centerX(), chat.centerY(), 0);
		// Dragging down 32 px moves the offset back by 32. Huge drags clamp at 0 and at the
		// bottom, and the room stays open.
		main.game.HUDPointerDragged(chat.centerX(), chat.centerY() + 32, 0);
		assertEquals(bottom - 32, cover.txtOffsetY, 0);
		main.game.HUDPointerDragged(chat.centerX(), chat.centerY() + 5000, 0);
		assertEquals(0, cover.txtOffsetY, 0);
		main.game.HUDPointerDragged(chat.centerX(), chat.centerY() - 5000, 0);
		assertEquals(bottom, cover.txtOffsetY, 0);
		assertEquals(ZumaCover.MULTI_ROOM, cover.state);
	}
}
