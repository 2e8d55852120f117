package com.game.app.util;

import kuleGame.main.GameMain.Actor;

public class GameUtil {
	// Numbers the game keeps in memory are stored xor this key.
	static final int KEY = 0x5A17C3E9;

	public static final int fullValue = 100;
	public static final int maxLevel = 65;
	public static int silver;

	public static int decode(int value) {
		return value ^ KEY;
	}

	public static int getLevel(Actor member) {
		return member.level;
	}

	public static void levelUp(Actor member) {
		member.level++;
	}
}
