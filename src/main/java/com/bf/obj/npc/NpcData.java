/*
 * Singleton holding ppPoint, a per-tile mine grid that NPC_0 clears.
 */
package com.bf.obj.npc;

public class NpcData {
	public static NpcData nd = new NpcData();
	/**
	 * 地雷存放
	 * */
	public int[][] ppPoint;
	
	private NpcData() {
		nd = this;
	}
}
