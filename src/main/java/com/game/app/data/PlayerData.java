package com.game.app.data;

public class PlayerData {
	// How far the story has gone; the pay menu offers row 4 past ChannelConfig.progressThreshold.
	public static int progress;
}
