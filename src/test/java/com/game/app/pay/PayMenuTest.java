/*
 * JUnit tests, run on an emulator MIDlet, of which rows PayMenu offers in which game states, and
 * of a dialog that needs several messages sent before it completes. Both tests build a fresh
 * GameMain, whose constructor loads the saved counts and opens the pay menu.
 */
package com.game.app.pay;

import static org.junit.Assert.assertEquals;

import com.game.app.config.ChannelConfig;
import com.game.app.data.PlayerData;
import com.game.app.gfx.GameGraphics;
import com.game.app.util.GameUtil;

import java.util.Arrays;

import kuleGame.main.Emulator;
import kuleGame.main.GameMain;
import kuleGame.main.GameMidlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PayMenuTest {
	static GameMidlet midlet;
	static GameGraphics g;

	@BeforeClass
	public static void startMidlet() throws Exception {
		midlet = Emulator.start();
		g = new GameGraphics(Emulator.graphics());
	}

	/**
	 * The test reads the keys from optionKeys after one paint of a new PayMenu, so each call
	 * reflects the game's current flags.
	 */
	static String keys(GameMain game) {
		PayMenu menu = new PayMenu(game);
		menu.paint(g);
		return String.join(",", menu.optionKeys);
	}

	@Test
	public void rowRules() {
		GameMain game = new GameMain(midlet, false);
		assertEquals("0,1,2,6", keys(game));
		game.option0Hidden = true;
		assertEquals("1,2,6", keys(game));

		// Slots are stored xor a key, and xor is its own inverse, so decode also encodes. Row 6
		// stays while one used slot is below fullValue and goes once both are full.
		game.slots.count = 2;
		game.slots.slot1 = GameUtil.decode(GameUtil.fullValue);
		game.slots.slot2 = GameUtil.decode(GameUtil.fullValue - 1);
		assertEquals("1,2,6", keys(game));
		game.slots.slot2 = GameUtil.decode(GameUtil.fullValue);
		assertEquals("1,2", keys(game));

		// Progress equal to the threshold still hides row 8, and one more shows it; the finally
		// block resets the static so that other tests are unaffected.
		try {
			PlayerData.progress = ChannelConfig.progressThreshold;
			assertEquals("1,2", keys(game));
			PlayerData.progress++;
			assertEquals("1,2,8", keys(game));
			game.option4Hidden = true;
			assertEquals("1,2", keys(game));
		} finally {
			PlayerData.progress = 0;
		}
	}

	/**
	 * Its init sets a destination, a message and empty texts, and onFinished and releaseExtra do
	 * nothing, so only the message count is observed.
	 */
	static class ThreeMessageDialog extends SmsPayDialog {
		ThreeMessageDialog(GameMain game) {
			super(game, 2, 14, 14);
		}

		public void init() {
			destination = "10086";
			message = "three";
			String[] texts = new String[11];
			Arrays.fill(texts, "");
			setNameAndTexts("smsThree", texts);
			setLabels(new String[] { "5", "", "" }, 3, "", 3, 9);
		}

		public void onFinished() {
		}

		public void releaseExtra() {
		}
	}

	/**
	 * The test checks the saved count after this sequence: a left soft key press followed by two
	 * paints.
	 */
	static void send(SmsPayDialog dialog) {
		dialog.onKeyPressed(ChannelConfig.keyLeftSoft);
		dialog.paint(g);
		dialog.paint(g);
	}

	@Test
	public void severalMessagesSaveAndResumeTheCount() throws Exception {
		GameMain game = new GameMain(midlet, false);
		// Connection.accept makes the emulator's SMS connection accept each send; the finally
		// block turns it off again.
		Connection.accept = true;
		try {
			ThreeMessageDialog dialog = new ThreeMessageDialog(game);
			send(dialog);
			// A new dialog reads the count saved so far: 1 after the first send and 2 after the
			// second. After the third of three, the count is back to 0 and the dialog is in its
			// confirm state.
			assertEquals(1, new ThreeMessageDialog(game).count);
			send(dialog);
			ThreeMessageDialog resumed = new ThreeMessageDialog(game);
			assertEquals(2, resumed.count);
			send(resumed);
			assertEquals(0, resumed.count);
			assertEquals(resumed.STATE_CONFIRM, Emulator.state(resumed));
			assertEquals(0, new ThreeMessageDialog(game).count);
		} finally {
			Connection.accept = false;
		}
	}
}
