package com.bf.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.eff.EffCtrl;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.spx.SpxCtrl;
import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.db.DB;
import com.bf.obj.map.MapData;
import com.bf.obj.npc.NPC_0;
import com.bf.obj.npc.NPC_1;
import com.bf.obj.npc.NpcData;
import com.bf.obj.npc.NpcObj;
import com.bf.obj.spx.AI;
import com.bf.obj.spx.PPMan;
import com.bf.obj.spx.SPX;
import com.bf.sound.MuAuPlayer;
import com.bf.status.GS;
import com.bf.status.PS;
import com.bf.tool.GameData;
import com.bf.tool.ShareCtrl;
import com.bf.tool.StrData;
import com.bf.tool.UIB;

import java.util.ArrayList;

/***********************************************************************
 * 逻辑画布：
 */

public class GameCanvas extends ICanvas {

	public static int scorec = 0;

	public final String LOGKEY = "GameCanvas";
	private int[] imageNumsPNG = { 4, 6, 7, 18, 24, 25, 26, 27, 28, 29, 30, 31,
			32, 33, 34, 35, 38, 39, 40, 41, 42, 43, 45, 46, 47, 48, 56, 57, 58,
			59, 60, 62, 63, 65, 68, 70, 72, 73, 74, 77, 78, 79, 80, 84, 85, 86,
			87, 89, 91, 94, 95, 96, 97, 44, 101, 102, 103, 104, 601, 602, 603,
			604, 605, 606, 666, 667 };
	private int[] imageNumsJPG = {};

	public GameCanvas() {
	}

	// 当前关卡
	public int layerc = 0;
	// 浮动自动帧坐标
	private int[] gs_layerFrames = { -160, -160, -160, -160, -160, -140, -120,
			-100, -80, -60, -40, -20, 17, -16, 12, -8, 3, -2, 1, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };
	private int gs_layerFramec;
	public int layersc = 0;

	// 是否允许追加怪物
	public boolean isAllowMonster;
	// 找道具状态
	public int isnpc_1_show = 0;
	
	// 场景内对象
	public ArrayList<ObjectUtil> vObjs = new ArrayList<ObjectUtil>();

	// 场景格子对象
	public ArrayList<ObjectUtil>[][] vObjWHs;

	// 场景内怪物对象
	public ArrayList<PPMan> vPPMan = new ArrayList<PPMan>();

	// 消怪个数
	private int eliminateEnemy;

	// 掉落道具列表
	public ArrayList<NPC_1> vProps = new ArrayList<NPC_1>();

	// 玩家道具栏内的道具
	public int[] props = new int[3];

	private float z_order;
	private int disSpeed;
	private int distance;

	private PPMan player;

	public boolean isPPManPause;
	private int ppManPauseTimeoc;
	private int ppManPauseDelay = 60;

	private long errTimeo = 0;
	private int errDelay = 1000;

	private int errNum = 10;

	private int selectIndex0 = -1;

	private int iconIndex0 = -1;

	private int selectIndex1 = -1;

	private int iconIndex1 = -1;
	
	private Point lPoint,lPoint1;

	private Point lastPoint;

	/**
	 * 初始化按键操作数据
	 */
	private void initKeyAction() {
		lPoint = null;
		lPoint1 = null;

		selectIndex0 = -1;

		iconIndex0 = -1;

		selectIndex1 = -1;

		iconIndex1 = -1;
	}

	private void keyDown(int x, int y) {
		
	}

	private void keyUp(int x, int y) {
		switch (GS.gameMenu2Status) {
		case 0:
		case 1:
			break;
		default:
			switch (GS.gameStatus) {
			case 1:
				if (isKeyPressed(KEY_SOFT_LEFT)) {
					nextTech();
				} else if (isKeyPressed(KEY_SOFT_RIGHT)) {
					setGameStatus(2);
				}
				break;
			case GS.GAME_SHOP:
				for (int i = 0; i < 3; i++) {
					switch (pageIndex) {
					case 2:
						switch (i) {
						case 0:
							int xTemp = 190;
							if (T.TM.intersectRectWithRect(x, y, 2,
									2, xTemp, 150, 130, 240)) {
								curShopIndex = pageIndex * 3;
								setGameMenu2Status(1);
							}
							return;
						default:
							continue;
						}
					default:
						int xTemp = i * 145 + 190;
						if (T.TM.intersectRectWithRect(x, y, 2, 2,
								xTemp, 150, 130, 240)) {
							curShopIndex = pageIndex * 3 + i;
							setGameMenu2Status(1);
							return;
						}
						break;
					}
				}
				break;
			}
			break;
		}
	}

	private Point temp = null;
	private Point tem1 = null;
	private Point temp1 = null;
	private int temx, temy;
	private int keystatus;
	private int dir;

	private boolean isdrag = false;

	private void Key(Point p) {
		if (p != null) {
			if (temp == null) {
				if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1,
						temx - 30, temy - 30, 60, 60)) {
					isdrag = true;
					temp = p;
				}
			} else {
				if (p.x >= 100 && p.x <= 700)
					temx = p.x;
				if (p.y >= 180 && p.y <= 380)
					temy = p.y;
			}
		} else {
			if (temp != null) {
				temp = null;
				isdrag = false;
			}
		}
	}

	private void KeyDir(Point p) {
		if (!isdrag)
			if (p != null) {
				tem1 = p;
				if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1,
						temx - 120, temy - 120, 240, 240)) {

					int testX = p.x - temx;
					int testY = p.y - temy;
					float testA = (float) testY / testX;

					if (player.actionStatus != SPX.SPX_A_1) {
						player.setActionStatus(SPX.SPX_A_1, 1);
					}
					if ((testA <= -1) || (testA >= 1)) {
						if (testY <= 0) {
							player.actionDirect = SPX.SPX_D_U;
						} else {
							player.actionDirect = SPX.SPX_D_D;
						}
					} else {
						if (testX <= 0) {
							player.actionDirect = SPX.SPX_D_L;
						} else {
							player.actionDirect = SPX.SPX_D_R;
						}
					}

				}

			} else {
				if (tem1 != null) {
					tem1 = null;
					player.setActionStatus(SPX.SPX_A_0, 1);
				}
			}

	}

	public int KeyDir1(Point p) {

		if (!isdrag)
			if (p != null) {
				if (p.y < 80)
					return -1;
				if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1,
						temx - 120, temy - 160, 240, 320)) {
					temp1 = p;
					keystatus = 12;
					int testX = p.x - temx;
					int testY = p.y - temy;
					float testA = (float) testY / testX;
					if ((testA <= -1) || (testA >= 1)) {
						if (testY <= 0) {
							dir = 0;
							return 0;
						} else {
							dir = 1;
							return 1;
						}
					} else {
						if (testX <= 0) {
							dir = 2;
							return 2;
						} else {
							dir = 3;
							return 3;
						}
					}
				} else {
					dir = -1;
					if (null == temp1) {
						keystatus = 11;
					}
				}
			} else {
				temp1 = null;
				dir = -1;
				if (keystatus == 11) {
					keystatus = 0;
					return 10;
				}
			}
		return -1;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnotia.bftool.i.ICanvas#keyAction()
	 */
	@Override
	public void keyAction() {

		Point p = mPoint.get(0);
		if (p != null) {
			if (lastPoint == null) {
				lastPoint = new Point(p);
				keyDown(p.x, p.y);
			}
		} else {
			if (lastPoint != null) {
				keyUp(lastPoint.x, lastPoint.y);
				lastPoint = null;
			}
		}
		switch (GS.gameMenu2Status) {
		case 0:
			UIB.uib.tbsl.setTBData(230, 357, 158, 100);
			UIB.uib.tbsl.keyAction(mPoint);
			if (UIB.uib.tbsl.getTouchClick()) {
				setGameMenu2Status(GS.GAME_MENU2_0);
				comeBackMenu();
				break;
			}
			UIB.uib.tbsr.setTBData(593, 349, 187, 114);
			UIB.uib.tbsr.keyAction(mPoint);
			if (UIB.uib.tbsr.getTouchClick()) {
				setGameMenu2Status(GS.GAME_MENU2_0);
				break;
			}
			break;
		case 1:
			UIB.uib.tbsl.setTBData(230, 357, 158, 100);
			UIB.uib.tbsl.keyAction(mPoint);
			if (UIB.uib.tbsl.getTouchClick()) {
				setGameMenu2Status(GS.GAME_MENU2_0);
				okShop(curShopIndex);
				break;
			}
			UIB.uib.tbsr.setTBData(593, 349, 187, 114);
			UIB.uib.tbsr.keyAction(mPoint);
			if (UIB.uib.tbsr.getTouchClick()) {
				setGameMenu2Status(GS.GAME_MENU2_0);
				break;
			}
			break;
		case 3:
			UIB.uib.tbsr.setTBData(595, 344, 180, 70);
			UIB.uib.tbsr.keyAction(mPoint);
			if (UIB.uib.tbsr.getTouchClick()) {
				setGameMenu2Status(GS.GAME_MENU2_0);
				break;
			}
			UIB.uib.tb_0.setTBData(502, 174, 130, 50);
			UIB.uib.tb_0.keyAction(mPoint);
			if (UIB.uib.tb_0.getTouchClick()) {
				if (PS.IS_SoundMU) {
					PS.IS_SoundMU = false;
					PS.IS_SoundAU = false;
					MuAuPlayer.muaup.disMAData();
				} else {
					PS.IS_SoundMU = true;
					PS.IS_SoundAU = true;
					MuAuPlayer.muaup.loadMAData();
					MuAuPlayer.muaup.mupStart();
				}
				break;
			}
			UIB.uib.tb_1.setTBData(502, 242, 130, 50);
			UIB.uib.tb_1.keyAction(mPoint);
			if (UIB.uib.tb_1.getTouchClick()) {
				if (PS.isrock) {
					PS.isrock = false;
				} else {
					PS.isrock = true;
				}
				break;
			}
			break;
		default:

			switch (GS.gameStatus) {
			case 0:
				UIB.uib.tbsr.setTBData(744, 428, 112, 103);
				UIB.uib.tbsr.keyAction(mPoint);
				if (UIB.uib.tbsr.getTouchClick()) {
					setGameStatus(4);
					break;
				}
				UIB.uib.tb_3.setTBData(285, 438, 146, 85);
				UIB.uib.tb_3.keyAction(mPoint);
				if (UIB.uib.tb_3.getTouchClick()) {
					ShareCtrl.sc.pageHelp(-1);
					break;
				}
				UIB.uib.tb_4.setTBData(497, 440, 127, 80);
				UIB.uib.tb_4.keyAction(mPoint);
				if (UIB.uib.tb_4.getTouchClick()) {
					ShareCtrl.sc.pageHelp(1);
					break;
				}
				break;
			case 1:
				if (isKeyPressed(KEY_SOFT_LEFT)) {
					nextTech();
				} else if (isKeyPressed(KEY_SOFT_RIGHT)) {
					setGameStatus(2);
				}
				break;
			case 4:
				UIB.uib.tb_1.setTBData(50, 34, 101, 70);
				UIB.uib.tb_1.keyAction(mPoint);
				if (UIB.uib.tb_1.getTouchClick()) {
					setGameStatus(GS.GAME_PAUSE);
					break;
				}
				UIB.uib.tb_2.setTBData(733, 32, 134, 65);
				UIB.uib.tb_2.keyAction(mPoint);
				if (UIB.uib.tb_2.getTouchClick()) {
					setGameStatus(GS.GAME_SHOP);
					break;
				}

				if (player != null) {
					player.keyActionX();

					UIB.uib.tb_4.setTBData(745, 425, 110, 110);
					UIB.uib.tb_4.keyAction(mPoint);
					if (UIB.uib.tb_4.getTouchClick()) {
						player.Fire();
						break;
					}
				}

				boolean boolTemp = true;

				Point pp = null;
				int lx, ly;
				pp = mPoint.get(0);
				if (pp != null) {
					if (lPoint == null) {
						selectIndex0 = -1;
						// 设置开始点
						lPoint = new Point(pp);
						lx = lPoint.x;
						ly = lPoint.y;
						iconIndex0 = 0;
						for (int i = 0; i < props.length; i++) {
							switch (props[i]) {
							case -1:
								break;
							default:
								int temp = iconIndex0 * 81 + 290;
								if (ShareCtrl.sc.isInRect(lx, ly, temp, 400,
										81, 80)) {
									// 第一个物品被取出
									selectIndex0 = i;
									return;
								}
								iconIndex0++;
								break;
							}
						}
					}
				} else {
					if (lPoint != null) {
						switch (selectIndex0) {
						case -1:
							break;
						default:
							int lx1 = lPoint.x;
							int ly1 = lPoint.y;
							lPoint = null;
							// 判断是否在物品图标上
							if (iconIndex0 > -1) {
								switch (props[selectIndex0]) {
								case -1:
									break;
								default:
									int temp = iconIndex0 * 81 + 290;
									if (ShareCtrl.sc.isInRect(lx1, ly1, temp,
											400, 81, 80)) {
										boolTemp = false;
										// 正式有了结束点
										this.player
												.implShopObj(props[selectIndex0]);
										// 将当前位置号设定成空
										switch (selectIndex0) {
										case 0:
											DB.db.getCurArchive()
													.setGame_spx_preA(-1);
											break;
										case 1:
											DB.db.getCurArchive()
													.setGame_spx_preB(-1);
											break;
										case 2:
											DB.db.getCurArchive()
													.setGame_spx_preC(-1);
											break;
										default:
											break;
										}
										refreshProps();
									}
									break;
								}
							}
							break;
						}
					}
				}

				if (boolTemp) {
					Point pp1 = null;
					pp1 = mPoint.get(1);
					if (pp1 == null) {
						if (lPoint1 != null) {
							switch (selectIndex1) {
							case -1:
								break;
							default:
								int lx1 = lPoint1.x;
								int ly1 = lPoint1.y;
								lPoint1 = null;
								// 判断是否在物品图标上
								if (iconIndex1 > -1) {
									switch (props[selectIndex1]) {
									case -1:
										break;
									default:
										int temp = iconIndex1 * 81 + 290;
										if (ShareCtrl.sc.isInRect(lx1, ly1,
												temp, 400, 81, 80)) {
											// 正式有了结束点
											player.implShopObj(props[selectIndex1]);
											// 将当前位置号设定成空
											switch (selectIndex1) {
											case 0:
												DB.db.getCurArchive()
														.setGame_spx_preA(-1);
												break;
											case 1:
												DB.db.getCurArchive()
														.setGame_spx_preB(-1);
												break;
											case 2:
												DB.db.getCurArchive()
														.setGame_spx_preC(-1);
												break;
											default:
												break;
											}
											refreshProps();
										}
										break;
									}
								}
								break;
							}
						}
					} else {
						// 是否已经设置拖动道具
						if (lPoint1 == null) {
							selectIndex1 = -1;

							// 设置开始点
							lPoint1 = new Point(pp1);
							lx = lPoint1.x;
							ly = lPoint1.y;
							iconIndex1 = 0;
							for (int i = 0; i < props.length; i++) {
								switch (props[i]) {
								case -1:
									break;
								default:
									int temp = iconIndex1 * 81 + 290;
									if (ShareCtrl.sc.isInRect(lx, ly, temp,
											400, 81, 80)) {
										// 第一个物品被取出
										selectIndex1 = i;
										return;
									}
									iconIndex1++;
									break;
								}
							}
						}
					}
				}

				break;
			case GS.GAME_SHOP:
				UIB.uib.tbsr.setTBData(728, 442, 144, 80);
				UIB.uib.tbsr.keyAction(mPoint);
				if (UIB.uib.tbsr.getTouchClick()) {
					setGameStatus(4);
					break;
				}
				UIB.uib.tb_3.setTBData(54, 270, 94, 118);
				UIB.uib.tb_3.keyAction(mPoint);
				if (UIB.uib.tb_3.getTouchClick()) {
					initShop(false);
					break;
				}
				UIB.uib.tb_4.setTBData(743, 273, 114, 129);
				UIB.uib.tb_4.keyAction(mPoint);
				if (UIB.uib.tb_4.getTouchClick()) {
					initShop(true);
					break;
				}

				UIB.uib.tb_pay.setTBData(400, 50, 200, 100);
				UIB.uib.tb_pay.keyAction(mPoint);
				if (UIB.uib.tb_pay.getTouchClick()) {
					setGameStatus(GS.GAME_PAY_SHOP);
					break;
				}
				break;
			case GS.GAME_SUC:
				UIB.uib.tb_4.setTBData(304, 414, 145, 131);
				UIB.uib.tb_4.keyAction(mPoint);
				if (UIB.uib.tb_4.getTouchClick()) {
					DB.db.getCurArchive().setGame_money(scorec);
					if (!DB.db.getCurArchive().getGame_sucall()) {
						DB.db.getCurArchive().setGame_layer_sucs(
								layerc + 1);
					}
					DB.db.saveDB();
					setGame_mode(0);
					reStartGame();
					break;
				}
				UIB.uib.tb_3.setTBData(487, 418, 158, 100);
				UIB.uib.tb_3.keyAction(mPoint);
				if (UIB.uib.tb_3.getTouchClick()) {
					comeBackMenu();
					break;
				}
				break;
			case GS.GAME_ERR:
				UIB.uib.tb_4.setTBData(304, 414, 145, 131);
				UIB.uib.tb_4.keyAction(mPoint);
				if (UIB.uib.tb_4.getTouchClick()) {
					reStartGame();
					break;
				}
				UIB.uib.tb_3.setTBData(487, 418, 158, 100);
				UIB.uib.tb_3.keyAction(mPoint);
				if (UIB.uib.tb_3.getTouchClick()) {
					comeBackMenu();
					break;
				}
				break;
			case GS.GAME_SUCALL:
				if (isKeyPressed(KEY_SOFT_LEFT)) {
					DB.db.getCurArchive().setGame_sucall(true);
					DB.db.saveDB();
					comeBackMenu();
				}

				break;
			case GS.GAME_PAUSE:
				switch (GS.gamePauseStatus) {
				case 0:
				case 1:
				case 3:
					break;
				case 2:

					UIB.uib.tbsr.setTBData(744, 428, 112, 103);
					UIB.uib.tbsr.keyAction(mPoint);
					if (UIB.uib.tbsr.getTouchClick()) {
						setGamePauseStatus(GS.GAME_PAUSE_0);
						break;
					}
					UIB.uib.tb_3.setTBData(285, 438, 146, 85);
					UIB.uib.tb_3.keyAction(mPoint);
					if (UIB.uib.tb_3.getTouchClick()) {
						ShareCtrl.sc.pageHelp(-1);
						break;
					}
					UIB.uib.tb_4.setTBData(497, 440, 127, 80);
					UIB.uib.tb_4.keyAction(mPoint);
					if (UIB.uib.tb_4.getTouchClick()) {
						ShareCtrl.sc.pageHelp(1);
						break;
					}
					break;
				default:

					UIB.uib.tb_0.setTBData(416, 235, 231, 257);
					UIB.uib.tb_0.keyAction(mPoint);
					if (UIB.uib.tb_0.getTouchClick()) {
						setGameStatus(4);
						break;
					}

					UIB.uib.tb_1.setTBData(78, 137, 155, 132);
					UIB.uib.tb_1.keyAction(mPoint);
					if (UIB.uib.tb_1.getTouchClick()) {
						reStartGame();
						break;
					}
					UIB.uib.tb_2.setTBData(113, 291, 200, 142);
					UIB.uib.tb_2.keyAction(mPoint);
					if (UIB.uib.tb_2.getTouchClick()) {
						setGameMenu2Status(0);
						break;
					}

					UIB.uib.tb_3.setTBData(51, 426, 102, 107);
					UIB.uib.tb_3.keyAction(mPoint);
					if (UIB.uib.tb_3.getTouchClick()) {
						if (PS.IS_SoundMU) {
							PS.IS_SoundMU = false;
							PS.IS_SoundAU = false;
							MuAuPlayer.muaup.disMAData();
						} else {
							PS.IS_SoundMU = true;
							PS.IS_SoundAU = true;
							MuAuPlayer.muaup.loadMAData();
							MuAuPlayer.muaup.mupStart();
						}
						break;
					}
					UIB.uib.tb_4.setTBData(164, 431, 123, 100);
					UIB.uib.tb_4.keyAction(mPoint);
					if (UIB.uib.tb_4.getTouchClick()) {
						setGamePauseStatus(2);
						break;
					}
					break;
				}
				break;
			case GS.GAME_PAY_SHOP:
				UIB.uib.tbsr.setTBData(728, 442, 144, 80);
				UIB.uib.tbsr.keyAction(mPoint);
				if (UIB.uib.tbsr.getTouchClick()) {
					setGameStatus(GS.GAME_SHOP);
					break;
				}
				UIB.uib.tb_pay1.setTBData(130, 240, 108, 204);
				UIB.uib.tb_pay1.keyAction(mPoint);
				if (UIB.uib.tb_pay1.getTouchClick()) {
					Log.e("金币购买1", "money1");
					pay_id = 0;
					if (is_free) {
						pay_ok();
					} else {
						payGame("001");
					}
					break;
				}
				UIB.uib.tb_pay2.setTBData(238, 240, 108, 204);
				UIB.uib.tb_pay2.keyAction(mPoint);
				if (UIB.uib.tb_pay2.getTouchClick()) {
					Log.e("金币购买2", "money1");
					pay_id = 1;
					if (is_free) {
						pay_ok();
					} else {
						payGame("002");
					}
					break;
				}
				UIB.uib.tb_pay3.setTBData(346, 240, 108, 204);
				UIB.uib.tb_pay3.keyAction(mPoint);
				if (UIB.uib.tb_pay3.getTouchClick()) {
					pay_id = 2;
					if (is_free) {
						pay_ok();
					} else {
						payGame("003");
					}
					break;
				}
				UIB.uib.tb_pay4.setTBData(454, 240, 108, 204);
				UIB.uib.tb_pay4.keyAction(mPoint);
				if (UIB.uib.tb_pay4.getTouchClick()) {
					pay_id = 3;
					if (is_free) {
						pay_ok();
					} else {
						payGame("004");
					}
					break;
				}
				UIB.uib.tb_pay5.setTBData(562, 240, 108, 204);
				UIB.uib.tb_pay5.keyAction(mPoint);
				if (UIB.uib.tb_pay5.getTouchClick()) {
					pay_id = 4;
					if (is_free) {
						pay_ok();
					} else {
						payGame("005");
					}
					break;
				}
				UIB.uib.tb_pay6.setTBData(670, 240, 108, 204);
				UIB.uib.tb_pay6.keyAction(mPoint);
				if (UIB.uib.tb_pay6.getTouchClick()) {
					pay_id = 5;
					if (is_free) {
						pay_ok();
					} else {
						payGame("006");
					}
					break;
				}
				break;
			}
		}
	}

	public void paintDebug(Canvas g, Paint p) {

		// ui
		if (GS.gameMenu2Status == 3) {
			UIB.uib.tbsr.paintDebug(g, p);
			UIB.uib.tb_0.paintDebug(g, p);
			UIB.uib.tb_1.paintDebug(g, p);

		}

		if (GS.gameStatus == GS.GAME_SHOP) {
			p.setColor(0xffff0000);
			p.setStyle(Paint.Style.STROKE);
			g.drawRect(190, 150, 320, 390, p);
			for (int i = 0; i < 3; i++) {
				int xTemp = i * 145 + 190;
				g.drawRect(xTemp, 150, xTemp + 130, 390, p);
			}
		}
		p.setColor(0xffff0000);
		p.setStyle(Paint.Style.STROKE);
		g.drawRect(temx - 30, temy - 30, temx + 30, temy + 30, p);
		g.drawRect(temx - 120, temy - 160, temx + 120, temy + 160, p);
		UIB.uib.tb_4.paintDebug(g, p);
	}

	private void reStartGame() {

		dispose();// 卸载当前步骤需要加载的内容
		initDataA();// 重新读档数据
		MapData.md.loadingData(layerc);// 重新适配地图数据
		refreshData();// 刷新当前步骤资料
		setGameStatus(4);
		if (layerc == 0) {
			allcount = 1;
		} else if (layerc == 1) {
			allcount = 2;
		} else if (layerc < 5) {
			allcount = 3;
		} else if (layerc >= 5 && layerc < 10) {
			allcount = 4;
		} else {
			allcount = 5;
		}
		diecount = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnotia.bftool.i.ICanvas#run()
	 */
	@Override
	public void run() {
		switch (GS.gameMenu2Status) {
		case 0:
		case 1:
		case 3:
			break;
		default:
			switch (GS.gameStatus) {
			case 2:
				gs_layerFramec++;
				if (gs_layerFramec >= gs_layerFrames.length) {
					gs_layerFramec = 0;
					if (layerc > 0) {
						setGameStatus(GS.GAME_SHOP);
					} else {
						setGameStatus(4);
					}
				}
				break;
			case 4:
				MapData.md.runMap();
				int[][][] mapLayer = null;
				mapLayer = MapCtrl.mc.mapE[0];
				for (int i = 0; i < vObjWHs.length; i++) {
					for (int j = 0; j < vObjWHs[i].length; j++) {
						vObjWHs[i][j].clear();
						if (mapLayer[i][j][4] != 0)
							AI.aiData[i][j] = 1;
						else
							AI.aiData[i][j] = 0;
					}
				}
				vPPMan.clear();
				vProps.clear();
				for (int i = 0; i < vObjs.size(); i++) {
					ObjectUtil obj = vObjs.get(i);

					int y = obj.absY / MapData.md.unit;
					int x = obj.absX / MapData.md.unit;

					vObjWHs[y][x].add(obj);

					if (obj instanceof PPMan) {
						vPPMan.add((PPMan) obj);
					}
					if (obj instanceof NPC_1) {
						vProps.add((NPC_1) obj);
					}
					if (obj instanceof NpcObj) {
						AI.aiData[y][x] = 1;
					} else if (obj instanceof NPC_0) {
						NPC_0 ppman = (NPC_0) obj;
						if (!ppman.isNewPP) {
							AI.aiData[y][x] = 1;
							for (int j = 1; j <= ppman.attackRange; j++) {
								// 上
								if (j <= ppman.attackRanges[0] && ((y - j) >= 0))
									AI.aiData[y - j][x] = 1;
								// 下
								if (j <= ppman.attackRanges[1])
									if (y + j < MapData.md.mapHNum)
										AI.aiData[y + j][x] = 1;

								// 左
								if (j <= ppman.attackRanges[2] && ((x - j) >= 0))
									AI.aiData[y][x - j] = 1;
								// 右
								if (j <= ppman.attackRanges[3])
									if (x + j < MapData.md.mapWNum)
										AI.aiData[y][x + j] = 1;
							}
						}
					}

				}
				eliminateEnemy = vPPMan.size() - 1;
				if (isnpc_1_show > 0) {
					isnpc_1_show--;
				}
				if (isPPManPause) {
					ppManPauseTimeoc++;
					if (ppManPauseTimeoc >= ppManPauseDelay) {
						isPPManPause = false;
					}
				}
				for (int i = 0; i < vObjs.size(); i++) {
					ObjectUtil obj = vObjs.get(i);
					obj.runX();
				}
				if (isAllowMonster && vPPMan.size() <= 3) {
					isAllowMonster = false;
					if (layerc >= 5) {
						if (layerc < 10 && layerc >= 5) {
							PPMan ppmTemp1;
							ppmTemp1 = new PPMan(4);
							// 选择当前生成地图中的位置
							int intTemp = T.getRandom(4);
							ppmTemp1.setAbsXY(
									GameData.manShowPoint[intTemp][0],
									GameData.manShowPoint[intTemp][1]);
							vObjs.add(ppmTemp1);
						} else {
							PPMan ppmTemp1;
							ppmTemp1 = new PPMan(4);
							// 选择当前生成地图中的位置
							int intTemp = T.getRandom(4);
							ppmTemp1.setAbsXY(
									GameData.manShowPoint[intTemp][0],
									GameData.manShowPoint[intTemp][1]);
							vObjs.add(ppmTemp1);

							ppmTemp1 = new PPMan(5);
							intTemp = T.getRandom(4);
							ppmTemp1.setAbsXY(
									GameData.manShowPoint[intTemp][0],
									GameData.manShowPoint[intTemp][1]);
							vObjs.add(ppmTemp1);
						}
					}
				}
				break;
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnotia.bftool.i.ICanvas#paint(android.graphics.Canvas,
	 * android.graphics.Paint)
	 */
	@Override
	public void paint(Canvas g, Paint p) {
		paintInto_ForeGroundUI(g, p);
		paintMenu2(g, p);// 游戏辅助内容浮动提示

		ShareCtrl.sc.paintTransitionUI(g, p);
	}

	/**
	 * 绘制长按环绕破
	 * 
	 * @param g
	 * @param p
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 */
	private void paintRock(Canvas g, Paint p, int x, int y) {

		switch (dir) {
		case 0:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y - 5, 1, 2, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y + 5, 0, 2, 1, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x - 5, y, 0, 2, 4, 3);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x + 5, y, 0, 2, 3, 1);
			break;
		case 1:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y - 5, 0, 2, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y + 5, 1, 2, 1, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x - 5, y, 0, 2, 4, 3);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x + 5, y, 0, 2, 3, 1);
			break;
		case 2:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y - 5, 0, 2, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y + 5, 0, 2, 1, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x - 5, y, 1, 2, 4, 3);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x + 5, y, 0, 2, 3, 1);
			break;
		case 3:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y - 5, 0, 2, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y + 5, 0, 2, 1, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x - 5, y, 0, 2, 4, 3);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x + 5, y, 1, 2, 3, 1);
			break;
		default:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y - 5, 0, 2, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x, y + 5, 0, 2, 1, 2);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x - 5, y, 0, 2, 4, 3);
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(35), x + 5, y, 0, 2, 3, 1);
			break;
		}

		T.TP.paintImage(g, p, Pic.imageSrcs(102),
				745, 425, 0);
		// 暂时4只(色)精灵，看不错情况；
		T.TP.paintImageX_FV(g, p, Pic.imageSrcs(56),
				100, 117, manindex, 8, 0);
		int ppnum = 1;
		int attack = 1;
		int speed = 1;

		for (int j = 0; j < 3; j++)
			for (int i = 4; i >= 0; i--) {
				T.TP.paintImage(g, p,
						Pic.imageSrcs(104), info[manindex][j][i][0],
						info[manindex][j][i][1], 0);
			}
		if (player != null) {
			ppnum = player.ppnum;
			attack = player.getAttack();
			speed = player.getSpeed();
		}
		for (int i = 0; i < ppnum; i++) {
			T.TP.paintImageZoom(g, p,
					Pic.imageSrcs(103), info[manindex][0][i][0]
							- info[manindex][0][i][2] / 2,
					info[manindex][0][i][1] - info[manindex][0][i][3] / 2,
					info[manindex][0][i][2], info[manindex][0][i][3]);

			if (info[manindex][0][i][4] == 0) {
				info[manindex][0][i][4] = 1;
			} else if (info[manindex][0][i][4] == 1) {
				info[manindex][0][i][2] = info[manindex][0][i][2] - speed;
				if (info[manindex][0][i][2] <= (width103)) {
					info[manindex][0][i][2] = width103;
					info[manindex][0][i][4] = 2;
				}
				info[manindex][0][i][3] = info[manindex][0][i][2]
						* height103
						/ width103;
			}
		}
		for (int i = 0; i < attack; i++) {
			T.TP.paintImageZoom(g, p,
					Pic.imageSrcs(103), info[manindex][1][i][0]
							- info[manindex][1][i][2] / 2,
					info[manindex][1][i][1] - info[manindex][1][i][3] / 2,
					info[manindex][1][i][2], info[manindex][1][i][3]);

			if (info[manindex][1][i][4] == 0) {
				info[manindex][1][i][4] = 1;
			} else if (info[manindex][1][i][4] == 1) {
				info[manindex][1][i][2] = info[manindex][1][i][2] - speed;
				if (info[manindex][1][i][2] <= (width103)) {
					info[manindex][1][i][2] = width103;
					info[manindex][1][i][4] = 2;
				}
				info[manindex][1][i][3] = info[manindex][1][i][2]
						* height103
						/ width103;
			}
		}

		for (int i = 0; i < speed; i++) {
			T.TP.paintImageZoom(g, p,
					Pic.imageSrcs(103), info[manindex][2][i][0]
							- info[manindex][2][i][2] / 2,
					info[manindex][2][i][1] - info[manindex][2][i][3] / 2,
					info[manindex][2][i][2], info[manindex][2][i][3]);
			if (info[manindex][2][i][4] == 0) {
				info[manindex][2][i][4] = 1;
			} else if (info[manindex][2][i][4] == 1) {
				info[manindex][2][i][2] = info[manindex][2][i][2] - speed;
				if (info[manindex][2][i][2] <= (width103)) {
					info[manindex][2][i][2] = width103;
					info[manindex][2][i][4] = 2;
				}
				info[manindex][2][i][3] = info[manindex][2][i][2]
						* height103
						/ width103;
			}
		}
	}

	/**
	 * 游戏固定绘制层
	 * 
	 * @param g
	 * @param p
	 */
	private void paintInto_ForeGroundUI(Canvas g, Paint p) {
		switch (GS.gameStatus) {
		case 0:
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
			ShareCtrl.sc.paintHelp(g, p);
			break;
		case 1:
			paintFGUI_GAME_TECH(g, p);
			break;
		case 2:
			paintGameLayer(g, p);
			break;
		case 4:
			MapData.md.paintMap(g, p);// 场景/传送点在内
			T.TP.paintImage(g, p,
					Pic.imageSrcs(101), w_fixed / 2, h_fixed / 2, 0);// 第三层传送点
			paintFGUI_GAME_INTO_U(g, p);
			paintFGUI_GAME_INTO_D(g, p);
			if (PS.isrock)
				paintRock(g, p, temx, temy);
			break;
		case GS.GAME_SHOP:
			paintGameShop(g, p);
			break;
		case GS.GAME_SUC:
			paintGameSuc(g, p);
			break;
		case GS.GAME_ERR:

			paintGameError(g, p);
			break;
		case GS.GAME_SUCALL:
			paintGameSucAll(g, p);

			break;
		case GS.GAME_PAUSE:
			paintGamePause(g, p);
			break;
		case GS.GAME_PAY_SHOP:
			paintGamePayShop(g, p);
			break;
		}
	}

	/** 暂停界面按钮缩放偏移值 */
	private int[] wOff = { 100, 75, 50, 20, 0, -10, -5, 0, 5, 2, 0, 2, 0 };
	private int[] wOffIndex = new int[5];
	private boolean wStatus;
	private long wOffTimeo;

	/**
	 * 初始化暂停界面动画
	 */
	private void initW() {
		wStatus = true;
		distance = 245;
		disSpeed = 10;
		for (int i = 0; i < wOffIndex.length; i++) {
			wOffIndex[i] = T.getRandom(-2, 2);
		}
	}

	/** 绘制暂停界面 */
	private void paintGamePause(Canvas g, Paint p) {

		switch (GS.gamePauseStatus) {
		case 0:
		case 1:
		case 3:
			break;
		case 2:
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
			ShareCtrl.sc.paintHelp(g, p);
			break;
		default:
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);

			if (wStatus) {
				T.TP.paintImage(g, p,
						Pic.imageSrcs(40), -distance, 0, 5);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(39), distance + 639, 0, 5);
				if (wOffIndex[0] < wOff.length) {
					if (wOffIndex[0] >= 0) {
						if (103 - wOff[wOffIndex[0]] > 5) {
							T.TP.paintImageZoom(g,
									p,
									Pic.imageSrcs(42),
									(51 - (103 - wOff[wOffIndex[0]]) / 2),
									(138 - (103 - wOff[wOffIndex[0]]) / 2),
									103 - wOff[wOffIndex[0]],
									103 - wOff[wOffIndex[0]]);
						}
					}
				} else
					T.TP.paintImage(g, p,
							Pic.imageSrcs(42), 51, 138, 0);
				if (wOffIndex[1] < wOff.length) {
					if (wOffIndex[1] >= 0) {
						if (99 - wOff[wOffIndex[1]] > 5) {
							T.TP.paintImageZoom(g,
									p,
									Pic.imageSrcs(43),
									(100 - (99 - wOff[wOffIndex[1]]) / 2),
									(292 - (99 - wOff[wOffIndex[1]]) / 2),
									99 - wOff[wOffIndex[1]],
									99 - wOff[wOffIndex[1]]);
						}
					}
				} else {
					T.TP.paintImage(g, p,
							Pic.imageSrcs(43), 100, 292, 0);
				}
				if (wOffIndex[2] < wOff.length) {
					if (wOffIndex[2] >= 0) {
						if (122 - wOff[wOffIndex[2]] > 5) {
							T.TP.paintImageZoom(g,
									p,
									Pic.imageSrcs(41),
									(400 - (122 - wOff[wOffIndex[2]]) / 2),
									(240 - (122 - wOff[wOffIndex[2]]) / 2),
									122 - wOff[wOffIndex[2]],
									122 - wOff[wOffIndex[2]]);
						}
					}
				} else {
					T.TP.paintImage(g, p,
							Pic.imageSrcs(41), 400, 240, 0);
				}
				if (wOffIndex[3] < wOff.length) {
					if (wOffIndex[3] >= 0) {
						if (76 - wOff[wOffIndex[3]] > 5) {
							T.TP.paintImageZoom(g,
									p,
									Pic.imageSrcs(4),
									(149 - (76 - wOff[wOffIndex[3]]) / 2),
									(434 - (76 - wOff[wOffIndex[3]]) / 2),
									76 - wOff[wOffIndex[3]],
									76 - wOff[wOffIndex[3]]);

							g.save();
							float sx = (float) (76 - wOff[wOffIndex[3]]) / 76;
							g.scale(sx, sx, 51, 434);
							if (PS.IS_SoundMU) {
								T.TP.paintImageX_FV(g, p,
										Pic.imageSrcs(7), 51, 434,
										0, 2, 0);
							} else {
								T.TP.paintImageX_FV(g, p,
										Pic.imageSrcs(7), 51, 434,
										1, 2, 0);
							}
							g.restore();

						}
					}
				} else {
					T.TP.paintImage(g, p,
							Pic.imageSrcs(4), 149, 434, 0);

					if (PS.IS_SoundMU) {
						T.TP.paintImageX_FV(g, p,
								Pic.imageSrcs(7), 51, 434, 0, 2, 0);
					} else {
						T.TP.paintImageX_FV(g, p,
								Pic.imageSrcs(7), 51, 434, 1, 2, 0);
					}
				}
				if (T.getTimec() - wOffTimeo > 50) {
					boolean isToStatus = true;
					for (int i = 0; i < wOffIndex.length; i++) {
						wOffIndex[i]++;
						if (wOffIndex[i] >= wOff.length) {
							wOffIndex[i] = wOff.length;
						} else
							isToStatus = false;
					}
					distance -= disSpeed;
					if (distance <= 0) {
						distance = 0;
						if (isToStatus)
							wStatus = false;
					} else
						disSpeed += 5;
					wOffTimeo = T.getTimec();
				}
			} else {
				T.TP.paintImage(g, p,
						Pic.imageSrcs(40), 0, 0, 5);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(39), 639, 0, 5);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(42), 51, 138, 0);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(43), 100, 292, 0);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(41), 400, 240, 0);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(4), 149, 434, 0);

				if (PS.IS_SoundMU) {
					T.TP.paintImageX_FV(g, p,
							Pic.imageSrcs(7), 51, 434, 0, 2, 0);
				} else {
					T.TP.paintImageX_FV(g, p,
							Pic.imageSrcs(7), 51, 434, 1, 2, 0);
				}
			}
			break;
		}
	}

	private void paintGameSucAll(Canvas g, Paint p) {
		if (isSuc) {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
			if (T.getTimec() - errorTimeo > 50) {
				boolean bTemp = true;
				if (errorWidth < 483) {
					errorWidth += errorSped;
					if (errorWidth > 483) {
						errorWidth = 483;
					} else {
						bTemp = false;
						errorSped += 10;
					}
					h_errorWidth = errorWidth / 2;
				}
				for (int i = 0; i < errorScore.length; i++) {
					errorScore[i][2] -= (5 * i + 10);
					errorScore[i][1] -= (5 * i + 5);
					if (errorScore[i][2] <= 0) {
						errorScore[i][2] = 0;
					} else
						bTemp = false;
					if (errorScore[i][1] <= 0) {
						errorScore[i][1] = 0;
					} else
						bTemp = false;
				}
				for (int i = 0; i < sucF.length; i++) {
					sucF[i][1] -= (5 * i + 20);
					sucF[i][0] -= (5 * i + 10);
					if (sucF[i][1] <= 0) {
						sucF[i][1] = 0;
					} else
						bTemp = false;
					if (sucF[i][0] <= 0) {
						sucF[i][0] = 0;
					} else
						bTemp = false;
				}
				if (bTemp) {
					isSuc = false;
				}
				errorTimeo = T.getTimec();
			}

			switch (errorWidth) {
			case 483:
				T.TP.paintImage(g, p,
						Pic.imageSrcs(63), 400, 480, 2);
				break;
			default:
				T.TP.paintImageZoom(g, p,
						Pic.imageSrcs(63), 400 - h_errorWidth, 480
								- h_errorWidth, errorWidth, errorWidth);
				break;
			}
			// 缩放显示分数
			for (int i = 0; i < errorScore.length; i++) {
				if (z_order > errorScore[i][2]) {
					float sx = (z_order - errorScore[i][2]) / z_order;
					if (sx > 0.1) {
						g.save();
						int x_position = x_start + i * 30 - errorScore[i][1];
						g.scale(sx, sx, x_position, 124);
						T.TP.paintNumberX(g, p,
								Pic.imageSrcs(77), errorScore[i][0],
								x_position, 140, 0, 0);
						g.restore();
					}
				}
			}
			T.TP.paintImage(g, p, Pic.imageSrcs(78),
					408, 318, 0);
			for (int i = 0; i < sucF.length; i++) {
				if (480 > sucF[i][1]) {
					float sx = (float) (480 - sucF[i][1]) / 480;
					if (sx > 0.1) {
						g.save();
						int x_position = 318 + i * 22 - sucF[i][0];
						g.scale(sx, sx, x_position, 318);
						T.TP.paintImageX_FH(g, p,
								Pic.imageSrcs(94), x_position, 318,
								i, 8, 0);

						g.restore();
					}
				}
			}
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), (layerc + 1), 347, 68, 0, 0);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), layersc, 457, 68, 0, 0);
			T.TP
					.paintNumberX(g, p, Pic.imageSrcs(70), diecount,
							400, 218, 0, 4);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(70), allcount, 440, 218, 0, 3);
			T.TP.paintImage(g, p, Pic.imageSrcs(41),
					309, 414, 0);
			if (!isSuc) {
				T.TP.paintImage(ShareCtrl.sc.gBuf,
						ShareCtrl.sc.pBuf, Pic.systemA, 0, 0, 5);
			}
		} else {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
		}

	}

	private int[][] errorScore = new int[][] { new int[0] };
	private int[][] errorF = new int[8][2];
	private int[][] sucF = new int[10][2];
	private int diecount = 0, allcount = 0;

	private void initSuc() {
		if (!isSuc) {
			errorWidth = 20;
			h_errorWidth = 10;// = errorWidth /2
			errorSped = 20;
			int xDiff = 15;
			int xTemp = 430;
			errorScore = new int[("" + scorec).length()][4];
			// 每位数字间距为30
			z_order = errorScore.length * 60;
			xTemp = xTemp - errorScore.length * 15 + xDiff;
			x_start = xTemp;
			xTemp = 0;// error的偏移量
			for (int i = 0; i < errorScore.length; i++) {
				errorScore[i][0] = Integer.parseInt(("" + scorec).charAt(i) + "");
				errorScore[i][1] = xTemp;// 偏移量
				errorScore[i][2] = (int) z_order;// 分/距离
				xTemp += 30;
			}
			xTemp = 0;
			for (int i = 0; i < sucF.length; i++) {
				sucF[i][0] = xTemp;
				sucF[i][1] = 600;
				xTemp += 23;
			}
			isSuc = true;
		}
	}

	/** 结算动画参数 */
	private int errorSped;
	private int errorWidth, h_errorWidth, x_start;
	private long errorTimeo;
	private boolean isError;// 是否初始化
	private boolean isSuc;
	private int pageIndex;
	private boolean isRight;
	private boolean isAnimation;
	private int[] showShopPice;

	private void initError() {
		if (!isError) {
			scorec = DB.db.getCurArchive().getGame_money();
			errorWidth = 20;
			h_errorWidth = 10;// = errorWidth /2
			errorSped = 20;
			int xDiff = 15;
			int xTemp = 430;
			errorScore = new int[("" + scorec).length()][4];
			// 每位数字间距为30
			z_order = errorScore.length * 60;
			xTemp = xTemp - errorScore.length * 15 + xDiff;
			x_start = xTemp;
			xTemp = 0;// error的偏移量
			for (int i = 0; i < errorScore.length; i++) {
				errorScore[i][0] = Integer.parseInt(("" + scorec).charAt(i) + "");
				errorScore[i][1] = xTemp;// 偏移量
				errorScore[i][2] = (int) z_order;// 分/距离
				xTemp += 30;
			}

			xTemp = 0;
			for (int i = 0; i < errorF.length; i++) {
				errorF[i][0] = xTemp;
				errorF[i][1] = 480;
				xTemp += 22;
			}
			isError = true;
		}
	}

	private void paintGameError(Canvas g, Paint p) {
		if (isError) {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
			if (T.getTimec() - errorTimeo > 50) {
				boolean bTemp = true;
				if (errorWidth < 483) {
					errorWidth += errorSped;
					if (errorWidth > 483) {
						errorWidth = 483;
					} else {
						bTemp = false;
						errorSped += 10;
					}
					h_errorWidth = errorWidth / 2;
				}
				for (int i = 0; i < errorScore.length; i++) {
					errorScore[i][2] -= (5 * i + 10);
					errorScore[i][1] -= (5 * i + 5);
					if (errorScore[i][2] <= 0) {
						errorScore[i][2] = 0;
					} else
						bTemp = false;
					if (errorScore[i][1] <= 0) {
						errorScore[i][1] = 0;
					} else
						bTemp = false;
				}
				for (int i = 0; i < errorF.length; i++) {
					errorF[i][1] -= (5 * i + 20);
					errorF[i][0] -= (5 * i + 10);
					if (errorF[i][1] <= 0) {
						errorF[i][1] = 0;
					} else
						bTemp = false;
					if (errorF[i][0] <= 0) {
						errorF[i][0] = 0;
					} else
						bTemp = false;
				}
				if (bTemp) {
					isError = false;
				}
				errorTimeo = T.getTimec();
			}

			switch (errorWidth) {
			case 483:
				T.TP.paintImage(g, p,
						Pic.imageSrcs(63), 400, 480, 2);
				break;
			default:
				T.TP.paintImageZoom(g, p,
						Pic.imageSrcs(63), 400 - h_errorWidth, 480
								- h_errorWidth, errorWidth, errorWidth);
				break;
			}
			// 缩放显示分数
			for (int i = 0; i < errorScore.length; i++) {
				if (z_order > errorScore[i][2]) {
					float sx = (z_order - errorScore[i][2]) / z_order;
					if (sx > 0.1) {
						g.save();
						int x_position = x_start + i * 30 - errorScore[i][1];
						g.scale(sx, sx, x_position, 124);
						T.TP.paintNumberX(g, p,
								Pic.imageSrcs(77), errorScore[i][0],
								x_position, 140, 0, 0);
						g.restore();
					}
				}
			}
			for (int i = 0; i < errorF.length; i++) {
				if (480 > errorF[i][1]) {
					float sx = (float) (480 - errorF[i][1]) / 480;
					if (sx > 0.1) {
						g.save();
						int x_position = 318 + i * 22 - errorF[i][0];
						g.scale(sx, sx, x_position, 318);
						T.TP.paintImageX_FH(g, p,
								Pic.imageSrcs(79), x_position, 318,
								i, 8, 0);

						g.restore();
					}
				}
			}
			T.TP.paintImage(g, p, Pic.imageSrcs(72),
					408, 318, 0);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), (layerc + 1), 347, 68, 0, 0);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), layersc, 457, 68, 0, 0);

			T.TP
					.paintNumberX(g, p, Pic.imageSrcs(70), diecount,
							400, 218, 0, 4);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(70), allcount, 440, 218, 0, 3);
			T.TP.paintImage(g, p, Pic.imageSrcs(42),
					309, 414, 0);
			if (!isError) {
				T.TP.paintImage(ShareCtrl.sc.gBuf,
						ShareCtrl.sc.pBuf, Pic.systemA, 0, 0, 5);
			}
		} else {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
		}
	}

	/***
	 * 绘制过关界面
	 * 
	 * @param g
	 * @param p
	 */
	private void paintGameSuc(Canvas g, Paint p) {

		if (isSuc) {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
			if (T.getTimec() - errorTimeo > 50) {
				boolean bTemp = true;
				if (errorWidth < 483) {
					errorWidth += errorSped;
					if (errorWidth > 483) {
						errorWidth = 483;
					} else {
						bTemp = false;
						errorSped += 10;
					}
					h_errorWidth = errorWidth / 2;
				}
				for (int i = 0; i < errorScore.length; i++) {
					errorScore[i][2] -= (5 * i + 10);
					errorScore[i][1] -= (5 * i + 5);
					if (errorScore[i][2] <= 0) {
						errorScore[i][2] = 0;
					} else
						bTemp = false;
					if (errorScore[i][1] <= 0) {
						errorScore[i][1] = 0;
					} else
						bTemp = false;
				}
				for (int i = 0; i < sucF.length; i++) {
					sucF[i][1] -= (5 * i + 20);
					sucF[i][0] -= (5 * i + 10);
					if (sucF[i][1] <= 0) {
						sucF[i][1] = 0;
					} else
						bTemp = false;
					if (sucF[i][0] <= 0) {
						sucF[i][0] = 0;
					} else
						bTemp = false;
				}
				if (bTemp) {
					isSuc = false;
				}
				errorTimeo = T.getTimec();
			}

			switch (errorWidth) {
			case 483:
				T.TP.paintImage(g, p,
						Pic.imageSrcs(63), 400, 480, 2);
				break;
			default:
				T.TP.paintImageZoom(g, p,
						Pic.imageSrcs(63), 400 - h_errorWidth, 480
								- h_errorWidth, errorWidth, errorWidth);
				break;
			}
			// 缩放显示分数
			for (int i = 0; i < errorScore.length; i++) {
				if (z_order > errorScore[i][2]) {
					float sx = (z_order - errorScore[i][2]) / z_order;
					if (sx > 0.1) {
						g.save();
						int x_position = x_start + i * 30 - errorScore[i][1];
						g.scale(sx, sx, x_position, 124);
						T.TP.paintNumberX(g, p,
								Pic.imageSrcs(77), errorScore[i][0],
								x_position, 140, 0, 0);
						g.restore();
					}
				}
			}
			T.TP.paintImage(g, p, Pic.imageSrcs(78),
					408, 318, 0);
			for (int i = 0; i < sucF.length; i++) {
				if (480 > sucF[i][1]) {
					float sx = (float) (480 - sucF[i][1]) / 480;
					if (sx > 0.1) {
						g.save();
						int x_position = 318 + i * 26 - sucF[i][0];
						g.scale(sx, sx, x_position, 318);
						T.TP.paintImageX_FH(g, p,
								Pic.imageSrcs(73), x_position, 318,
								i, 8, 0);

						g.restore();
					}
				}
			}
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), (layerc + 1), 347, 68, 0, 0);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(65), layersc, 457, 68, 0, 0);

			T.TP
					.paintNumberX(g, p, Pic.imageSrcs(70), diecount,
							400, 218, 0, 4);
			T.TP.paintNumberX(g, p,
					Pic.imageSrcs(70), allcount, 440, 218, 0, 3);
			T.TP.paintImage(g, p, Pic.imageSrcs(74),
					309, 414, 0);
			if (!isSuc) {
				T.TP.paintImage(ShareCtrl.sc.gBuf,
						ShareCtrl.sc.pBuf, Pic.systemA, 0, 0, 5);
			}
		} else {
			T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);
		}
	}

	private int[] shopDis = new int[6];
	private int[] shopDis1 = new int[6];
	private long shopTimeo;

	/** 商店翻页初始化 */
	private void initShop(boolean isRight) {
		if (!isAnimation) {
			if (isRight) {
				if (pageIndex == 0) {
					return;
				}
				for (int i = 0; i < 3; i++) {
					int xTemp = i * 145 + 255;
					shopDis[i] = 700 - xTemp;
					shopDis[i + 3] = 595;
				}
			} else {
				if (pageIndex == 2) {
					return;
				}
				for (int i = 0; i < 3; i++) {
					int xTemp = i * 145 + 255;
					shopDis[i] = xTemp - 100;
					shopDis[i + 3] = 595;
				}
			}
			shopDis1 = shopDis.clone();
			isAnimation = true;
			this.isRight = isRight;
		}
	}

	private void paintGameShop(Canvas g, Paint p) {

		T.TP.paintImage(g, p, ShareCtrl.sc.bufImg, 0, 0, 5);

		if (isAnimation) {// 如果页面处于动画状态
			int pTemp = pageIndex * 3;
			int pTemp1 = 0;// 第二页内容
			int temp = 0;// 是否显示第二页内容
			if (isRight) {
				if (pageIndex > 0) {
					pTemp1 = (pageIndex - 1) * 3;// 第二页内容
				} else {
					temp = -1;// 没有第二页
				}
			} else {
				if (pageIndex < 2) {
					pTemp1 = (pageIndex + 1) * 3;// 第二页内容
				} else {
					temp = -1;// 没有第二页
				}
			}
			int i = 0;
			while (i < 3) {
				// 第一页
				int xTemp = 0;
				if (isRight) {
					xTemp = 700 - shopDis[i];
				} else {
					xTemp = shopDis[i] + 100;
				}
				int pageI = i + pTemp;
				if (pageI < 7 && xTemp < 700 && xTemp > 100) {
					g.save();
					float sx = (float) shopDis[i] / shopDis1[i];
					if (sx > 0.1F) {
						g.scale(sx, sx, xTemp, 250);
						T.TP.paintImageX_FV(g, p,
								Pic.imageSrcs(45), xTemp, 195,
								pageI, 7, 0);
						T.TP.paintImage(g, p,
								Pic.imageSrcs(46), xTemp, 250, 0);
						T.TP.paintNumberX(g, p,
								Pic.imageSrcs(47),
								showShopPice[pageI], xTemp + 27, 250, 0, 0);
						T.TS.paintStringX(g, p,
								StrData.shopObj[pageI][2], xTemp - 65, 270,
								131, 120, GameData.strRGBin_A,
								GameData.strRGBout_A, 1, 0);
					}
					g.restore();
				}

				pageI = i + pTemp1;// 当前第几个元素
				if (temp != -1 && pageI <= 6) {// 第二页元素存在时
					int indexTemp = i + 3;
					if (isRight) {
						xTemp = i * 145 + 255 - shopDis[indexTemp];
					} else {
						xTemp = i * 145 + 255 + shopDis[indexTemp];
					}
					if (xTemp < 700 && xTemp > 100) {
						g.save();
						float sx = (float) (shopDis1[indexTemp] - shopDis[indexTemp])
								/ shopDis1[indexTemp];
						if (sx > 0.1F) {
							g.scale(sx, sx, xTemp, 250);
							T.TP.paintImageX_FV(g, p,
									Pic.imageSrcs(45), xTemp, 195,
									pageI, 7, 0);
							T.TP.paintImage(g, p,
									Pic.imageSrcs(46), xTemp, 250, 0);
							T.TP.paintNumberX(g, p,
									Pic.imageSrcs(47),
									showShopPice[pageI], xTemp + 27, 250, 0, 0);
							T.TS.paintStringX(g, p,
									StrData.shopObj[pageI][2], xTemp - 65, 270,
									131, 120, GameData.strRGBin_A,
									GameData.strRGBout_A, 1, 0);
						}
						g.restore();
					}
				}

				i++;
			}

			if (T.getTimec() - shopTimeo > 50L) {
				boolean isB = true;
				for (int i1 = 0; i1 < shopDis.length; i1++) {
					if (isRight)
						shopDis[i1] -= (50 + (i1 * 5));
					else
						shopDis[i1] -= (50 - i1 * 5);
					if (shopDis[i1] > 0) {
						isB = false;
					} else {
						shopDis[i1] = 0;
					}
				}
				if (isB) {
					isAnimation = false;
					if (isRight)
						pageIndex--;
					else
						pageIndex++;
				}
				shopTimeo = T.getTimec();
			}
		} else {
			int i = 0;
			int xTemp = 255;
			int pTemp = pageIndex * 3;// 当前页对象；
			while (i < 3) {
				int pageI = i + pTemp;// 当前第几个元素
				if (pageI > 6) {
					break;// 不存在
				}
				T.TP.paintImageX_FV(g, p,
						Pic.imageSrcs(45), xTemp, 195, pageI, 7, 0);
				T.TP.paintImage(g, p,
						Pic.imageSrcs(46), xTemp, 250, 0);
				T.TP.paintNumberX(g, p,
						Pic.imageSrcs(47), showShopPice[pageI],
						xTemp + 27, 250, 0, 0);
				T.TS.paintStringX(g, p,
						StrData.shopObj[pageI][2], xTemp - 65, 270, 131, 120,
						GameData.strRGBin_A, GameData.strRGBout_A, 1, 0);
				xTemp += 145;
				i++;
			}
		}
		T.TP.paintImage(g, p, Pic.imageSrcs(29), 0,
				0, 5);
		T.TP.paintNumberX(g, p,
				Pic.imageSrcs(30),
				scorec, 132, 23, 0, 0);
		switch (pageIndex) {
		case 0:
			T.TP.paintImage(g, p, Pic.imageSrcs(80),
					20, 240, 5, 4);
			break;
		case 2:
			T.TP.paintImage(g, p, Pic.imageSrcs(80),
					690, 240, 5);
			break;
		default:
			T.TP.paintImage(g, p, Pic.imageSrcs(80),
					20, 240, 5, 4);
			T.TP.paintImage(g, p, Pic.imageSrcs(80),
					690, 240, 5);
			break;
		}
	}

	private void paintGamePayShop(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(667),
				400, 50, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(24), 653,
				400, 5);

		T.TP.paintImage(g, p, Pic.imageSrcs(601),
				w_fixed / 7, h_fixed / 2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(602),
				w_fixed * 2 / 7, h_fixed / 2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(603),
				w_fixed * 3 / 7, h_fixed / 2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(604),
				w_fixed * 4 / 7, h_fixed / 2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(605),
				w_fixed * 5 / 7, h_fixed / 2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(606),
				w_fixed * 6 / 7, h_fixed / 2, 0);

	}

	private void okShop(int curIndex) {
		int needMoney = showShopPice[curIndex];
		if (needMoney > scorec) {
			ShareCtrl.sc.tipimpl(StrData.tipStr[0]);
		} else if (DB.db.getCurArchive().getGame_spx_preA() != -1
				&& DB.db.getCurArchive().getGame_spx_preB() != -1
				&& DB.db.getCurArchive().getGame_spx_preC() != -1) {
			ShareCtrl.sc.tipimpl(StrData.tipStr[1]);
		} else {
			if (DB.db.getCurArchive().getGame_spx_preA() == -1) {
				DB.db.getCurArchive().setGame_spx_preA(curIndex);
			} else if (DB.db.getCurArchive().getGame_spx_preB() == -1) {
				DB.db.getCurArchive().setGame_spx_preB(curIndex);
			} else if (DB.db.getCurArchive().getGame_spx_preC() == -1) {
				DB.db.getCurArchive().setGame_spx_preC(curIndex);
			}
			ShareCtrl.sc.tipimpl(StrData.tipStr[2]);
			scorec -= needMoney;
			refreshProps();
		}
	}

	public int lifeNum;
	private int upUIOffset = 0, upuiLength = -110;
	private int upuiSpeed = 20, upuiDelay = 20;
	private long upuiTimeo;

	public boolean isupuiopen = true;

	public boolean isdnuiopen = true;

	/** 固定上层UI */
	private void paintFGUI_GAME_INTO_U(Canvas g, Paint p) {
		if (isupuiopen) {
			if (upUIOffset != 0) {
				if (T.getTimec() - upuiTimeo >= upuiDelay) {
					upuiTimeo = T.getTimec();
					upUIOffset += upuiSpeed;
					if (upUIOffset > 0) {
						upUIOffset = 0;
					}
				}
			}
		} else {
			if (upUIOffset != upuiLength) {
				if (T.getTimec() - upuiTimeo >= upuiDelay) {
					upuiTimeo = T.getTimec();
					upUIOffset -= upuiSpeed;
					if (upUIOffset < upuiLength) {
						upUIOffset = upuiLength;
					}
				}
			}
		}
		T.TP.paintImage(g, p, Pic.imageSrcs(25),
				0, upUIOffset + 0, 5);
		T.TP.paintImage(g, p, Pic.imageSrcs(33),
				681, upUIOffset + 0, 5);
		T.TP.paintImage(g, p, Pic.imageSrcs(27),
				89, upUIOffset + 4, 5);
		T.TP.paintImage(g, p, Pic.imageSrcs(26),
				18, upUIOffset + 9, 5);
		T.TP.paintImage(g, p, Pic.imageSrcs(29),
				465, upUIOffset + 5, 5);
		T.TP.paintImage(g, p, Pic.imageSrcs(28),
				298, upUIOffset + 5, 5);

		T.TP.paintImage(g, p, Pic.imageSrcs(31),
				220, upUIOffset + 35, 0);
		T.TP.paintNumberX(g, p,
				Pic.imageSrcs(30), diecount, 214, upUIOffset + 35,
				eliminateEnemy, 4);

		T.TP.paintNumberX(g, p,
				Pic.imageSrcs(30), allcount, 230, upUIOffset + 36,
				0, 3);

		T.TP.paintNumberX(g, p,
				Pic.imageSrcs(30), lifeNum, 405, upUIOffset + 32, 0,
				0);

		T.TP.paintNumberX(g, p,
				Pic.imageSrcs(30), scorec, 597, upUIOffset + 36, 0,
				0);
	}

	private int dnUIOffset = 0, dnuiLength = 80;
	private int dnuiSpeed = 20, dnuiDelay = 20;
	private long dnuiTimeo;

	public void setDiecount() {
		this.diecount++;
	}

	/** 固定下层ui */
	private void paintFGUI_GAME_INTO_D(Canvas g, Paint p) {

		if (isdnuiopen) {
			if (dnUIOffset != 0) {
				if (T.getTimec() - dnuiTimeo >= dnuiDelay) {
					dnuiTimeo = T.getTimec();
					dnUIOffset -= dnuiSpeed;
					if (dnUIOffset < 0) {
						dnUIOffset = 0;
					}
				}
			}
		} else {
			if (dnUIOffset != dnuiLength) {
				if (T.getTimec() - dnuiTimeo >= dnuiDelay) {
					dnuiTimeo = T.getTimec();
					dnUIOffset += dnuiSpeed;
					if (dnUIOffset > dnuiLength) {
						dnUIOffset = dnuiLength;
					}
				}
			}
		}
		int index = 0;
		for (int i = 0; i < props.length; i++) {

			switch (props[i]) {
			case -1:
				break;
			default:
				int temp = index * 81 + 290;
				T.TP.paintImageX_FV(g, p,
						Pic.imageSrcs(34), temp,
						dnUIOffset + (480 - 69), props[i], 7, 5);
				index++;
				break;
			}

		}

	}

	/** layer特效 */
	private void paintGameLayer(Canvas g, Paint p) {
		T.TP.paintNumberX(g, p, Pic.imageSrcs(14),
				layerc + 1, 393, gs_layerFrames[gs_layerFramec] + 240 - 3, -10,
				0);
	}

	private int tech_numc = 0;

	private int curShopIndex;

	public void refreshProps() {
		props[0] = DB.db.getCurArchive().getGame_spx_preA();
		props[1] = DB.db.getCurArchive().getGame_spx_preB();
		props[2] = DB.db.getCurArchive().getGame_spx_preC();

	}

	private void nextTech() {
		int[] intPages = T.TS.getStrTextStatus(0);
		if ((intPages[0] + 1) >= intPages[1]) {
			tech_numc++;
			if (tech_numc >= StrData.techer.length) {
				tech_numc = 0;
				setGameStatus(2);
			}
		}
		T.TS.showPage(0, 1);
	}

	/** 游戏逻辑界面内容浮动提示 */
	private void paintFGUI_GAME_TECH(Canvas g, Paint p) {
		T.TP.paintImage(g, p, Pic.imageSrcs(GameData.ppmansPic[SPX.noAINum]), 320,
				240, 0);
		T.TS.paintStringX(g, p,
				StrData.techer[tech_numc], 30, 200, w_fixed - 60, 40,
				GameData.strRGBin_A, GameData.strRGBout_A, 0, 0);
	}

	/** 浮动内容 */
	private void paintMenu2(Canvas g, Paint p) {
		switch (GS.gameMenu2Status) {
		case 0:
		case 1:
			T.TP.paintImage(g, p, Pic.imageSrcs(38), 0, 0, 5);
			T.TP.paintImage(g, p, Pic.imageSrcs(57), 174, 93, 5);
			T.TP.paintImage(g, p, Pic.imageSrcs(59), 516, 299, 5);
			T.TP.paintImage(g, p, Pic.imageSrcs(58), 153, 308, 5);
			break;
		case 3:
			T.TP.paintImage(g, p, Pic.imageSrcs(38), 0, 0, 5);
			T.TP.paintImage(g, p, Pic.imageSrcs(57), 174, 93, 5);
			T.TP.paintImage(g, p, Pic.imageSrcs(24), 516, 299, 5);
			break;
		}

		switch (GS.gameMenu2Status) {
		case 0:
			T.TP.paintImage(g, p,
					Pic.imageSrcs(60), 253, 193, 5);
			break;
		case 1:
			T.TP.paintImageX_FV(g, p,
					Pic.imageSrcs(45), 295, 174,
					curShopIndex, 7, 0);
			T.TS.paintStringX(g, p,
					StrData.shopObj[curShopIndex][2], 360, 140, 208, 80,
					GameData.strRGBin_B, GameData.strRGBin_B, 0, 1);
			T.TP.paintImage(g, p, Pic.imageSrcs(91), 417, 255, 0);
			break;
		case 2:
			T.TP.paintImage(g, p,
					Pic.imageSrcs(62), 247, 181, 5);
			break;
		case 3:
			T.TP.paintImage(g, p,
					Pic.imageSrcs(96), w_fixed / 2, 217, 0);

			if (PS.IS_SoundAU && PS.IS_SoundMU)
				T.TP.paintImage(g, p,
						Pic.imageSrcs(97), 502, 174, 0);

			if (PS.isrock)
				T.TP.paintImage(g, p,
						Pic.imageSrcs(97), 502, 242, 0);
			break;
		}
	}

	public void loadingData() {
		initDataA();// 初始化游戏数据层
		loadingImage();
		initDataB();
		setGame_mode(0);
		temx = 98;
		temy = 385;
		if (layerc == 0) {
			allcount = 1;
		} else if (layerc == 1) {
			allcount = 2;
		} else if (layerc < 5) {
			allcount = 3;
		} else if (layerc >= 5 && layerc < 10) {
			allcount = 4;
		} else {
			allcount = 5;
		}
		diecount = 0;

	}

	private int manindex;
	private int[][][][] info = new int[4][3][5][5];
	private int width103 = 35, height103 = 37;

	private int speed = 3;

	/**
	 * 读取本地存档，初始化关卡与角色数据
	 */
	private void initDataA() {

		if (DB.db.getCurArchive().getGame_sucall()) {
			layerc = T.getRandom(15);
		} else {
			layerc = DB.db.getCurArchive().getGame_layer_sucs();
		}
		SPX.noAINum = DB.db.getCurArchive().getManIndex();
		if ((SPX.noAINum < 0) || (SPX.noAINum > 3)) {
			SPX.noAINum = T.getRandom(4);
		}
		manindex = SPX.noAINum;
		for (int j = 0; j < 3; j++) {
			int temx = 20;

			for (int i = 0; i < 5; i++) {
				info[manindex][j][i][0] = (i) * temx + 66;
				info[manindex][j][i][1] = j * 45 + 184;
				info[manindex][j][i][2] = width103 + 30;
				info[manindex][j][i][3] = height103 + 30;
				info[manindex][j][i][4] = 0;
			}
		}

	}

	private void dispose() {
		player = null;

		vProps.clear();
		vObjs.clear();
		if (vObjWHs != null) {
			vObjWHs = null;
		}
		vPPMan.clear();

		MapData.md.disingData();
	}

	private void initDataB() {

		MapData.md.loadingData(layerc);// 适配地图地图数据
		EffCtrl.effc.loadingData(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
				11, 12 }, 14);

		SpxCtrl.sc.loadingData(new int[] { 0, 1, 2, 3, 4, 5 }, 6);
		refreshData();
	}

	/**
	 * 数据重新载入 -游戏分数/道具； -NPC数据/Player数据；
	 */
	private void refreshData() {

		dir = -1;
		NpcData.nd.ppPoint = new int[MapData.md.mapHNum][MapData.md.mapWNum];

		vObjWHs = new ArrayList[MapData.md.mapHNum][MapData.md.mapWNum];
		for (int i = 0; i < vObjWHs.length; i++) {
			for (int j = 0; j < vObjWHs[i].length; j++) {
				vObjWHs[i][j] = new ArrayList<ObjectUtil>();
			}
		}
		scorec = DB.db.getCurArchive().getGame_money();

		props[0] = DB.db.getCurArchive().getGame_spx_preA();
		props[1] = DB.db.getCurArchive().getGame_spx_preB();
		props[2] = DB.db.getCurArchive().getGame_spx_preC();

		lifeNum = DB.db.getCurArchive().getGame_pepLife();

		// 随机位置，四个地方出现PanPing
		ArrayList<Integer> vInt = new ArrayList<Integer>();
		vInt.add(new Integer(0));
		vInt.add(new Integer(1));
		vInt.add(new Integer(2));
		vInt.add(new Integer(3));
		if (layerc >= 2) {
			PPMan ppmTemp = new PPMan(0);
			Integer intTemp = vInt.get(T.getRandom(vInt.size()));
			ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
					GameData.manShowPoint[intTemp][1]);
			if (SPX.noAINum == 0) {
				player = ppmTemp;
			}
			vObjs.add(ppmTemp);
			vInt.remove(intTemp);

			ppmTemp = new PPMan(1);
			intTemp = vInt.get(T.getRandom(vInt.size()));
			ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
					GameData.manShowPoint[intTemp][1]);
			if (SPX.noAINum == 1) {
				player = ppmTemp;
			}
			vObjs.add(ppmTemp);
			vInt.remove(intTemp);

			ppmTemp = new PPMan(2);
			intTemp = vInt.get(T.getRandom(vInt.size()));
			ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
					GameData.manShowPoint[intTemp][1]);
			if (SPX.noAINum == 2) {
				player = ppmTemp;
			}
			vObjs.add(ppmTemp);
			vInt.remove(intTemp);

			ppmTemp = new PPMan(3);
			intTemp = vInt.get(T.getRandom(vInt.size()));
			ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
					GameData.manShowPoint[intTemp][1]);
			if (SPX.noAINum == 3) {
				player = ppmTemp;
			}
			vObjs.add(ppmTemp);
			vInt.remove(intTemp);

		} else if (layerc == 0) {

			if (SPX.noAINum == 0) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(0);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(1);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			} else if (SPX.noAINum == 1) {

				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(1);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(2);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			} else if (SPX.noAINum == 2) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(2);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(3);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			} else if (SPX.noAINum == 3) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(3);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(0);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			}

		} else if (layerc == 1) {
			if (SPX.noAINum == 0) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(0);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(1);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(2);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			} else if (SPX.noAINum == 1) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(1);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(2);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(3);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

			} else if (SPX.noAINum == 2) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(2);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(3);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(0);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			} else if (SPX.noAINum == 3) {
				Integer intTemp = vInt.get(T.getRandom(vInt
						.size()));
				PPMan ppmTemp = new PPMan(3);
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				player = ppmTemp;
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(0);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);

				ppmTemp = new PPMan(1);
				intTemp = vInt.get(T.getRandom(vInt.size()));
				ppmTemp.setAbsXY(GameData.manShowPoint[intTemp][0],
						GameData.manShowPoint[intTemp][1]);
				vObjs.add(ppmTemp);
				vInt.remove(intTemp);
			}
		}

		int[] startNums = new int[6];
		startNums[0] = DB.db.getStartData()[0][0];
		startNums[1] = DB.db.getStartData()[1][0];
		startNums[2] = DB.db.getStartData()[2][0];
		startNums[3] = DB.db.getStartData()[3][0];
		SPX.ppManPPNum = startNums;
		if (player != null) {
			player.ppnum = SPX.ppManPPNum[manindex];
		}

		showShopPice = new int[StrData.shopObj.length];
		for (int i = 0; i < StrData.shopObj.length; i++) {
			showShopPice[i] = Integer.parseInt(StrData.shopObj[i][1].trim());
		}

		isAllowMonster = true;
	}

	/**
	 * 游戏模式设置
	 */
	public void setGame_mode(int game_mode) {
		switch (game_mode) {

		default:
			setGameMenu2Status(GS.GAME_MENU2_0);
			setGamePauseStatus(GS.GAME_PAUSE_0);
			if(layerc == 0) setGameStatus(0);
			else setGameStatus(4);

			GS.game_mode = game_mode;
			break;
		}
	}

	private void setGamePauseStatus(int gamePauseStatus) {
		switch (gamePauseStatus) {
		default:
			GS.gamePauseStatus = gamePauseStatus;
			ShareCtrl.sc.playTransitionUI();
			break;
		}

	}

	/**
	 * @param gameMenu2Status
	 *            the gameMenu2Status to set
	 */
	private void setGameMenu2Status(int gameMenu2Status) {
		switch (gameMenu2Status) {
		default:
			GS.gameMenu2Status = gameMenu2Status;
			ShareCtrl.sc.playTransitionUI();
			break;
		}
	}

	public void disingData() {
		dispose();
		Pic.disImage(imageAsPNG, imageAsJPG);
	}

	private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();
	private ArrayList<Integer> imageAsJPG = new ArrayList<Integer>();

	private void loadingImage() {
		imageAsPNG.clear();
		imageAsJPG.clear();
		for (int intTemp : imageNumsPNG) {
			imageAsPNG.add(new Integer(intTemp));
		}
		for (int intTemp : imageNumsJPG) {
			imageAsJPG.add(new Integer(intTemp));
		}
		Pic.loadImage(imageAsPNG, imageAsJPG);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnotia.bftool.i.ICanvas#runThread()
	 */
	@Override
	public void runThread() {
		MapData.md.runMapThread();
		switch (GS.gameMenu2Status) {
		case 0:
		case 1:
			break;
		default:
			switch (GS.gameStatus) {
			case 4:
				for (int i = 0; i < vObjs.size(); i++) {
					ObjectUtil obj = vObjs.get(i);
					obj.runThreadX();
				}
				break;
			}
			break;

		}
	}

	public void pauseGame() {
		switch (GS.gameStatus) {
		case 4:
			setGameStatus(GS.GAME_PAUSE);
			break;
		}
	}

	/** 使PanPing暂停 **/
	public void implPPManPause() {
		if (!isPPManPause) {
			isPPManPause = true;
			ppManPauseTimeoc = 0;
		}
	}

	/** 使npc_1显示 **/
	public void implShowNPC_1() {
		isnpc_1_show = 200;
	}

	public void setGameStatus(int gameStatus) {
		switch (gameStatus) {
		case GS.GAME_ERR:
			dispose();// 需要卸载游戏逻辑数据，重新由缓冲读取
			errNum = 10;
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.systemA, 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(101), 0, 0, 5);
			paintRock(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf, temx, temy);

			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(38), 0, 0, 5);

			isError = false;// 上次动画未播完时也重新初始化
			initError();
			break;
		case GS.GAME_SUCALL:
			dispose();// 需要卸载游戏逻辑数据，重新由缓冲读取
			DB.db.saveDB();
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.systemA, 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
				Pic.imageSrcs(38), 0, 0, 5);
			isSuc = false;// 上次动画未播完时也重新初始化
			initSuc();// 重新初始化游戏过关参数设定
			ShareCtrl.sc.playTransitionUI();
			break;
		case 2:
			gs_layerFramec = 0;
			ShareCtrl.sc.playTransitionUI();
			break;
		case GS.GAME_SUC:
			dispose();// 需要卸载游戏逻辑数据，重新由缓冲读取
			DB.db.saveDB();
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.systemA, 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(101), 0, 0, 5);
			paintRock(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf, temx, temy);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(38), 0, 0, 5);
			isSuc = false;// 上次动画未播完时也重新初始化
			initSuc();// 重新初始化游戏过关参数设定
			ShareCtrl.sc.playTransitionUI();
			break;
		case 4:
			initKeyAction();// 登入地图时初始化
			ShareCtrl.sc.playTransitionUI();
			break;
		case GS.GAME_PAUSE:
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.systemA, 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(38), 0, 0, 5);
			initW();
			ShareCtrl.sc.playTransitionUI();
			break;
		case GS.GAME_SHOP:
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.systemA, 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(38), 0, 0, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(44), 400, 240, 0);
			T.TP.paintImageRotate(ShareCtrl.sc.gBuf,
					ShareCtrl.sc.pBuf, Pic.imageSrcs(33), 54, 35,
					-26, 99, 116);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(24), 653, 400, 5);
			T.TP.paintImage(ShareCtrl.sc.gBuf, ShareCtrl.sc.pBuf,
					Pic.imageSrcs(666), 400, 50, 0);
			ShareCtrl.sc.playTransitionUI();
			break;
		case 1:
			ShareCtrl.sc.playTransitionUI();
			tech_numc = 0;
			break;
		default:
			break;
		}
		GS.gameStatus = gameStatus;

	}

	/** 销毁或获取失败的物出现 */
	public void boomProps(int propsNum, int srcx, int srcy) {
		for (int i = 0; i < propsNum; i++) {
			vObjs.add(new NPC_1(srcx, srcy));
		}
	}

	/**
	 * 返回主菜单
	 */
	private void comeBackMenu() {
		BFFAActivity.bffa.showGameMenuCanvas();
		BFFAActivity.bffa.gameMenuCanvas.setMenu2Status(GS.MENU2_0);
		BFFAActivity.bffa.gameMenuCanvas.setMenuShowStatus(0);
		BFFAActivity.bffa.gameMenuCanvas.setMenuStatus(GS.MENU_0);
	}

	/**
	 * 支付系统
	 */
	/*****************************************************************************/
	public static int pay_id = -1;
	public static int[] gold_pay_ok = { 4000, 10000, 25000, 55000, 100000,
			200000 };
	public Boolean is_free = false;

	public void payGame(String payId) {
		GameInterface.doBilling(BFFAActivity.bffa, true, true, payId, null,
				payResult);

	}

	private static final GameInterface.IPayCallback payResult = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1:
				result = "购买道具成功！";
				pay_ok();
				break;
			case 2:
				result = "购买道具失败！";
				break;
			default:
				result = "购买道具取消！";
				break;
			}
			Toast.makeText(BFFAActivity.bffa, result, Toast.LENGTH_SHORT).show();
		}
	};

	public static void pay_ok() {
		int money = scorec;
		money += gold_pay_ok[pay_id];
		DB.db.getCurArchive().setGame_money(money);
		scorec = DB.db.getCurArchive().getGame_money();
		DB.db.saveDB();
	}

}
