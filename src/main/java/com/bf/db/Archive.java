/*
 * Holds one save state. DB reads and writes its package-private fields directly when syncing with
 * SharedPreferences, and other code goes through the accessors. game_pepLife and manIndex have no
 * setters, so outside this package they can only be read.
 */
package com.bf.db;

/**
 * 存档: 金币,关卡,道具栏,通关,生命,角色
 */
public class Archive {
	// 金币
	int game_money = 0;
	// 当前关卡 0~14
	int game_layer_sucs = 0;
	// 道具栏 -1为空,否则为StrData.shopObj的index
	int game_spx_preA = -1;
	int game_spx_preB = -1;
	int game_spx_preC = -1;
	// 是否全部通关
	boolean game_sucall = false;
	// 每关开始时的生命数
	int game_pepLife = 3;
	// 角色 0~3, 其它值为随机
	int manIndex = -1;

	public int getGame_money() {
		return game_money;
	}

	public void setGame_money(int game_money) {
		this.game_money = game_money;
	}

	public int getGame_layer_sucs() {
		return game_layer_sucs;
	}

	public void setGame_layer_sucs(int game_layer_sucs) {
		this.game_layer_sucs = game_layer_sucs;
	}

	/**
	 * Slots A, B and C share one encoding: -1 means empty, and any other value is a shop index.
	 * The setters store any int without checking it.
	 */
	public int getGame_spx_preA() {
		return game_spx_preA;
	}

	public void setGame_spx_preA(int game_spx_preA) {
		this.game_spx_preA = game_spx_preA;
	}

	public int getGame_spx_preB() {
		return game_spx_preB;
	}

	public void setGame_spx_preB(int game_spx_preB) {
		this.game_spx_preB = game_spx_preB;
	}

	public int getGame_spx_preC() {
		return game_spx_preC;
	}

	public void setGame_spx_preC(int game_spx_preC) {
		this.game_spx_preC = game_spx_preC;
	}

	public boolean getGame_sucall() {
		return game_sucall;
	}

	public void setGame_sucall(boolean game_sucall) {
		this.game_sucall = game_sucall;
	}

	public int getGame_pepLife() {
		return game_pepLife;
	}

	public int getManIndex() {
		return manIndex;
	}
}
