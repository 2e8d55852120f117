package com.game.app.config;

/**
 * The build's channel constants. Bootstrap fills in the screen size and the touch areas that
 * depend on it.
 */
public class ChannelConfig {
	// MM, CMCC, TY, LT or another channel; PurchaseScreen builds the pay message for it.
	public static String channelName = "MM";
	public static final boolean skipSms = false;
	public static final int layoutType = 2;
	public static final int offsetX = 0;
	public static final int offsetY = 0;
	public static int screenWidth;
	public static int screenHeight;

	public static final String payTitle = "商城";
	public static final String noOptionsText = "暂无可购买的服务";
	public static final int progressThreshold = 10;

	// {PurchaseScreen index, label}; row 3 is offered while a slot is below full, row 4 past the
	// progress threshold.
	public static final String[][] payOptions = { { "0", "兑换银两" }, { "1", "神赋丸" }, { "2", "龙舞九天" },
			{ "6", "连升5级" }, { "8", "激活正版" } };

	// x, y, width, height
	public static int[] leftSoftKeyArea;
	public static int[] rightSoftKeyArea;
	public static int[] centerArea;

	public static final int keyLeftSoft = -6;
	public static final int keyRightSoft = -7;
	public static final int keyFire = -5;
	public static final int keyUp = -1;
	public static final int keyDown = -2;
	public static final int KEY_NUM5 = 53;
}
