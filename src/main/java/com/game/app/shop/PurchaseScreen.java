/*
 * Defines a paid-item dialog for nine purchasable items, built on SmsPayDialog and chosen by the
 * inherited index. init picks the texts for the current channel, adds a level warning when needed,
 * then calls showPurchaseDialog. That method sets the inherited destination and message fields and
 * the dialog labels. After a successful payment, onFinished grants the item at the same index,
 * raises game.purchaseCount and saves the counts.
 */
package com.game.app.shop;

import com.game.app.save.ProgressSaver;
import com.game.app.pay.SmsPayDialog;
import com.game.app.config.GameConfig;
import com.game.app.config.ChannelConfig;
import com.game.app.util.Inventory;
import com.game.app.util.GameUtil;

import kuleGame.main.GameMain;

/**
 * Every per-item array below is indexed by the same inherited index, so all of them must keep nine
 * entries in the same item order.
 */
public class PurchaseScreen extends SmsPayDialog {
	/**
	 * Read only on the CMCC channel, where the entry for index becomes the second field of the
	 * message.
	 */
	static String itemEnabled[] = { "true", "true", "false", "false", "true", "false", "true", "true", "false" };

	/**
	 * Three-digit slot strings shared by the CMCC and LT messages, e.g. index 7 gives "008".
	 */
	static String itemSlots[] = { "001", "002", "003", "004", "005", "006", "007", "008", "009" };

	static String itemNames[] = { "兑换银两", "神赋丸", "龙舞九天", "妙手空空", "原地复活", "双倍经验", "连升5级", "灭魂九天", "激活正版" };

	/**
	 * Decimal price strings used only in TY messages; itemCostUnits holds the same amounts as
	 * whole numbers for LT.
	 */
	static String itemCosts[] = { "5.0", "5.0", "10.0", "4.0", "3.0", "4.0", "4.0", "1.0", "2.0" };

	static String itemCostUnits[] = { "5", "5", "10", "4", "3", "4", "4", "1", "2" };

	/**
	 * Per-item codes appended as the fourth field of LT messages.
	 */
	static String itemCodes[] = { "YOUR_LT_PAYCODE_1", "YOUR_LT_PAYCODE_2", "YOUR_LT_PAYCODE_3", "YOUR_LT_PAYCODE_4", "YOUR_LT_PAYCODE_5", "YOUR_LT_PAYCODE_6", "YOUR_LT_PAYCODE_7", "YOUR_LT_PAYCODE_8", "YOUR_LT_PAYCODE_9" };

	/**
	 * Per-item ids that lead each TY message.
	 */
	static String itemGuids[] = { "YOUR_TY_PRODUCT_ID_1", "YOUR_TY_PRODUCT_ID_2", "YOUR_TY_PRODUCT_ID_3", "YOUR_TY_PRODUCT_ID_4",
			"YOUR_TY_PRODUCT_ID_5", "YOUR_TY_PRODUCT_ID_6", "YOUR_TY_PRODUCT_ID_7", "YOUR_TY_PRODUCT_ID_8",
			"YOUR_TY_PRODUCT_ID_9" };

	final String tabOne = "1";
	final String tabTwo = "2";
	final String tabThree = "3";
	final String tabFour = "4";

	/**
	 * Only passes the game, item index and the two result targets to the base dialog.
	 */
	public PurchaseScreen(GameMain game, int index, int successTarget, int cancelTarget) {
		super(game, index, successTarget, cancelTarget);
	}

	@Override
	public void init() {

		// Sets the shared dialog texts that the base class shows during sending and on success,
		// failure or cancel.
		setNameAndTexts("smsData13", new String[] { "<服务>", "状态", "共需发送", "已成功发送", "条，还需发送", "条。", "(=^_^=)*发送成功！*", "%>_<%*发送失败！", "╮(－_－)╭*发送已取消！",
				"+请您及时存档，以免发生丢失。#", "发送中..." });

		// Each entry: price, description, success text, pay code
		String nameTexts[][] = {

				{
						"5",
						"一分钱难倒英雄汉，一次兑换十万银两，从此不再为钱发愁！", "获得十万银两。", "YOUR_MM_PAYCODE_01"
				},

				{
						"5",
						"神奇秘药神赋丸，通过内服可直接增加五万魂力！并且一次购买就能获得三个，共计十五万魂力任您随意分配！", "获得三个神赋丸。", "YOUR_MM_PAYCODE_02" },

				{
						"10",
						"特殊技能+龙舞九天#，习得后获得在空中飞行的能力！飞行时移动速度加快一倍，无视地图阻挡并且不会遇敌！", "+龙舞九天#购买成功。*请按+B#键使用。*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_03" },

				{
						"4",
						"特殊技能+妙手空空#，习得后即可开启全部宝箱！并且赠送双倍经验！(战斗胜利后获得双倍的经验奖励)", "妙手空空学习成功！*双倍经验开启成功！*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_04" },

				{
						"3",
						"怎么能够倒在这里？重新起来战斗吧！所有人物原地复活，体力内力全部加满，并立刻获得当前战斗的胜利！", "原地复活成功！",
						"YOUR_MM_PAYCODE_05" },

				{
						"4",
						"特殊技能“双倍经验”可以使您在战斗胜利后获得双倍的经验奖励！并且赠送妙手空空！（可开启全部宝箱）", "双倍经验开启成功！*妙手空空学习成功！*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_06" },

				{
						"4",
						"想要体验瞬间提升等级的快感吗？来试试特殊技能+连升5级#吧！当前队伍中所有人物同时连升5级！(+提示:#65级为满级，满级后不能再升级。)", "连升5级成功！",
						"YOUR_MM_PAYCODE_07" },

				{
						"1",
						"使用至尊秘法+灭魂九天#，立刻秒杀一切敌人！", "灭魂九天使用成功！",
						"YOUR_MM_PAYCODE_08" },

				{
						"2",
						"伊人若去，世上再无所爱！不要让刹那的犹豫成为你心中永远的痛！拿起手中的剑，拯救她！保护她！冲冠一怒为红颜，成就一代英雄传奇！后续剧情全部开启。",
						"剧情开启成功！*灭魂九天功能开放！*重新开始游戏此功能默认开通，不再需要付费。", "YOUR_MM_PAYCODE_09" }

		};
		// Same rows as nameTexts but with the MM channel's prices in column 0, e.g. item 3 costs 8
		// here and 4 there.
		String mmNameTexts[][] = {
				{
						"4",
						"一分钱难倒英雄汉，一次兑换十万银两，从此不再为钱发愁！", "获得十万银两。", "YOUR_MM_PAYCODE_01"
				},

				{
						"6",
						"神奇秘药神赋丸，通过内服可直接增加五万魂力！并且一次购买就能获得三个，共计十五万魂力任您随意分配！", "获得三个神赋丸。", "YOUR_MM_PAYCODE_02" },

				{
						"10",
						"特殊技能+龙舞九天#，习得后获得在空中飞行的能力！飞行时移动速度加快一倍，无视地图阻挡并且不会遇敌！", "+龙舞九天#购买成功。*请按+B#键使用。*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_03" },

				{
						"8",
						"特殊技能+妙手空空#，习得后即可开启全部宝箱！并且赠送双倍经验！(战斗胜利后获得双倍的经验奖励)", "妙手空空学习成功！*双倍经验开启成功！*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_04" },

				{
						"4",
						"怎么能够倒在这里？重新起来战斗吧！所有人物原地复活，体力内力全部加满，并立刻获得当前战斗的胜利！", "原地复活成功！",
						"YOUR_MM_PAYCODE_05" },

				{
						"6",
						"特殊技能“双倍经验”可以使您在战斗胜利后获得双倍的经验奖励！并且赠送妙手空空！（可开启全部宝箱）", "双倍经验开启成功！*妙手空空学习成功！*重新开始游戏此功能默认开通，不再需要付费。",
						"YOUR_MM_PAYCODE_06" },

				{
						"6",
						"想要体验瞬间提升等级的快感吗？来试试特殊技能+连升5级#吧！当前队伍中所有人物同时连升5级！(+提示:#65级为满级，满级后不能再升级。)", "连升5级成功！",
						"YOUR_MM_PAYCODE_07" },

				{
						"2",
						"使用至尊秘法+灭魂九天#，立刻秒杀一切敌人！", "灭魂九天使用成功！",
						"YOUR_MM_PAYCODE_08" },

				{
						"2",
						"伊人若去，世上再无所爱！不要让刹那的犹豫成为你心中永远的痛！拿起手中的剑，拯救她！保护她！冲冠一怒为红颜，成就一代英雄传奇！后续剧情全部开启。",
						"剧情开启成功！*灭魂九天功能开放！*重新开始游戏此功能默认开通，不再需要付费。", "YOUR_MM_PAYCODE_09" }

		};

		// Row of the level-up item whose description gets a warning appended.
		int levelUpRow = 6;

		// The team is checked for null before hasOverLevelHero, which reads game.team without a
		// check of its own.
		if (game.team != null) {
			if (hasOverLevelHero()) {
				nameTexts[levelUpRow][1] += "+您当前有人物超过60级，如购买此功能，超过60级的人物将不能完全享受到该项服务。" + "#";

			}
		}

		// Only the MM channel takes mmNameTexts; any other channel name uses nameTexts.
		if (ChannelConfig.channelName.equals("MM")) {
			showPurchaseDialog(mmNameTexts);
		} else {
			showPurchaseDialog(nameTexts);
		}

	}

	/**
	 * Column 3 holds each row's pay code, which becomes the message only on the fallback branch.
	 */
	private void showPurchaseDialog(String nameTexts[][]) {
		int payCodeColumn = 3;
		// Each channel branch joins its fields with ":::". On CMCC, index 2 gives
		// "true:::false:::003"; on LT, index 7 joins the item's name, "1", "008" and its LT code.
		if (ChannelConfig.channelName.equals("CMCC")) {
			destination = "110";
			message = "true:::" + itemEnabled[index] + ":::" + itemSlots[index];
		} else if (ChannelConfig.channelName.equals("TY")) {
			destination = "10086";
			message = itemGuids[index] + ":::" + itemNames[index] + ":::" + itemCosts[index];
		} else if (ChannelConfig.channelName.equals("LT")) {
			destination = "110";
			message = itemNames[index] + ":::" + itemCostUnits[index] + ":::" + itemSlots[index] + ":::" + itemCodes[index];
		} else {
			// Any channel other than CMCC, TY or LT sends the row's pay code to "10086".
			message = nameTexts[index][payCodeColumn];
			destination = "10086";
		}
		// Column 0 is the price, so on a non-MM channel index 2 produces a prompt quoting 10.
		String priceText = "只需支付" + nameTexts[index][0] + "元，请您确认是否购买？";
		setLabels(nameTexts[index], payCodeColumn, priceText, 1, 9);
		System.out.println(message + "," + destination);
	}

	/**
	 * Returns true as soon as any checked member is above level 60, so a level-61 member counts
	 * but a level-60 one does not. Members are checked in order: first, then second, then third,
	 * reading only as many as getMemberCount reports.
	 */
	private boolean hasOverLevelHero() {
		int level = 0;
		if (game.team.getMemberCount() == 1) {
			level = GameUtil.getLevel(game.team.firstMember);
			return level > 60;
		} else if (game.team.getMemberCount() == 2) {
			level = GameUtil.getLevel(game.team.firstMember);
			if (level > 60) {
				return true;
			} else {
				level = GameUtil.getLevel(game.team.secondMember);
				return level > 60;
			}
		} else if (game.team.getMemberCount() == 3) {
			level = GameUtil.getLevel(game.team.firstMember);
			if (level > 60) {
				return true;
			} else {
				level = GameUtil.getLevel(game.team.secondMember);
				if (level > 60) {
					return true;
				} else {
					level = GameUtil.getLevel(game.team.thirdMember);
					return level > 60;
				}
			}
		}
		// Reached for a member count of zero or above three, so no warning is added then.
		return false;
	}

	@Override
	public void releaseExtra() {
	}

	/**
	 * Called at the end of onFinished so the granted item and the raised purchase count are
	 * written together.
	 */
	private void saveProgress() {

		new ProgressSaver(game).saveCounts();

	}

	// Grants the purchased item after a successful payment
	@Override
	public void onFinished() {

		// The case numbers must match the row order of the item arrays; an unknown index grants
		// nothing but still raises the count and saves.
		switch (index) {
		case 0: {
			GameUtil.silver += 100000;
			break;
		}
		case 1: {

			// Adds the item id equal to the last index of GameConfig.items, as a string, once per
			// call, for three in total.
			Inventory.addItem((GameConfig.items.length - 1) + "");
			Inventory.addItem((GameConfig.items.length - 1) + "");
			Inventory.addItem((GameConfig.items.length - 1) + "");

			break;
		}
		case 2: {
			game.flightUnlocked = true;
			break;
		}
		case 3: {
			game.chestSkillUnlocked = true;
			game.doubleExpUnlocked = true;
			break;
		}
		case 4: {
			// Each party member is revived before the battle is marked won. The win steps after
			// that are the same as in case 7.
			game.battle.round = 0;
			game.battle.state = 0;
			for (int i = 0; i < game.battle.party.length; i++) {
				game.battle.party[i].revive();
			}

			game.battle.victory = true;
			game.battle.state = 0;

			// Sets each enemy to state 4 and flags it defeated before the battle is marked
			// finished.
			for (int i = 0; i < game.battle.enemies.length; i++) {
				game.battle.enemies[i].state = 4;
				game.battle.enemies[i].defeated = true;
			}
			game.battle.finished = true;

			break;
		}
		case 5: {
			game.chestSkillUnlocked = true;
			game.doubleExpUnlocked = true;
			break;
		}
		case 6: {
			// Runs five passes, and each pass levels up every present member still below
			// GameUtil.maxLevel. A member two levels below the cap therefore gains only two
			// levels.
			for (int j = 0; j < 5; j++) {
				if (GameUtil.getLevel(game.team.firstMember) < GameUtil.maxLevel) {
					GameUtil.levelUp(game.team.firstMember);
				}
				if (game.team.getMemberCount() > 1 && (GameUtil.getLevel(game.team.secondMember) < GameUtil.maxLevel)) {
					GameUtil.levelUp(game.team.secondMember);
				}
				if (game.team.getMemberCount() > 2 && (GameUtil.getLevel(game.team.thirdMember) < GameUtil.maxLevel)) {
					GameUtil.levelUp(game.team.thirdMember);
				}
			}

			break;
		}
		case 7: {
			game.battle.victory = true;
			game.battle.state = 0;

			for (int i = 0; i < game.battle.enemies.length; i++) {
				game.battle.enemies[i].state = 4;
				game.battle.enemies[i].defeated = true;
			}
			game.battle.finished = true;

			break;
		}
		case 8: {
			game.storyUnlocked = true;
			break;
		}
		default:
			break;
		}
		// Every successful payment, whatever the index, adds 2 to the purchase count before the
		// save.
		game.purchaseCount = game.purchaseCount + 2;
		saveProgress();
	}

}
