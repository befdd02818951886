/*
 * Manages one Bluetooth RFCOMM link, as either a listening server or a connecting client, and
 * reports each state change, the peer name, the bytes received and sent, and errors as Handler
 * messages keyed by BT constants. start runs AcceptThread and connect runs ConnectThread. Either
 * one hands its socket to connected, which cancels the other threads and starts ConnectedThread to
 * read in a loop. mState and the three thread fields are shared with those threads and are
 * assigned under the manager's lock. initAllData must run before the discovery methods, because it
 * fetches the adapter they use.
 */
package com.jalnotia.bftool.plugin.btooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnotia.bftool.T;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙连接管理: 服务端监听,客户端搜索与连接,连接后收发数据,结果以BT的消息发给mHandler
 */
public class BToothManager {
	public final String LOGKEY = "BToothManager";

	private static final String NAME = "BToothManager";
	/**
	 * Server and client must use this same UUID, or the connection can't be made.
	 */
	private static final UUID MY_UUID = UUID.fromString("6f3b2a10-5c1e-4e8a-9b7d-2a4c6e8f0b13");

	public BluetoothAdapter mBluetoothAdapter;
	/** 搜索到的设备: 名称 + 空格 + 17位地址 */
	public ArrayList<String> mDevicesAL = new ArrayList<String>();
	/** 是否支持蓝牙 */
	public boolean isSupBTooth;

	private final Activity act;
	private final Handler mHandler;
	private AcceptThread mAcceptThread;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	/**
	 * One of the BT.CONNECT_ states; every change goes through setState, so the handler hears of
	 * it.
	 */
	private int mState = BT.CONNECT_NONE;
	/**
	 * True from a successful startDiscovery until the receiver sees the end of discovery.
	 */
	private boolean isFinding;

	public BToothManager(Activity act, Handler handler) {
		this.act = act;
		mHandler = handler;
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered once per manager, for found devices and for the end of discovery.
		act.registerReceiver(mReceiver, filter);
	}

	public void initAllData() {
		// Stops any threads left from an earlier session and reports CONNECT_NONE before the
		// adapter is fetched again.
		stop();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		isSupBTooth = mBluetoothAdapter != null;
		mDevicesAL.clear();
		isFinding = false;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		mState = state;
		// arg1 of the message carries the new state.
		mHandler.obtainMessage(BT.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	/** 请求开启蓝牙,结果由BToothCtrl.onActivityResult(BT.REQUEST_A)返回 */
	public void EnableBT() {
		act.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BT.REQUEST_A);
	}

	public boolean isDiscoverable() {
		return mBluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
	}

	/** 请求开启可见模式 */
	public void enableDiscoverable() {
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		// Asks for 300 seconds of visibility.
		intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
		act.startActivity(intent);
	}

	/** 搜索设备 */
	public void doDiscovery() {
		// A running scan is cancelled first, so that the list cleared below is refilled by a fresh
		// scan.
		if (mBluetoothAdapter.isDiscovering())
			mBluetoothAdapter.cancelDiscovery();
		mDevicesAL.clear();
		// startDiscovery returns false when the scan can't start, and isFinding then stays false.
		isFinding = mBluetoothAdapter.startDiscovery();
	}

	public boolean isFinding() {
		return isFinding;
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// The name and address are joined by one space; a device seen twice in a scan
				// gives the same string and is added only once.
				String dev = device.getName() + " " + device.getAddress();
				if (mDevicesAL.indexOf(dev) == -1)
					mDevicesAL.add(dev);
			} else {
				// Reached only for ACTION_DISCOVERY_FINISHED, the other action in the filter.
				isFinding = false;
			}
		}
	};

	/** 作为服务端开始监听 */
	public synchronized void start() {
		// Drops any pending or live link and goes back to listening; an AcceptThread that already
		// exists keeps running and is not replaced.
		cancelConnect();
		cancelConnected();
		if (mAcceptThread == null) {
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
		setState(BT.CONNECT_LISTEN);
	}

	/** 作为客户端连接设备 */
	public synchronized void connect(BluetoothDevice device) {
		// A new client attempt replaces any earlier one, while a running listener is left alive.
		cancelConnect();
		cancelConnected();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(BT.CONNECT_ING);
	}

	/**
	 * Both the server path and the client path end here; the listener is closed as well, so only
	 * one link exists at a time.
	 */
	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		cancelConnect();
		cancelConnected();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		// The peer's name is sent under BT.KEY_DEVICE_NAME before the state turns to CONNECT_ED.
		Message msg = mHandler.obtainMessage(BT.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(BT.KEY_DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(BT.CONNECT_ED);
	}

	public synchronized void stop() {
		cancelConnect();
		cancelConnected();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		setState(BT.CONNECT_NONE);
	}

	private void cancelConnect() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
	}

	private void cancelConnected() {
		if (mConnectedThread != null) {
			// The field is cleared before cancel, so the reading thread, which then fails on the
			// closed socket, sees it is no longer current and reports no disconnect.
			ConnectedThread r = mConnectedThread;
			mConnectedThread = null;
			r.cancel();
		}
	}

	/** 发送数据 */
	public void write(byte[] out) {
		ConnectedThread r;
		// The thread is taken under the lock but written to outside it, so a slow write doesn't
		// hold up the other synchronized methods.
		synchronized (this) {
			if (mState != BT.CONNECT_ED)
				return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	/** 报告异常: 0 连接失败, 1 连接断开 */
	private void sendError(int errorCode) {
		// The state falls to CONNECT_NONE before the error message is sent.
		setState(BT.CONNECT_NONE);
		Message msg = mHandler.obtainMessage(BT.MESSAGE_ERROR);
		Bundle bundle = new Bundle();
		bundle.putInt(BT.KEY_ERROR, errorCode);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Close failures are only logged, because every cancel path goes through here.
	 */
	private void close(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
			T.log(LOGKEY + " close: " + e.getMessage());
		}
	}

	/** 服务端监听线程 */
	private class AcceptThread extends Thread {
		private BluetoothServerSocket mmServerSocket;

		public void run() {
			try {
				mmServerSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
				// Accepts until a link is made. After connected runs, this check ends the loop,
				// and closing the server socket makes a waiting accept throw and leave through the
				// catch.
				while (BToothManager.this.getState() != BT.CONNECT_ED) {
					BluetoothSocket socket = mmServerSocket.accept();
					synchronized (BToothManager.this) {
						// A socket that arrives while already connected or stopped is closed at
						// once.
						if (mState == BT.CONNECT_LISTEN || mState == BT.CONNECT_ING)
							connected(socket, socket.getRemoteDevice());
						else
							socket.close();
					}
				}
			} catch (IOException e) {
				T.log(LOGKEY + " accept: " + e.getMessage());
			}
		}

		void cancel() {
			close(mmServerSocket);
		}
	}

	/** 客户端连接线程 */
	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		private BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			// Any running scan is stopped before connecting.
			mBluetoothAdapter.cancelDiscovery();
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
				mmSocket.connect();
			} catch (IOException e) {
				// On failure the socket is closed and error 0 (connection failed) is reported.
				cancel();
				sendError(BT.VALUE_ERROR_0);
				return;
			}
			synchronized (BToothManager.this) {
				// Cleared under the lock so that connected, when it calls cancelConnect, doesn't
				// close this thread's own new socket.
				mConnectThread = null;
			}
			connected(mmSocket, mmDevice);
		}

		void cancel() {
			close(mmSocket);
		}
	}

	/** 连接后的收发线程 */
	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;

		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
		}

		public void run() {
			// Each read is copied to a fresh array of its own length, so the buffer can be reused;
			// for example, 12 bytes read give a 12-byte object with arg1 set to 12.
			byte[] buffer = new byte[1024];
			try {
				InputStream in = mmSocket.getInputStream();
				while (true) {
					int bytes = in.read(buffer);
					// End of stream is turned into an exception, so it takes the same disconnect
					// path as a read error.
					if (bytes < 0)
						throw new IOException("end of stream");
					mHandler.obtainMessage(BT.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
				}
			} catch (IOException e) {
				// Only the current link reports error 1; a thread cancelled on purpose has already
				// been unset by cancelConnected.
				if (mConnectedThread == this)
					sendError(BT.VALUE_ERROR_1);
			}
		}

		void write(byte[] buffer) {
			try {
				mmSocket.getOutputStream().write(buffer);
				// The sent bytes are echoed to the handler as MESSAGE_WRITE only after the write
				// succeeds.
				mHandler.obtainMessage(BT.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				T.log(LOGKEY + " write: " + e.getMessage());
			}
		}

		void cancel() {
			close(mmSocket);
		}
	}
}
