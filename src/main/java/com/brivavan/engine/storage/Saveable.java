package com.brivavan.engine.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * State that is written into a save record and read back from it in the same order.
 */
public interface Saveable {
	void save(DataBase db);

	void load(DataInputStream dis) throws IOException;
}
