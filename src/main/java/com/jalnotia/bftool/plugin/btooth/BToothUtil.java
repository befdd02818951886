/*
 * Runs a Bluetooth pairing screen as a layered state machine and leaves its look and its outcome
 * to subclasses. runStatus switches between normal and waiting, btcStatus tracks the overall phase
 * (choose role, connecting, connected, failed, finished), and serverStatus or clientStatus hold
 * the step within the chosen role. keyActionX turns touches and keys into transitions, runX drives
 * the enable, discoverable, listen and scan steps through the connection manager at
 * BToothCtrl.btc.btm, and paintX draws the matching screen. onActivityResult and mHandler bring
 * results back from the system enable request and from the manager. Subclasses supply drawing and
 * button-layout hooks, which return true to replace the default, plus callbacks for success,
 * errors and message data.
 */
package com.jalnotia.bftool.plugin.btooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IConstance;
import com.jalnotia.bftool.i.IDisplay;
import com.jalnotia.bftool.plugin.TouchButton;

public abstract class BToothUtil {

	/**
	 * runStatus holds BT.RUN_S_0 for normal or BT.RUN_S_1 for waiting; while waiting, keyActionX
	 * ignores input and paintX shows only a loading tip.
	 */
	public int runStatus = 0; 				// 状态锁-从0开始
	public int btcStatus = 0; 				// 状态锁-蓝牙连接程序状态锁
	public int errorCode = 0; 				// 状态锁-错误代码
	public int serverStatus = 0; 			// 状态锁-服务端连接程序状态锁
	public int clientStatus = 0; 			// 状态锁-客户端连接程序状态锁

	/**
	 * Set only by the role choice in keyActionX; it decides whether runX, setBTCStatus,
	 * onActivityResult and mHandler act on serverStatus or on clientStatus.
	 */
	private boolean isServer = false; 		// 作为服务端或客户端(根据选择)

	/**
	 * Buttons start as 2x2 at the origin; keyActionX moves them into place with setTBData on every
	 * call unless the subclass layout hook returns true.
	 */
	public TouchButton tbsl = new TouchButton(0, 0, 2, 2);
	public TouchButton tbsr = new TouchButton(0, 0, 2, 2);
	public TouchButton tb_u = new TouchButton(0, 0, 2, 2);
	public TouchButton tb_d = new TouchButton(0, 0, 2, 2);
	public TouchButton tb_l = new TouchButton(0, 0, 2, 2);
	public TouchButton tb_r = new TouchButton(0, 0, 2, 2);
	public TouchButton tb_s = new TouchButton(0, 0, 2, 2);

	public String myDevName = "";			// 自身设备名
	public String conDevName = ""; 			// 连接设备名

	/**
	 * findIndex indexes mDevicesAL for the highlighted entry, and findShowOffset is the first
	 * entry drawn; pageFindIndex keeps findIndex inside a window of findShowNum rows.
	 */
	public int findIndex = 0; 				// 服务查找-所选服务器索引
	public int findShowOffset = 0; 			// 服务查找-所选服务器偏移
	public int findShowNum = 3; 			// 服务查找-单页显示数

	/**
	 * Each array holds two RGB triples passed as the two colour arguments of T.FG.drawString; A is
	 * used for options and buttons, B for the debug overlay, C for status messages.
	 */
	public int[][] color_IN_OUT_A = { { 255, 255, 255 }, { 0, 255, 0 } };
	public int[][] color_IN_OUT_B = { { 255, 255, 0 }, { 0, 0, 255 } };
	public int[][] color_IN_OUT_C = { { 0, 255, 255 }, { 255, 0, 0 } };


	
	/**
	 * 发送信息
	 * 
	 * @param message
	 *            传送信息
	 * @return 连接可用时返回true
	 */
	public boolean sendMessage(String message) {
		// 检查是否能发送数据
		if (BToothCtrl.btc.btm.getState() != BT.CONNECT_ED) {
			return false;
		}
		// 检查字符串是否为空
		if (message.length() > 0) {
			// getBytes uses the platform default charset, the same one mHandler uses to decode
			// MESSAGE_WRITE and MESSAGE_READ buffers.
			byte[] send = message.getBytes();
			BToothCtrl.btc.btm.write(send);
		}
		return true;
	}
	
	/** 是否服务端 */
	public boolean isServer() {
		return isServer;
	}
	
	/** 查找分页索引(page:小于0=前翻,大于0=后翻) */
	private void pageFindIndex(int page) {
		// Acts only with two or more devices; findIndex is clamped, then the window slides just
		// enough to keep it visible. Example: 5 devices, findShowNum 3, findIndex 2, offset 0,
		// page +1 gives findIndex 3, and since 0 < 3-3+1 the offset becomes 1, showing entries 1
		// to 3.
		if (BToothCtrl.btc.btm.mDevicesAL.size() > 1) {
			findIndex += page;
			if (findIndex < 0)
				findIndex = 0;
			if (findIndex >= BToothCtrl.btc.btm.mDevicesAL.size())
				findIndex = BToothCtrl.btc.btm.mDevicesAL.size() - 1;
			if (page > 0) {
				if (findShowOffset < findIndex - findShowNum + 1)
					findShowOffset = findIndex - findShowNum + 1; // 向下翻页
			} else {
				if (findShowOffset > findIndex)
					findShowOffset = findIndex; // 向上翻页
			}
		}
	}

	/** 设置运行状态 */
	public void setRunStatus(int value) {
		switch (value) {
		case BT.RUN_S_1: // 设置运行状态为等待时
			// Records when waiting started, so isOutLoadingDelay measures the timeout from the
			// moment RUN_S_1 was entered.
			loadingTimec = T.getTimec(); // 初始化等待阶段时间
			break;
		default:
			break;
		}
		runStatus = value;
	}

	/** 设置蓝牙状态 */
	public void setBTCStatus(int value) {
		// The side effects run before btcStatus is assigned, so connectSuc and connectErr still
		// see the previous phase. isServer must already be set when BTC_S_1 is entered, because it
		// decides which sub-state is reset to its first step.
		switch (value) {
		case BT.BTC_S_1: // 连接中
			if (isServer)
				setServerStatus(BT.S_S_0);
			else
				setClientStatus(BT.C_S_0);
			break;
		case BT.BTC_S_3: // 连接失败
			break;
		case BT.BTC_S_4: // 连接完成
			connectSuc();
			break;
		case BT.BTC_S_5: // 连接失败后确认
			connectErr();
			// The manager is stopped after the subclass has handled the failure.
			BToothCtrl.btc.btm.stop();
			break;
		default:
			break;
		}
		btcStatus = value;
	}

	/** 设置服务器状态 */
	public void setServerStatus(int value) {
		switch (value) {
		default:
			break;
		}
		// Stores the value only.
		serverStatus = value;
	}

	/** 设置客户端状态 */
	public void setClientStatus(int value) {
		switch (value) {
		case BT.C_S_2: // 客户端连接时,初始化服务选择配置
			// Paging is reset each time the device list is about to be shown, so a refreshed,
			// shorter list cannot leave findIndex past its end.
			findIndex = 0;
			findShowOffset = 0;
			break;
		default:
			break;
		}
		clientStatus = value;
	}

	/** 按键事件响应 */
	public void keyActionX() {

		// For each phase the code places buttons, turns touch clicks into key presses with
		// keyPressIng, then reads isKeyPressed, so touch and physical keys share one handling
		// path.
		switch (runStatus) {
		case BT.RUN_S_0: // 通常状态
			switch (btcStatus) {
			case BT.BTC_S_0: // 选择
				// A true result means the subclass has placed the buttons itself, so the default
				// positions are skipped.
				boolean isDoNotKeySetData = keySetData_BTC_S_0();
				if (!isDoNotKeySetData) {
					tb_l.setTBData(ICanvas.w_fixed / 2 - 150, ICanvas.h_fixed / 2, 200, 100);
					tb_r.setTBData(ICanvas.w_fixed / 2 + 150, ICanvas.h_fixed / 2, 200, 100);
					tbsr.setTBData(ICanvas.w_fixed - 60, ICanvas.h_fixed - 30, 120, 60);
				}
				tb_l.keyAction(ICanvas.mPoint);
				tb_r.keyAction(ICanvas.mPoint);
				tbsr.keyAction(ICanvas.mPoint);

				if (tb_l.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_LEFT);
				if (tb_r.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_RIGHT);
				if (tbsr.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SOFT_RIGHT);
			
				if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_LEFT)) { // 选择服务端	
					// Both role choices enter BTC_S_1, and runX then starts the enable step for
					// that role on its next call.
					isServer = true;
					setBTCStatus(BT.BTC_S_1);
				}
				if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_RIGHT)) { // 选择客户端
					isServer = false;
					setBTCStatus(BT.BTC_S_1);
				}
				if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SOFT_RIGHT)) { // 退出蓝牙
					setBTCStatus(BT.BTC_S_3);
					// Cancelling is shown as a failure screen with ERROR_CODE_2; confirming that
					// screen leads to BTC_S_5.
					errorCode = BT.ERROR_CODE_2;
				}
				break;
			case BT.BTC_S_1: // 连接中
				if (isServer) {
					// The server side takes no input while connecting; it waits for runX and
					// mHandler.
					break;
				} else {
					switch (clientStatus) {
					case BT.C_S_2: // 客户端-选择连接
						isDoNotKeySetData = keySetData_BTC_S_1_C_S_2();
						if (!isDoNotKeySetData) {
							tb_u.setTBData(ICanvas.w_fixed - 60, 150, 100, 100);
							tb_d.setTBData(ICanvas.w_fixed - 60, ICanvas.h_fixed - 150, 100, 100);
							tbsl.setTBData(60, ICanvas.h_fixed - 30, 120, 60);
							tbsr.setTBData(ICanvas.w_fixed - 60, ICanvas.h_fixed - 30, 120, 60);
							tb_s.setTBData(30, 30, 60, 60);
						}
						tb_u.keyAction(ICanvas.mPoint);
						tb_d.keyAction(ICanvas.mPoint);
						tbsl.keyAction(ICanvas.mPoint);
						tbsr.keyAction(ICanvas.mPoint);
						tb_s.keyAction(ICanvas.mPoint);
						
						if (tb_u.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_UP);
						if (tb_d.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_DOWN);
						if (tbsl.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SOFT_LEFT);
						if (tbsr.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SOFT_RIGHT);
						if (tb_s.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SELECT);

						if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_UP)) { // 向上翻页
							pageFindIndex(-1);
						}
						if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_DOWN)) { // 向下翻页
							pageFindIndex(1);
						}
						if (BToothCtrl.btc.btm.mDevicesAL.size() > 0 && IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SOFT_LEFT)) { // 连接所选设备(列表非空时)
							// findIndex is valid here because pageFindIndex clamps it and C_S_2
							// resets it to 0.
							String selDevice = BToothCtrl.btc.btm.mDevicesAL.get(findIndex);
							// A list entry must end with the device address; an entry shorter than
							// 17 characters makes substring throw.
							String strMAC = selDevice.substring(selDevice.length() - 17); // 取末尾17位作为MAC地址
							BluetoothDevice device = BToothCtrl.btc.btm.mBluetoothAdapter.getRemoteDevice(strMAC);
							BToothCtrl.btc.btm.connect(device); // 连接该设备
							// The client waits with no timeout; runX polls nothing in this state,
							// and the wait ends when mHandler receives MESSAGE_DEVICE_NAME and
							// sets RUN_S_0.
							setRunStatus(BT.RUN_S_1);
							tipIndex = 3; // 设置提示为: 正在连接
						}
						if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SOFT_RIGHT)) { // 退出蓝牙
							setBTCStatus(BT.BTC_S_3);
							errorCode = BT.ERROR_CODE_2;
						}
						if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SELECT)) { // 刷新服务
							// Refresh goes back to C_S_1 and starts discovery here; runX's waiting
							// branch returns to C_S_2 once isFinding reports false.
							setClientStatus(BT.C_S_1);
							BToothCtrl.btc.btm.doDiscovery();
							setRunStatus(BT.RUN_S_1);
							tipIndex = 2; // 设置提示为: 正在搜索服务器
						}
						break;
					default:
						break;
					}
					break;
				}
			case BT.BTC_S_2: // 连接完成
				isDoNotKeySetData = keySetData_BTC_S_2();
				if (!isDoNotKeySetData) {
					tbsl.setTBData(60, ICanvas.h_fixed - 30, 120, 60);
				}
				tbsl.keyAction(ICanvas.mPoint);
				if (tbsl.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SOFT_LEFT);
				if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SOFT_LEFT)) { // 确定
					// Confirming success moves to BTC_S_4, which calls connectSuc.
					setBTCStatus(BT.BTC_S_4);
				}
				break;
			case BT.BTC_S_3: // 连接失败
				isDoNotKeySetData = keySetData_BTC_S_3();
				if (!isDoNotKeySetData) {
					tbsl.setTBData(60, ICanvas.h_fixed - 30, 120, 60);
				}
				tbsl.keyAction(ICanvas.mPoint);
				if (tbsl.getTouchClick()) IDisplay.INSTANCE.keyPressIng(IConstance.KEY_SOFT_LEFT);
				if (IDisplay.INSTANCE.isKeyPressed(IConstance.KEY_SOFT_LEFT)) { // 确定
					// Confirming failure moves to BTC_S_5, which calls connectErr and stops the
					// manager.
					setBTCStatus(BT.BTC_S_5);
				}
				break;
			default:
				break;
			}
			break;
		case BT.RUN_S_1: // 等待状态
			break;
		}
	}

	/** 游戏逻辑运行 */
	public void runX() {
		// In normal mode runX advances the setup steps for the chosen role; in waiting mode it
		// polls for the end of a wait.
		switch (runStatus) {
		case BT.RUN_S_0: // 通常状态
			switch (btcStatus) {
			case BT.BTC_S_1: // 连接中
				if (isServer) {
					switch (serverStatus) {
					case BT.S_S_0: // 服务端-蓝牙使能
						// While the system enable request is pending, the code waits;
						// onActivityResult for BT.REQUEST_A restores RUN_S_0 and moves on to S_S_1
						// or C_S_1.
						if (!BToothCtrl.btc.btm.mBluetoothAdapter.isEnabled()) {// 蓝牙是否启用
							setRunStatus(BT.RUN_S_1); // 设置等待状态
							tipIndex = 0; // 设置提示为: 正在尝试开启蓝牙
							BToothCtrl.btc.btm.EnableBT();
						} else {
							setServerStatus(BT.S_S_1);
						}
						break;
					case BT.S_S_1: // 服务端-蓝牙可见
						if (BToothCtrl.btc.btm.isDiscoverable()) {// 可见性是否开启
							setServerStatus(BT.S_S_2);
						} else {
							// Waiting here is the only wait with a timeout; see the RUN_S_1 branch
							// below.
							BToothCtrl.btc.btm.enableDiscoverable();
							setRunStatus(BT.RUN_S_1); // 设置等待状态
							tipIndex = 1; // 设置提示为: 正在开启可见模式
						}
						break;
					case BT.S_S_2: // 服务端-连接等待
						// The server thread is started only while the manager is idle, so repeated
						// calls during listening do not restart it.
						if (BToothCtrl.btc.btm.getState() == BT.CONNECT_NONE) {
							BToothCtrl.btc.btm.start(); // 启动服务线程
						}
						break;
					default:
						break;
					}
					break;
				} else {
					switch (clientStatus) {
					case BT.C_S_0: // 客户端-蓝牙使能
						if (!BToothCtrl.btc.btm.mBluetoothAdapter.isEnabled()) {// 蓝牙是否启用
							setRunStatus(BT.RUN_S_1); // 设置等待状态
							tipIndex = 0; // 设置提示为: 正在尝试开启蓝牙
							BToothCtrl.btc.btm.EnableBT();
						} else {
							setClientStatus(BT.C_S_1);
						}
						break;
					case BT.C_S_1: // 客户端-蓝牙扫描
						// Discovery is started once and the code switches to waiting at once, so
						// this step does not repeat on the next call.
						BToothCtrl.btc.btm.doDiscovery();
						setRunStatus(BT.RUN_S_1); // 设置等待状态
						tipIndex = 2; // 设置提示为: 正在搜索服务器
						break;
					default:
						break;
					}
					break;
				}
			default:
				break;
			}
			break;
		// Only two waits are polled here: server discoverability and client discovery. Enabling
		// Bluetooth and client connecting end through onActivityResult or mHandler instead.
		case BT.RUN_S_1: // 等待状态
			if (isServer) { // 服务端等待
				switch (serverStatus) {
				case BT.S_S_1: // 服务端-蓝牙可见
					if (BToothCtrl.btc.btm.isDiscoverable()) {
						setRunStatus(BT.RUN_S_0);
						setServerStatus(BT.S_S_2);
					} else {
						// The timeout is loadingDelay, 10000 units of T.getTimec, counted from
						// setRunStatus(RUN_S_1); when it runs out, the attempt fails with
						// ERROR_CODE_2.
						if (isOutLoadingDelay()) {
							setRunStatus(BT.RUN_S_0);
							setBTCStatus(BT.BTC_S_3);
							errorCode = BT.ERROR_CODE_2;
						}
					}
					break;
				default:
					break;
				}
			} else { // 客户端等待
				switch (clientStatus) {
				case BT.C_S_1: // 客户端-蓝牙扫描
					// Once discovery has finished, the client leaves waiting and shows the device
					// list.
					if (!BToothCtrl.btc.btm.isFinding()) {
						setRunStatus(BT.RUN_S_0);
						setClientStatus(BT.C_S_2);
					}
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	/** 线程执行任务 */
	public void runThreadX() {

	}

	/** 画面绘制 */
	public void paintX(Canvas g, Paint p) {

		// paint_Bg returns true if it drew a background; otherwise the screen is cleared to black.
		if (!paint_Bg(g, p)) { // 绘制背景
			T.cls(g, p, new Rect(0, 0, ICanvas.w_fixed, ICanvas.h_fixed), Color.rgb(0, 0, 0));
		}

		switch (runStatus) {
		case BT.RUN_S_0: // 通常状态
			switch (btcStatus) {
			case BT.BTC_S_0: // 选择
				// Each paint hook returns true to suppress the default text for its state.
				boolean isNoPaint = paint_BTC_S_0(g, p);
				if (!isNoPaint) {
					T.FG.drawString(g, p, "[ 服 务 端 ]", ICanvas.w_fixed / 2 - 150, ICanvas.h_fixed / 2, 2,
							color_IN_OUT_A[0], color_IN_OUT_A[1]); // 选择服务端
					T.FG.drawString(g, p, "[ 客 户 端 ]", ICanvas.w_fixed / 2 + 150, ICanvas.h_fixed / 2, 2,
							color_IN_OUT_A[0], color_IN_OUT_A[1]); // 选择客户端
					T.FG.drawString(g, p, "取消", ICanvas.w_fixed - 5, ICanvas.h_fixed - 5, 8,
							color_IN_OUT_A[0], color_IN_OUT_A[1]); // 退出
				}
				break;
			case BT.BTC_S_1: // 连接中
				if (isServer) {
					switch (serverStatus) {
					case BT.S_S_2: // 服务端-连接等待
						isNoPaint = paint_BTC_S_1_S_S_2(g, p);
						if (!isNoPaint) {
							T.FG.drawString(g, p, "等待客户端的连接", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2,
									color_IN_OUT_C[0], color_IN_OUT_C[1]); // 显示提示
						}
						break;
					default:
						break;
					}
					break;
				} else {
					switch (clientStatus) {
					case BT.C_S_2: // 客户端-选择连接
						isNoPaint = paint_BTC_S_1_C_S_2(g, p);
						if (!isNoPaint) {
							// The code draws min(findShowNum, size) rows starting at
							// findShowOffset, 50 units apart, and marks the highlighted row with >
							// <. Example: 5 devices, offset 1, findIndex 2 draws entries 1, 2 and
							// 3 at y 50, 100 and 150, with entry 2 marked.
							if (BToothCtrl.btc.btm.mDevicesAL.size() != 0) {
								for (int i = 0; i < (findShowNum < BToothCtrl.btc.btm.mDevicesAL.size() ? findShowNum : BToothCtrl.btc.btm.mDevicesAL
										.size()); i++) {
									if (findIndex == findShowOffset + i) {
										T.FG.drawString(g, p, ">" + BToothCtrl.btc.btm.mDevicesAL.get(findShowOffset + i) + "<",
												ICanvas.w_fixed / 2, 50 + i * 50, 1, color_IN_OUT_A[0],
												color_IN_OUT_A[1]); // 显示服务列表
									} else {
										T.FG.drawString(g, p, "[ " + BToothCtrl.btc.btm.mDevicesAL.get(findShowOffset + i) + " ]",
												ICanvas.w_fixed / 2, 50 + i * 50, 1, color_IN_OUT_A[0],
												color_IN_OUT_A[1]); // 显示服务列表
									}
								}
							}
							T.FG.drawString(g, p, "刷新", 5, 5, 5, color_IN_OUT_A[0], color_IN_OUT_A[1]); // 绘制刷新服务按钮
							T.FG.drawString(g, p, "确定", 5, ICanvas.h_fixed - 5, 7, color_IN_OUT_A[0],
									color_IN_OUT_A[1]); // 绘制选择服务按钮
							T.FG.drawString(g, p, "取消", ICanvas.w_fixed - 5, ICanvas.h_fixed - 5, 8,
									color_IN_OUT_A[0], color_IN_OUT_A[1]); // 绘制取消按钮
						}
						break;
					default:
						break;
					}
					break;
				}
			case BT.BTC_S_2: // 连接完成
				isNoPaint = paint_BTC_S_2(g, p);
				if (!isNoPaint) {
					T.FG.drawString(g, p, "连接成功", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2, color_IN_OUT_C[0],
							color_IN_OUT_C[1]); // 显示连接成功
					T.FG.drawString(g, p, "确定", 5, ICanvas.h_fixed - 5, 7, color_IN_OUT_A[0],
							color_IN_OUT_A[1]); // 绘制继续按钮
				}
				break;
			case BT.BTC_S_3: // 连接失败
				isNoPaint = paint_BTC_S_3(g, p);
				if (!isNoPaint) {
					// An errorCode with no matching case draws no message, only the OK button.
					switch (errorCode) {
					case BT.ERROR_CODE_0:
						T.FG.drawString(g, p, "连接失败,此设备不支持蓝牙", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2,
								color_IN_OUT_C[0], color_IN_OUT_C[1]); // 显示连接失败
						break;
					case BT.ERROR_CODE_1:
						T.FG.drawString(g, p, "连接失败,蓝牙启动失败", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2,
								color_IN_OUT_C[0], color_IN_OUT_C[1]); // 显示连接失败
						break;
					case BT.ERROR_CODE_2:
						T.FG.drawString(g, p, "连接失败,服务启动失败", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2,
								color_IN_OUT_C[0], color_IN_OUT_C[1]); // 显示连接失败
						break;
					}
					T.FG.drawString(g, p, "确定", 5, ICanvas.h_fixed - 5, 7, color_IN_OUT_A[0],
							color_IN_OUT_A[1]); // 绘制继续按钮
				}
				break;
			case BT.BTC_S_4: // 连接结束
				isNoPaint = paint_BTC_S_4(g, p);
				if (!isNoPaint) {
					T.FG.drawString(g, p, "连接结束", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2, color_IN_OUT_C[0],
							color_IN_OUT_C[1]); // 显示连接结束
				}
				break;
			case BT.BTC_S_5: // 连接结束
				isNoPaint = paint_BTC_S_5(g, p);
				if (!isNoPaint) {
					T.FG.drawString(g, p, "连接结束", ICanvas.w_fixed / 2, ICanvas.h_fixed / 2, 2, color_IN_OUT_C[0],
							color_IN_OUT_C[1]); // 显示连接结束
				}
				break;
			}
			break;
		case BT.RUN_S_1: // 等待状态
			// The tip is rebuilt on each call from loadingTips[tipIndex] plus the please-wait
			// suffix; tipIndex must stay within 0 to 3.
			loadingTip = "";
			loadingTip += loadingTips[tipIndex];
			loadingTip += str_plloading;
			T.TS.paintStringX(g, p, loadingTip, 50, 200, ICanvas.w_fixed - 100, ICanvas.h_fixed - 200, color_IN_OUT_C[0], color_IN_OUT_C[1],
					1, 4);
			break;
		}
		// Drawn last so the overlay sits on top of every screen.
		paintDebug(g, p); // 调试绘制
	}

	/** 调试绘制 */
	private void paintDebug(Canvas g, Paint p) {
		// Does nothing unless T.isDebug is set.
		if (T.isDebug) {
			T.FG.drawString(g, p, "A : [" + myDevName + "]", 5, 5, 5, color_IN_OUT_B[0], color_IN_OUT_B[1]); // 自身设备
			T.FG.drawString(g, p, "B : [" + conDevName + "]", 5, 40, 5, color_IN_OUT_B[0], color_IN_OUT_B[1]); // 连接设备
			T.FG.drawString(g, p, "runStatus = " + runStatus, 5, ICanvas.h_fixed - 110, 7,
					color_IN_OUT_B[0], color_IN_OUT_B[1]); // 运行状态
			T.FG.drawString(g, p, "btcStatus = " + btcStatus, 5, ICanvas.h_fixed - 75,
					7, color_IN_OUT_B[0], color_IN_OUT_B[1]); // 蓝牙连接状态
			T.FG.drawString(g, p, "serverStatus = " + serverStatus, 5, ICanvas.h_fixed - 40,
					7, color_IN_OUT_B[0], color_IN_OUT_B[1]); // 服务端连接状态
			T.FG.drawString(g, p, "clientStatus = " + clientStatus, 5, ICanvas.h_fixed - 5,
					7, color_IN_OUT_B[0], color_IN_OUT_B[1]); // 客户端连接状态
			tbsl.paintDebug(g, p);
			tbsr.paintDebug(g, p);
			tb_u.paintDebug(g, p);
			tb_d.paintDebug(g, p);
			tb_l.paintDebug(g, p);
			tb_r.paintDebug(g, p);
			tb_s.paintDebug(g, p);
		}
	}

	/**
	 * 蓝牙返回结果处理回调方法
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only BT.REQUEST_A is handled, and any other request code is ignored. Waiting ends
		// whatever the result code is.
		switch (requestCode) {
		case BT.REQUEST_A: // 启动蓝牙时返回结果
			setRunStatus(BT.RUN_S_0);
			switch (resultCode) {
			case Activity.RESULT_OK: // 正常启动
				if (isServer)
					setServerStatus(BT.S_S_1); // 设置服务端等待蓝牙可见
				else
					setClientStatus(BT.C_S_1); // 设置客户端端搜索蓝牙
				// The local adapter name is fetched once, the first time enabling succeeds, and is
				// kept only if it is not null.
				if (myDevName.equals("")) {
					if (BToothCtrl.btc.btm.mBluetoothAdapter.getName() != null) {
						myDevName = BToothCtrl.btc.btm.mBluetoothAdapter.getName(); // 获取本地蓝牙名称
					}
				}
				break;
			default: // 启动蓝牙失败
				// Any result other than RESULT_OK is treated as a failure to enable Bluetooth.
				setBTCStatus(BT.BTC_S_3); // 设置目标状态为连接失败
				errorCode = BT.ERROR_CODE_1; // 设置错误代码为开启蓝牙失败
				break;
			}
			break;
		}
	}

	/** 是否超过等待时间 */
	private boolean isOutLoadingDelay() {
		// Compares the time elapsed since the last setRunStatus(RUN_S_1) with loadingDelay; the
		// test is inclusive, so exactly loadingDelay counts as timed out.
		if (T.getTimec() - loadingTimec >= loadingDelay)
			return true;
		return false;
	}

	/** 连接成功 */
	public abstract void connectSuc();

	/** 连接异常(错误代码0) */
	public abstract void connectErrorA();

	/** 连接异常(错误代码1) */
	public abstract void connectErrorB();

	/** 连接失败 */
	public abstract void connectErr();

	/**
	 * 发送数据
	 * 
	 * @param message
	 *            传送信息
	 */
	public abstract void mySendMessage(String message);

	/**
	 * 用户信息读取
	 * 
	 * @param readMessage
	 *            读取的数据
	 */
	public abstract void myReadMessage(String readMessage);

	private final String str_serverStr = "服 务 端";
	private final String str_clientStr = "客 户 端";
	private final String str_plloading = "*请稍候...";
	private final String str_connectSUCStr = "连接成功";
	private final String str_connectERRStr = "连接失败";
	private final String str_connectOVERStr = "连接结束";
	private final String str_ok = "确定";
	private final String str_cancel = "取消";
	private final String str_ref = "刷新";
	private final String str_error_code_0 = "此设备不支持蓝牙";
	private final String str_error_code_1 = "蓝牙启动失败";
	private final String str_error_code_2 = "服务启动失败";
	private final String str_waitClient = "等待客户端的连接";

	/**
	 * Indexed by tipIndex: 0 while enabling, 1 while making the device discoverable, 2 while
	 * searching, 3 while connecting.
	 */
	private String[] loadingTips = {"正在尝试开启蓝牙","正在开启可见模式","正在搜索服务器","正在连接"};
	private String loadingTip = "";
	private int tipIndex = 0;

	/**
	 * loadingDelay is compared against T.getTimec differences, and loadingTimec is the start mark
	 * set by setRunStatus.
	 */
	private int loadingDelay = 10000; 	// 读取最大延时
	private long loadingTimec = 0; 		// 读取延时处理

	/** 绘制背景 */
	public abstract boolean paint_Bg(Canvas g, Paint p);	

	/** 绘制选择界面 */
	public abstract boolean paint_BTC_S_0(Canvas g, Paint p);

	/** 绘制服务端等待连接界面 */
	public abstract boolean paint_BTC_S_1_S_S_2(Canvas g, Paint p);

	/** 绘制客户端选择服务器界面 */
	public abstract boolean paint_BTC_S_1_C_S_2(Canvas g, Paint p);

	/** 绘制连接完成界面 */
	public abstract boolean paint_BTC_S_2(Canvas g, Paint p);

	/** 绘制连接失败界面 */
	public abstract boolean paint_BTC_S_3(Canvas g, Paint p);

	/** 绘制连接结束界面 */
	public abstract boolean paint_BTC_S_4(Canvas g, Paint p);

	/** 绘制连接结束界面 */
	public abstract boolean paint_BTC_S_5(Canvas g, Paint p);
	
	/** 选择服务端或客户端 */	
	public abstract boolean keySetData_BTC_S_0();

	/** 客户端选择服务器 */	
	public abstract boolean keySetData_BTC_S_1_C_S_2();

	/** 连接完成 */	
	public abstract boolean keySetData_BTC_S_2();

	/** 连接错误 */	
	public abstract boolean keySetData_BTC_S_3();
	
	/** 蓝牙消息处理 */
	public final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler constructor binds to the Looper of the thread that creates
			// this object, so these callbacks run on that thread.
			switch (msg.what) {
			case BT.MESSAGE_STATE_CHANGE: // 状态变化
				// State changes are ignored; transitions come from the DEVICE_NAME and ERROR
				// messages.
				break;
			case BT.MESSAGE_DEVICE_NAME: // 连接设备名称获取
				conDevName = msg.getData().getString(BT.KEY_DEVICE_NAME);
				// A connected client leaves the waiting it entered when it started connecting; the
				// server has already been in normal mode while listening. Both then show the
				// success screen.
				if (!isServer)
					setRunStatus(BT.RUN_S_0);
				setBTCStatus(BT.BTC_S_2);
				break;
			case BT.MESSAGE_WRITE: // 发送
				byte[] writeBuf = (byte[]) msg.obj;
				// The whole written buffer is decoded and passed back, so subclasses see each
				// outgoing message.
				String sendMessage = new String(writeBuf);
				mySendMessage(sendMessage);
				break;
			case BT.MESSAGE_READ: // 读取
				byte[] readBuf = (byte[]) msg.obj; // 确定数据长度
				// arg1 carries the number of bytes read, so only that prefix of the buffer is
				// decoded.
				String readMessage = new String(readBuf, 0, msg.arg1);
				myReadMessage(readMessage);
				break;
			case BT.MESSAGE_ERROR: // 异常
				int value_error = msg.getData().getInt(BT.KEY_ERROR); // 获取异常代码
				// Error values other than VALUE_ERROR_0 and VALUE_ERROR_1 are ignored.
				switch (value_error) {
				case BT.VALUE_ERROR_0:
					connectErrorA(); // 执行A阶段
					break;
				case BT.VALUE_ERROR_1:
					connectErrorB(); // 执行B阶段
					break;
				}
				break;
			}
		}
	};
}
