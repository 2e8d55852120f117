package com.game.app.util;

import java.util.Vector;

public class GameLogger {
	// The player's bag: item ids in the order they were got.
	public static Vector<String> bag = new Vector<String>();

	public static void addItem(String id) {
		bag.addElement(id);
	}
}
