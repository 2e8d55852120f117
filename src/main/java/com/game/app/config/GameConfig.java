package com.game.app.config;

public class GameConfig {
	// Item names by id; the last one is the pill sold in the shop.
	public static final String[] items = { "金创药", "神赋丸" };
}
