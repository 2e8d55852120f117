package com.game.app.ui;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;
import com.game.app.widget.ScreenUtil;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text with a back soft key; the back key or a press on it dismisses it.
 */
public class MessageScreen {
	private boolean dismissed;

	// Returns true on the frame after the message was dismissed.
	public boolean paintMessage(String text, GameGraphics g) {
		FramePainter.drawBackground(g);
		ScreenUtil.drawString(g, text, ChannelConfig.screenWidth >> 1, ChannelConfig.screenHeight >> 1, Graphics.HCENTER | Graphics.BASELINE, 0xffffff, 0);
		FramePainter.drawRightSoftKey(g, 0);
		boolean result = dismissed;
		dismissed = false;
		return result;
	}

	public void onKeyPressed(int keyCode) {
		if (keyCode == ChannelConfig.keyRightSoft) {
			dismissed = true;
		}
	}

	public void onPointerPressed(int x, int y) {
		if (ScreenUtil.isInArea(x, y, ChannelConfig.rightSoftKeyArea, true)) {
			dismissed = true;
		}
	}
}
