package com.game.app.widget;

import com.game.app.gfx.GameGraphics;

public class ScreenUtil {
	// style 0 is plain text, the only one the screens use.
	public static void drawString(GameGraphics g, String text, int x, int y, int anchor, int color, int style) {
		g.g.setColor(color);
		g.g.drawString(text, x, y, anchor);
	}

	/**
	 * area is {x, y, width, height}; inclusive also counts the right and bottom edges.
	 */
	public static boolean isInArea(int x, int y, int[] area, boolean inclusive) {
		int edge = inclusive ? 1 : 0;
		return x >= area[0] && y >= area[1] && x < area[0] + area[2] + edge && y < area[1] + area[3] + edge;
	}
}
