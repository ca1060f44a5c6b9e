package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;

/**
 * A record in the application's own (local) storage.
 */
public class DataBasePhone extends DataBase {
	public DataBasePhone(String path, String name) {
		super(Gdx.files.local(path + name));
	}
}
