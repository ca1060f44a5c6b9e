/*
 * Holds the Simplified Chinese text set, and its init copies that set into the shared static
 * fields of Lan and marks Lan.TYPE as CN_ZH. The strings take effect only after init runs. Lan
 * fields this init does not assign, such as competitor, finish6levels and the sys_ messages, keep
 * whatever value they had before.
 */
package com.my.game.zuma.lan;

public class CN_ZH {

	public static String drag = "在屏幕上拖拽手指来绘制一条自定义曲线。";

	public static String finishAllLevel = "恭喜！您已经完成了所有关卡！";

	public static String maxChain = "连锁 x ";

	public static String maxCombo = "连击 x ";

	public static String maxGap = "穿越 x ";

	public static String mustpass = "路径必须经过所有蓝色的关键点。";

	public static String pleaseFinishPrev = "请完成之前的关卡。";

	public static String pt = " 点数";

	public static String score = "得分: ";

	/**
	 * The '*' mark is part of the text; init copies the string unchanged.
	 */
	public static String spendcoin = "金色关卡必须花费 * 金币进入，关卡将奖励更多金币。";

	public static String totalPts = "总点数 ";

	public static String[] removeAd = { "", "" };

	public static String needCoins = "需要更多的金币！（可以在关卡中获得或者购买。）";

	public static String getMorePoint = "需要更多的金币！（可以在关卡中获得或者观看广告。）";

	public static String[] iapMenu = { "3000 金币", "10000 金币", "20000 金币", "45000 金币", "72000 金币", "150000 金币" };

	public static String[] iapPrice = { "$ 0.99", "$ 2.99", "$ 4.99", "$ 9.99", "$ 14.99", "$24.99" };

	public static String pleaseFinishStoryMode = "请完成本关的故事模式来解锁。";

	public static String[] gameMenu = { "开始", "商店", "评分", "更多", "?" };
	public static String vic = "胜利";
	public static String fail = "失败";

	public static String[] ranks = { "第一名", "第二名", "第三名" };
	public static String yourscore = "您的分数";

	/**
	 * Entries 0 to 5 carry a '#' mark and the descriptions below mostly carry '###'; init passes
	 * both arrays on unchanged.
	 */
	public static String[] propName = { "重新排序(拥有#个)", "随机道具(拥有#个)", "闪电球(拥有#个)", "魔法球(拥有#个)", "暂停道具(拥有#个)", "倒退道具(拥有#个)", "增加射速", "倒退道具", "减速道具", "暂停道具", "瞄准道具", "炸弹道具", "清除同色道具", "彩虹球道具",
			"闪电道具", "幸运", "染色云彩", };
	public static String[] propDesc = { "将彩球重新排序", "随机产生三个道具", "产生连续三个闪电球道具", "产生一个魔法球道具", "使彩球队列暂停", "使彩球队列倒退", "增加射速到 ###", "增加出现概率到 ###", "增加出现概率到 ###", "增加出现概率到 ###", "增加出现概率到 ###", "增加出现概率到 ###",
			"增加出现概率到 ###", "增加出现概率到 ###", "增加出现概率到 ###", "可以增加您的运气！", "增加出现概率到 ###" };

	public static String buy = "购买";
	public static String max = "满级";

	/**
	 * Arrays are assigned by reference, so Lan and this class share the same array objects, and a
	 * change to an element through either one shows in both.
	 */
	public static void init() {
		Lan.TYPE = Lan.CN_ZH;
		Lan.gameMenu = gameMenu;
		Lan.vic = vic;
		Lan.fail = fail;
		Lan.yourscore = yourscore;
		Lan.ranks = ranks;
		Lan.propName = propName;
		Lan.propDesc = propDesc;
		Lan.buy = buy;
		Lan.max = max;

		Lan.pleaseFinishStoryMode = pleaseFinishStoryMode;
		Lan.iapMenu = iapMenu;
		Lan.iapPrice = iapPrice;
		Lan.getMorePoint = getMorePoint;
		Lan.needCoins = needCoins;
		Lan.removeAd = removeAd;
		Lan.drag = drag;
		Lan.pleaseFinishPrev = pleaseFinishPrev;
		Lan.spendcoin = spendcoin;
		Lan.mustpass = mustpass;
		Lan.finishAllLevel = finishAllLevel;
		Lan.score = score;
		Lan.maxCombo = maxCombo;
		Lan.maxChain = maxChain;
		Lan.maxGap = maxGap;
		Lan.totalPts = totalPts;
		Lan.pt = pt;
	}
}
