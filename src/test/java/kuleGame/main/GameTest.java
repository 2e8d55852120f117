/*
 * Drives the running MIDlet through its menu, sound, shop and SMS pay flows, and checks that saved
 * progress loads again. Every test shares the one emulator started in startMidlet, together with
 * one off-screen Graphics. The SMS stub rejects each send unless a test sets Connection.accept.
 * Tests that build their own GameMain feed it keys, taps and paint calls directly.
 */
package kuleGame.main;

import static kuleGame.main.Emulator.display;
import static kuleGame.main.Emulator.press;
import static kuleGame.main.Emulator.state;
import static kuleGame.main.Emulator.waitFor;
import static org.junit.Assert.*;

import com.game.app.config.ChannelConfig;
import com.game.app.pay.PayMenu;
import com.game.app.pay.SmsPayDialog;
import com.game.app.save.ProgressSaver;
import com.game.app.util.GameUtil;
import com.game.engine.loader.AssetLoader;
import com.game.engine.loader.SoundLoader;
import com.game.engine.loader.TextLoader;
import com.game.engine.menu.MenuContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sms.Connection;

// The first two tests walk the running MIDlet from its first menu, in this order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static final int FIRE = ChannelConfig.keyFire;
	static final int LEFT = ChannelConfig.keyLeftSoft;
	static final int RIGHT = ChannelConfig.keyRightSoft;

	static GameMidlet midlet;
	/**
	 * Calling paint between input events lets the game act on each key before the next one.
	 */
	static Graphics g;

	@BeforeClass
	public static void startMidlet() throws Exception {
		midlet = Emulator.start();
		g = Emulator.graphics();
	}

	/**
	 * FIRE opens the dialog for the highlighted first row, and LEFT sends. The dialog is read
	 * before LEFT so the caller can still check its state if the game later drops game.dialog.
	 */
	static SmsPayDialog openFirstItemAndSend(GameMain game) {
		game.paint(g);
		game.keyPressed(FIRE);
		game.paint(g);
		SmsPayDialog dialog = game.dialog;
		game.keyPressed(LEFT);
		game.paint(g);
		return dialog;
	}

	@Test
	public void a_startLoadsAndSoundLevelSetsVolume() throws Exception {
		assertSame(midlet.menuContext, display().getCurrent());
		assertEquals(176, ChannelConfig.screenWidth);
		assertEquals(220, ChannelConfig.screenHeight);
		assertArrayEquals(new int[] { 118, 190, 58, 30 }, ChannelConfig.rightSoftKeyArea);
		assertEquals("确定", TextLoader.texts[4]);
		assertNotNull(AssetLoader.background);

		// Two downs and FIRE choose the third menu row, which is expected to start music at volume
		// 66.
		press(ChannelConfig.keyDown, ChannelConfig.keyDown, FIRE);
		waitFor(() -> SoundLoader.player.getState() == Player.STARTED);
		assertEquals(66, SoundLoader.volume);

		// A MenuContext built with true acts as a prompt; FIRE on it should stop the player and
		// set the volume to 0.
		MenuContext prompt = new MenuContext(midlet, true);
		display().setCurrent(prompt);
		waitFor(() -> display().getCurrent() == prompt);
		press(FIRE);
		waitFor(() -> SoundLoader.player.getState() != Player.STARTED);
		assertEquals(0, SoundLoader.volume);
	}

	@Test
	public void b_shopRoundTripAndGuards() throws Exception {
		PrintStream stderr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// Stderr is captured so the test can check which error messages the MIDlet prints.
		System.setErr(new PrintStream(err, true));
		try {
			press(FIRE);
			waitFor(() -> display().getCurrent() instanceof GameMain);
			assertNull(midlet.menuContext);
			assertSame(midlet.gameContext, display().getCurrent());
			press(RIGHT);
			waitFor(() -> display().getCurrent() instanceof MenuContext);
			assertNull(midlet.gameContext);
			assertSame(midlet.menuContext, display().getCurrent());
			assertEquals("", err.toString());

			MenuContext menu = midlet.menuContext;
			// Asking for a menu while one exists keeps the same instance and logs an error;
			// createGame behaves the same way below.
			midlet.createMenu(true);
			assertSame(menu, midlet.menuContext);
			assertTrue(err.toString().contains("MENU加载出错"));
			midlet.createGame(false);
			GameMain game = midlet.gameContext;
			midlet.createGame(true);
			assertSame(game, midlet.gameContext);
			assertTrue(err.toString().contains("MAIN加载出错"));
			// Leaves gameContext null, as it was after the earlier round trip.
			midlet.gameContext = null;
		} finally {
			// Restored in finally so a failed assertion doesn't leave stderr redirected for later
			// tests.
			System.setErr(stderr);
		}
	}

	@Test
	public void payMenuOpensSelectedRowByKeyAndPointerAndCloses() throws Exception {
		GameMain game = new GameMain(midlet, false);
		game.paint(g);
		// Down then FIRE opens the second row, so the dialog index is 1; RIGHT then closes it.
		game.keyPressed(ChannelConfig.keyDown);
		game.keyPressed(FIRE);
		game.paint(g);
		assertEquals(1, game.dialog.index);
		game.keyPressed(RIGHT);
		game.paint(g);
		assertNull(game.dialog);

		PayMenu rebuilt = game.payMenu;
		game.paint(g);
		// A tap at (88,100) followed by a tap in the centre area opens row index 2; closing it
		// builds a new PayMenu.
		game.pointerPressed(88, 100);
		int[] center = ChannelConfig.centerArea;
		game.pointerPressed(center[0] + 5, center[1] + 5);
		game.paint(g);
		assertEquals(2, game.dialog.index);
		game.keyPressed(RIGHT);
		game.paint(g);
		assertNotSame(rebuilt, game.payMenu);

		// With a non-null activeStage, tapping the right soft key leaves the shop: nextState
		// becomes 0 and payMenu is cleared.
		game.activeStage = new Object();
		int[] right = ChannelConfig.rightSoftKeyArea;
		game.pointerPressed(right[0] + 5, right[1] + 5);
		game.paint(g);
		assertEquals(0, game.nextState);
		assertNull(game.payMenu);
	}

	@Test
	public void unpaidSendFailsThenBackAndCancel() throws Exception {
		// The stub rejects by default, so the send ends in STATE_ERROR_NET and nothing is added to
		// Connection.sent.
		int sent = Connection.sent.size();
		GameMain game = new GameMain(midlet, false);
		SmsPayDialog dialog = openFirstItemAndSend(game);
		assertEquals(dialog.STATE_ERROR_NET, state(dialog));
		assertEquals(sent, Connection.sent.size());
		// The first RIGHT only returns the dialog to idle; the second closes it, setting nextState
		// to 14 and keeping the pay menu.
		game.keyPressed(RIGHT);
		assertEquals(dialog.STATE_IDLE, state(dialog));
		game.keyPressed(RIGHT);
		game.paint(g);
		assertNull(game.dialog);
		assertEquals(14, game.nextState);
		assertNotNull(game.payMenu);
	}

	@Test
	public void acceptedPurchaseGrantsOnceAndReturnsToPayMenu() throws Exception {
		// The finally block resets accept so other tests see rejected sends again.
		Connection.accept = true;
		try {
			GameMain game = new GameMain(midlet, false);
			int silver = GameUtil.silver;
			int count = game.purchaseCount;
			SmsPayDialog dialog = openFirstItemAndSend(game);
			game.paint(g);
			assertEquals(dialog.STATE_CONFIRM, state(dialog));
			game.keyPressed(RIGHT);
			game.paint(g);
			// The extra paints check that the grant isn't applied again: silver rises by 100000
			// and purchaseCount by 2.
			game.paint(g);
			assertNull(game.dialog);
			assertNotNull(game.payMenu);
			assertEquals(silver + 100000, GameUtil.silver);
			assertEquals(count + 2, game.purchaseCount);
		} finally {
			Connection.accept = false;
		}
	}

	@Test
	public void newGameReadsSavedUnlocksAndCount() {
		GameMain game = new GameMain(midlet, false);
		game.flightUnlocked = true;
		game.chestSkillUnlocked = false;
		game.doubleExpUnlocked = true;
		game.storyUnlocked = false;
		game.purchaseCount = 7;
		// Saves the flags and count, which a newly built GameMain must read back.
		new ProgressSaver(game).saveCounts();

		GameMain next = new GameMain(midlet, false);
		assertTrue(next.flightUnlocked);
		assertFalse(next.chestSkillUnlocked);
		assertTrue(next.doubleExpUnlocked);
		assertFalse(next.storyUnlocked);
		assertEquals(7, next.purchaseCount);
	}
}
