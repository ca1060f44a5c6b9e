/*
 * No script language exists in this project: the interpreter that would run event scripts is not
 * part of it. This class keeps what the map engine hands over, the script path of each fired
 * event, for such an interpreter: the first as the script to run, later ones buffered in order.
 */
package com.brivavan.engine.script;

import java.util.Vector;

public class ScInterPreter {
	public static String script;
	public static final Vector<String> bufScript = new Vector<String>();

	public static void runScript(String path) {
		if (script == null) {
			script = path;
		} else {
			bufScript.addElement(path);
		}
	}

	public static void clearScript() {
		script = null;
	}

	public static void clearBufScript() {
		bufScript.removeAllElements();
	}
}
