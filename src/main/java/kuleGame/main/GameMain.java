package kuleGame.main;

import com.game.app.gfx.GameGraphics;
import com.game.app.pay.PayMenu;
import com.game.app.pay.SmsPayDialog;
import com.game.app.save.ProgressSaver;
import com.game.app.shop.PurchaseScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas. No stage exists in this program, so it opens on the pay menu (state 14); state
 * 1 goes back to the menu. The open screen gets the keys and the pointer, and what it closes is
 * acted on in the same paint.
 */
public class GameMain extends Canvas {
	public static final int STATE_MENU = 1;
	public static final int STATE_PAY_MENU = 14;

	public Object activeStage;
	public int nextState;
	public boolean menuClosed;
	public boolean dialogClosed;
	public boolean option0Hidden;
	public boolean option4Hidden;

	public Slots slots = new Slots();
	public Team team = new Team();
	public Battle battle;

	public boolean flightUnlocked;
	public boolean chestSkillUnlocked;
	public boolean doubleExpUnlocked;
	public boolean storyUnlocked;
	public int purchaseCount;

	GameMidlet midlet;
	PayMenu payMenu;
	SmsPayDialog dialog;

	public GameMain(GameMidlet midlet, boolean isChallenge) {
		setFullScreenMode(true);
		this.midlet = midlet;
		team.firstMember = new Actor();
		new ProgressSaver(this).loadCounts();
		setState(STATE_PAY_MENU);
	}

	// The pay menu runs outside battle; nothing here reads inBattle.
	public void openPayDialog(int index, int successTarget, int cancelTarget, boolean inBattle) {
		dialog = new PurchaseScreen(this, index, successTarget, cancelTarget);
	}

	private void setState(int state) {
		if (payMenu != null) {
			payMenu.release();
			payMenu = null;
		}
		if (state == STATE_PAY_MENU) {
			payMenu = new PayMenu(this);
		} else if (state == STATE_MENU) {
			midlet.openMenu();
		}
	}

	protected void paint(Graphics g) {
		GameGraphics gg = new GameGraphics(g);
		if (dialog != null) {
			dialog.paint(gg);
			if (dialogClosed) {
				dialogClosed = false;
				dialog.release();
				dialog = null;
				setState(nextState);
			}
		} else if (payMenu != null) {
			payMenu.paint(gg);
			if (menuClosed) {
				menuClosed = false;
				setState(nextState);
			}
		}
	}

	protected void keyPressed(int keyCode) {
		if (dialog != null) {
			dialog.onKeyPressed(keyCode);
		} else if (payMenu != null) {
			payMenu.onKeyPressed(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if (dialog != null) {
			dialog.onKeyReleased(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		if (dialog != null) {
			dialog.onPointerPressed(x, y);
		} else if (payMenu != null) {
			payMenu.onPointerPressed(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		if (dialog != null) {
			dialog.onPointerDragged(x, y);
		}
	}

	/** A member of the team, an ally in battle or an enemy. */
	public static class Actor {
		public int level = 1;
		public int hp, maxHp, mp, maxMp;
		public int state;
		public boolean defeated;

		public void revive() {
			hp = maxHp;
			mp = maxMp;
		}
	}

	/** The team: the first members up to the first empty place. */
	public static class Team {
		public Actor firstMember, secondMember, thirdMember;

		public int getMemberCount() {
			return firstMember == null ? 0 : secondMember == null ? 1 : thirdMember == null ? 2 : 3;
		}
	}

	/** Up to three numbers, kept encoded (see GameUtil.decode); count says how many are used. */
	public static class Slots {
		public int count;
		public int slot1, slot2, slot3;

		public int getSlotCount() {
			return count;
		}
	}

	public static class Battle {
		public int round, state;
		public boolean victory, finished;
		public Actor[] party, enemies;
	}
}
