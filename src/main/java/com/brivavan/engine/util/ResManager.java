package com.brivavan.engine.util;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Image;

import java.util.HashMap;

/**
 * Image cache by name: an image under Sys.imgRoot is loaded once and shared until clear().
 */
public class ResManager {
	private final HashMap<String, Image> images = new HashMap<String, Image>();

	public Image getImage(String name) {
		Image img = images.get(name);
		if (img == null) {
			img = Tool.getImage(Sys.imgRoot + name);
			images.put(name, img);
		}
		return img;
	}

	public void clear() {
		for (Image img : images.values()) {
			img.recycle();
		}
		images.clear();
	}
}
