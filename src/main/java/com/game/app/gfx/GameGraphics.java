package com.game.app.gfx;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps the canvas's Graphics for the UI classes.
 */
public class GameGraphics {
	public final Graphics g;

	public GameGraphics(Graphics g) {
		this.g = g;
	}

	public void setClip(int x, int y, int width, int height) {
		g.setClip(x, y, width, height);
	}
}
