/*
 * Checks that an internal asset exists when the reader is made, then returns its whole contents on
 * each read() call.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a file of the asset tree whole.
 */
public class CatFileReader {
	private final FileHandle file;

	private CatFileReader(FileHandle file) {
		this.file = file;
	}

	public static CatFileReader read(String path) throws IOException {
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists()) {
			// A missing file fails at lookup, before any bytes are read.
			throw new FileNotFoundException(path);
		}
		return new CatFileReader(file);
	}

	public byte[] read() throws IOException {
		return file.readBytes();
	}
}
