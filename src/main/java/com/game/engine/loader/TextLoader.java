package com.game.engine.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The UI text table, one entry a line of /text.txt (UTF-8): soft-key labels 0 to 4, then the menu
 * texts.
 */
public class TextLoader {
	public static final int SOUND_TITLE = 5;
	public static final int MENU_TITLE = 6;
	public static final int MENU_SHOP = 7;

	public static String[] texts;

	public void init() {
		try {
			InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/text.txt"), "UTF-8");
			Vector<String> lines = new Vector<String>();
			StringBuffer line = new StringBuffer();
			for (int c = in.read(); c != -1; c = in.read()) {
				if (c == '\n') {
					lines.addElement(line.toString());
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
			in.close();
			texts = new String[lines.size()];
			lines.copyInto(texts);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
