/*
 * Drives every screen shown before gameplay: the logo splash, the main menu, single and
 * multiplayer mode choice, a swipeable level grid, a prop shop, an in-app purchase panel, help,
 * and a multiplayer room with chat. paint dispatches on state and draws the main menu beneath each
 * overlay screen. Pointer presses only mark a button as held, and releases act on it before every
 * held flag is reset. Most screen changes are deferred: a release stores pendingState and starts a
 * slide-out or black fade, and the draw method calls setState when that animation ends. Progress,
 * coins, prop counts and settings live in Static and are persisted by saveArchive and loadArchive,
 * which read and write the same field order.
 */
package com.my.game.zuma;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.my.game.zuma.lan.Lan;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

public class ZumaCover extends BaseSystem {

	/**
	 * Win and loss counts shown in the multiplayer room; they are the last two ints of the
	 * archive.
	 */
	public static int win;
	public static int lose;

	/**
	 * Set by the constructor to the most recently built cover.
	 */
	public static ZumaCover instance;
	/**
	 * Index of the main-menu button held down, or -1; a release acts only when it lands on this
	 * same button.
	 */
	private int selectedMenu = -1;
	/**
	 * One of the screen constants LOGO to MULTI_ROOM. It starts at LOGO, so init leaves resource
	 * loading to drawLogo; change it through setState so the entry setup runs.
	 */
	public int state = 0;
	public Playerr cover;
	public Playerr shop;
	public Playerr thumbs;
	public Playerr loading;
	private CollisionArea[] menuArea;
	private CollisionArea[] shopArea;
	private CollisionArea[] modeArea;
	/**
	 * Day count built from year*365 + month*30 + day of month, the same formula used for
	 * Static.firstPlayDate.
	 */
	public int today;
	private CollisionArea[] levelArea;
	/**
	 * Current level page, 0 to 11 with wraparound; each page shows nine levels, so twelve pages
	 * cover 108 slots.
	 */
	private int levelPage = 0;
	private int levelPageSum = 12;
	private boolean leftClicked;
	private boolean rightClicked;
	/**
	 * STORY or CHALLENGE; it picks the star array drawn in the level grid and is passed on to
	 * setLevel.
	 */
	private int mode;
	public AntiCrackNum coins =new AntiCrackNum();
	/**
	 * Shop page: each page shows four props, so five pages give ids 0 to 19, and ids at or above
	 * Static.PROP_AVAILABLE are not drawn.
	 */
	private int page = 0;
	private int pageSum = 5;
	/**
	 * Slot 0 to 3 of the shop buy button held down, or -1.
	 */
	private int selectedItem = -1;
	private boolean pageUpPressed;
	private boolean pageDownPressed;
	/**
	 * True while an overlay slides in (menuOffsetIndex rises), false while it slides out towards
	 * pendingState.
	 */
	private boolean menuIn;
	private int menuOffsetIndex;
	/**
	 * Per-frame slide offsets: twelve steps of 50 from -600 up to 0, then a 50px overshoot that
	 * settles back, so the last index rests at offset 0. Its length also scales the dimming alpha,
	 * which reaches 0.75*22/23 at rest.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	/**
	 * Slide index for the IAP panel, kept apart from menuOffsetIndex so the panel can slide over
	 * the shop.
	 */
	private int iapOffsetIndex;
	private boolean backPressed;
	/**
	 * Index into Lan.removeAd, picked at random each time IAP is entered.
	 */
	private int iapTipId;
	private boolean iapPressed;
	/**
	 * Logo animation counter; drawLogo moves it from 150 to 300 in steps of 2.
	 */
	private int logoStep = 0;
	public Playerr logo;

	public ZumaGame game;
	public IZumaHandler handler;
	/**
	 * Makes clear stop the music only once per init.
	 */
	private boolean cleared;

	/**
	 * Last pointer y in the room; the change from it scrolls the chat.
	 */
	private float lastDragY;

	/**
	 * The three chat lists are parallel: index i of each describes one displayed line, and addTxt
	 * keeps them equal in length and at most 100 entries.
	 */
	public Vector<Integer> msgType = new Vector<Integer>();
	public Vector<String> typedName = new Vector<String>();
	public Vector<String> typedTxt = new Vector<String>();
	/**
	 * Chat scroll in pixels at 16 per line; the largest value is (lines - visible lines) * 16.
	 */
	public float txtOffsetY;
	public float txtOffsetYMax;
	public boolean sendTxtPressed;
	public boolean sendVoicePressed;
	public boolean roomBackPressed;

	private int multiMode;

	public int multiSelectedLevel;
	public boolean roomOwner;
	public boolean enableProps=true;
	public boolean joinerReady;
	public boolean startPressed;

	public boolean roomFull;

	public boolean randomRoom;

	/**
	 * Name colours indexed by the TXT_ message type.
	 */
	public static final int[] nameColor = new int[] { 0xEBEBEB, 0x00FF00,
			0xFFFF00, 0x00AAFF };

	public static final int TXT_NORMAL = 0;
	public static final int TXT_ME = 1;
	public static final int TXT_CP = 2;// competitor
	public static final int TXT_SYS = 3;

	/**
	 * Text colour per TXT_ type; only system lines differ from the rest.
	 */
	public static final int[] txtColor = new int[] { 0xEBEBEB, 0xEBEBEB,
			0xEBEBEB, 0x00AAFF };

	private CollisionArea[] iapArea;
	private int iapPressedButton = -1;

	public static final int LOGO = 0;
	public static final int MAIN_MENU = 1;
	public static final int LEVEL_SELECT = 2;
	public static final int SHOP = 3;
	public static final int HELP = 4;
	public static final int MODE_SELECT = 5;
	public static final int IAP = 6;
	public static final int MULTI_MODE_SELECT = 7;
	public static final int MULTI_ROOM = 8;

	/**
	 * Time of the last press, used on release in level select to work out a fling speed.
	 */
	private long pressTime;
	/**
	 * When set, a full-screen black layer fades in at 0.2 per frame (five frames to opaque) and
	 * the pending screen change fires once it is opaque; when clear it fades out at 0.02 per frame
	 * (fifty frames).
	 */
	private boolean blackAdd;
	private float levelBlackAlpha;

	/**
	 * Screen that a running slide-out or fade switches to when it ends.
	 */
	public int pendingState;

	public boolean featureShowed;

	public static final int JOIN = 1;
	public static final int CREATE = 0;
	public static final int STORY = 0;
	public static final int CHALLENGE = 1;

	public static String myName = "Player 1";
	public static String lastCompetitorName = "Player 2";
	public static String competitorName = "Waiting for someone...";
	public static String competitorWinlose = "N/A";

	public static Image myIcon = null;
	public static Image competitorIcon = null;

	private boolean iapIn;
	private boolean recording;

	public boolean levelSetted;

	public Playerr ball;

	/**
	 * Horizontal drag offset of the level grid in pixels; while it is nonzero the neighbouring
	 * page is drawn one screen width to that side.
	 */
	private int levelOffset;

	/**
	 * Set when a release turns the level page, so that one release turns at most one page.
	 */
	private boolean pageTurned;

	/**
	 * Result buffer of convertXY, reused on every touch.
	 */
	private float[] tempXY = new float[2];

	private boolean facebookPressed;

	/**
	 * Fling speed from the last release, kept within ±50; it caps the per-frame snap-back step.
	 */
	private float maxSpeed;

	public ZumaCover(ZumaGame game) {
		this.game = game;
		instance = this;
		this.handler = ZumaMain.instance.handler;
		// The deprecated Date getters give years since 1900, a 0-based month and the day of the
		// month.
		Date date = new Date();

		if (Static.firstPlayDate == 0) {
			Static.firstPlayDate = date.getYear() * 365 + date.getMonth() * 30
					+ date.getDate();
		}
		today = date.getYear() * 365 + date.getMonth() * 30 + date.getDate();

		// Every story level starts locked (-1) and loadArchive overwrites this when an archive
		// exists. Across this class, -1 means locked, 0 means open without stars and a positive
		// value is the star count.
		for (int i = 0; i < Static.levelStoryStars.length; i++) {
			Static.levelStoryStars[i] = -1;
		}
		// Each level gets three challenge score thresholds, stored in reverse row order of
		// challengeScore: row 2 first, row 0 last.
		for (int i = 0; i < LevelData.challengeScore[0].length; i++) {
			// Example: level 0 gets slots 0, 1 and 2 from challengeScore[2][0], [1][0] and [0][0].
			// A loaded archive replaces these defaults.
			Static.levelChallengeScores[i * 3] = LevelData.challengeScore[2][i];
			Static.levelChallengeScores[i * 3 + 1] = LevelData.challengeScore[1][i];
			Static.levelChallengeScores[i * 3 + 2] = LevelData.challengeScore[0][i];
		}
		loadArchive();
		// Walks levels in play order and opens locked ones until three levels without stars are
		// counted. On a new save, the first three levels in levelOrder become 0; if the first five
		// have stars, the next three open.
		int uncleared = 0;
		for (int i = 0; i < Static.levelStoryStars.length && uncleared < 3; i++) {
			if (Static.levelStoryStars[LevelData.levelOrder[i]] == 0
					|| Static.levelStoryStars[LevelData.levelOrder[i]] == -1) {
				uncleared++;
				if (Static.levelStoryStars[LevelData.levelOrder[i]] == -1) {
					Static.levelStoryStars[LevelData.levelOrder[i]] = 0;
				}
			}
		}
		// These run after loadArchive, so these two levels are open on every start; stored stars
		// are kept.
		Static.levelStoryStars[LevelData.levelOrder[90]] = Math.max(0, Static.levelStoryStars[LevelData.levelOrder[90]]);
		Static.levelStoryStars[LevelData.levelOrder[99]] = Math.max(0, Static.levelStoryStars[LevelData.levelOrder[99]]);

	}

	@Override
	public void init() {
		// Lets clear run again for this session.
		cleared = false;
		logo = new Playerr(Sys.spriteRoot + "UI_Logo");
		// In LOGO state drawLogo calls initResources at step 250 instead, before any menu is
		// drawn.
		if (state != LOGO) {
			initResources();
		}
		playBGM();
		MusicPlayer.setLooping("bgm_heart", false);
	}

	/**
	 * Counts levels with at least one story star; walking through levelOrder visits each level
	 * once, so the count equals a direct scan.
	 */
	public int getFinishedLevel() {
		int sum = 0;
		for (int i = 0; i < Static.levelStoryStars.length; i++) {
			if (Static.levelStoryStars[LevelData.levelOrder[i]] > 0) {
				sum++;
			}
		}
		return sum;
	}

	/**
	 * Loads the sprite sets and reads each screen's hit areas from fixed frames: cover frames 0,
	 * 19, 24 and 44 for menu, mode select, level select and room, and shop frames 0 and 10 for
	 * shop and IAP. Every draw and pointer handler outside LOGO indexes these arrays, so this must
	 * run first.
	 */
	public void initResources() {
		cover = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		cover.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		menuArea = cover.getFrame(0).getReformedCollisionAreas();
		modeArea = cover.getFrame(19).getReformedCollisionAreas();
		levelArea = cover.getFrame(24).getReformedCollisionAreas();
		roomArea = cover.getFrame(44).getReformedCollisionAreas();

		shop = new Playerr(Sys.spriteRoot + "UI_Shop", true, true);
		shop.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		shopArea = shop.getFrame(0).getReformedCollisionAreas();
		iapArea = shop.getFrame(10).getReformedCollisionAreas();

		thumbs = new Playerr(Sys.spriteRoot + "UI_LevelThumbs", true, true);
		thumbs.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		loading = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
		loading.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		ball = new Playerr(Sys.spriteRoot + "Balls", true, true);
	}

	@Override
	public void clear() {
		// Guards against a second call stopping the music again.
		if (cleared) {
			return;
		}
		cleared = true;
		stopBGM();
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(Graphics g,float dt,float dt2 ) {
		// Overlay screens first draw the main menu behind them. MULTI_ROOM draws the level grid as
		// its backdrop, and there drawLevelSelect skips drag handling and the back button because
		// state is not LEVEL_SELECT.
		switch (state) {
		case LOGO:
			drawLogo(g);
			break;
		case MAIN_MENU:// main menu
			drawMenu(g);
			break;
		case SHOP:
			drawMenu(g);
			drawShop(g);
			break;
		case LEVEL_SELECT:
			drawMenu(g);
			drawLevelSelect(g);
			break;
		case MULTI_MODE_SELECT:
			drawMenu(g);
			drawMultiModeSelect(g);
			break;
		case HELP:
			drawMenu(g);
			drawHelp(g);
			break;
		case MODE_SELECT:
			drawMenu(g);
			drawModeSelect(g);
			break;
		case IAP:
			drawMenu(g);
			drawShop(g);
			drawIAP(g);
			break;
		case MULTI_ROOM:
			drawLevelSelect(g);
			drawRoom(g);
			break;
		}
	}

	public void addTxt(int type, String user, String txt) {
		// Names over 8 characters become their first 6 plus "..", so "abcdefghij" shows as
		// "abcdef..".
		if (user.length() > 8) {
			user = user.substring(0, 6) + "..";
		}
		// Sets the 12pt font before wrapping so the measured widths match the size drawRoom draws
		// with.
		Graphics.initFont(Global.fontBoldFree.setTrueTypeSize(12));
		// Wraps to the chat width minus the 80px name column that drawRoom reserves at the left.
		String[] lines = Tool.cutToken(Global.fontBoldFree, txt,
				roomArea[7].width - 80, " ");
		for (int i = 0; i < lines.length; i++) {
			msgType.add(type);
			typedTxt.add(lines[i]);
			// Only the first wrapped line carries the sender's name; the rest get an empty name so
			// the columns stay aligned.
			if (i == 0) {
				typedName.add(user + ": ");
			} else {
				typedName.add("");
			}
		}

		// Drops the oldest lines from all three lists together once more than 100 lines are held.
		while (typedTxt.size() > 100) {
			msgType.removeElementAt(0);
			typedName.removeElementAt(0);
			typedTxt.removeElementAt(0);
		}
		// Auto-scrolls only when the view is within 10px of the bottom, so a reader scrolled up is
		// not moved. Example: a 160px area holds 10 lines, and with 12 lines the offset and
		// maximum become 32.
		int txtLineSum = (int) (roomArea[7].height / 16f);
		if (typedTxt.size() > txtLineSum && txtOffsetY > txtOffsetYMax - 10) {
			txtOffsetY = txtOffsetYMax = (typedTxt.size() - txtLineSum) * 16;
		}
	}

	private CollisionArea[] roomArea;

	private void drawRoom(Graphics g) {
		// Shows thumbnail 90 until a level has been set for the room.
		thumbs.getFrame(levelSetted ? multiSelectedLevel : 90).paintFrame(g,
				roomArea[0].centerX(), roomArea[0].centerY(), 0, false, 1.05f,
				1.05f);
		if (myIcon != null) {
			g.drawImage(myIcon, roomArea[1].centerX(), roomArea[1].centerY(),
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			cover.getFrame(52).paintFrame(g, roomArea[1].centerX(),
					roomArea[1].centerY(), 0, false, 1.05f, 1.05f);
		}
		if (competitorIcon != null) {
			g.drawImage(competitorIcon, roomArea[4].centerX(),
					roomArea[4].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		} else {
			cover.getFrame(52).paintFrame(g, roomArea[4].centerX(),
					roomArea[4].centerY(), 0, false, 1.05f, 1.05f);
		}
		cover.getFrame(44).paintFrame(g);

		cover.getFrame(sendTxtPressed ? 51 : 48).paintFrame(g, roomArea[10]);
		cover.getFrame(sendVoicePressed ? 51 : 48).paintFrame(g, roomArea[11]);
		cover.getFrame(roomBackPressed ? 49 : 46).paintFrame(g, roomArea[12]);
		cover.getFrame(startPressed ? 50 : 47).paintFrame(g, roomArea[13]);

		ZumaGame.drawString0(
				g,
				"Level " + (multiSelectedLevel + 1),
				roomArea[0].right() + 10,
				roomArea[0].y + 10,
				Graphics.TOP | Graphics.LEFT, 0,
				0xEBEBEB,
				Global.fontBoldFree.setTrueTypeSize(14));

		// One ball per colour the level uses, three per row at 23px spacing and half scale; the
		// fifth colour (i = 4) goes to column 1 of row 1.
		for (int i = 0; i < LevelData.ballsColor[multiSelectedLevel]; i++) {
			ball.getAction(i).getFrame(0)
					.paintFrame(g, roomArea[0].right() + 10 + 23 * (i % 3),
							roomArea[0].y + 40 + 23 * (i / 3), 0, false, 0.5f,
							0.5f);
		}

		// The owner sees "(Ready)" beside the competitor's name, while a joiner sees it beside
		// their own.
		if (roomOwner) {
			ZumaGame.drawString0(g, myName, roomArea[2].x,
					roomArea[2].centerY(), Graphics.VCENTER | Graphics.LEFT, 0,
					0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));

			if (joinerReady) {
				ZumaGame.drawString0(g, competitorName + "(Ready)",
						roomArea[5].x, roomArea[5].centerY(),
						Graphics.VCENTER | Graphics.LEFT, 0, 0x00ff00,
						Global.fontBoldFree.setTrueTypeSize(14));
			} else {
				ZumaGame.drawString0(g, competitorName, roomArea[5].x,
						roomArea[5].centerY(), Graphics.VCENTER | Graphics.LEFT, 0,
						0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));
			}
		} else {
			if (joinerReady) {
				ZumaGame.drawString0(g, myName + "(Ready)", roomArea[2].x,
						roomArea[2].centerY(), Graphics.VCENTER | Graphics.LEFT, 0,
						0x00ff00, Global.fontBoldFree.setTrueTypeSize(14));
			} else {
				ZumaGame.drawString0(g, myName, roomArea[2].x,
						roomArea[2].centerY(), Graphics.VCENTER | Graphics.LEFT, 0,
						0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));
			}

			ZumaGame.drawString0(g, competitorName, roomArea[5].x,
					roomArea[5].centerY(), Graphics.VCENTER | Graphics.LEFT, 0,
					0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));

		}

		ZumaGame.drawString0(g, "win/lose: " + win + "/" + lose,
				roomArea[3].x, roomArea[3].centerY(), Graphics.VCENTER
						| Graphics.LEFT, 0, 0xEBEBEB,
				Global.fontBoldFree.setTrueTypeSize(14));
		ZumaGame.drawString0(g, "win/lose: " + competitorWinlose,
				roomArea[6].x, roomArea[6].centerY(), Graphics.VCENTER
						| Graphics.LEFT, 0, 0xEBEBEB,
				Global.fontBoldFree.setTrueTypeSize(14));

		ZumaGame.drawString0(g, "Type", roomArea[10].centerX(),
				roomArea[10].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0,
				0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));

		ZumaGame.drawString0(g, recording ? "Send" : "Speak",
				roomArea[11].centerX(), roomArea[11].centerY(),
				Graphics.HCENTER | Graphics.VCENTER, 0, 0xEBEBEB,
				Global.fontBoldFree.setTrueTypeSize(14));

		ZumaGame.drawString0(g, "Back", roomArea[12].centerX(),
				roomArea[12].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0,
				0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(20));
		// The same button reads Start for the room owner and Ready for a joiner.
		ZumaGame.drawString0(g, roomOwner ? "Start" : "Ready",
				roomArea[13].centerX(), roomArea[13].centerY(),
				Graphics.HCENTER | Graphics.VCENTER, 0, 0x242323,
				Global.fontBoldFree.setTrueTypeSize(20));

		// Clips chat to its area; line i is drawn at y + i*16 - txtOffsetY, so lines scrolled past
		// the edges are cut off.
		g.setClipF(roomArea[7]);
		for (int i = 0; i < typedTxt.size(); i++) {
			ZumaGame.drawString0(g, typedName.get(i), roomArea[7].x,
					roomArea[7].y + i * 16 - txtOffsetY,
					Graphics.TOP | Graphics.LEFT, 0,
					nameColor[msgType.get(i)],
					Global.fontBoldFree.setTrueTypeSize(12));
			ZumaGame.drawString0(g, typedTxt.get(i), 80 + roomArea[7].x,
					roomArea[7].y + i * 16 - txtOffsetY,
					Graphics.TOP | Graphics.LEFT, 0,
					txtColor[msgType.get(i)],
					Global.fontBoldFree.setTrueTypeSize(12));
		}
		g.resetClip();

		// Positions the scroll thumb at height * offset / maxOffset, so offset 0 puts it at the
		// top and the largest offset at the bottom.
		int txtLineSum = (int) (roomArea[7].height / 16f);
		if (typedTxt.size() > txtLineSum) {
			float barH = roomArea[8].height * txtOffsetY
					/ (16 * (typedTxt.size() - txtLineSum));
			cover.getFrame(45).paintFrame(g, roomArea[8].centerX(),
					roomArea[8].y + barH);
		}

		ZumaGame.drawString0(g, "Enable Props", roomArea[14].centerX(),
				roomArea[14].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0,
				0xEBEBEB, Global.fontBoldFree.setTrueTypeSize(14));
		// Frame 53 marks the props option as on.
		if (enableProps) {
			cover.getFrame(53).paintFrame(g);
		}

	}

	private void drawIAP(Graphics g) {
		// Dimming grows with the slide index, so the background darkens as the panel drops in.
		g.setColor(0, 0, 0, 0.75f * iapOffsetIndex / menuOffset.length);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
		if (iapIn) {
			if (iapOffsetIndex < menuOffset.length - 1) {
				iapOffsetIndex++;
			}
		} else {
			if (iapOffsetIndex > 0) {
				iapOffsetIndex--;
			}
		}
		// iapIn starts false at index 0. On entering IAP the first frame just flips it to true
		// and returns, which starts the slide-in. Only a pending SHOP closes this panel.
		if (!iapIn && iapOffsetIndex == 0) {
			if (pendingState == SHOP) {
				setState(SHOP);
			} else {
				iapIn = true;
			}
			return;
		}
		// Every IAP element shares the current slide offset, so the whole panel moves as one.
		shop.getFrame(10).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[iapOffsetIndex]);

		shop.getFrame(7).paintFrame(g, shopArea[12].centerX(),
				shopArea[12].centerY() + menuOffset[iapOffsetIndex]);
		if (backPressed) {
			g.setColor(0.5f, 0.5f, 0.5f, 1f);
			shop.getFrame(7).paintFrame(g, shopArea[12].centerX(),
					shopArea[12].centerY() + menuOffset[iapOffsetIndex]);
			g.setColor(1f, 1f, 1f, 1f);
		}
		// Six purchase buttons; the one held down uses frame 12 instead of 11.
		for (int i = 0; i < 6; i++) {
			if (iapPressedButton == i) {
				shop.getFrame(12).paintFrame(g, iapArea[i].centerX(),
						iapArea[i].centerY() + menuOffset[iapOffsetIndex]);
			} else {
				shop.getFrame(11).paintFrame(g, iapArea[i].centerX(),
						iapArea[i].centerY() + menuOffset[iapOffsetIndex]);
			}
			ZumaGame.drawString0(g, Lan.iapMenu[i], iapArea[i].x - 120,
					iapArea[i].y + 5 + menuOffset[iapOffsetIndex],
					Graphics.TOP | Graphics.LEFT, 0, 0xffffff,
					Global.fontFree.setTrueTypeSize(24));
			ZumaGame.drawString0(g, Lan.iapPrice[i], iapArea[i].x - 115,
					iapArea[i].y + 35 + menuOffset[iapOffsetIndex],
					Graphics.TOP | Graphics.LEFT, 0, 0x40FF00,
					ZumaGame.scoreFont.setTrueTypeSize(18));
			ZumaGame.drawString0(g, Lan.buy, iapArea[i].centerX(),
					iapArea[i].centerY() + menuOffset[iapOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff,
					Global.fontFree.setTrueTypeSize(24));
		}
		ZumaGame.drawString0(g, Lan.removeAd[iapTipId], iapArea[8].centerX(),
				iapArea[8].centerY() + menuOffset[iapOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff,
				Global.fontFree.setTrueTypeSize(24));
		ZumaGame.drawString(g, "" + coins, shopArea[9].x,
				shopArea[9].centerY() + menuOffset[iapOffsetIndex],
				Graphics.VCENTER | Graphics.LEFT, 0, 0xffffff,
				ZumaGame.scoreFont.setTrueTypeSize(20));
	}

	private void drawShop(Graphics g) {
		// Same dimming as the IAP panel but driven by the shared menu slide index.
		g.setColor(0, 0, 0, 0.75f * menuOffsetIndex / menuOffset.length);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
			}
		}
		// Once fully slid out, the shop switches to the pending screen: MAIN_MENU from its back
		// button or IAP from showIAP.
		if (!menuIn && menuOffsetIndex == 0) {
			if (pendingState == MAIN_MENU) {
				setState(MAIN_MENU);
			} else if (pendingState == IAP) {
				setState(IAP);
			}
			return;
		}
		shop.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);
		shop.getFrame(pageUpPressed ? 4 : 3).paintFrame(g,
				shopArea[10].centerX(),
				shopArea[10].centerY() + menuOffset[menuOffsetIndex]);
		shop.getFrame(pageDownPressed ? 6 : 5).paintFrame(g,
				shopArea[11].centerX(),
				shopArea[11].centerY() + menuOffset[menuOffsetIndex]);

		// Page marker on the track: y = top + height * page / (pageSum - 1), so page 0 sits at the
		// top and page 4 at the bottom.
		shop.getFrame(9)
				.paintFrame(
						g,
						shopArea[8].centerX(),
						shopArea[8].y + shopArea[8].height * page
								/ (pageSum - 1)
								+ menuOffset[menuOffsetIndex]);

		shop.getFrame(7).paintFrame(g, shopArea[12].centerX(),
				shopArea[12].centerY() + menuOffset[menuOffsetIndex]);
		if (backPressed) {
			g.setColor(0.5f, 0.5f, 0.5f, 1f);
			shop.getFrame(7).paintFrame(g, shopArea[12].centerX(),
					shopArea[12].centerY() + menuOffset[menuOffsetIndex]);
			g.setColor(1f, 1f, 1f, 1f);
		}
		for (int i = 0; i < 4; i++) {
			float x = shopArea[i].x;
			float y = shopArea[i].y + menuOffset[menuOffsetIndex];
			// Prop id for this slot; page 2, slot 1 gives id 9.
			int id = page * 4 + i;
			if (id < Static.PROP_AVAILABLE) {

				// Id 15 is drawn without the filtering used for the other icons.
				if (id == 15) {
					shop.getAction(id).getFrame(0)
							.paintFrame(g, x + 30, shopArea[i].centerY() + 3 + menuOffset[menuOffsetIndex]);
				} else {
					g.setFilter(true);
					shop.getAction(id).getFrame(0)
							.paintFrame(g, x + 30, shopArea[i].centerY() + 3 + menuOffset[menuOffsetIndex]);
					g.setFilter(false);
				}
				// Temporary props replace "#" with the owned count. The others show their upgrade
				// level as (value + 1)/15 and replace "###" with the stat for that level.
				if (id < Static.TEMP_PROP_AVAILABLE) {
					ZumaGame.drawString0(
							g,
							Lan.propName[id].replace("#",
									Static.propSum[id] + ""), x + 60,
							y,
							Graphics.TOP | Graphics.LEFT, 0,
							0xffffff,
							Global.fontFree.setTrueTypeSize(28));

					ZumaGame.drawString0(g, Lan.propDesc[id], x + 60, y + 30,
							Graphics.TOP | Graphics.LEFT, 0, 0xffffff,
							Global.fontFree.setTrueTypeSize(20));
				} else {
					ZumaGame.drawString0(g, Lan.propName[id] + "("
									+ (Static.levels[id - Static.TEMP_PROP_AVAILABLE].getValue()+1) + "/15)", x + 60, y,
							Graphics.TOP | Graphics.LEFT, 0, 0xffffff,
							Global.fontFree.setTrueTypeSize(28));
					if (id == 0) {
						ZumaGame.drawString0(
								g,
								Lan.propDesc[id].replace(
										"###",
										Static.BALL_SPEED[Static.levels[id
												- Static.TEMP_PROP_AVAILABLE]
												.getValue()]
												+ ""), x + 60, y + 30,
								Graphics.TOP | Graphics.LEFT, 0, 0xffffff,
								Global.fontFree.setTrueTypeSize(20));
					} else {
						ZumaGame.drawString0(
								g,
								Lan.propDesc[id].replace(
										"###",
										Static.PROP_PERCENT[Static.levels[id
												- Static.TEMP_PROP_AVAILABLE]
												.getValue()] + "%"), x + 60, y
										+ 30, Graphics.TOP | Graphics.LEFT, 0,
								0xffffff, Global.fontFree.setTrueTypeSize(20));
					}
				}

				float x1 = shopArea[i + 4].centerX();
				float y1 = shopArea[i + 4].centerY()
						+ menuOffset[menuOffsetIndex];
				// The held button uses frame 2; the idle one uses frame 1, drawn 2px lower.
				if (selectedItem == i) {
					shop.getFrame(2).paintFrame(g, x1, y1);
				} else {
					shop.getFrame(1).paintFrame(g, x1, y1 + 2);
				}
				if (id < Static.TEMP_PROP_AVAILABLE) {
					ZumaGame.drawString0(g, Static.propPrice[id] + "G", x1, y1,
							Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff,
							Global.fontFree.setTrueTypeSize(28));
				} else {
					// Shows Lan.max at level PROP_MAXLEVEL - 1, otherwise the price of the next
					// upgrade, price[k][level].
					ZumaGame.drawString0(
							g,
							Static.levels[id - Static.TEMP_PROP_AVAILABLE]
									.getValue() == Static.PROP_MAXLEVEL - 1 ? Lan.max
									: Static.price[id
											- Static.TEMP_PROP_AVAILABLE][Static.levels[id
											- Static.TEMP_PROP_AVAILABLE]
											.getValue()]
											+ "G", x1, y1,
							Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff,
							Global.fontFree.setTrueTypeSize(28));
				}
			}
		}
		ZumaGame.drawString(g, "" + coins, shopArea[9].x, shopArea[9]
				.centerY() + menuOffset[menuOffsetIndex], Graphics.VCENTER
				| Graphics.LEFT, 0, 0xffffff,
				ZumaGame.scoreFont.setTrueTypeSize(20));
	}

	private void drawHelp(Graphics g) {
		// Help slides in sideways: the offset is added to x instead of y.
		g.setColor(0, 0, 0, 0.75f * menuOffsetIndex / menuOffset.length);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
			}
		}

		// When help has slid out it returns only to MAIN_MENU.
		if (!menuIn && menuOffsetIndex == 0) {
			if (pendingState == MAIN_MENU) {
				setState(MAIN_MENU);
			}
			return;
		}

		if (backPressed) {
			cover.getFrame(18).paintFrame(g, Global.halfScrW
					+ menuOffset[menuOffsetIndex], Global.halfScrH);
		} else {
			cover.getFrame(17).paintFrame(g, Global.halfScrW
					+ menuOffset[menuOffsetIndex], Global.halfScrH);
		}
	}

	private void drawModeSelect(Graphics g) {
		// Dims only while sliding in; this screen never slides out and leaves through the black
		// fade instead.
		if (menuIn) {
			g.setColor(0, 0, 0, 0.75f * menuOffsetIndex / menuOffset.length);
			g.fillRect(-160f, 0f, 1280f, 1440f);
			g.setColor(1f, 1f, 1f, 1f);
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
			}
		}
		cover.getFrame(19).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);
		cover.getFrame(16).paintFrame(g, modeArea[2].centerX(),
				modeArea[2].centerY() + menuOffset[menuOffsetIndex]);
		if (backPressed) {
			g.setColor(0.5f, 0.5f, 0.5f, 1f);
			cover.getFrame(16).paintFrame(g, modeArea[2].centerX(),
					modeArea[2].centerY() + menuOffset[menuOffsetIndex]);
			g.setColor(1f, 1f, 1f, 1f);
		}
		cover.getFrame(leftClicked ? 21 : 20).paintFrame(g,
				modeArea[0].centerX(),
				modeArea[0].centerY() + menuOffset[menuOffsetIndex]);
		cover.getFrame(rightClicked ? 23 : 22).paintFrame(g,
				modeArea[1].centerX(),
				modeArea[1].centerY() + menuOffset[menuOffsetIndex]);
		// When the fade is opaque it switches screens. LEVEL_SELECT resets the alpha itself in
		// setState. For MAIN_MENU the fade is stopped here with alpha left at 1, so drawMenu fades
		// back in from black.
		if (blackAdd) {
			if (levelBlackAlpha < 1) {
				levelBlackAlpha += 0.2f;
			} else if (pendingState == LEVEL_SELECT) {
				setState(LEVEL_SELECT);
			} else if (pendingState == MAIN_MENU) {
				blackAdd = false;
				levelBlackAlpha = 1;
				setState(MAIN_MENU);
			}
		} else {
			if (levelBlackAlpha > 0) {
				levelBlackAlpha -= 0.02f;
			}
		}
		g.setColor(0, 0, 0, levelBlackAlpha < 1 ? levelBlackAlpha : 1);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * Same layout and flow as drawModeSelect, but the two choice buttons use frames 40 to 43.
	 */
	private void drawMultiModeSelect(Graphics g) {
		if (menuIn) {
			g.setColor(0, 0, 0, 0.75f * menuOffsetIndex / menuOffset.length);
			g.fillRect(-160f, 0f, 1280f, 1440f);
			g.setColor(1f, 1f, 1f, 1f);
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
			}
		}
		cover.getFrame(19).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);
		cover.getFrame(16).paintFrame(g, modeArea[2].centerX(),
				modeArea[2].centerY() + menuOffset[menuOffsetIndex]);
		if (backPressed) {
			g.setColor(0.5f, 0.5f, 0.5f, 1f);
			cover.getFrame(16).paintFrame(g, modeArea[2].centerX(),
					modeArea[2].centerY() + menuOffset[menuOffsetIndex]);
			g.setColor(1f, 1f, 1f, 1f);
		}
		cover.getFrame(leftClicked ? 41 : 40).paintFrame(g,
				modeArea[0].centerX(),
				modeArea[0].centerY() + menuOffset[menuOffsetIndex]);
		cover.getFrame(rightClicked ? 43 : 42).paintFrame(g,
				modeArea[1].centerX(),
				modeArea[1].centerY() + menuOffset[menuOffsetIndex]);
		if (blackAdd) {
			if (levelBlackAlpha < 1) {
				levelBlackAlpha += 0.2f;
			} else if (pendingState == LEVEL_SELECT) {
				setState(LEVEL_SELECT);
			} else if (pendingState == MAIN_MENU) {
				blackAdd = false;
				levelBlackAlpha = 1;
				setState(MAIN_MENU);
			}
		} else {
			if (levelBlackAlpha > 0) {
				levelBlackAlpha -= 0.02f;
			}
		}
		g.setColor(0, 0, 0, levelBlackAlpha < 1 ? levelBlackAlpha : 1);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
	}

	private void drawLevelSelect(Graphics g) {
		cover.getFrame(24).paintFrame(g);
		// process offset
		if (state == LEVEL_SELECT) {
			if (Global.pointerPressed) {
				// While held, the grid follows the finger's horizontal distance from the press
				// point.
				levelOffset = (int) (Global.currX - Global.pressX);
				pageTurned = false;
			} else {
				// pageTurned stops the page from turning again on later frames after the release; the
				// next press clears it.
				if (!pageTurned && levelOffset > Global.scrWidth * 0.15f) {

					// Shifting by 85% of the width keeps the new page near where the old one sat.
					// Example: width 720 and a drag of +200 move to the previous page with offset
					// -412, which then eases back to 0.
					levelOffset -= Global.scrWidth * 0.85f;
					levelPage = (levelPage + levelPageSum - 1) % levelPageSum;
					pageTurned = true;
				} else if (!pageTurned && levelOffset < -Global.scrWidth * 0.15f) {
					levelOffset += Global.scrWidth * 0.85f;
					levelPage = (levelPage + levelPageSum + 1) % levelPageSum;
					pageTurned = true;
				}
				// Eases back towards 0 by half the offset each frame, at least 5 and at most
				// |maxSpeed|. Example: offset 100 and maxSpeed 30 give a step of 30, leaving 70;
				// the clamp at 0 stops any overshoot.
				int maxD = (int) Math.abs(maxSpeed);
				if (levelOffset > 0) {
					int step = (int) (levelOffset * 0.5f);
					if (step < 5) {
						step = 5;
					} else if (step > maxD) {
						step = maxD;
					}
					levelOffset -= step;
					if (levelOffset < 0) {
						levelOffset = 0;
					}
				} else if (levelOffset < 0) {
					int step = (int) (levelOffset * 0.5f);
					if (step > -5) {
						step = -5;
					} else if (step < -maxD) {
						step = -maxD;
					}
					levelOffset -= step;
					if (levelOffset > 0) {
						levelOffset = 0;
					}
				}
			}
		}
		// Stars drawn come from the current mode, but which levels are open always depends on
		// story stars: story needs 0 or more, challenge needs at least one.
		int[] cLevelStars = mode == STORY ? Static.levelStoryStars
				: Static.levelChallengeStars;
		// Slot i of this page is display index levelPage*9 + i; thumbnails use that index
		// directly, while star data goes through levelOrder.
		for (int i = 0; i < 9; i++) {
			int scrSize = (Static.ROTATE_MODE ? Global.scrHeight
					: Global.scrWidth);
			if ((mode == CHALLENGE && Static.levelStoryStars[LevelData.levelOrder[levelPage
					* 9 + i]] > 0)
					|| (mode == STORY && Static.levelStoryStars[LevelData.levelOrder[levelPage
							* 9 + i]] >= 0)) {
				thumbs.getFrame((levelPage * 9 + i)).paintFrame(g,
						levelArea[i].centerX() + levelOffset - 3,
						levelArea[i].centerY());
			} else {
				thumbs.getFrame((levelPage * 9 + i)).paintFrame(g,
						levelArea[i].centerX() + levelOffset - 3,
						levelArea[i].centerY());
			}
			// During a drag the next or previous page is drawn one screen width away, wrapping
			// page 11 to 0 and page 0 to 11.
			if (levelOffset < 0) {
				if (cLevelStars[LevelData.levelOrder[((levelPage + 1) % levelPageSum)
						* 9 + i]] >= 0) {
					thumbs.getFrame(((levelPage + 1) % levelPageSum) * 9 + i)
							.paintFrame(g, levelArea[i].centerX() + levelOffset
									+ scrSize - 3, levelArea[i].centerY());
				} else {
					thumbs.getFrame(((levelPage + 1) % levelPageSum) * 9 + i)
							.paintFrame(g, levelArea[i].centerX() + levelOffset
									+ scrSize - 3, levelArea[i].centerY());
				}
			}
			if (levelOffset > 0) {
				if (cLevelStars[LevelData.levelOrder[((levelPage + levelPageSum - 1) % levelPageSum)
						* 9 + i]] >= 0) {
					thumbs.getFrame(
							((levelPage + levelPageSum - 1) % levelPageSum) * 9
									+ i).paintFrame(
							g,
							levelArea[i].centerX() + levelOffset - scrSize - 3,
							levelArea[i].centerY());
				} else {
					thumbs.getFrame(
							((levelPage + levelPageSum - 1) % levelPageSum) * 9
									+ i).paintFrame(
							g,
							levelArea[i].centerX() + levelOffset - scrSize - 3,
							levelArea[i].centerY());
				}
			}
			// Frame 25 is the slot border, drawn on each visible page.
			cover.getFrame(25).paintFrame(g, levelArea[i].centerX() + levelOffset,
					levelArea[i].centerY());
			if (levelOffset > 0) {
				cover.getFrame(25).paintFrame(g, levelArea[i].centerX() + levelOffset - scrSize,
						levelArea[i].centerY());
			}
			if (levelOffset < 0) {
				cover.getFrame(25).paintFrame(g, levelArea[i].centerX() + levelOffset + scrSize,
						levelArea[i].centerY());
			}
			if ((mode == CHALLENGE && Static.levelStoryStars[LevelData.levelOrder[levelPage
					* 9 + i]] > 0)
					|| (mode == STORY && Static.levelStoryStars[LevelData.levelOrder[levelPage
							* 9 + i]] >= 0)) {
			} else {
				// Frame 27 marks a slot as locked under the open rule above.
				cover.getFrame(27).paintFrame(g,
						levelArea[i].centerX() + levelOffset - 2,
						levelArea[i].centerY());
			}
			if (levelOffset < 0) {
				if (cLevelStars[LevelData.levelOrder[((levelPage + 1) % levelPageSum)
						* 9 + i]] < 0) {
					cover.getFrame(27).paintFrame(g,
							levelArea[i].centerX() + levelOffset + scrSize - 3,
							levelArea[i].centerY());
				}
			}
			if (levelOffset > 0) {
				if (cLevelStars[LevelData.levelOrder[((levelPage + levelPageSum - 1) % levelPageSum)
						* 9 + i]] < 0) {
					cover.getFrame(27).paintFrame(g,
							levelArea[i].centerX() + levelOffset - scrSize - 3,
							levelArea[i].centerY());
				}
			}

			if ((mode == CHALLENGE && Static.levelStoryStars[LevelData.levelOrder[levelPage
					* 9 + i]] > 0)
					|| (mode == STORY && Static.levelStoryStars[LevelData.levelOrder[levelPage
							* 9 + i]] >= 0)) {
				ZumaGame.drawString(g, (levelPage + 1) + "-" + (i + 1),
						levelArea[i].centerX() + levelOffset,
						levelArea[i].y,
						Graphics.TOP | Graphics.HCENTER, 0, 0xffffff,
						Global.fontFree.setTrueTypeSize(28));
				// Three empty stars (frame 28) 50px apart, then one filled star (frame 29) over
				// them for each star earned.
				for (int j = 0; j < 3; j++) {
					cover.getFrame(28).paintFrame(g,
							levelArea[i].centerX() + levelOffset - 50 + j * 50,
							levelArea[i].bottom() - 23);
				}
				for (int j = 0; j < cLevelStars[LevelData.levelOrder[levelPage
						* 9 + i]]; j++) {
					cover.getFrame(29).paintFrame(g,
							levelArea[i].centerX() + levelOffset - 50 + j * 50,
							levelArea[i].bottom() - 23);
				}
			} else {
				ZumaGame.drawString(g, (levelPage + 1) + "-" + (i + 1),
						levelArea[i].centerX() + levelOffset,
						levelArea[i].y,
						Graphics.TOP | Graphics.HCENTER, 0, 0xffffff,
						Global.fontFree.setTrueTypeSize(28));
			}
			if (levelOffset < 0) {
				ZumaGame.drawString(g, ((levelPage + 1) % levelPageSum + 1) + "-" + (i + 1), scrSize
						+ (levelArea[i].centerX() + levelOffset),
						levelArea[i].y,
						Graphics.TOP | Graphics.HCENTER, 0, 0xffffff,
						Global.fontFree.setTrueTypeSize(28));
			}
			if (levelOffset > 0) {
				// Label for the previous page; page 0 wraps to show 12.
				ZumaGame.drawString(g, (levelPage == 0 ? levelPageSum : levelPage) + "-" + (i + 1),
						levelArea[i].centerX() + levelOffset - scrSize,
						levelArea[i].y,
						Graphics.TOP | Graphics.HCENTER, 0, 0xffffff,
						Global.fontFree.setTrueTypeSize(28));
			}

		}

		// Hit areas 9 to 20 are the twelve page dots, and the current page's dot uses frame 31.
		for (int i = 9; i < 21; i++) {
			if (levelPage == i - 9) {
				cover.getFrame(31).paintFrame(g, levelArea[i]);
			} else {
				cover.getFrame(30).paintFrame(g, levelArea[i].centerX(),
						levelArea[i].centerY());
			}
		}
		// The back button is left out when the grid is only the backdrop of the room.
		if (state == LEVEL_SELECT) {
			cover.getFrame(16).paintFrame(g, levelArea[21].centerX(),
					levelArea[21].centerY());
			if (backPressed) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
				cover.getFrame(16).paintFrame(
						g,
						levelArea[21].centerX(), levelArea[21].centerY());
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
		ZumaGame.drawString(g, "" + coins, levelArea[22].x,
				levelArea[22].centerY(),
				Graphics.VCENTER | Graphics.LEFT, 0, 0xffffff,
				ZumaGame.scoreFont.setTrueTypeSize(20));
		// Only a pending MAIN_MENU ends this fade; setState then makes the menu fade in from
		// black.
		if (blackAdd) {
			if (levelBlackAlpha < 1) {
				levelBlackAlpha += 0.2f;
			} else if (pendingState == MAIN_MENU) {
				blackAdd = false;
				levelBlackAlpha = 1;
				setState(MAIN_MENU);
			}
		} else {
			if (levelBlackAlpha > 0) {
				levelBlackAlpha -= 0.02f;
			}
		}
		g.setColor(0, 0, 0, levelBlackAlpha < 1 ? levelBlackAlpha : 1);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
	}

	private void drawMenu(Graphics g) {
		cover.getFrame(0).paint(g);
		// Seven buttons use frames 1 to 7 when idle and 8 to 14 when held.
		for (int i = 0; i < 7; i++) {
			if (selectedMenu != i) {
				cover.getFrame(i + 1).paintFrame(g, menuArea[i].centerX(),
						menuArea[i].centerY());
			} else {
				cover.getFrame(i + 8).paintFrame(g, menuArea[i].centerX(),
						menuArea[i].centerY());
			}
			// Frame 15 covers the sound button (area 3) while sound is off.
			if (!Global.enableSound) {
				cover.getFrame(15).paintFrame(g, menuArea[3].centerX(),
						menuArea[3].centerY());
			}
		}
		if (selectedMenu == 7) {
			cover.getFrame(39).paintFrame(g, menuArea[7].centerX(),
					menuArea[7].centerY());
		} else {
			cover.getFrame(38).paintFrame(g, menuArea[7].centerX(),
					menuArea[7].centerY());
		}
		// Version text is drawn at the right edge of area 8.
		ZumaGame.drawString0(g, "V " + handler.getVersionName(),
				menuArea[8].right(), menuArea[8].y, Graphics.TOP
						| Graphics.RIGHT, 0x22000000, 0xFFFFFF,
				Global.fontFree.setTrueTypeSize(16));
		cover.getFrame(54).paintFrame(g, menuArea[9].centerX(),
				menuArea[9].centerY());
		// While area 9 is held, its icon is drawn a second time with filtering on as a highlight.
		if (facebookPressed) {
			g.setFilter(true);
			cover.getFrame(54).paintFrame(g, menuArea[9].centerX(),
					menuArea[9].centerY());
			g.setFilter(false);
		}

		// Only moves the alpha; the screens that start a fade do the switching. A fade started
		// here stays opaque until setState changes screen.
		if (blackAdd) {
			if (levelBlackAlpha < 1) {
				levelBlackAlpha += 0.2f;
			}
		} else {
			if (levelBlackAlpha > 0) {
				levelBlackAlpha -= 0.02f;
			}
		}
		g.setColor(0, 0, 0, levelBlackAlpha < 1 ? levelBlackAlpha : 1);
		g.fillRect(-160f, 0f, 1280f, 1440f);
		g.setColor(1f, 1f, 1f, 1f);
	}

	private void drawLogo(Graphics g) {
		// The first frame hides the platform splash and jumps to step 150, so the sequence runs
		// from 150: frame 0 fades in up to 200, holds up to 250, then black covers it up to 300.
		if (logoStep == 0) {
			handler.hideSplash();
			logoStep = 150;
		}
		g.setColor2D(0xffffffff);
		g.fillRect(-160f, -160f, 1440f, 1440f);
		if (logoStep < 50) {
			g.setColor(1, 1, 1, logoStep / 50f);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1f, 1f, 1f, 1f);
		} else if (logoStep < 100) {
			logo.getFrame(1).paintFrame(g);
		} else if (logoStep < 150) {
			g.setColor(1, 1, 1, 1 - (logoStep - 100) / 50f);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1f, 1f, 1f, 1f);
		} else if (logoStep < 200) {
			g.setColor(1, 1, 1, (logoStep - 150) / 50f);
			logo.getFrame(0).paintFrame(g);
			g.setColor(1f, 1f, 1f, 1f);
		} else if (logoStep < 250) {
			logo.getFrame(0).paintFrame(g);
		} else if (logoStep <= 300) {
			logo.getFrame(0).paintFrame(g);
			g.setColor2D(0);
			// Alpha runs from 0 at step 250 to 1 at step 300.
			g.setColor(0, 0, 0, 1 - (300 - logoStep) / 50f);
			g.fillRect(-160f, -160f, 1440f, 1440f);
		}

		g.setColor(1f, 1f, 1f, 1f);
		if (logoStep < 300) {
			// Steps move by 2 from the even value 150, so the checks for exactly 200 and 250 are
			// always hit.
			logoStep += 2;
			if (logoStep == 200) {
				handler.laterInit();
			}
			if (logoStep == 250) {
				// Loads the menu resources under the logo, before the menu first draws.
				initResources();
			}
		} else {
			// Frees the logo sprite at step 300; it is only rebuilt by the next init.
			logo.clear();
			logo = null;
			setState(MAIN_MENU);
		}
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointerIndex) {
		if (state == MULTI_ROOM) {
			// Recomputes the scroll limit on each drag because chat lines can arrive while
			// scrolling.
			int txtLineSum = (int) (roomArea[7].height / 16f);
			txtOffsetYMax = Math.max(0, (typedTxt.size() - txtLineSum) * 16);
			// Dragging up (y falling) raises the offset and shows later lines; the result is
			// clamped to 0 and the limit.
			txtOffsetY += lastDragY - y;
			if (txtOffsetY > txtOffsetYMax) {
				txtOffsetY = txtOffsetYMax;
			} else if (txtOffsetY < 0) {
				txtOffsetY = 0;
			}
			lastDragY = y;
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointerIndex) {
		pressTime = System.currentTimeMillis();
		// With rotation on, touch points are first mapped into the rotated layout so hit areas
		// match.
		if (Static.ROTATE_MODE) {
			convertXY(x, y);
			x = tempXY[0];
			y = tempXY[1];
		}
		if (state == MAIN_MENU) {
			// If areas overlap, the last one containing the point wins.
			for (int i = 0; i < 10; i++) {
				if (menuArea[i].contains(x, y)) {
					selectedMenu = i;
					playBtn();
				}
			}
			if (selectedMenu == 9) {
				facebookPressed = true;
			}
		} else if (state == IAP) {
			for (int i = 0; i < 6; i++) {
				if (iapArea[i].contains(x, y)) {
					iapPressedButton = i;
					playBtn();
				}
			}
			if (iapArea[7].contains(x, y)) {
				playBtn();
				backPressed = true;
			}
		} else if (state == MULTI_ROOM) {
			lastDragY = y;
			// Touches in areas 4 and 9 are taken but start no action.
			if (roomArea[4].contains(x, y) || roomArea[9].contains(x, y)) {

			} else if (roomArea[10].contains(x, y)) {
				sendTxtPressed = true;
				playBtn2();
			} else if (roomArea[11].contains(x, y)) {
				sendVoicePressed = true;
				playBtn2();
			} else if (roomArea[12].contains(x, y)) {
				roomBackPressed = true;
				playBtn2();
			} else if (roomArea[13].contains(x, y)) {
				startPressed = true;
				playBtn2();
			}
		} else if (state == SHOP) {
			// Marks a buy slot as held for highlighting; the purchase itself happens on release.
			for (int i = 0; i < 4; i++) {
				if (selectedItem < Static.PROP_AVAILABLE
						&& shopArea[i + 4].contains(x, y)) {
					selectedItem = i;
					playBtn();
				}
			}
			if (shopArea[10].contains(x, y)) {
				playBtn();
				pageUpPressed = true;
			} else if (shopArea[11].contains(x, y)) {
				playBtn();
				pageDownPressed = true;
			} else if (shopArea[12].contains(x, y)) {
				playBtn();
				backPressed = true;
			}
		} else if (state == MODE_SELECT) {
			if (modeArea[0].contains(x, y)) {
				leftClicked = true;
				playBtn();
			} else if (modeArea[1].contains(x, y)) {
				rightClicked = true;
				playBtn();
			} else if (modeArea[2].contains(x, y)) {
				backPressed = true;
				playBtn();
			}
		} else if (state == MULTI_MODE_SELECT) {
			if (modeArea[0].contains(x, y)) {
				leftClicked = true;
				playBtn();
			} else if (modeArea[1].contains(x, y)) {
				rightClicked = true;
				playBtn();
			} else if (modeArea[2].contains(x, y)) {
				backPressed = true;
				playBtn();
			}
		} else if (state == LEVEL_SELECT) {
			if (levelArea[21].contains(x, y)) {
				backPressed = true;
				playBtn();
			}
		} else if (state == HELP) {
			// Any press on the help screen counts as back.
			backPressed = true;
			playBtn();
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointerIndex) {

		if (Static.ROTATE_MODE) {
			convertXY(x, y);
			x = tempXY[0];
			y = tempXY[1];
		}
		if (state == MAIN_MENU) {
			for (int i = 0; i < 10; i++) {
				if (menuArea[i].contains(x, y)) {
					// Acts only when the release lands on the same button that was pressed, so
					// sliding off a button cancels it.
					if (selectedMenu == i) {
						switch (selectedMenu) {
						case 0:
							setState(MODE_SELECT);
							break;
						case 1:
							handler.showDetails(handler.getPackageName());
							break;
						case 2:
							setState(SHOP);
							break;
						case 3:
							// One toggle switches sound and music together, saves at once and
							// starts or stops the menu music to match.
							Global.enableSound = !Global.enableSound;
							Static.ENABLE_BGM = Global.enableSound;
							saveArchive();
							if (!Static.ENABLE_BGM) {
								stopBGM();
							} else {
								playBGM();
							}
							break;
						case 4:
							setState(HELP);
							break;
						case 5:
							handler.shareGame();
							break;
						case 6:
							// Opens an external page through the handler.
							ZumaMain.instance.handler
									.showDetails("http://games.example/list_android.htm");
							break;
						case 7:
							handler.showDetails(handler.getPackageName());
							break;
						}
					}
				}
			}
		} else if (state == IAP) {
			for (int i = 0; i < 6; i++) {
				if (iapArea[i].contains(x, y)) {
					// Buys only when the release is on the same button that was pressed.
					if (iapPressedButton == i) {
						System.out.println("ZumaCover.HUDPointerReleased() buy "
								+ i);
						handler.buy(i);
					}
				}
			}
			if (iapArea[7].contains(x, y)) {
				// Starts the panel sliding out from its resting index; drawIAP returns to SHOP
				// when it reaches 0.
				iapIn = false;
				iapOffsetIndex = menuOffset.length - 1;
				pendingState = SHOP;
			}
		} else if (state == SHOP) {
			for (int i = 0; i < 4; i++) {
				int id = page * 4 + i;
				// Buying needs no matching press, only a release over the slot. Ids below 6 cost
				// propPrice and add one to the stock.
				if (shopArea[i + 4].contains(x, y)) {
					if (id < 6) {
						if (coins.getValue() >= Static.propPrice[id]) {
							coins.subValue(Static.propPrice[id]);
							Static.propSum[id].addValue(1);
							saveArchive();
						}
					} else if ((id - Static.TEMP_PROP_AVAILABLE) < Static.PERMANENT_PROP_AVAILABLE) {
						// An upgrade needs the level below the last price index and enough coins.
						// Example: at level 2 it costs price[k][2] and raises the level to 3. Each
						// purchase saves at once.
						if (Static.levels[id - Static.TEMP_PROP_AVAILABLE]
								.getValue()<Static.price[id - Static.TEMP_PROP_AVAILABLE].length-1
								&& coins.getValue() >= Static.price[id
										- Static.TEMP_PROP_AVAILABLE][Static.levels[id
										- Static.TEMP_PROP_AVAILABLE]
										.getValue()]) {
							coins.subValue(Static.price[id
									- Static.TEMP_PROP_AVAILABLE][Static.levels[id
									- Static.TEMP_PROP_AVAILABLE].getValue()]);
							Static.levels[id - Static.TEMP_PROP_AVAILABLE]
									.addValue(1);
							saveArchive();
						}
					}
				}
			}
			if (shopArea[10].contains(x, y)) {
				// Pages wrap both ways: up from page 0 goes to page 4.
				page = (page + pageSum - 1) % pageSum;
			} else if (shopArea[11].contains(x, y)) {
				page = (page + 1) % pageSum;
			} else if (shopArea[12].contains(x, y)) {
				menuIn = false;
				menuOffsetIndex = menuOffset.length - 1;
				pendingState = MAIN_MENU;
			}
		} else if (state == MODE_SELECT) {
			// Each choice needs both its press flag and a release inside the same area; it then
			// fades to black before the level grid opens.
			if (leftClicked && modeArea[0].contains(x, y)) {
				mode = STORY;
				blackAdd = true;
				levelBlackAlpha = 0;
				pendingState = LEVEL_SELECT;
			} else if (rightClicked && modeArea[1].contains(x, y)) {
				mode = CHALLENGE;
				blackAdd = true;
				levelBlackAlpha = 0;
				pendingState = LEVEL_SELECT;
			} else if (modeArea[2].contains(x, y)) {
				blackAdd = true;
				levelBlackAlpha = 0;
				pendingState = MAIN_MENU;
			}
		} else if (state == MULTI_ROOM) {

		} else if (state == MULTI_MODE_SELECT) {

		} else if (state == LEVEL_SELECT) {
			if (backPressed && levelArea[21].contains(x, y)) {
				blackAdd = true;
				levelBlackAlpha = 0;
				pendingState = MAIN_MENU;
			} else {
				// Fling speed = offset * 40 / elapsed ms, with elapsed capped at 100. Example: an
				// offset of 100 in 50ms gives 80, clamped to 50.
				long pastTime = System.currentTimeMillis() - pressTime;
				if (pastTime > 100) {
					pastTime = 100;
				}
				maxSpeed = levelOffset * 40f / pastTime;
				if (maxSpeed > 50) {
					maxSpeed = 50;
				} else if (maxSpeed < -50) {
					maxSpeed = -50;
				}

				for (int i = 0; i < 9; i++) {
					// A tap must stay within 10px of the press on each axis, so a swipe never
					// opens a level.
					if (Math.abs(Global.pressX - x) < 10
							&& Math.abs(Global.pressY - y) < 10
							&& levelArea[i].contains(x, y)) {
						if ((mode == CHALLENGE && Static.levelStoryStars[LevelData.levelOrder[levelPage
								* 9 + i]] > 0)
								|| (mode == STORY && Static.levelStoryStars[LevelData.levelOrder[levelPage
										* 9 + i]] >= 0)) {
							// Two pages form a group of 18 levels. Example: page 3, slot 4 gives
							// group 1 and index 31 % 18 = 13.
							game.scene.setLevel(levelPage / 2, ((levelPage * 9 + i) % 18), mode);
							startGame();
							break;
						} else if (mode == CHALLENGE
								&& Static.levelStoryStars[LevelData.levelOrder[levelPage
										* 9 + i]] <= 0) {
							showToast(Lan.pleaseFinishStoryMode);
						} else if (mode == STORY
								&& Static.levelStoryStars[LevelData.levelOrder[levelPage
										* 9 + i]] < 0) {
							showToast(Lan.pleaseFinishPrev);
						}
					}
				}
			}
		} else if (state == HELP) {
			// Any release on the help screen starts its slide-out back to the menu.
			menuIn = false;
			menuOffsetIndex = menuOffset.length - 1;
			pendingState = MAIN_MENU;
		}
		// Every held flag resets after each release, whatever the screen, so a highlight never
		// outlives its touch.
		facebookPressed = false;
		sendTxtPressed = false;
		sendVoicePressed = false;
		roomBackPressed = false;
		startPressed = false;
		leftClicked = false;
		rightClicked = false;
		pageUpPressed = false;
		pageDownPressed = false;
		backPressed = false;
		iapPressed = false;
		selectedMenu = -1;
		selectedItem = -1;
		iapPressedButton = -1;
	}

	public void showToast(String msg) {
		handler.showToast(msg);
	}

	/**
	 * Slides the shop out with IAP pending, and drawShop switches once the slide ends; it only
	 * takes effect while the shop is being drawn.
	 */
	public void showIAP() {
		menuIn = false;
		menuOffsetIndex = menuOffset.length - 1;
		pendingState = IAP;
	}

	public void startGame() {
		// A loading screen already showing means a start is under way, so repeated taps are
		// ignored.
		if (SimpleGame.showLoading) {
			return;
		}
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 100;
		game.setCurrSys(game.scene, -1, true, true, false);
	}

	public void startGame(int level, int mode) {
		if (SimpleGame.showLoading) {
			return;
		}
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 100;
		// Splits a flat level number into group and index; level 40 becomes group 2, index 4.
		game.scene.setLevel(level / 18, level % 18, mode);
		game.setCurrSys(game.scene, -1, true, true, false);
	}

	@Override
	public void keyDown(int key) {
		// Back opens the exit dialog only on the main menu; other screens ignore it here.
		if (key == Input.Keys.BACK && state == MAIN_MENU) {
			ZumaMain.instance.handler.showExitDialog();
		}
	}

	public void setState(int state) {
		// Re-entering the current screen returns early, so its entry setup is not repeated.
		if (this.state == state) {
			return;
		}
		this.state = state;
		switch (state) {
		case SHOP:
		case MODE_SELECT:
			menuIn = true;
			menuOffsetIndex = 0;
			break;
		case IAP:
			// A new random tip is picked on each entry to IAP.
			iapTipId = Tool.getRandom(Lan.removeAd.length);
			break;
		case LEVEL_SELECT:
			// Entering the grid starts fully black and fades out.
			blackAdd = false;
			levelBlackAlpha = 1;
			break;
		case MULTI_MODE_SELECT:
			menuIn = true;
			menuOffsetIndex = 0;
			break;
		case HELP:
			menuIn = true;
			menuOffsetIndex = 0;
			break;
		case MULTI_ROOM:
			// A new room clears all chat and starts with four system welcome lines.
			joinerReady = false;
			enableProps = true;
			roomFull = false;
			typedTxt.clear();
			msgType.clear();
			typedName.clear();
			addTxt(TXT_SYS, "System", Lan.sys_welcome1);
			addTxt(TXT_SYS, "System", Lan.sys_welcome2);
			addTxt(TXT_SYS, "System", Lan.sys_welcome3);
			addTxt(TXT_SYS, "System", Lan.sys_welcome4);
			break;
		}
	}

	private void playBtn() {
		SoundPlayer.play("button");
	}

	private void playBtn2() {
		SoundPlayer.play("btn");
	}

	private void playBGM() {
		// Plays only when music is enabled in settings.
		if (Static.ENABLE_BGM)
			MusicPlayer.forcePlay("bgm_menu");
	}

	private void stopBGM() {
		MusicPlayer.stop("bgm_menu");
	}

	public void loadArchive() {
		// Fresh counters are made on every load, and each prop stock defaults to 3, which stays if
		// no archive exists.
		for (int i = 0; i < Static.levels.length; i++) {
			Static.levels[i] = new AntiCrackNum();
		}
		for (int i = 0; i < Static.propSum.length; i++) {
			Static.propSum[i]=new AntiCrackNum();
		}
		for (int i = 0; i < Static.propSum.length; i++) {
			Static.propSum[i].setValue(3);
		}
		// Phone storage is tried first, with the other store at the same path as fallback;
		// saveArchive writes only to phone storage.
		DataBase db = new DataBasePhone("brivavan/zuma1/", "zuma_zodiac");
		if (!db.exists()) {
			db = new DataBase("brivavan/zuma1/", "zuma_zodiac");
		}
		try {
			if (!db.exists()) {
				return;
			}
			DataInputStream dis;
			dis = new DataInputStream(new ByteArrayInputStream(db.getRec()));
			// Read order must match saveArchive: count N, N pairs of story and challenge stars, 3N
			// score pairs, coins, upgrade levels, prop stocks, sound, music, ad flag, rate date,
			// wins and losses.
			int numLevelsMax = dis.readInt();
			for (int i = 0; i < numLevelsMax; i++) {
				Static.levelStoryStars[i] = dis.readInt();
				Static.levelChallengeStars[i] = dis.readInt();
			}
			for (int i = 0; i < numLevelsMax * 3; i++) {
				Static.levelStoryScores[i] = dis.readInt();
				Static.levelChallengeScores[i] = dis.readInt();
			}
			coins.setValue(dis.readInt());
			for (int i = 0; i < Static.levels.length; i++) {
				Static.levels[i].setValue(dis.readInt());
			}
			for (int i = 0; i < Static.propSum.length; i++) {
				Static.propSum[i].setValue(dis.readInt());
				// A negative stored stock is read as 0.
				if (Static.propSum[i].getValue()<0) {
					Static.propSum[i].setValue(0);
				}
			}
			// Derived from the upgrade level at index Static.NO_LUCKY; saveArchive recomputes it
			// too.
			Static.sameColorProb = Static.LUCKY[Static.levels[Static.NO_LUCKY].getValue()];
			Global.enableSound = dis.readBoolean();
			Static.ENABLE_BGM = dis.readBoolean();
			Static.adRemoved = dis.readBoolean();
			Static.lastShowRateDate = dis.readInt();

			win = dis.readInt();
			lose = dis.readInt();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveArchive() {
		DataBasePhone db = new DataBasePhone("brivavan/zuma1/", "zuma_zodiac");
		// Writes the story-star count as N; loadArchive reads 3N score pairs, so levelStoryScores
		// must hold three entries per level for the archive to read back.
		db.putInt(Static.levelStoryStars.length);
		for (int i = 0; i < Static.levelStoryStars.length; i++) {
			db.putInt(Static.levelStoryStars[i]);
			db.putInt(Static.levelChallengeStars[i]);
		}
		for (int i = 0; i < Static.levelStoryScores.length; i++) {
			db.putInt(Static.levelStoryScores[i]);
			db.putInt(Static.levelChallengeScores[i]);
		}

		db.putInt(coins.getValue());
		for (int i = 0; i < Static.levels.length; i++) {
			db.putInt(Static.levels[i].getValue());
		}
		for (int i = 0; i < Static.propSum.length; i++) {
			db.putInt(Static.propSum[i].getValue());
		}
		db.putBool(Global.enableSound);
		db.putBool(Static.ENABLE_BGM);
		db.putBool(Static.adRemoved);
		db.putInt(Static.lastShowRateDate);
		db.putInt(win);
		db.putInt(lose);
		db.storeRec();
		Static.sameColorProb = Static.LUCKY[Static.levels[Static.NO_LUCKY].getValue()];
	}

	/**
	 * Turns a touch a quarter turn about the screen centre: the new x comes from the old y and the
	 * new y is the old x reversed. The centre maps to itself; with a 1280x720 screen, (0,0)
	 * becomes (280,1000).
	 */
	public void convertXY(float x, float y) {
		float nx = x - Global.halfScrW + Global.halfScrH;
		float ny = y - Global.halfScrH + Global.halfScrW;
		tempXY[0] = ny;
		tempXY[1] = (Global.scrHeight - nx);
	}

}
