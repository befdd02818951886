package com.bf.status;

public class GS {
	/**
	 * Not initialised, so it starts at 0, the same value as GAME_STORY.
	 */
	public static int gameStatus;

	public static int game_mode = 0;

	// 炮炮炸弹人添加游戏模式
	public static final int GAME_MODE_0 = 0;// 简单模式
	public static final int GAME_MODE_1 = 1;// 困难模式

	// 菜单一
	public static final int GAME_STORY = 0;// 进入故事模式
	public static final int GAME_TECH = 1;// 进入教程
	public static final int GAME_LAYER = 2;// 选择关卡
	public static final int GAME_JS = 3;// 技能
	public static final int GAME_INTO = 4;// 介绍
	public static final int GAME_SHOP = 5;// 购物

	/**
	 * Keep every gameStatus code distinct; 666 stands apart from the 0 to 9 run.
	 */
	public static final int GAME_PAY_SHOP = 666;// 充值
	public static final int GAME_ERR = 7;// 进入下一关 卡片消耗

	// 暂停

	public static final int GAME_PAUSE = 9;// 暂停 设置不同选项
	// 菜单函数
	public static final int GAME_SUC = 6;// 通过游戏 不显示技能
	public static final int GAME_SUCALL = 8;// 全部通过 显示技能

	/**
	 * Starts at 0, which is GAME_PAUSE_1, not GAME_PAUSE_0.
	 */
	public static int gamePauseStatus;
	// 暂停 继续
	public static final int GAME_PAUSE_1 = 0;// 游戏暂停——设置
	public static final int GAME_PAUSE_2 = 1;// 游戏暂停——重新开始
	public static final int GAME_PAUSE_3 = 2;// 游戏暂停——退出
	public static final int GAME_PAUSE_4 = 3;// 游戏暂停——继续

	/**
	 * -1 means no pause option is selected; 0 to 3 are the four options.
	 */
	public static final int GAME_PAUSE_0 = -1;// 继续游戏页面

	public static int gameMenu2Status;// 调出菜单一的选项

	public static final int GAME_MENU2_1 = 0;// 选项一
	public static final int GAME_MENU2_2 = 1;// 选项二
	public static final int GAME_MENU2_3 = 2;// 选项三
	public static final int GAME_MENU2_4 = 3;// 选项四
	public static final int GAME_MENU2_0 = -1;// 待机游戏界面

	// 游戏主页面菜单 菜单选择
	public static int menu2Status;

	public static final int MENU2_1 = 0;// 政治主页面
	public static final int MENU2_2 = 1;// 经济页面
	public static final int MENU2_3 = 2;// 选拔人才界面
	public static final int MENU2_4 = 3;// 其他
	public static final int MENU2_0 = -1;// 待机游戏界面 开始游戏

	// 游戏选项 全局选择
	public static int menuStatus;

	/**
	 * menuStatus starts at default 0, so this option is selected, not MENU_0.
	 */
	public static final int MENU_1 = 0;// 1选项
	public static final int MENU_2 = 1;// 2选项
	public static final int MENU_3 = 2;// 3选项人事调动
	public static final int MENU_4 = 3;// m4选项外交选择
	public static final int MENU_5 = 4;// m4选项经济开发
	public static final int MENU_6 = 5;// 选五——军事调用
	public static final int MENU_7 = 6;// 选项七——科技研究
	public static final int MENU_0 = -1;// 待机游戏界面
	public static int menuShowStatus;
}
