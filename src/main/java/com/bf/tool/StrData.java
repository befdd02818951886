/*
 * Constant Chinese text used by the game screens: control help, tips, tutorial dialogue, shop and
 * scene item tables, character names and purchase results. Everything is static and final, so it
 * is read directly without any instance. Several arrays are empty, and some entries repeat others
 * word for word.
 */
package com.bf.tool;

public class StrData {

	/**
	 * Same text as the second entry of techer.
	 */
	public final static String help = "导航键上/数字键2为上方向,"
			+ "导航键左/数字键4为左方向,"
			+ "导航键右/数字键6为右方向,"
			+ "导航键下/数字键8为下方向,"
			+ "导航键中/数字键5为释放泡泡."
			+ "游戏中:右软键为菜单,数字键1,3,7为道具快捷键.";
	public final static String soundTip = "温馨提示:关闭游戏声音,将提高" + "游戏的整体性能哦!";

	/**
	 * Empty, so showing it displays nothing.
	 */
	public final static String about = "";

	public final static String[] exitOk = { "确定", "退出" };
	public final static String nowMoney = " 当前余额:";
	public final static String sucallTip = "游戏已经成功通关,将随机进" + "入关卡游戏!";
	/**
	 * Three dialogue pages shown in order; the middle one repeats help.
	 */
	public final static String[] techer = {
			"嗨,大家好，我是你们的朋友艾瑞克!"
					+ "欢迎进入极乐泡泡世界,下面就我由来介绍一下游戏的基"
					+ "本操作吧!",
			"导航键上/数字键2为上方向,"
					+ "导航键左/数字键4为左方向,"
					+ "导航键右/数字键6为右方向,"
					+ "导航键下/数字键8为下方向,"
					+ "导航键中/数字键5为释放泡泡."
					+ "游戏中:右软键为菜单,数字键1,3,7为道具快捷键.",

			"记住了么,游戏规则很简单,就是炸掉你的所有对手,难度会随着关卡的增加而提高哦,你准备好了么?游戏开始咯!" };
	/**
	 * These three arrays are empty, so any index into them throws ArrayIndexOutOfBoundsException.
	 */
	public final static String[] gameStory = {};
	public final static String[] layerStr = {};
	public final static String[][] jsStr = new String[][] {};
	/* 存储商店物品的内容 */
	public final static String[][] shopObj = {
			{ "大头针", "100", "把自己从泡泡中释放出来." },
			{ "坦克卡片(坐骑)", "1200", "承受攻击一次." },
			{ "飞机卡片(坐骑)", "1800", "承受攻击一次,可以穿越一切阻挡物." },
			{ "超级时钟", "800", "时间停止一段时间." }, { "保护药剂", "400", "承受一次攻击." },
			{ "侦测卡", "200", "使用后可以看到有道具的地点." },
			{ "贯穿药剂", "300", "服用后可以让泡泡长度大幅度增加." } };
	/* 场景道具的名称与效果 */
	public final static String[][] sceneObj = { { "加速靴", "速度增加" },
			{ "泡泡药剂", "长度增加" }, { "保护药剂", "防御增加" },
			{ "泡泡卡", "数量增加" }, { "缓慢药剂", "速度降低" },
			{ "恶魔药剂", "方向逆反" }, { "金币", "20金币" } };

	/* 游戏中一些人名的设置 */
	public final static String[] ppmanName = { "艾瑞克", "斯锐", "咖迦", "卡巴基" };
	/* 提示的内容 */
	public final static String[] tipStr = { "购买失败,余额不足!", "购买失败,物品已满!",
			"购买成功!" };
}
