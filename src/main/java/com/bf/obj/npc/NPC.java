/*
 * Integer type codes for NPC_1 items, stored in npc_1_status and used as the index into
 * GameData.npc_1_objs.
 */
package com.bf.obj.npc;

public class NPC {
	/**1-0*/
	public static final int NPC_1_0 = 0;
	/**1-1*/
	public static final int NPC_1_1 = 1;
	/**1-2*/
	public static final int NPC_1_2 = 2;
	/**1-3*/
	public static final int NPC_1_3 = 3;
	/**1-4*/
	public static final int NPC_1_4 = 4;
	/**1-5*/
	public static final int NPC_1_5 = 5;
	/**1-6*/
	public static final int NPC_1_6 = 6;
}
