package com.jalnotia.bftool.plugin.btooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.bf.aabu_pptdzz.Play;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IConstance;
import com.jalnotia.bftool.i.IDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.UUID;

/** The caller's part: its BToothUtil, its canvas running BToothCtrl's frames; Robolectric's shadows are the radio. */
@RunWith(RobolectricTestRunner.class)
public class BToothTest {
	private Activity act;
	private Link link;
	private BluetoothAdapter adapter;

	static class Link extends BToothUtil {
		final ArrayList<String> log = new ArrayList<String>();

		public void connectSuc() { log.add("suc"); }
		public void connectErrorA() { log.add("errorA"); }
		public void connectErrorB() { log.add("errorB"); }
		public void connectErr() { log.add("err"); }
		public void mySendMessage(String message) { log.add("sent " + message); }
		public void myReadMessage(String readMessage) { log.add("read " + readMessage); }
		public boolean paint_Bg(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_0(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_1_S_S_2(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_1_C_S_2(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_2(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_3(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_4(Canvas g, Paint p) { return true; }
		public boolean paint_BTC_S_5(Canvas g, Paint p) { return true; }
		public boolean keySetData_BTC_S_0() { return false; }
		public boolean keySetData_BTC_S_1_C_S_2() { return false; }
		public boolean keySetData_BTC_S_2() { return false; }
		public boolean keySetData_BTC_S_3() { return false; }
	}

	/** The caller's canvas: BToothCtrl's key, run and paint each frame. */
	private final ICanvas canvas = new ICanvas() {
		public void keyAction() { BToothCtrl.btc.keyActionX(); }
		public void run() { BToothCtrl.btc.runX(); }
		public void runThread() { BToothCtrl.btc.runThreadX(); }
		public void paint(Canvas g, Paint p) { BToothCtrl.btc.paintX(g, p); }
	};

	/** One frame as IDisplay runs it, with the keys pressed in it. */
	private void frame(int keys) {
		IDisplay.INSTANCE.keyPressIng(keys);
		canvas.keyAction();
		IDisplay.INSTANCE.keyClear();
		canvas.run();
	}

	@Before
	public void setUp() {
		// the user grants the runtime permissions
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
		act = Robolectric.setupActivity(Activity.class);
		IDisplay.INSTANCE.show(canvas);
		link = new Link();
		BToothCtrl.newCtrl(act, link);
		adapter = BToothCtrl.btc.btm.mBluetoothAdapter;
	}

	/** Bluetooth is off after initAllData: the link asks Android, the user says yes. */
	private void bluetoothTurnedOn() {
		frame(0);
		Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
		shadowOf(adapter).setEnabled(true);
		BToothCtrl.btc.onActivityResult(BT.REQUEST_A, Activity.RESULT_OK, null);
	}

	@Test
	public void serverAcceptsADeviceAndBothSidesExchangeAMessage() throws Exception {
		frame(IConstance.KEY_LEFT);// 服务端
		bluetoothTurnedOn();
		frame(0);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(act).getNextStartedActivity().getAction());
		shadowOf(adapter).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		frame(0);
		frame(0);// starts listening
		assertEquals(BT.CONNECT_LISTEN, BToothCtrl.btc.btm.getState());

		BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(peer).setName("peer");
		BluetoothSocket socket = shadowOf(serverSocket()).deviceConnected(peer);
		assertTrue(Play.until(() -> link.btcStatus == 2, 3000));
		assertEquals("peer", link.conDevName);

		assertTrue(link.sendMessage("hello"));
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		byte[] b = new byte[5];
		assertEquals(5, sink.read(b));
		assertEquals("hello", new String(b));
		shadowOf(socket).getInputStreamFeeder().write("hi".getBytes());
		assertTrue(Play.until(() -> link.log.contains("read hi"), 3000));
		assertTrue(link.log.contains("sent hello"));
	}

	private BluetoothServerSocket serverSocket() throws Exception {
		Field f = BToothManager.class.getDeclaredField("mAcceptThread");
		f.setAccessible(true);
		Object accept = f.get(BToothCtrl.btc.btm);
		Field s = accept.getClass().getDeclaredField("mmServerSocket");
		s.setAccessible(true);
		assertTrue(Play.until(() -> {
			try {
				return s.get(accept) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}, 3000));
		return (BluetoothServerSocket) s.get(accept);
	}

	@Test
	public void clientDiscoveryFindsNothingThenADeviceAndARefusedConnectionIsReported() throws Exception {
		frame(IConstance.KEY_RIGHT);// 客户端
		bluetoothTurnedOn();
		frame(0);// discovery
		assertTrue(BToothCtrl.btc.btm.isFinding());
		// nothing found: confirm has no device to connect to
		act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		frame(0);
		assertEquals(2, link.clientStatus);
		frame(IConstance.KEY_SOFT_LEFT);
		assertEquals(0, link.runStatus);
		frame(IConstance.KEY_SELECT);// 刷新
		assertTrue(BToothCtrl.btc.btm.isFinding());
		BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(peer).setName("peer");
		act.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
		act.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		frame(0);
		assertEquals(2, link.clientStatus);
		assertEquals(1, BToothCtrl.btc.btm.mDevicesAL.size());
		assertTrue(BToothCtrl.btc.btm.mDevicesAL.get(0).endsWith("00:11:22:33:44:66"));

		peer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();// the device refuses
		frame(IConstance.KEY_SOFT_LEFT);// 连接所选设备
		assertTrue(Play.until(() -> link.log.contains("errorA"), 3000));
		assertEquals(BT.CONNECT_NONE, BToothCtrl.btc.btm.getState());
	}
}
