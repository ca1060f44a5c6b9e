/*
 * Loads a tile map from a binary stream and holds its tile layers, passability grid, three sprite
 * layers, roles, events and map links, then paints them each frame. loadMap drives loading: it
 * releases the previous map, then reads sections in stream order through loadBaseMap, the NPC and
 * event sections (skipped when simple is set), the link list and loadBgNFg. paint draws in this
 * order: backgrounds, visible tiles, bottom sprites, link markers, roles merged with normal
 * sprites by bottom Y, top sprites, then foregrounds. clear drops images but keeps the layout so
 * reload can rebuild them, and save/load store the map name, hero tile and NPC states.
 */
package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.Map;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.Saveable;
import com.brivavan.engine.util.CatLog;
import com.brivavan.engine.util.ResManager;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class PMap extends ResManager implements Map, Saveable {
	public String mapName, mapPlace;
	public String[] imgName;

	/**
	 * Set by setForceMinRect; when true the stage limit rect is shrunk to the screen's aspect
	 * ratio and centred inside the view.
	 */
	public boolean forceRect;

	public PMap(MapManager mm) {
		this.mm = mm;
	}

	public PMap(MapManager mm, String mapName, int x, int y, boolean simple, boolean autoRun, int type) {
		this(mm);
		loadMap(mapName, x, y, simple, autoRun);
	}

	/**
	 * Byte size of one NPC record as read by loadNpc: three ints (12 bytes) plus two bytes (2), so
	 * skipNpc can jump over count * 14 bytes.
	 */
	public final static int npcDataLen = 14;

	@Override
	public void clear() {
		Gdx.app.debug("cat-engine", "=========================================PMap.clear()");
		if (mapArray != null) {
			for (int n = 0; n < mapArray.length; n++) {
				for (int m = 0; m < mapArray[n].length; m++) {
					for (int i = 0; i < mapArray[n][m].length; i++) {
						if (mapArray[n][m][i] != null) {
							if (mapArray[n][m][i].img != null) {
								mapArray[n][m][i].img.recycle();
								mapArray[n][m][i].img = null;
							}
						}
					}
				}
			}
			for (int k = 0; k < mapSprite_bottom.length; k++) {
				mapSprite_bottom[k].clear();
			}
			for (int p = 0; p < mapSprite.length; p++) {
				mapSprite[p].clear();
			}
			for (int q = 0; q < mapSprite_top.length; q++) {
				mapSprite_top[q].clear();
			}
			for (int s = 0; s < layer.length; s++) {
				layer[s].clear();
			}
			for (Role r = roleList.start; r != null; r = r.next) {
				r.clear();
			}
		}
		// Runs even after release has nulled mapArray, so the superclass's cached resources are
		// still dropped.
		clearHash();
		cleared = true;
	}

	/**
	 * clear() overrides the superclass method, so this is the only way to reach the superclass
	 * clear without also clearing tiles and sprites.
	 */
	public void clearHash() {
		super.clear();
	}

	/**
	 * Also resets the stage limit rect to the full view, which drops any aspect fitting done by
	 * setForceMinRect.
	 */
	public void setViewport(int x, int y, int w, int h) {
		viewX = x;
		viewY = y;
		viewWidth = w;
		viewHeight = h;
		StageApplicationAdapter.instance.setLimitRect(0, 0, viewWidth, viewHeight);
	}

	/**
	 * Fits the largest screen-aspect rect inside the view; for example view 1280x720 on a screen
	 * of 800x480 gives ratios 1.6 and 1.5, so w = 720/480*800 = 1200 and the rect is (40, 0, 1200,
	 * 720).
	 */
	public void setForceMinRect(boolean b) {
		forceRect = b;
		if (forceRect) {
			int w = viewWidth;
			int h = viewHeight;

			if ((float) viewWidth / Global.scrWidth > (float) viewHeight / Global.scrHeight) {
				w = (int) ((float) viewHeight / Global.scrHeight * Global.scrWidth);
			} else if ((float) viewWidth / Global.scrWidth < (float) viewHeight / Global.scrHeight) {
				h = (int) ((float) viewWidth / Global.scrWidth * Global.scrHeight);
			}

			StageApplicationAdapter.instance.setLimitRect((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);
		} else {
			StageApplicationAdapter.instance.setLimitRect(0, 0, viewWidth, viewHeight);
		}
	}

	/**
	 * Frees images through clear and then drops all map arrays; loadMap calls this before reading,
	 * so the previous map's data is gone before the new one is read.
	 */
	public void release() {
		clear();

		if (mapArray != null) {
			for (int i = 0; i < mapArray.length; i++) {
				mapArray[i] = null;
			}
			mapArray = null;
			for (int i = 0; i < pass.length; i++) {
				pass[i] = null;
			}
			pass = null;
			jumpSprite = null;
			mapSprite_bottom = null;
			mapSprite = null;
			mapSprite_top = null;
			mapLinkList = null;
			layer = null;

		}
	}

	/**
	 * Does nothing unless clear ran since the last load or reload, so calling it twice cannot
	 * rebuild images twice.
	 */
	public void reload() {
		if (!cleared) {
			return;
		}

		Gdx.app.debug("cat-engine", "=================map reload=================");

		Image[] baseImg0 = new Image[imgName.length];
		int[] quantity0 = new int[imgName.length];
		int total0 = 0;

		// quantity0 holds cumulative tile counts per source image; for two images of 64x32 and
		// 32x32 with 16-pixel cells it becomes [8, 12], giving 12 cut tiles in total.
		for (int i = 0; i < baseImg0.length; i++) {
			baseImg0[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			int quantity = baseImg0[i].getWidth() / this.getCellWidth() * (baseImg0[i].getHeight() / this.getCellHeight());
			quantity0[i] = i == 0 ? quantity : quantity0[i - 1] + quantity;
			total0 += quantity;
		}

		Image[] baseImg = new Image[total0];
		// Each source image is cut row by row into tileWH squares numbered after the previous
		// image's tiles; with the counts above, tile 9 is image 1, local index 1, cut at x1 = 1 %
		// 2 * 16 = 16, y1 = 0.
		for (int srcNo = 0; srcNo < quantity0.length; srcNo++) {
			int tilesPerRow = baseImg0[srcNo].getWidth() / tileWH;
			int firstTile = (srcNo == 0) ? 0 : quantity0[srcNo - 1];
			for (int i = firstTile; i < quantity0[srcNo]; i++) {
				int localTile = i - firstTile;
				int x1 = localTile % tilesPerRow * tileWH;
				int y1 = localTile / tilesPerRow * tileWH;
				baseImg[i] = Image.createImage(baseImg0[srcNo], x1, y1, tileWH, tileWH, 0);
			}
		}
		for (int i = 0; i < mapArray.length; i++) {
			for (int a = 0; a < mapArray[i].length; a++) {
				for (int j = 0; j < mapArray[i][a].length; j++) {
					// Tiles keep the index they were loaded with in no, so each one gets back the
					// same cut image it had before clear.
					if (mapArray[i][a][j] != null && mapArray[i][a][j].no >= 0) {
						mapArray[i][a][j].img = baseImg[mapArray[i][a][j].no];
					}
				}
			}
		}
		for (int i = 0; i < baseImg.length; i++) {
			baseImg[i] = null;
		}

		for (int i = 0; i < mapSprite_bottom.length; i++) {
			Block spr = mapSprite_bottom[i];
			// A still block gets its image again from the resource cache by name; every other
			// block is cast to AnimatedBlock and reloads itself.
			if (spr instanceof StillBlock) {
				((StillBlock) spr).img = this.getImage(((StillBlock) spr).name);
			} else {
				((AnimatedBlock) spr).reload();
			}
		}

		for (int i = 0; i < mapSprite.length; i++) {
			Block spr = mapSprite[i];
			if (spr instanceof StillBlock) {
				((StillBlock) spr).img = this.getImage(((StillBlock) spr).name);
			} else {
				((AnimatedBlock) spr).reload();
			}
		}

		for (int i = 0; i < mapSprite_top.length; i++) {
			Block spr = mapSprite_top[i];
			if (spr instanceof StillBlock) {
				((StillBlock) spr).img = this.getImage(((StillBlock) spr).name);
			} else {
				((AnimatedBlock) spr).reload();
			}
		}

		for (Role r = roleList.start; r != null; r = r.next) {
			r.reload();
		}
		// Recomputes the visible tile range, since the view or the map size may have changed while
		// the images were cleared.
		adjustViewPort();

		cleared = false;
	}

	/**
	 * x and y are tile coordinates used only when no NPC record places the main hero; simple
	 * skips the NPC and event sections, and autoRun decides whether automatic events are
	 * registered and run.
	 */
	public void loadMap(String mapName, int x, int y, boolean simple, boolean autoRun) {
		SimpleGame.setLoadingProgress(0);
		mm.game.repaint();

		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		mm.game.forceRepaint();
		// release must run before the new arrays are read; the role list and event vectors are
		// emptied here too because release does not touch them.
		this.release();
		roleList.removeAll();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		evtList.removeAllElements();
		roleList.removeAll();
		cleared = false;
		DataInputStream dis = null;

		// A name without the extension gets ".map" appended, and the resulting name is what save
		// writes back.
		if (!mapName.endsWith(".map")) {
			mapName = mapName + ".map";
		}

		this.mapName = mapName;

		dis = Tool.getDataInputStream(Sys.mapRoot + mapName);

		// loadingStop values rise through 20, 30, 50, 70, 80, 90 and 100 as sections are read, and
		// forceRepaint shows each step.
		SimpleGame.loadingStop = 20;
		mm.game.forceRepaint();

		boolean useRole;
		try {
			loadBaseMap(dis);
			adjustViewPort();
			// When skipping, useRole is forced true, so the hero is not moved to x, y and keeps
			// the position it already has.
			if (simple) {
				skipNpc(dis);
				skipEvent(dis);
				useRole = true;
			} else {
				useRole = loadNpc(dis);
				loadEvent(dis, autoRun);
			}
			SimpleGame.loadingStop = 70;
			mm.game.forceRepaint();
			// The link count is a signed byte; each link gets an animated marker at the centre of
			// its rectangle, drawn in paint between bottom sprites and roles.
			byte linkCount = dis.readByte();
			mapLinkList = new MapLink[linkCount];
			jumpSprite = new Block[linkCount];
			for (int i = 0; i < mapLinkList.length; i++) {
				mapLinkList[i] = new MapLink();
				mapLinkList[i].read(dis);
				AnimatedBlock sprite = new AnimatedBlock();
				sprite.x = mapLinkList[i].x + mapLinkList[i].width / 2;
				sprite.y = mapLinkList[i].y + mapLinkList[i].height / 2;
				sprite.setAni(new Playerr(Sys.spriteRoot + "Link"), 0);
				jumpSprite[i] = sprite;
			}
			mm.game.forceRepaint();
			loadBgNFg(dis);
			SimpleGame.loadingStop = 80;
			mm.game.forceRepaint();

			if (!useRole) {
				// Puts the hero at the centre of tile (x, y); with tileWH 16, tile 3 maps to 3 *
				// 16 + 8 = 56.
				mm.setHeroesLoc(x * tileWH + tileWH / 2, y * tileWH + tileWH / 2);
			}

			mm.clearFollowPath();

			// Sized for every role plus every normal sprite so the merge in drawSprites always has
			// room for both lists.
			sortedSprite = new Block[roleList.size + mapSprite.length];

			needSortSpr = true;
			mm.game.forceRepaint();
			if (!simple) {
				needResetOffset = true;
				setFocusByRole();
			}

			SimpleGame.loadingStop = 90;
			mm.game.forceRepaint();
			SimpleGame.loadingStop = 100;
			mm.game.forceRepaint();
			if (!simple) {

				// setCurrSys is called with different flags depending on whether mm is already the
				// game's current subsystem.
				if (mm.equals(mm.game.currSubSys)) {

					mm.game.setCurrSys(mm, 0, false, false, true);

				} else {
					mm.game.setCurrSys(mm, 0, true, true, true);
				}

			}
			if (autoRun) {
				runAutoEvent();
			}
		} catch (IOException e) {
			CatLog.printError(e);
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	/**
	 * Fires checkEvent on every automatic (type 1) event once, right after loading.
	 */
	public void runAutoEvent() {
		for (int i = 0; i < evtList.size(); i++) {
			Event e = (Event) evtList.elementAt(i);
			// type 1: automatic event
			if (e.type == 1) {
				e.checkEvent(mm);
			}
		}
	}

	/**
	 * Reads a byte count of layers, each layer's own data, and then the colour that paint uses to
	 * fill the whole screen.
	 */
	public void loadBgNFg(DataInputStream dis) throws IOException {
		byte layerCount = dis.readByte();
		layer = new MapLayer[layerCount];
		for (int i = 0; i < layer.length; i++) {
			layer[i] = new MapLayer(this);
			layer[i].read(dis);
		}
		bgColor = dis.readInt();
	}

	public void skipEvent(DataInputStream dis) throws IOException {
		int evts = dis.readInt();
		for (int i = 0; i < evts; i++) {
			// same layout as read by loadEvent: four shorts and the type byte, the start flag, the
			// script name, the fade-out short and the fade-in flag
			dis.skip(9);
			dis.readBoolean();
			dis.readUTF();
			dis.skip(2);
			dis.readBoolean();
		}
	}

	/**
	 * Each record holds four shorts for the rect, a type byte, a start flag, a script name
	 * prefixed with Sys.scriptRoot, a fade-out short and a fade-in flag; automatic events (type 1)
	 * are registered only when autoRun is set, while other types always are.
	 */
	public void loadEvent(DataInputStream dis, boolean autoRun) throws IOException {
		int evts = dis.readInt();
		for (int i = 0; i < evts; i++) {
			short x1 = dis.readShort();
			short y1 = dis.readShort();
			short width = dis.readShort();
			short height = dis.readShort();
			byte type = dis.readByte();
			boolean start = dis.readBoolean();
			String path = Sys.scriptRoot + dis.readUTF();
			short fadeOut = dis.readShort();
			boolean fadeIn = dis.readBoolean();
			if (autoRun || type != 1) {
				ScFuncLib.loadEvent(this, x1, y1, width, height, type, start, path, fadeOut, fadeIn);
			}
		}
	}

	public void skipNpc(DataInputStream dis) throws IOException {
		dis.skip(dis.readInt() * npcDataLen);
	}

	/**
	 * Adds the heroes to roleList first, so a record whose id matches the main hero moves that
	 * hero instead of creating a new role; returns true when such a record was found.
	 */
	public boolean loadNpc(DataInputStream dis) throws IOException {
		mm.addHeroes(roleList);
		int npcCount = dis.readInt();
		boolean useRole = false;
		for (int i = 0; i < npcCount; i++) {
			int x = dis.readInt();
			int y = dis.readInt();
			int id = dis.readInt();
			byte dir = dis.readByte();
			byte status = dis.readByte();
			Role r;
			if (id == mm.getMainHero().id) {
				r = mm.getMainHero();
				mm.setHeroesLoc(x, y);
				Gdx.app.debug("cat-engine", "hero load at " + x + " " + y);
				useRole = true;
			} else {
				r = new Role(id, mm.getMainHero(), mm.entity, this);
				addRole(r);
			}
			// Both new roles and the hero are placed at the record's position, and the record's
			// direction and status bytes are applied through setMoveStyle and setDirForce.
			r.setLocation(x, y);
			r.setMoveStyle(dir);
			r.setDirForce(status);
		}
		return useRole;
	}

	public void addRole(Role r) {
		roleList.add(r);
	}

	/**
	 * Reads in order: tile image names, the place name, two tile-size ints, grid size and layer
	 * count, tile indices, tile rotations, the passability grid, an optional enemy list and the
	 * bottom, normal and top sprite sections; any change to this order breaks every stored map.
	 */
	public void loadBaseMap(DataInputStream dis) throws IOException {
		imgName = new String[dis.readByte()];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = dis.readUTF();
		}
		mapPlace = dis.readUTF();
		int oldTileWH = dis.readInt();
		PMap.tileWH = dis.readInt();

		// mapImg keeps the source images, and quantity holds running totals of tiles per image,
		// used below to cut baseImg the same way reload does.
		mapImg = new Image[imgName.length];
		int[] quantity = new int[mapImg.length];
		int total = 0;

		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			total += mapImg[i].getWidth() / PMap.tileWH * (mapImg[i].getHeight() / PMap.tileWH);
			quantity[i] = total;
		}

		SimpleGame.loadingStop = 30;
		mm.game.forceRepaint();

		tileXSum = dis.readInt();
		tileYSum = dis.readInt();
		tileLayer = dis.readByte();

		mapRealWidth = tileXSum * tileWH;
		mapRealHeight = tileYSum * tileWH;

		// The view is reset to the screen size on every load, overriding any earlier setViewport.
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;
		mapArray = new MapTile[tileLayer][tileYSum][tileXSum];

		Image[] baseImg = new Image[total];

		for (int srcNo = 0; srcNo < quantity.length; srcNo++) {
			int tilesPerRow = mapImg[srcNo].getWidth() / tileWH;
			int firstTile = (srcNo == 0) ? 0 : quantity[srcNo - 1];
			for (int i = firstTile; i < quantity[srcNo]; i++) {
				int localTile = i - firstTile;
				int x1 = localTile % tilesPerRow * tileWH;
				int y1 = localTile / tilesPerRow * tileWH;
				baseImg[i] = Image.createImage(mapImg[srcNo], x1, y1, tileWH, tileWH, 0);
			}
		}

		// Indices are stored column by column (x outer, y inner) while mapArray is indexed
		// [layer][y][x]; a negative index leaves the cell null, which drawNormalTile skips.
		for (int i = 0; i < tileLayer; i++) {
			for (int a = 0; a < tileXSum; a++) {
				for (int j = 0; j < tileYSum; j++) {
					int imgIdx = dis.readInt();
					if (imgIdx >= 0) {
						mapArray[i][j][a] = new MapTile(baseImg[imgIdx], imgIdx);
					}
				}
			}
		}

		for (int i = 0; i < baseImg.length; i++) {
			baseImg[i] = null;
		}

		for (int i = 0; i < tileLayer; i++) {
			for (int a = 0; a < tileXSum; a++) {
				for (int j = 0; j < tileYSum; j++) {
					// Rotation bytes follow the same column order and are read for every cell,
					// including empty ones, so the stream stays aligned.
					byte rotate = dis.readByte();
					if (mapArray[i][j][a] != null) {
						mapArray[i][j][a].setRotate(rotate);
					}
				}
			}
		}
		// pass is indexed [y][x] and 0 means passable; with BYTE_LOGIC_MAP the raw byte is kept so
		// other values can act as pass levels for canPass and isPassType.
		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				if (Sys.BYTE_LOGIC_MAP) {
					pass[j][i] = dis.readByte();
				} else {
					// true means passable, stored as 0
					pass[j][i] = (byte) (dis.readBoolean() ? 0 : 1);
				}
			}
		}

		// Each enemy entry is three ints (type, x, y) handed straight to ScFuncLib.loadEnemy.
		boolean hasEnemies = dis.readBoolean();
		if (hasEnemies) {
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				int type = dis.readInt();
				int x = dis.readInt();
				int y = dis.readInt();
				ScFuncLib.loadEnemy(mm, type, 0, x, y);
			}
		}

		SimpleGame.loadingStop = 50;
		mm.game.forceRepaint();

		int count = dis.readInt();

		mapSprite_bottom = new Block[count];

		// Animated blocks go into excitableBlock or hittableBlock when their animation reports
		// collision or hurt areas for that type; still blocks read a rotation and an image name
		// looked up in the resource cache.
		for (int i = 0; i < mapSprite_bottom.length; i++) {
			Block sprite;
			if (dis.readBoolean()) {
				int type = dis.readInt();
				String name = dis.readUTF();
				sprite = new AnimatedBlock();
				((AnimatedBlock) sprite).setAni(name, type);
				if (((AnimatedBlock) sprite).ag.withCollisionBlock(type)) {
					excitableBlock.addElement(sprite);
				}
				if (((AnimatedBlock) sprite).ag.withHurtBlock(type)) {
					hittableBlock.addElement(sprite);
				}
			} else {
				sprite = new StillBlock();
				((StillBlock) sprite).setRotate(dis.readByte());
				((StillBlock) sprite).name = dis.readUTF();
				((StillBlock) sprite).img = this.getImage(((StillBlock) sprite).name);
			}
			// id is the index within this section only, so ids repeat across the bottom, normal
			// and top sections.
			sprite.id = i;
			sprite.x = dis.readInt();
			sprite.y = dis.readInt();
			sprite.width = dis.readInt();
			sprite.height = dis.readInt();
			sprite.hurtValue = dis.readShort();
			sprite.depth = dis.readShort();
			mapSprite_bottom[i] = sprite;
		}

		count = dis.readInt();

		mapSprite = new Block[count];

		for (int i = 0; i < mapSprite.length; i++) {
			Block sprite;
			if (dis.readBoolean()) {
				int type = dis.readInt();
				String name = dis.readUTF();
				sprite = new AnimatedBlock();
				((AnimatedBlock) sprite).setAni(name, type);
				if (((AnimatedBlock) sprite).ag.withCollisionBlock(type)) {
					excitableBlock.addElement(sprite);
				}
				if (((AnimatedBlock) sprite).ag.withHurtBlock(type)) {
					hittableBlock.addElement(sprite);
				}
			} else {
				sprite = new StillBlock();
				((StillBlock) sprite).setRotate(dis.readByte());
				((StillBlock) sprite).name = dis.readUTF();
				((StillBlock) sprite).img = this.getImage(((StillBlock) sprite).name);
			}
			sprite.id = i;
			sprite.x = dis.readInt();
			sprite.y = dis.readInt();
			sprite.width = dis.readInt();
			sprite.height = dis.readInt();
			sprite.hurtValue = dis.readShort();
			sprite.depth = dis.readShort();
			mapSprite[i] = sprite;
		}

		count = dis.readInt();

		mapSprite_top = new Block[count];

		for (int i = 0; i < mapSprite_top.length; i++) {
			Block sprite;
			if (dis.readBoolean()) {
				int type = dis.readInt();
				String name = dis.readUTF();
				sprite = new AnimatedBlock();
				((AnimatedBlock) sprite).setAni(name, type);
				if (((AnimatedBlock) sprite).ag.withCollisionBlock(type)) {
					excitableBlock.addElement(sprite);
				}
				if (((AnimatedBlock) sprite).ag.withHurtBlock(type)) {
					hittableBlock.addElement(sprite);
				}
			} else {
				sprite = new StillBlock();
				((StillBlock) sprite).setRotate(dis.readByte());
				((StillBlock) sprite).name = dis.readUTF();
				((StillBlock) sprite).img = this.getImage(((StillBlock) sprite).name);
			}
			sprite.id = i;
			sprite.x = dis.readInt();
			sprite.y = dis.readInt();
			sprite.width = dis.readInt();
			sprite.height = dis.readInt();
			sprite.hurtValue = dis.readShort();
			sprite.depth = dis.readShort();
			mapSprite_top[i] = sprite;
		}
		SimpleGame.loadingStop = 70;
		mm.game.forceRepaint();
	}

	/**
	 * Set these to have paint re-sort the bottom or top layer by bottom Y once; paint clears them
	 * afterwards.
	 */
	public boolean needSortBottomSpr = false;
	public boolean needSortTopSpr = false;
	public boolean needResetBuff;
	public boolean pauseNpcAction;

	/**
	 * When true, setFocusByRole re-centres the view on the focus role; setFocusByRole and
	 * setMapOffset both clear it.
	 */
	public boolean needResetOffset = true;
	public MapManager mm;

	public int tileLayer, tileXSum, tileYSum, viewWidth, viewHeight, bgColor;

	/**
	 * Static, so every PMap shares one tile size and each loadBaseMap overwrites it.
	 */
	public static int tileWH = 16;

	public static final int MORNING = 0;

	public static final int NOON = 1;

	public static final int SUNSET = 2;

	public static final int NIGHT = 3;

	/**
	 * When set, paint fills the background and draws only visible roles, with no tiles, layers or
	 * blocks.
	 */
	public boolean shutDownMap;

	public int viewX, viewY;

	public MapTile[][][] mapArray;

	public Block[] mapSprite_bottom;
	public Block[] mapSprite_top;
	public Block[] mapSprite;

	/**
	 * Animated blocks whose animation has collision areas, filled while loading sprite sections.
	 */
	public Vector excitableBlock = new Vector(8, 8);

	/**
	 * Animated blocks whose animation has hurt areas, filled while loading sprite sections.
	 */
	public Vector hittableBlock = new Vector(8, 8);

	public byte[][] pass;
	public int no;

	/**
	 * One animated marker per map link, same order as mapLinkList.
	 */
	public Block[] jumpSprite;

	public int mapRealWidth, mapRealHeight;

	public Image[] mapImg;

	/**
	 * viewTileXEnd and viewTileYEnd hold the last visible tile index; drawNormalTile
	 * loops up to them inclusively.
	 */
	public int viewTileXStart, viewTileYStart, viewTileXEnd, viewTileYEnd;

	/**
	 * Selects which sprite array insertSprite, insertSprites, removeSprite and removeSprites work
	 * on.
	 */
	public static final int LEVEL_BOTTOM = 0;
	public static final int LEVEL_NORMAL = 1;
	public static final int LEVEL_TOP = 2;

	public boolean cleared;
	public RoleList roleList = new RoleList(this);

	public Vector evtList = new Vector(10, 10);
	public MapLink[] mapLinkList;
	public MapLayer[] layer;

	public void setTime(int time) {
	}

	public void logic() {
	}

	/**
	 * Clamps to zero first and then to the far edge, so on a map narrower than the view viewX ends
	 * at mapRealWidth - viewWidth, below zero; for viewX 40, width 320 and tileWH 16 the tile
	 * range is 2 to 22.
	 */
	public final void adjustViewPort() {
		if (viewX < 0) {
			viewX = 0;
		}
		if (viewY < 0) {
			viewY = 0;
		}
		if (viewX > mapRealWidth - viewWidth) {
			viewX = mapRealWidth - viewWidth;
		}
		if (viewY > mapRealHeight - viewHeight) {
			viewY = mapRealHeight - viewHeight;
		}
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;
		viewTileXEnd = (viewX + viewWidth) / tileWH;
		viewTileYEnd = (viewY + viewHeight) / tileWH;
	}

	/**
	 * xView and yView are screen offsets; subtracting viewX and viewY turns map coordinates into
	 * screen positions for sprites and roles.
	 */
	public void paint(Graphics g, float xView, float yView, boolean drawRoles) {
		g.setColor2D(bgColor);
		g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);

		if (shutDownMap) {
			Role s = roleList.start;
			while (s != null) {
				if (s.inScreen(xView - viewX, yView - viewY, viewWidth, viewHeight)) {
					s.paint(g, xView - viewX, yView - viewY);
				}
				s = s.next;
			}
		} else {

			drawBg(g, true, xView, yView);

			drawNormalTile(g, xView, yView);

			// Layers are re-sorted only when flagged, so a block moved on a later frame keeps its
			// old draw order until a flag is set.
			if (needSortBottomSpr) {
				sort(mapSprite_bottom);
				needSortBottomSpr = false;
			}
			if (needSortTopSpr) {
				sort(mapSprite_top);
				needSortTopSpr = false;
			}

			drawSprites(mapSprite_bottom, g, xView - viewX, yView - viewY, false);
			drawSprites(jumpSprite, g, xView - viewX, yView - viewY, false);
			drawSprites(roleList, mapSprite, g, xView - viewX, yView - viewY, drawRoles);

			drawSprites(mapSprite_top, g, xView - viewX, yView - viewY, true);

			drawBg(g, false, xView, yView);

			if (Sys.ENABLE_RADAR) {
				if (openRadar) {
					drawSmallMap(g);
				}
			}
		}

	}

	public boolean openRadar;

	public void setRadarState(boolean b) {
		openRadar = b;
	}

	/**
	 * Exchange sort by ascending bottom Y, so blocks lower on screen are drawn later and appear in
	 * front.
	 */
	public void sort(Block[] s) {
		for (int i = 0; i < s.length; i++) {
			for (int a = i + 1; a < s.length; a++) {
				if (s[i].getBottomY() > s[a].getBottomY()) {
					Block t = s[i];
					s[i] = s[a];
					s[a] = t;
				}
			}
		}
	}

	/**
	 * Redoes the viewport clamp because scrollTo stores raw values, then draws only visible tiles
	 * of every layer.
	 */
	public void drawNormalTile(Graphics g, float xView, float yView) {
		if (viewX < 0) {
			viewX = 0;
		}
		if (viewY < 0) {
			viewY = 0;
		}
		if (viewX > mapRealWidth - viewWidth) {
			viewX = mapRealWidth - viewWidth;
		}

		if (viewY > mapRealHeight - viewHeight) {
			viewY = mapRealHeight - viewHeight;
		}
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;

		viewTileXEnd = (viewX + viewWidth) / tileWH;
		viewTileYEnd = (viewY + viewHeight) / tileWH;

		// offx and offy are the sub-tile scroll; with viewX 40 and tileWH 16, offx is 8 and the
		// first column is 2, so column 3 is drawn at xView - 8 + 16 = xView + 8.
		int offx = viewX % tileWH;
		int offy = viewY % tileWH;
		for (int k = 0; k < tileLayer; k++) {
			for (int i = viewTileYStart; i <= viewTileYEnd; i++) {
				if (i >= tileYSum) {
					break;
				}
				for (int j = viewTileXStart; j <= viewTileXEnd; j++) {
					if (j >= tileXSum) {
						break;
					}
					if (i >= 0 && i < tileYSum && j < tileXSum && j >= 0) {
						if (mapArray[k][i][j] != null) {
							float cellX = -offx + (j - viewTileXStart) * tileWH + xView;
							float cellY = -offy + (i - viewTileYStart) * tileWH + yView;
							mapArray[k][i][j].drawCell(g, cellX, cellY);
							// Debug overlay: red over cells whose pass value is nonzero, green
							// over passable ones, and blue over event rects afterwards.
							if (Sys.DEBUG_DRAW_ON) {
								if (pass[i][j] != 0) {
									g.setColor2D(0x88ff0000);
									g.fillRect(cellX, cellY, tileWH, tileWH);
								} else {
									g.setColor2D(0x8800ff00);
									g.fillRect(cellX, cellY, tileWH, tileWH);
								}
							}
						}
					}
				}

			}
		}
		if (Sys.DEBUG_DRAW_ON) {
			for (int i = 0; i < evtList.size(); i++) {
				Event e = (Event) evtList.elementAt(i);
				g.setColor2D(0x880000ff);
				g.fillRect(e.rect.x, e.rect.y, e.rect.width, e.rect.height);
			}
		}

	}

	public void drawBg(Graphics g, boolean isBg) {
		drawBg(g, isBg, 0, 0);
	}

	/**
	 * Paints every layer whose isBg matches, so true gives backgrounds under the tiles and false
	 * gives foregrounds over everything else.
	 */
	public void drawBg(Graphics g, boolean isBg, float xView, float yView) {
		for (int i = 0; i < layer.length; i++) {
			if (layer[i].isBg == isBg) {
				layer[i].paint(g);
			}
		}
	}

	/**
	 * Visibility is tested in map coordinates against the view; useSetting routes drawing through
	 * paintBlock rather than calling paint directly.
	 */
	public void drawSprites(Block[] spr, Graphics g, float xView, float yView, boolean useSetting) {
		for (int j = 0; j < spr.length; j++) {
			Block s = spr[j];
			if (s.inScreen(viewX, viewY, viewWidth, viewHeight)) {
				if (useSetting) {
					paintBlock(s, g, xView, yView);
				} else {
					s.paint(g, xView, yView);
				}
			}
		}
	}

	public Block[] sortedSprite;

	public int spriteSum;

	public boolean needSortSpr = true;

	/**
	 * On a frame after needSortSpr is set, sorts the roles and merges them with the blocks by
	 * bottom Y, painting while it builds sortedSprite; later frames just replay sortedSprite until
	 * the flag is set again.
	 */
	public void drawSprites(RoleList roleSpr, Block[] spr, Graphics g, float xView, float yView, boolean drawRoles) {
		if (needSortSpr) {
			if (sortedSprite.length != roleList.size + spr.length) {
				sortedSprite = new Block[roleList.size + spr.length];
			}
			roleSpr.sort();
			needSortSpr = false;
			spriteSum = 0;
			Role nextRole = roleSpr.start;

			// With no blocks, roles are recorded and painted only when drawRoles is set.
			if (spr == null || spr.length == 0) {
				if (drawRoles) {

					Role s = roleSpr.start;
					if (s != null) {
						sortedSprite[spriteSum++] = s;
						if (s.inScreen(viewX, viewY, viewWidth, viewHeight)) {
							s.paint(g, xView, yView);
						}
						while (s.next != null) {
							s = s.next;
							sortedSprite[spriteSum++] = s;
							if (s.inScreen(viewX, viewY, viewWidth, viewHeight)) {
								s.paint(g, xView, yView);
							}
						}
					}
				}
			} else {

				for (int i = 0; i < spr.length; i++) {
					Block block = spr[i];
					// Merge step: if the block's bottom Y is below the current role's, the role
					// goes first and i is stepped back so the same block is compared with the next
					// role; for block Y [10, 50] and one role at 30 the order is 10, 30, 50.
					if (drawRoles) {
						if (nextRole == null) {
							sortedSprite[spriteSum++] = block;
							if (block.inScreen(viewX, viewY, viewWidth, viewHeight)) {
								paintBlock(block, g, xView, yView);
							}
						} else {
							if (block.getBottomY() > nextRole.getBottomY()) {
								sortedSprite[spriteSum++] = nextRole;
								if (nextRole.inScreen(viewX, viewY, viewWidth, viewHeight)) {
									nextRole.paint(g, xView, yView);
								}
								nextRole = nextRole.next;
								--i;
							} else {
								sortedSprite[spriteSum++] = block;
								if (block.inScreen(viewX, viewY, viewWidth, viewHeight)) {
									paintBlock(block, g, xView, yView);
								}
							}
						}
					} else {
						sortedSprite[spriteSum++] = block;
						if (block.inScreen(viewX, viewY, viewWidth, viewHeight)) {
							paintBlock(block, g, xView, yView);
						}
					}
				}
				// Roles whose bottom Y is below every block are appended after the last block.
				if (drawRoles) {
					if (nextRole != null) {
						sortedSprite[spriteSum++] = nextRole;
						if (nextRole.inScreen(viewX, viewY, viewWidth, viewHeight)) {
							nextRole.paint(g, xView, yView);
						}
						Role role = nextRole;
						while (role.next != null) {
							role = role.next;
							sortedSprite[spriteSum++] = role;
							if (role.inScreen(viewX, viewY, viewWidth, viewHeight)) {
								role.paint(g, xView, yView);
							}
						}
					}
				}
			}
		} else {
			// Replays the order from the last sort; roles that have moved since then keep their
			// old position in the draw order.
			for (int i = 0; i < spriteSum; i++) {
				Block block = sortedSprite[i];
				if (block.inScreen(viewX, viewY, viewWidth, viewHeight)) {
					paintBlock(block, g, xView, yView);
				}
			}
		}
	}

	/**
	 * Single painting path used by the merge and by useSetting layers.
	 */
	public void paintBlock(Block b, Graphics g, float xView, float yView) {
		b.paint(g, xView, yView);
	}

	/**
	 * Picks random tiles until canPass accepts one with no role given, so only the pass value of 0
	 * and the bounds decide; if no tile has pass value 0 it does not return.
	 */
	public int[] getAvailablePt() {
		int x = Tool.getRandomIn(0, tileXSum);
		int y = Tool.getRandomIn(0, tileYSum);
		while (!canPass(null, x, y)) {

			x = Tool.getRandomIn(0, tileXSum);
			y = Tool.getRandomIn(0, tileYSum);
		}
		return new int[] { x, y };
	}

	/**
	 * Rules in order: out of bounds is blocked, the role's own tile is always passable, a
	 * collidable role is blocked by any other collidable role it collides with, and otherwise the
	 * tile passes only when its pass value is 0.
	 */
	public boolean canPass(Role self, int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) {
			return false;
		}
		if (self != null && self.xTile == x && self.yTile == y) {
			return true;
		}
		if (self != null && self.collidable()) {
			Role r = roleList.start;
			while (r != null) {
				if (!r.equals(self)) {
					if (r.collidable()) {
						if (r.collideWith(self)) {
							return false;
						}
					}
				}
				r = r.next;
			}
		}
		if (pass[y][x] == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Same rules as canPass, except the tile must hold exactly passLevel instead of 0.
	 */
	public boolean canPass(Role self, int x, int y, int passLevel) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) {
			return false;
		}

		if (self != null && self.xTile == x && self.yTile == y) {
			return true;
		}
		if (self != null && self.collidable()) {
			Role r = roleList.start;
			while (r != null) {
				if (!r.equals(self)) {
					if (r.collidable()) {
						if (r.collideWith(self)) {
							return false;
						}
					}
				}
				r = r.next;
			}
		}
		if (pass[y][x] == passLevel) {
			return true;
		}
		return false;
	}

	public boolean getPassable(int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) {
			return false;
		}
		if (pass[y][x] == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns -1 outside the grid, so callers can tell that apart from any stored pass value.
	 */
	public int getPassType(int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) {
			return -1;
		}
		return pass[y][x];
	}

	public boolean isPassType(int x, int y, int passLevel) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) {
			return false;
		}
		if (pass[y][x] == passLevel) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the first role in list order standing on that tile, or null.
	 */
	public Role getRole(int xTile, int yTile) {
		Role r = roleList.start;
		while (r != null) {
			if (r.xTile == xTile && r.yTile == yTile) {
				return r;
			}
			r = r.next;
		}
		return null;
	}

	public final int getCellWidth() {
		return tileWH;
	}

	public final int getCellHeight() {
		return tileWH;
	}

	public final int getRows() {
		return tileYSum;
	}

	public final int getColumns() {
		return tileXSum;
	}

	/**
	 * Centres the view on the focus role, falling back to the main hero and storing its id; for
	 * r.x = 100 and view width 320, 100 - 160 is negative so xView becomes 0, and on a 640-wide
	 * map r.x = 600 gives 440, clamped to 320.
	 */
	public void setFocusByRole() {
		if (Global.focusNpc != -1 && needResetOffset) {
			Role r = roleList.getRole(Global.focusNpc);
			if (r == null) {
				r = mm.getMainHero();
				Global.focusNpc = r.id;
			}
			int xView = (int) (r.x - (viewWidth >> 1) > 0 ? r.x - (viewWidth >> 1) : 0);
			int yView = (int) (r.y - (viewHeight >> 1) > 0 ? r.y - (viewHeight >> 1) : 0);
			if (xView >= mapRealWidth - viewWidth) {
				xView = mapRealWidth - viewWidth;
			}
			if (yView >= mapRealHeight - viewHeight) {
				yView = mapRealHeight - viewHeight;
			}
			scrollTo(xView > 0 ? xView : 0, yView > 0 ? yView : 0);
			needResetOffset = false;
		}
	}

	/**
	 * Clamps like adjustViewPort and clears needResetOffset so a later setFocusByRole does not
	 * move the view back.
	 */
	public void setMapOffset(int xView, int yView) {
		if (xView <= 0) {
			xView = 0;
		}
		if (yView <= 0) {
			yView = 0;
		}
		if (xView >= mapRealWidth - viewWidth) {
			xView = mapRealWidth - viewWidth;
		}
		if (yView >= mapRealHeight - viewHeight) {
			yView = mapRealHeight - viewHeight;
		}
		scrollTo(xView > 0 ? xView : 0, yView > 0 ? yView : 0);
		needResetOffset = false;
	}

	/**
	 * Stores the offset without clamping or updating the tile range; drawNormalTile clamps it on
	 * the next paint.
	 */
	public void scrollTo(int xView, int yView) {

		this.viewX = xView;
		this.viewY = yView;
	}

	@Override
	public void load(java.io.DataInputStream dis) throws IOException {
		loadMap(dis.readUTF(), dis.readShort(), dis.readShort(), false, true);
		short npcSum = dis.readShort();

		Gdx.app.debug("cat-engine", "load npc " + (roleList.size - npcSum));

		for (int i = 0; i < npcSum; i++) {
			readNPC(dis, this);
		}
	}

	@Override
	public void save(DataBase db) {
		db.putUTF(mm.map.mapName);
		// Stores the hero as a tile coordinate; with tileWH 16 a hero at x = 100 is saved as 6,
		// and load puts it at the centre of that tile.
		db.putShort((short) (int) mm.getMainHero().x / tileWH);
		db.putShort((short) (int) mm.getMainHero().y / tileWH);
		int unsavedSum = 0;
		Role r = roleList.start;
		while (r != null) {
			// Counts roles with negative ids so the written count equals the roles with id 0 or
			// above, which are exactly the ones saved below.
			if (r.id < 0) {
				unsavedSum++;
			}
			r = r.next;
		}

		db.putShort(roleList.size - unsavedSum);

		Gdx.app.debug("cat-engine", "saved npc " + (roleList.size - unsavedSum));
		r = roleList.start;
		while (r != null) {
			if (r.id > -1) {
				saveNPC(db, r);
			}
			r = r.next;
		}
	}

	/**
	 * Reads the fields in the order saveNPC writes them: id, x, y as shorts, then direction and
	 * status bytes.
	 */
	public void readNPC(DataInputStream dis, PMap tiledMap) throws java.io.IOException {
		short id = dis.readShort();
		short x = dis.readShort();
		short y = dis.readShort();
		byte dir = dis.readByte();
		byte status = dis.readByte();

		Role r = tiledMap.roleList.getRole(id);
		r.x = x;
		r.y = y;
		r.setDirForce(dir);
		r.status = status;

		Gdx.app.debug("cat-engine", "load npc " + id);
	}

	public void saveNPC(DataBase db, Role s) {
		db.putShort(s.id);
		db.putShort((short) s.x);
		db.putShort((short) s.y);
		db.putByte(s.getDirect());
		db.putByte(s.status);

		Gdx.app.debug("cat-engine", "save npc " + s.id);
	}

	/**
	 * Starts loading the target map of the first link whose rectangle contains the point, edges
	 * included, and checks no further links.
	 */
	public void checkJump(float xRole, float yRole) {
		for (int i = 0; i < mapLinkList.length; i++) {
			if (mapLinkList[i].x > xRole || (mapLinkList[i].x + mapLinkList[i].width < xRole) || mapLinkList[i].y > yRole
					|| (mapLinkList[i].y + mapLinkList[i].height < yRole)) {

			} else {

				ScFuncLib.loadMap(mm.game, mapLinkList[i].mapName, mapLinkList[i].toX,
						mapLinkList[i].toY);
				break;
			}
		}
	}

	public void sortSprite(Block[] sprArray) {// orders by bottom Y
		for (int i = 0; i < sprArray.length; i++) {
			for (int j = i + 1; j < sprArray.length; j++) {
				if (sprArray[i].getBottomY() > sprArray[j].getBottomY()) {
					Block sprtmp = sprArray[i];
					sprArray[i] = sprArray[j];
					sprArray[j] = sprtmp;

				}
			}
		}
	}

	/**
	 * Appends the blocks to the chosen layer and sorts the new array by bottom Y; for the normal
	 * layer it also resizes sortedSprite and flags a full re-merge.
	 */
	public void insertSprites(Block[] addedsprArray, int level) {
		Block[] newsprArray;
		Block[] oldsprArray = null;
		switch (level) {
		case LEVEL_BOTTOM:
			oldsprArray = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			oldsprArray = mapSprite;
			Gdx.app.debug("cat-engine", "before insert " + mapSprite.length);
			break;
		case LEVEL_TOP:
			oldsprArray = mapSprite_top;
			break;
		}
		Vector<Block> avector = new Vector(oldsprArray.length + addedsprArray.length);
		for (int i = 0; i < oldsprArray.length; i++) {
			avector.addElement(oldsprArray[i]);
		}
		for (int i = 0; i < addedsprArray.length; i++) {
			avector.addElement(addedsprArray[i]);
		}
		newsprArray = new Block[avector.size()];
		avector.copyInto(newsprArray);

		switch (level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = newsprArray;
			break;
		case LEVEL_NORMAL:
			mapSprite = newsprArray;
			Gdx.app.debug("cat-engine", "after insert " + mapSprite.length);

			sortedSprite = new Block[roleList.size + mapSprite.length];

			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = newsprArray;
			break;
		}
		// Sorts the array already stored in the field, so the layer itself ends up sorted.
		sortSprite(newsprArray);
	}

	public void insertSprite(Block addedSpr, int level) {
		Block[] oldsprArray = null, newsprArray;
		switch (level) {
		case LEVEL_BOTTOM:
			oldsprArray = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			oldsprArray = mapSprite;
			break;
		case LEVEL_TOP:
			oldsprArray = mapSprite_top;
			break;
		}
		Vector<Block> avector = new Vector(oldsprArray.length + 1);
		for (int i = 0; i < oldsprArray.length; i++) {
			avector.addElement(oldsprArray[i]);
		}
		avector.addElement(addedSpr);
		newsprArray = new Block[avector.size()];
		avector.copyInto(newsprArray);

		switch (level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = newsprArray;
			break;
		case LEVEL_NORMAL:
			mapSprite = newsprArray;
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = newsprArray;
			break;
		}
		sortSprite(newsprArray);
	}

	/**
	 * Drops every block equal to one in removedspr and calls clear on each dropped block; the rest
	 * keep their order before the final sort.
	 */
	public void removeSprites(Block[] removedspr, int level) {
		Block sprite;
		Block[] oldsprArray = null, newsprArray;
		switch (level) {
		case LEVEL_BOTTOM:
			oldsprArray = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			oldsprArray = mapSprite;
			break;
		case LEVEL_TOP:
			oldsprArray = mapSprite_top;
			break;
		}
		Vector<Block> avector = new Vector(oldsprArray.length);
		removing: for (int i = 0; i < oldsprArray.length; i++) {
			sprite = oldsprArray[i];
			for (int j = 0; j < removedspr.length; j++) {
				if (sprite.equals(removedspr[j])) {
					sprite.clear();
					continue removing;
				}
			}
			avector.addElement(sprite);
		}
		newsprArray = new Block[avector.size()];
		avector.copyInto(newsprArray);

		switch (level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = newsprArray;
			break;
		case LEVEL_NORMAL:
			mapSprite = newsprArray;
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = newsprArray;
			break;
		}

		sortSprite(newsprArray);

	}

	/**
	 * Returns early on an empty layer; otherwise removedspr is cleared even when it was not in the
	 * layer.
	 */
	public void removeSprite(Block removedspr, int level) {
		Block sprite;
		Block[] oldsprArray = null, newsprArray;

		switch (level) {
		case LEVEL_BOTTOM:
			oldsprArray = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			oldsprArray = mapSprite;
			break;
		case LEVEL_TOP:
			oldsprArray = mapSprite_top;
			break;
		}
		if (oldsprArray.length <= 0) {
			return;
		}
		Vector<Block> avector = new Vector(oldsprArray.length - 1);

		for (int i = 0; i < oldsprArray.length; i++) {
			sprite = oldsprArray[i];
			if (!sprite.equals(removedspr)) {
				avector.addElement(sprite);
			}
		}
		removedspr.clear();
		newsprArray = new Block[avector.size()];
		avector.copyInto(newsprArray);
		switch (level) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = newsprArray;
			break;
		case LEVEL_NORMAL:
			mapSprite = newsprArray;
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = newsprArray;
			break;
		}
		sortSprite(newsprArray);
	}

	/**
	 * Only flags a full re-sort of roles and normal sprites for the next paint; the arguments are
	 * not used.
	 */
	public void sortSpr(Role role, boolean bottom) {
		needSortSpr = true;
	}

	public void sortAllSpr() {
		needSortSpr = true;
	}

	public void drawSmallMap(Graphics g) {
	}
}
