/*
 * Static painters for the chrome that screens share: a full-screen background, a title strip, a
 * border and soft-key labels in the bottom corners. Every size comes from ChannelConfig's screen
 * width and height, so Bootstrap must set those first.
 */
package com.game.app.ui;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;
import com.game.engine.loader.AssetLoader;
import com.game.engine.loader.TextLoader;
import com.game.app.widget.ScreenUtil;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the parts every screen shares. Soft-key labels are indices into TextLoader.texts
 * (0: back, 4: OK).
 */
public class FramePainter {
	/**
	 * OptionList and TextDialog also use this height to place their content below the bar.
	 */
	static final int TITLE_HEIGHT = 24;

	public static void drawBackground(GameGraphics g) {
		// The clip is reset to the whole screen first, so a clip left by an earlier draw cannot
		// cut the fill short.
		g.setClip(0, 0, ChannelConfig.screenWidth, ChannelConfig.screenHeight);
		g.g.setColor(0x1c2a44);
		g.g.fillRect(0, 0, ChannelConfig.screenWidth, ChannelConfig.screenHeight);
		// Shifting right by one halves the width and height, and the image is anchored at its
		// centre.
		g.g.drawImage(AssetLoader.background, ChannelConfig.screenWidth >> 1, ChannelConfig.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	// style 0 is the only title bar there is.
	public static void drawTitleBar(GameGraphics g, int style) {
		g.g.setColor(0x6b3a12);
		g.g.fillRect(0, 0, ChannelConfig.screenWidth, TITLE_HEIGHT);
	}

	// style 1 is the only frame there is.
	public static void drawFrame(GameGraphics g, int style) {
		g.g.setColor(0xc8a050);
		// The border starts 4 pixels in; drawRect covers width plus one pixel, so width minus 9
		// leaves 4 pixels on the right, and the height leaves a 33-pixel strip for the soft keys.
		g.g.drawRect(4, TITLE_HEIGHT + 4, ChannelConfig.screenWidth - 9, ChannelConfig.screenHeight - TITLE_HEIGHT - 38);
	}

	public static void drawLeftSoftKey(GameGraphics g, int label) {
		// The label is an index into TextLoader.texts, so TextLoader.init must have run; the text
		// is anchored 4 pixels in from the corner.
		ScreenUtil.drawString(g, TextLoader.texts[label], 4, ChannelConfig.screenHeight - 4, Graphics.LEFT | Graphics.BOTTOM, 0xffffff, 0);
	}

	public static void drawRightSoftKey(GameGraphics g, int label) {
		ScreenUtil.drawString(g, TextLoader.texts[label], ChannelConfig.screenWidth - 4, ChannelConfig.screenHeight - 4, Graphics.RIGHT | Graphics.BOTTOM, 0xffffff, 0);
	}
}
