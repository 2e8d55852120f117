package kuleGame.main;

import com.game.engine.menu.MenuContext;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet and its loop. Only one of the menu and the game exists at a time: going from
 * one to the other releases the one left before the other is created.
 */
public abstract class GameMidlet extends MIDlet implements Runnable {
	public static final int FRAME_MILLIS = 50;

	public MenuContext menuContext;
	public GameMain gameContext;
	public String[] levelNames;

	public void setLevelNames(String[] levelNames) {
		this.levelNames = levelNames;
	}

	public abstract void createMenu(boolean isFirst);

	public abstract void loadAssets();

	public abstract void createGame(boolean isChallenge);

	public void start() {
		new Thread(this).start();
	}

	// Loads the assets, shows the menu, then repaints the current canvas every frame.
	public void run() {
		loadAssets();
		Display display = Display.getDisplay(this);
		display.setCurrent(menuContext);
		while (true) {
			Displayable current = display.getCurrent();
			if (current instanceof Canvas) {
				((Canvas) current).repaint();
			}
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void openGame() {
		menuContext = null;
		createGame(false);
		Display.getDisplay(this).setCurrent(gameContext);
	}

	public void openMenu() {
		gameContext = null;
		createMenu(false);
		Display.getDisplay(this).setCurrent(menuContext);
	}

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
