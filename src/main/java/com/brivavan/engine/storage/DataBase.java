package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One record in a file of external storage. Values put are buffered in order and written as the
 * whole record by storeRec(); getRec() reads the record back.
 */
public class DataBase {
	private final FileHandle file;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(buffer);

	public DataBase(String path, String name) {
		this(Gdx.files.external(path + name));
	}

	protected DataBase(FileHandle file) {
		this.file = file;
	}

	public boolean exists() {
		return file.exists();
	}

	public byte[] getRec() {
		return file.readBytes();
	}

	public void putInt(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putShort(int v) {
		try {
			out.writeShort(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putByte(int v) {
		try {
			out.writeByte(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putBool(boolean v) {
		try {
			out.writeBoolean(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void putUTF(String v) {
		try {
			out.writeUTF(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the stored record with the values put so far.
	 */
	public void storeRec() {
		file.writeBytes(buffer.toByteArray(), false);
	}
}
