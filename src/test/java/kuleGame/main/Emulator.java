/*
 * Starts the game MIDlet once in a windowless MicroEmulator and gives tests helpers that act on
 * that one running instance. start must run first, because display and press use the MIDlet and
 * bridge it sets up. waitFor polls a condition and fails the test if it never holds, and field
 * reads private state by reflection.
 */
package kuleGame.main;

import static org.junit.Assert.assertTrue;

import com.game.app.config.ChannelConfig;
import com.game.app.pay.SmsPayDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts KMidlet once for all tests, in MicroEmulator without a window, as the phone starts it.
 */
public class Emulator {
	static GameMidlet midlet;

	public static synchronized GameMidlet start() throws Exception {
		if (midlet == null) {
			// Loading the MIDlet through the system class loader lets tests cast it to GameMidlet
			// and reach its fields directly.
			Headless.main(new String[] { "--appclassloader", "system", "sky.Hmidlet.KMidlet" });
			midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
			// Tests start only after the first screen is shown.
			waitFor(() -> display().getCurrent() != null);
		}
		return midlet;
	}

	public static Display display() {
		return Display.getDisplay(midlet);
	}

	/**
	 * Draws off screen at the configured screen size, so tests can call paint without a visible
	 * canvas.
	 */
	public static Graphics graphics() {
		return Image.createImage(ChannelConfig.screenWidth, ChannelConfig.screenHeight).getGraphics();
	}

	public static void press(int... keyCodes) {
		DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
		for (int keyCode : keyCodes) {
			access.keyPressed(keyCode);
			access.keyReleased(keyCode);
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition gets up to 100 frames, then the assertion below fails the test if it is
		// still false.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(GameMidlet.FRAME_MILLIS);
		}
		assertTrue(condition.getAsBoolean());
	}

	public static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static byte state(SmsPayDialog dialog) throws Exception {
		// The cast assumes the field holds an int, which is then narrowed to a byte.
		return ((Integer) field(dialog, SmsPayDialog.class, "state")).byteValue();
	}
}
