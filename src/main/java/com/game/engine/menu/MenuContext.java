/*
 * A full-screen canvas that shows a title over an OptionList: first the MIDlet's sound level
 * names, then a one-row menu holding the shop. Fire, the left soft key, key 5, or a press in the
 * left or centre strip confirms the row; other keys and presses go to the list. Confirming a sound
 * level applies it and switches to the menu, and confirming the menu asks the MIDlet to open the
 * game.
 */
package com.game.engine.menu;

import com.game.app.config.ChannelConfig;
import com.game.app.gfx.GameGraphics;
import com.game.app.ui.FramePainter;
import com.game.app.ui.OptionList;
import com.game.app.widget.ScreenUtil;
import com.game.engine.loader.SoundLoader;
import com.game.engine.loader.TextLoader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMidlet;

/**
 * The menu canvas. The first one asks for the sound level among the MIDlet's level names; then
 * the menu offers the shop, which opens the game on its pay menu.
 */
public class MenuContext extends Canvas {
	GameMidlet midlet;
	boolean askSound;
	OptionList list = new OptionList();

	public MenuContext(GameMidlet midlet, boolean isFirst) {
		setFullScreenMode(true);
		this.midlet = midlet;
		askSound = isFirst;
	}

	protected void paint(Graphics g) {
		GameGraphics gg = new GameGraphics(g);
		FramePainter.drawBackground(gg);
		FramePainter.drawTitleBar(gg, 0);
		ScreenUtil.drawString(gg, TextLoader.texts[askSound ? TextLoader.SOUND_TITLE : TextLoader.MENU_TITLE], ChannelConfig.screenWidth >> 1, 2, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0);
		// The one-row menu array is built again on every paint.
		list.draw(gg, askSound ? midlet.levelNames : new String[] { TextLoader.texts[TextLoader.MENU_SHOP] });
		FramePainter.drawLeftSoftKey(gg, 4);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == ChannelConfig.keyFire || keyCode == ChannelConfig.keyLeftSoft || keyCode == ChannelConfig.KEY_NUM5) {
			pick();
		} else {
			list.onKeyPressed(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		if (ScreenUtil.isInArea(x, y, ChannelConfig.leftSoftKeyArea, true) || ScreenUtil.isInArea(x, y, ChannelConfig.centerArea, true)) {
			pick();
		} else {
			list.onPointerPressed(x, y);
		}
	}

	/**
	 * The selected row index is passed as the sound level itself, so row 0 turns the music off.
	 */
	private void pick() {
		if (askSound) {
			SoundLoader.setLevel(list.getSelectedIndex());
			askSound = false;
			// Resets the selection and scroll so the menu starts on its only row.
			list.init();
		} else {
			midlet.openGame();
		}
	}
}
