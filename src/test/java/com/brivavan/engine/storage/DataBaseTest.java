/*
 * Writes an int, boolean, short, byte and string into a DataBasePhone record, then stores it. A
 * second store on the same path then writes a shorter record. A fresh store on that path must read
 * back exactly the second record's bytes and nothing after them.
 */
package com.brivavan.engine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.testsupport.HeadlessGdx;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DataBaseTest {
	@Test
	public void aStoredRecordReadsBackFromANewStoreOnTheSamePath() throws IOException {
		HeadlessGdx.start();
		// Removing the directory left by earlier runs makes the first exists() check meaningful.
		Gdx.files.local("target/dbtest/").deleteDirectory();
		assertFalse(new DataBasePhone("target/dbtest/", "rec").exists());

		DataBasePhone db = new DataBasePhone("target/dbtest/", "rec");
		db.putInt(108);
		db.putBool(true);
		db.putShort(70000);
		db.putByte(-1);
		db.putUTF("map1");
		db.storeRec();
		// A second record replaces the first one whole.
		db = new DataBasePhone("target/dbtest/", "rec");
		db.putInt(7);
		db.putUTF("map2");
		db.storeRec();

		// A new instance reads from disk rather than from the writer's buffer.
		DataBase read = new DataBasePhone("target/dbtest/", "rec");
		assertTrue(read.exists());
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(read.getRec()));
		assertEquals(7, dis.readInt());
		assertEquals("map2", dis.readUTF());
		// read() gives -1 at end of stream, so no bytes of the longer first record remain.
		assertEquals(-1, dis.read());
	}
}
