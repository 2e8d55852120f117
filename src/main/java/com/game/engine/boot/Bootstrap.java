package com.game.engine.boot;

import com.game.app.config.ChannelConfig;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Bootstrap {
	/**
	 * Reads the full-screen canvas size; the soft-key areas and the centre area between them
	 * share the bottom strip.
	 */
	public void init() {
		Canvas canvas = new Canvas() {
			protected void paint(Graphics g) {
			}
		};
		canvas.setFullScreenMode(true);
		int w = ChannelConfig.screenWidth = canvas.getWidth();
		int h = ChannelConfig.screenHeight = canvas.getHeight();
		ChannelConfig.leftSoftKeyArea = new int[] { 0, h - 30, w / 3, 30 };
		ChannelConfig.centerArea = new int[] { w / 3, h - 30, w - 2 * (w / 3), 30 };
		ChannelConfig.rightSoftKeyArea = new int[] { w - w / 3, h - 30, w / 3, 30 };
	}
}
