package com.game.app.util;

import java.util.Vector;

public class Inventory {
	// The player's bag: item ids in the order they were got.
	public static Vector<String> items = new Vector<String>();

	public static void addItem(String id) {
		items.addElement(id);
	}
}
