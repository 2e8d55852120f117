package com.game.app.ui;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;
import com.game.app.widget.ScreenUtil;

import javax.microedition.lcdui.Graphics;

/**
 * A list of text rows, one selected. Up and down move the selection; a press on a row selects it.
 * The rows drawn last are the ones a press is checked against.
 */
public class OptionList {
	static final int ROW_HEIGHT = 24;

	private int selected;
	private int top;
	private int count;
	private int x, y, width, rows;

	public void init() {
		selected = 0;
		top = 0;
	}

	public void draw(GameGraphics g, String[] texts, int x, int y, int width, int rows) {
		this.count = texts.length;
		this.x = x;
		this.y = y;
		this.width = width;
		this.rows = rows;
		if (selected < top) {
			top = selected;
		} else if (selected >= top + rows) {
			top = selected - rows + 1;
		}
		for (int i = top; i < count && i < top + rows; i++) {
			int rowY = y + (i - top) * ROW_HEIGHT;
			if (i == selected) {
				g.g.setColor(0x8a5a20);
				g.g.fillRect(x, rowY, width, ROW_HEIGHT);
			}
			ScreenUtil.drawString(g, texts[i], x + (width >> 1), rowY + 4, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0);
		}
	}

	// The list fills the screen below the title bar, above the soft keys.
	public void draw(GameGraphics g, String[] texts) {
		draw(g, texts, 20, FramePainter.TITLE_HEIGHT + 16, ChannelConfig.screenWidth - 40, (ChannelConfig.screenHeight - FramePainter.TITLE_HEIGHT - 56) / ROW_HEIGHT);
	}

	public void onKeyPressed(int keyCode) {
		if (keyCode == ChannelConfig.keyUp && selected > 0) {
			selected--;
		} else if (keyCode == ChannelConfig.keyDown && selected < count - 1) {
			selected++;
		}
	}

	public void onPointerPressed(int px, int py) {
		int row = top + (py - y) / ROW_HEIGHT;
		if (px >= x && px < x + width && py >= y && row < top + rows && row < count) {
			selected = row;
		}
	}

	public int getSelectedIndex() {
		return selected;
	}
}
