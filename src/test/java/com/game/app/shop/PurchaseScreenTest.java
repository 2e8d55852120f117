/*
 * JUnit tests, run on an emulator MIDlet, of three things: what each PurchaseScreen index grants
 * when onFinished runs, the over-level-60 note in the description outside the MM channel, and the
 * address and text sent for each channel. The tests change shared statics such as the channel
 * name, silver and the bag, and they restore the channel in finally blocks.
 */
package com.game.app.shop;

import static org.junit.Assert.*;

import com.game.app.config.ChannelConfig;
import com.game.app.config.GameConfig;
import com.game.app.gfx.GameGraphics;
import com.game.app.pay.SmsPayDialog;
import com.game.app.util.Inventory;
import com.game.app.util.GameUtil;

import kuleGame.main.Emulator;
import kuleGame.main.GameMain;
import kuleGame.main.GameMain.Actor;
import kuleGame.main.GameMain.Battle;
import kuleGame.main.GameMidlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class PurchaseScreenTest {
	static GameMidlet midlet;

	@BeforeClass
	public static void startMidlet() throws Exception {
		midlet = Emulator.start();
	}

	/**
	 * Current HP and MP stay 0, so a grant that revives shows up as hp 80 and mp 30.
	 */
	static Actor actor(int level) {
		Actor actor = new Actor();
		actor.level = level;
		actor.maxHp = 80;
		actor.maxMp = 30;
		return actor;
	}

	/**
	 * A battle in round 3 and state 2 with two enemies, so that a win grant's reset of round and
	 * state can be seen.
	 */
	static Battle battle(Actor... party) {
		Battle battle = new Battle();
		battle.round = 3;
		battle.state = 2;
		battle.party = party;
		battle.enemies = new Actor[] { actor(5), actor(6) };
		return battle;
	}

	/**
	 * Calls onFinished directly, which applies the grant without any message being sent.
	 */
	static void grant(GameMain game, int index) {
		new PurchaseScreen(game, index, 14, 14).onFinished();
	}

	/**
	 * A won battle has victory and finished set and state 0, with every enemy in state 4 and
	 * defeated.
	 */
	static void assertWon(Battle battle) {
		assertTrue(battle.victory && battle.finished);
		assertEquals(0, battle.state);
		for (int i = 0; i < battle.enemies.length; i++) {
			assertEquals(4, battle.enemies[i].state);
			assertTrue(battle.enemies[i].defeated);
		}
	}

	@Test
	public void grantsOfAllNineItems() {
		GameMain game = new GameMain(midlet, false);
		// The unlocks are cleared because the constructor may have loaded saved true values;
		// silver, the bag and the count persist between tests, so only their changes are checked.
		game.flightUnlocked = game.chestSkillUnlocked = game.doubleExpUnlocked = game.storyUnlocked = false;
		int count = game.purchaseCount;
		int silver = GameUtil.silver;
		int bag = Inventory.items.size();

		// Index 0 adds 100000 silver, and index 1 adds three pills whose id is the last item index
		// as a string.
		grant(game, 0);
		assertEquals(silver + 100000, GameUtil.silver);
		grant(game, 1);
		assertEquals(bag + 3, Inventory.items.size());
		assertEquals(String.valueOf(GameConfig.items.length - 1), Inventory.items.lastElement());
		grant(game, 2);
		assertTrue(game.flightUnlocked);
		assertFalse(game.chestSkillUnlocked || game.doubleExpUnlocked);
		// Indices 3 and 5 each set both the chest skill and double experience.
		grant(game, 3);
		assertTrue(game.chestSkillUnlocked && game.doubleExpUnlocked);
		game.chestSkillUnlocked = game.doubleExpUnlocked = false;
		grant(game, 5);
		assertTrue(game.chestSkillUnlocked && game.doubleExpUnlocked);

		Actor fallen = actor(10);
		game.battle = battle(fallen);
		// Index 4 revives the party and wins the battle; index 7 wins without reviving, so hp
		// stays 0.
		grant(game, 4);
		assertEquals(80, fallen.hp);
		assertEquals(30, fallen.mp);
		assertEquals(0, game.battle.round);
		assertWon(game.battle);
		Actor dead = actor(10);
		game.battle = battle(dead);
		grant(game, 7);
		assertEquals(0, dead.hp);
		assertWon(game.battle);

		game.team.firstMember = actor(63);
		game.team.secondMember = actor(10);
		game.team.thirdMember = actor(1);
		// Index 6 raises each member five levels, capped at maxLevel: 63 becomes 65, 10 becomes 15
		// and 1 becomes 6; with one member, only that one rises, 20 to 25.
		grant(game, 6);
		assertEquals(GameUtil.maxLevel, game.team.firstMember.level);
		assertEquals(15, game.team.secondMember.level);
		assertEquals(6, game.team.thirdMember.level);
		game.team.secondMember = game.team.thirdMember = null;
		game.team.firstMember = actor(20);
		grant(game, 6);
		assertEquals(25, game.team.firstMember.level);

		assertFalse(game.storyUnlocked);
		grant(game, 8);
		assertTrue(game.storyUnlocked);
		// The ten grants above add 20 to purchaseCount in total.
		assertEquals(count + 20, game.purchaseCount);
	}

	/**
	 * Reads the private labels array of SmsPayDialog by reflection; entry 1 is the description for
	 * index 6.
	 */
	static String description(GameMain game) throws Exception {
		return ((String[]) Emulator.field(new PurchaseScreen(game, 6, 14, 14), SmsPayDialog.class, "labels"))[1];
	}

	@Test
	public void overLevel60NoteOutsideMM() throws Exception {
		GameMain game = new GameMain(midlet, false);
		game.team.firstMember = actor(60);
		game.team.secondMember = actor(61);
		ChannelConfig.channelName = "CMCC";
		try {
			// A member above level 60 brings in the note, and exactly 60 does not.
			assertTrue(description(game).contains("超过60级"));
			game.team.secondMember.level = 60;
			assertFalse(description(game).contains("超过60级"));
		} finally {
			ChannelConfig.channelName = "MM";
		}
	}

	@Test
	public void channelMessagesAsTheStandInReceivesThem() {
		// Each row holds the channel, the expected address and the expected text for index 3; an
		// unknown channel gets the MM message.
		String[][] expected = { { "CMCC", "sms://110", "true:::false:::004" },
				{ "TY", "sms://10086", "YOUR_TY_PRODUCT_ID_4:::妙手空空:::4.0" },
				{ "LT", "sms://110", "妙手空空:::4:::004:::YOUR_LT_PAYCODE_4" },
				{ "MM", "sms://10086", "YOUR_MM_PAYCODE_04" }, { "OTHER", "sms://10086", "YOUR_MM_PAYCODE_04" } };
		GameMain game = new GameMain(midlet, false);
		GameGraphics g = new GameGraphics(Emulator.graphics());
		Connection.accept = true;
		try {
			for (int i = 0; i < expected.length; i++) {
				ChannelConfig.channelName = expected[i][0];
				PurchaseScreen screen = new PurchaseScreen(game, 3, 14, 14);
				screen.onKeyPressed(ChannelConfig.keyLeftSoft);
				screen.paint(g);
				// The last entry of Connection.sent holds the address and text of the send made in
				// this pass of the loop.
				assertArrayEquals(new String[] { expected[i][1], expected[i][2] }, Connection.sent.lastElement());
			}
		} finally {
			Connection.accept = false;
			ChannelConfig.channelName = "MM";
		}
	}
}
