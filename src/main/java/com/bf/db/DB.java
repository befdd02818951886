/*
 * Keeps one Archive in memory, read from a private SharedPreferences file in the constructor and
 * written back only by saveDB. The static db field is built during class initialization, and that
 * reads BFFAActivity.bffa, so the activity must already be set when DB is first used.
 */
package com.bf.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.tool.GameData;

/**
 * 存档管理: 存档保存在程序的SharedPreferences中
 */
public class DB {
	public static DB db = new DB();

	private static final String DB_NAME = "paopaozhadanren";

	private Archive curArchive;

	/** 角色0~3的开始数据: {泡泡数,速度级别,泡泡范围} */
	private int[][] startData = new int[4][];

	public DB() {
		// Points the static field at the newest instance if DB is constructed again.
		db = this;
		for (int i = 0; i < startData.length; i++) {
			// All four characters get separate rows with the same GameData values, with speed
			// level 0.
			startData[i] = new int[] { GameData.ppNum, 0, GameData.attackRange };
		}
		loadDB();
	}

	private SharedPreferences getSP() {
		return BFFAActivity.bffa.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
	}

	/** 读档,无存档时为新玩家 */
	private void loadDB() {
		Archive a = new Archive();
		SharedPreferences sp = getSP();
		// Each key falls back to the new Archive's default, so with no save file the player starts
		// with 0 money, layer 0, empty slots, 3 lives and manIndex -1.
		a.game_money = sp.getInt("game_money", a.game_money);
		a.game_layer_sucs = sp.getInt("game_layer_sucs", a.game_layer_sucs);
		a.game_spx_preA = sp.getInt("game_spx_preA", a.game_spx_preA);
		a.game_spx_preB = sp.getInt("game_spx_preB", a.game_spx_preB);
		a.game_spx_preC = sp.getInt("game_spx_preC", a.game_spx_preC);
		a.game_sucall = sp.getBoolean("game_sucall", a.game_sucall);
		a.game_pepLife = sp.getInt("game_pepLife", a.game_pepLife);
		a.manIndex = sp.getInt("manIndex", a.manIndex);
		curArchive = a;
	}

	/** 存档 */
	public void saveDB() {
		Archive a = curArchive;
		getSP().edit().putInt("game_money", a.game_money)
				.putInt("game_layer_sucs", a.game_layer_sucs)
				.putInt("game_spx_preA", a.game_spx_preA)
				.putInt("game_spx_preB", a.game_spx_preB)
				.putInt("game_spx_preC", a.game_spx_preC)
				.putBoolean("game_sucall", a.game_sucall)
				.putInt("game_pepLife", a.game_pepLife)
				.putInt("manIndex", a.manIndex).commit();
	}

	public Archive getCurArchive() {
		return curArchive;
	}

	/**
	 * Returns the internal array itself, so callers that edit it change the start data DB holds.
	 */
	public int[][] getStartData() {
		return startData;
	}
}
