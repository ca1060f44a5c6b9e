/*
 * Loads a perspective map from its .map stream and paints it in layers. loadMap clears the
 * previous map's scripts, roles, blocks and events, then reads the base map, NPCs, events, map
 * links and background/foreground in stream order, repainting between stages so progress shows.
 * paint relies on the sort flags, view offsets and sprite buffers that loading leaves behind.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.CatLog;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class BlankMap extends PMap {
	public BlankMap(MapManager mm) {
		super(mm);
	}

	public BlankMap(MapManager mm, String mapFileName, int mapX, int mapY, boolean simple, boolean autoRun, int mapType) {
		super(mm);
		loadMap(mapFileName, mapY, mapY, simple, autoRun);
		// The view is set to the full map size that loadMap measured, so this map is shown whole.
		viewWidth = mapRealWidth;
		viewHeight = mapRealHeight;
	}

	public void loadMap(String mapFileName, int mapX, int mapY, boolean simple, boolean autoRun) {
		SimpleGame.setLoadingProgress(0);
		mm.game.repaint();
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		mm.game.forceRepaint();
		release();
		roleList.removeAll();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		evtList.removeAllElements();
		roleList.removeAll();
		cleared = false;
		if (!mapFileName.endsWith(".map")) {
			mapFileName = mapFileName + ".map";
		}
		mapName = mapFileName;
		DataInputStream dis = Tool.getDataInputStream(Sys.mapRoot + mapFileName);
		SimpleGame.loadingStop = 20;
		mm.game.forceRepaint();
		try {
			loadBaseMap(dis);
			adjustViewPort();
			// Simple loads still consume the NPC and event sections, because the sections after
			// them are read from the same stream position.
			if (simple) {
				skipNpc(dis);
				skipEvent(dis);
			} else {
				loadNpc(dis);
				loadEvent(dis, autoRun);
			}
			SimpleGame.loadingStop = 70;
			mm.game.forceRepaint();
			// The link count is a single signed byte, so a map holds at most 127 links.
			int numOfMapLink = dis.readByte();
			mapLinkList = new MapLink[numOfMapLink];
			jumpSprite = new Block[numOfMapLink];
			for (int i = 0; i < numOfMapLink; i++) {
				mapLinkList[i] = new MapLink();
				mapLinkList[i].read(dis);
				AnimatedBlock sprite = new AnimatedBlock();
				// Each marker sits at its link rectangle's centre using integer halves: x=40 with
				// width 33 gives 40+16=56.
				sprite.x = mapLinkList[i].x + mapLinkList[i].width / 2;
				sprite.y = mapLinkList[i].y + mapLinkList[i].height / 2;
				sprite.setAni(new Playerr(Sys.spriteRoot + "Link"), 0);
				jumpSprite[i] = sprite;
			}
			mm.game.forceRepaint();
			loadBgNFg(dis);
			SimpleGame.loadingStop = 80;
			mm.game.forceRepaint();
			mm.clearFollowPath();
			// Holds every role plus every map sprite for depth sorting; needSortSpr asks the draw
			// path to sort it before use.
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
		}

	}

	public void paint(Graphics g, float transX, float transY, boolean drawRoles) {
		// The whole screen is cleared to bgColor first because the map layers need not cover it.
		g.setColor2D(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		// With shutDownMap set, only roles inside the view are drawn and every map layer is
		// skipped.
		if (shutDownMap) {
			Role r = roleList.start;
			while (r != null) {
				if (r.inScreen(transX - viewX, transY - viewY, viewWidth, viewHeight)) {
					r.paint(g, transX - viewX, transY - viewY);
				}
				r = r.next;
			}
			return;
		}
		drawBg(g, true);
		drawNormalTile(g, transX, transY);

		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}

		// The call order sets overlap: bottom sprites, link markers, roles with map sprites, top
		// sprites, then the second drawBg call.
		drawSprites(mapSprite_bottom, g, transX - viewX, transY - viewY, false);
		drawSprites(jumpSprite, g, transX - viewX, transY - viewY, false);
		drawSprites(roleList, mapSprite, g, transX - viewX, transY - viewY, drawRoles);
		drawSprites(mapSprite_top, g, transX - viewX, transY - viewY, true);
		drawBg(g, false);
		if (Sys.ENABLE_RADAR && openRadar) {
			drawSmallMap(g);
		}
	}

}
