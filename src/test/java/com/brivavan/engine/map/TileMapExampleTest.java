package com.brivavan.engine.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The tile-map engine as a library: a 4 x 3 map of 16-pixel tiles (two tile layers, a blocked
 * tile at (2, 1), an NPC, an enemy, a still block, an automatic event, a link to a second map and
 * a background layer) is written, loaded through BlankMap and PMap with a MapManager and used.
 */
public class TileMapExampleTest {
	private static final String ROOT = "target/maptest/";

	private final SimpleGame game = new SimpleGame() {
		public void render(Graphics g) {
		}

		public void renderHUD(Graphics g) {
		}

		public void drawLoading(Graphics g) {
		}
	};

	@After
	public void restore() {
		Global.setRootSuffix("assets/zuma/rpg/");
		SimpleGame.setLoadingProgress(100);
		ScInterPreter.clearScript();
	}

	private static void writeMap(String name, String linkTo) throws IOException {
		DataOutputStream out = new DataOutputStream(Gdx.files.local(ROOT + "map/" + name + ".map").write(false));
		out.writeByte(1); // tile images
		out.writeUTF("tiles.png");
		out.writeUTF("place " + name);
		out.writeInt(16);
		out.writeInt(16);
		out.writeInt(4); // columns, rows, tile layers
		out.writeInt(3);
		out.writeByte(2);
		for (int layer = 0; layer < 2; layer++) { // tile indices, column by column
			for (int x = 0; x < 4; x++) {
				for (int y = 0; y < 3; y++) {
					out.writeInt(layer == 0 ? 0 : x == 2 && y == 1 ? 1 : -1);
				}
			}
		}
		out.write(new byte[2 * 12]); // rotations
		for (int x = 0; x < 4; x++) { // passable, column by column
			for (int y = 0; y < 3; y++) {
				out.writeBoolean(!(x == 2 && y == 1));
			}
		}
		out.writeBoolean(true); // enemies: type 2 at (40, 8)
		out.writeInt(1);
		out.writeInt(2);
		out.writeInt(40);
		out.writeInt(8);
		out.writeInt(0); // bottom sprites
		out.writeInt(1); // normal sprites: a still block at (8, 40)
		out.writeBoolean(false);
		out.writeByte(0);
		out.writeUTF("tiles.png");
		out.writeInt(8);
		out.writeInt(40);
		out.writeInt(16);
		out.writeInt(16);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(0); // top sprites
		out.writeInt(1); // NPCs: id 5 at (24, 8), move style 0, direction 2
		out.writeInt(24);
		out.writeInt(8);
		out.writeInt(5);
		out.writeByte(0);
		out.writeByte(2);
		out.writeInt(1); // events: an automatic one over tile (0, 2)
		out.writeShort(0);
		out.writeShort(32);
		out.writeShort(16);
		out.writeShort(16);
		out.writeByte(1);
		out.writeBoolean(true);
		out.writeUTF(name + ".sc");
		out.writeShort(0);
		out.writeBoolean(false);
		out.writeByte(1); // links: tile (3, 2) leads to tile (1, 1) of linkTo
		out.writeShort(48);
		out.writeShort(32);
		out.writeShort(16);
		out.writeShort(16);
		out.writeUTF(linkTo);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(1); // layers: a background
		out.writeBoolean(true);
		out.writeUTF("tiles.png");
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0x203040); // background colour
		out.close();
	}

	private static void paint(MapManager mm) {
		Graphics g = new Graphics();
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		g.setCamera(camera);
		g.begin();
		mm.paint(g, 0, 0);
		g.end();
	}

	@Test
	public void aWrittenMapLoadsPaintsAnswersJumpsAndRestoresItsRoles() throws IOException {
		HeadlessGdx.start();
		Global.setScreenResolution(800, 480);
		Gdx.files.local(ROOT).deleteDirectory();
		Pixmap tiles = new Pixmap(32, 16, Pixmap.Format.RGBA8888); // tile 0 grass, tile 1 wall
		tiles.setColor(0x3c9a3cff);
		tiles.fillRectangle(0, 0, 16, 16);
		tiles.setColor(0x707070ff);
		tiles.fillRectangle(16, 0, 16, 16);
		PixmapIO.writePNG(Gdx.files.local(ROOT + "img/tiles.png"), tiles);
		for (String f : new String[] { "Link.bin", "Link.png" }) {
			Gdx.files.local("assets/zuma/rpg/sprite/" + f).copyTo(Gdx.files.local(ROOT + "sprite/" + f));
		}
		writeMap("a", "b");
		writeMap("b", "a");
		Global.setRootSuffix(ROOT);
		MapManager mm = new MapManager(game, "Link");

		mm.map = new BlankMap(mm);
		mm.map.loadMap("a", 0, 0, false, true);
		PMap map = mm.map;
		assertSame(mm, game.currSubSys);
		assertFalse(map.canPass(null, 2, 1));
		assertEquals(1, map.getPassType(2, 1));
		assertTrue(map.canPass(null, 1, 1));
		assertEquals(-1, map.getPassType(4, 0));
		assertEquals(5, map.getRole(1, 0).id);
		assertEquals(-3, map.getRole(2, 0).id);
		assertNull(map.getRole(3, 0));
		assertEquals(Sys.scriptRoot + "a.sc", ScInterPreter.script);

		// Paint merges the three roles (hero, NPC, enemy) with the block by bottom Y.
		paint(mm);
		assertEquals(4, map.spriteSum);
		for (int i = 1; i < map.spriteSum; i++) {
			assertTrue(map.sortedSprite[i - 1].getBottomY() <= map.sortedSprite[i].getBottomY());
		}
		StillBlock block = new StillBlock();
		block.name = "tiles.png";
		block.img = map.getImage(block.name);
		block.x = 56;
		block.y = 8;
		map.insertSprite(block, PMap.LEVEL_NORMAL);
		paint(mm);
		assertEquals(5, map.spriteSum);
		map.removeSprite(block, PMap.LEVEL_NORMAL);
		assertEquals(1, map.mapSprite.length);
		assertNull(block.img);

		// Loaded without NPCs and events, the links after them are still read.
		map.loadMap("a", 0, 0, true, false);
		assertEquals("b", map.mapLinkList[0].mapName);

		mm.map = map = new PMap(mm);
		map.loadMap("a", 0, 0, false, true);
		paint(mm);
		Role hero = mm.getMainHero();
		map.checkJump(56, 40);
		assertEquals("b.map", map.mapName);
		assertEquals(24, hero.x, 0);
		assertEquals(24, hero.y, 0);

		Role npc = map.roleList.getRole(5);
		npc.x = 40;
		npc.status = 3;
		npc.setDirForce((byte) 1);
		DataBasePhone db = new DataBasePhone(ROOT, "save");
		map.save(db);
		db.storeRec();
		map.loadMap("a", 0, 0, false, true);
		assertEquals(8, hero.x, 0);
		map.load(new DataInputStream(new ByteArrayInputStream(new DataBasePhone(ROOT, "save").getRec())));
		assertEquals("b.map", map.mapName);
		assertEquals(3, map.roleList.size);
		npc = map.roleList.getRole(5);
		assertEquals(40, npc.x, 0);
		assertEquals(3, npc.status);
		assertEquals(1, npc.getDirect());
		assertEquals(24, hero.x, 0);
	}
}
