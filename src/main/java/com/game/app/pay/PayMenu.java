/*
 * Shows a list of purchase options and passes the chosen one to the game's pay dialog.
 * buildOptions turns game flags, slot values and player progress into option indices "0" to "4",
 * then maps each one through ChannelConfig.payOptions into parallel display texts and keys. The
 * input handlers only set status to 1 or ask the game to close the menu. The next paint call opens
 * the dialog with the selected key and sets needInit, so the list is rebuilt the next time it is
 * painted.
 */
package com.game.app.pay;

import com.game.app.config.ChannelConfig;
import com.game.app.util.GameUtil;
import com.game.app.data.PlayerData;
import com.game.app.gfx.GameGraphics;
import com.game.app.ui.FramePainter;
import com.game.app.ui.MessageScreen;
import com.game.app.ui.OptionList;
import com.game.app.widget.ScreenUtil;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMain;

public class PayMenu {


    /**
     * Set to null when no options are built; after that, painting and input handling return early.
     */
    private OptionList menu;
    GameMain game;
    MessageScreen subScreen;
    /**
     * True when buildOptions produced no options; paint and input then go to subScreen instead of
     * the list.
     */
    boolean useFallback;
    /**
     * Parallel to optionKeys and the same length: optionTexts[i] is the label shown and
     * optionKeys[i] is the number string that paint parses for the selected row.
     */
    String[] optionTexts;
    String[] optionKeys;
    /**
     * 0 while the list is shown; 1 once a selection is confirmed, which the next paint turns into
     * an openPayDialog call.
     */
    private int status;
    /**
     * Starts true so the options are built lazily on the first paint, not in the constructor.
     */
    boolean needInit;


    public PayMenu(GameMain game) {
        this.game = game;
        menu = new OptionList();
        subScreen = new MessageScreen();
        needInit = true;
    }

    private void paintMenu(GameGraphics g) {
        if (useFallback) {
            String text = ChannelConfig.noOptionsText;
            // When paintMessage returns true the menu closes, to STATE_MENU if no stage is active
            // or to state 0 if one is.
            if (this.subScreen.paintMessage(text, g)) {
                if (this.game.activeStage == null) {
                    this.game.nextState = GameMain.STATE_MENU;
                } else {
                    this.game.nextState = 0;
                }
                this.game.menuClosed = true;
            }
            return;
        }
        if (this.needInit) {
            this.needInit = false;
            this.buildOptions();
        }
        if (this.menu == null) {
            return;
        }
        FramePainter.drawBackground(g);
        FramePainter.drawTitleBar(g, 0);
        FramePainter.drawFrame(g, 1);
        // Layout 1 places the title and list at fixed offsets; layout 2 centres the title and lets
        // the list place itself; any other value draws only the background and frame.
        if (ChannelConfig.layoutType == 1) {
            ScreenUtil.drawString(g, ChannelConfig.payTitle, ChannelConfig.offsetX + 153, ChannelConfig.offsetY + 17, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0);
            this.menu.draw(g, this.optionTexts, ChannelConfig.offsetX + 23, ChannelConfig.offsetY + 75, 194, 5);
        } else if (ChannelConfig.layoutType == 2) {
            ScreenUtil.drawString(g, ChannelConfig.payTitle, ChannelConfig.screenWidth >> 1, ChannelConfig.offsetY + 2, Graphics.HCENTER | Graphics.TOP, 0xffffff, 0);
            this.menu.draw(g, this.optionTexts);
        }
    }

    private void buildOptions() {
        int i;
        // Old entries are nulled before new arrays are built, since the set of options can change
        // between calls.
        if (this.optionTexts != null) {
            for (i = 0; i < this.optionTexts.length; i++) {
                this.optionTexts[i] = null;
            }
            this.optionTexts = null;
        }
        if (this.optionKeys != null) {
            for (i = 0; i < this.optionKeys.length; i++) {
                this.optionKeys[i] = null;
            }
            this.optionKeys = null;
        }

        // Each entry is a row index into ChannelConfig.payOptions, stored as a string.
        Vector<String> pays = new Vector<String>();
        if (!this.game.option0Hidden) {
            pays.addElement("0");
        }
        pays.addElement("1");
        pays.addElement("2");
        // option "3" is offered while any used slot is below the full value
        boolean offerOption3 = true;
        // A slot count outside 1..3 leaves offerOption3 true, so option "3" stays offered.
        if (this.game.slots.getSlotCount() == 1) {
            if (GameUtil.decode(this.game.slots.slot1) >= GameUtil.fullValue) {
                offerOption3 = false;
            }
        } else if (this.game.slots.getSlotCount() == 2) {
            if (GameUtil.decode(this.game.slots.slot1) >= GameUtil.fullValue && GameUtil.decode(this.game.slots.slot2) >= GameUtil.fullValue) {
                offerOption3 = false;
            }
        } else if (this.game.slots.getSlotCount() == 3
                && GameUtil.decode(this.game.slots.slot1) >= GameUtil.fullValue
                && GameUtil.decode(this.game.slots.slot2) >= GameUtil.fullValue
                && GameUtil.decode(this.game.slots.slot3) >= GameUtil.fullValue) {
            offerOption3 = false;
        }

        if (offerOption3) {
            pays.addElement("3");
        }
        // Option "4" needs progress strictly above the threshold; progress equal to the threshold
        // does not qualify.
        if (!this.game.option4Hidden && PlayerData.progress > ChannelConfig.progressThreshold) {
            pays.addElement("4");
        }

        if (pays.size() != 0) {
            useFallback = false;
            this.optionTexts = new String[pays.size()];
            this.optionKeys = new String[pays.size()];
            for (i = 0; i < this.optionTexts.length; i++) {
                // Column 1 of a payOptions row is the label and column 0 is the key; e.g. pays
                // ["1","2"] gives optionTexts {payOptions[1][1], payOptions[2][1]}.
                this.optionTexts[i] = ChannelConfig.payOptions[Integer.parseInt(pays.elementAt(i))][1];
                this.optionKeys[i] = ChannelConfig.payOptions[Integer.parseInt(pays.elementAt(i))][0];
            }

            // Called after the arrays are replaced, so the list restarts against the new option
            // set.
            this.menu.init();
        } else {
            useFallback = true;
            this.menu = null;
        }
    }

    public void onPointerPressed(int x, int y) {
        if (useFallback) {
            this.subScreen.onPointerPressed(x, y);
        } else {
            switch (this.status) {
                case 0:
                    if (this.menu == null) {
                        break;
                    }
                    // The right soft key area closes the menu; the left soft key or centre area
                    // confirms the selection, which is acted on at the next paint.
                    if (ScreenUtil.isInArea(x, y, ChannelConfig.rightSoftKeyArea, true)) {
                        if (this.game.activeStage == null) {
                            this.game.nextState = GameMain.STATE_MENU;
                        } else {
                            this.game.nextState = 0;
                        }
                        this.game.menuClosed = true;
                    } else if (ScreenUtil.isInArea(x, y, ChannelConfig.leftSoftKeyArea, true) || ScreenUtil.isInArea(x, y, ChannelConfig.centerArea, true)) {
                        this.status = 1;
                    }
                    // The touch is forwarded to the list after these checks whatever area was hit,
                    // so the list can update its own selection.
                    this.menu.onPointerPressed(x, y);
                    break;
                default:
                    break;
            }
        }
    }

    public void paint(GameGraphics g) {
        switch (this.status) {
            case 0:
                paintMenu(g);
                break;
            case 1:
                // Both the success target and the cancel target are STATE_PAY_MENU, so either
                // outcome of the dialog returns to this menu.
                this.game.openPayDialog(Integer.parseInt(this.optionKeys[this.menu.getSelectedIndex()]), GameMain.STATE_PAY_MENU, GameMain.STATE_PAY_MENU, false);
                this.status = 0;
                // Forces a rebuild on return, so options such as "3" and "4" reflect slot values
                // and progress that changed during the purchase.
                this.needInit = true;
                break;
        }
        // Resets the clip to the whole screen so whatever is drawn next is not limited by a clip
        // set while painting the list.
        g.setClip(0, 0, ChannelConfig.screenWidth, ChannelConfig.screenHeight);
    }

    public void onKeyPressed(int keyCode) {
        if (useFallback) {
            this.subScreen.onKeyPressed(keyCode);
        } else {
            switch (this.status) {
                case 0:
                    if (this.menu == null) {
                        break;
                    }
                    // Keys follow the same rules as touches: right soft closes, and fire, left
                    // soft or 5 confirms.
                    if (keyCode == ChannelConfig.keyRightSoft) {
                        if (this.game.activeStage == null) {
                            this.game.nextState = GameMain.STATE_MENU;
                        } else {
                            this.game.nextState = 0;
                        }
                        this.game.menuClosed = true;
                    } else if (keyCode == ChannelConfig.keyFire || keyCode == ChannelConfig.keyLeftSoft || keyCode == ChannelConfig.KEY_NUM5) {
                        this.status = 1;
                    }
                    this.menu.onKeyPressed(keyCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops every reference; the object cannot be painted or given input afterwards.
     */
    public void release() {
        if (this.game != null) {
            this.game = null;
        }

        if (this.menu != null) {
            this.menu = null;
        }

        int i;
        if (this.optionTexts != null) {
            for (i = 0; i < this.optionTexts.length; i++) {
                this.optionTexts[i] = null;
            }
            this.optionTexts = null;
        }
        if (this.optionKeys != null) {
            for (i = 0; i < this.optionKeys.length; i++) {
                this.optionKeys[i] = null;
            }
            this.optionKeys = null;
        }

        if (this.subScreen != null) {
            this.subScreen = null;
        }
    }

}
