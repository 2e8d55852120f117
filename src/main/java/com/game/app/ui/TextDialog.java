/*
 * Lays text out one character at a time in a clipped box, wrapping at the box width or at the
 * newline char and colouring the text between the marks. Each paint adds the held scroll step and
 * clamps scroll to the maxScroll measured by the previous paint, then measures again. Keys and
 * drags can therefore push scroll out of range until the next paint clamps it.
 */
package com.game.app.ui;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a box between the title bar and the soft keys. The newline character breaks a
 * line, and text between the two marks is highlighted. Up and down (held) or a drag scroll it.
 */
public class TextDialog {
	private char newline;
	private char markStart;
	private char markEnd;
	private int scroll;
	private int maxScroll;
	private int scrollStep;
	private int lastY;

	public TextDialog(char newline, char markStart, char markEnd) {
		this.newline = newline;
		this.markStart = markStart;
		this.markEnd = markEnd;
	}

	public void init() {
		scroll = 0;
		scrollStep = 0;
	}

	public void paintText(GameGraphics g, String text) {
		Font font = g.g.getFont();
		int boxX = 12;
		int boxY = FramePainter.TITLE_HEIGHT + 10;
		int boxWidth = ChannelConfig.screenWidth - 24;
		int boxHeight = ChannelConfig.screenHeight - boxY - 34;
		// Before the first paint maxScroll is 0, so scroll stays 0 until the text has been
		// measured once.
		scroll = Math.max(0, Math.min(scroll + scrollStep, maxScroll));
		g.setClip(boxX, boxY, boxWidth, boxHeight);
		int x = 0;
		int y = 0;
		boolean marked = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Mark chars take no width and are never drawn; they only switch the colour.
			if (c == markStart || c == markEnd) {
				marked = c == markStart;
				continue;
			}
			int w = font.charWidth(c);
			// A char that does not fit starts a new line and is then drawn there, while a newline
			// only moves down; a char wider than the box is still drawn at x 0.
			if (c == newline || x + w > boxWidth) {
				x = 0;
				y += font.getHeight();
				if (c == newline) {
					continue;
				}
			}
			g.g.setColor(marked ? 0xffd800 : 0xffffff);
			g.g.drawChar(c, boxX + x, boxY + y - scroll, Graphics.LEFT | Graphics.TOP);
			x += w;
		}
		// y is the top of the last line, so the text height is y plus one line: with 16-pixel
		// lines, five lines and a 60-pixel box, maxScroll is 64+16-60=20.
		maxScroll = Math.max(0, y + font.getHeight() - boxHeight);
		g.setClip(0, 0, ChannelConfig.screenWidth, ChannelConfig.screenHeight);
	}

	public void onKeyPressed(int keyCode) {
		if (keyCode == ChannelConfig.keyUp) {
			scrollStep = -4;
		} else if (keyCode == ChannelConfig.keyDown) {
			scrollStep = 4;
		}
		// A press scrolls one step at once, and the step then repeats on each paint until release;
		// any other key adds the held step, which is 0 after a release.
		scroll += scrollStep;
	}

	public void onKeyReleased(int keyCode) {
		scrollStep = 0;
	}

	public void onPointerPressed(int x, int y) {
		lastY = y;
	}

	public void onPointerDragged(int x, int y) {
		// Dragging upward scrolls down by the distance moved since the last pointer event.
		scroll += lastY - y;
		lastY = y;
	}
}
