package com.bf.aabu_pptdzz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.db.DB;
import com.bf.paopaozhadanren.R;
import com.bf.status.PS;
import com.jalnotia.bftool.T;
import com.jalnotia.bftool.pic.Pic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The start, on Robolectric as the Android host (not a test: the normal test command does not run it).
 * Starts BFFAActivity as Android does, then plays the steps of -Dsteps="wait ms; tap x,y; swipe x1,y1 x2,y2; key BACK"
 * in the game's 800x480 coordinates, writing each frame to target/play/NN.png. The tests start the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		ActivityController<BFFAActivity> app = start();
		try {
			File dir = new File("target/play");
			dir.mkdirs();
			// With no -Dsteps, the run only waits 3 s and writes a single frame.
			String[] steps = System.getProperty("steps", "wait 3000").split(";");
			for (int i = 0; i < steps.length; i++) {
				String step = steps[i].trim();
				if (step.isEmpty())
					continue;
				step(step);
				// Files are numbered by step index, so skipped empty steps leave gaps (the third
				// step writes 02.png).
				File f = new File(dir, String.format("%02d.png", i));
				try (FileOutputStream out = new FileOutputStream(f)) {
					Pic.systemA.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println(step + " -> " + f + "  toast: " + ShadowToast.getTextOfLatestToast());
			}
		} finally {
			stop(app);
		}
	}

	/** Starts the game as Android does: create, start, the surface, resume. */
	public static ActivityController<BFFAActivity> start() {
		// Without media info for the music resource, the shadow MediaPlayer can't serve it. The
		// duration is 250 ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.bf.paopaozhadanren/" + R.raw.mu0),
				new ShadowMediaPlayer.MediaInfo(250, 0));
		ActivityController<BFFAActivity> app = Robolectric.buildActivity(BFFAActivity.class);
		// Sound is switched on before create, so the music code runs in every test.
		PS.IS_SoundMU = PS.IS_SoundAU = true;
		app.create().start();
		new DB();// a new process reads the save as stored
		// The surface is sized by hand to 800x480, so the coordinates in the steps match the
		// game's.
		T.cv.surfaceChanged(T.cv.getHolder(), 0, 800, 480);
		app.resume().visible();
		return app;
	}

	/** Leaves the game and ends its threads (the activity is not destroyed: onDestroy calls System.exit). */
	public static void stop(ActivityController<BFFAActivity> app) throws InterruptedException {
		app.pause();
		// The sleep gives the game threads time to see the cleared flag and return before the next
		// test starts.
		T.isAlive = false;
		Thread.sleep(200);
	}

	public static void step(String step) throws InterruptedException {
		// Missing arguments, such as a bare "tap", throw ArrayIndexOutOfBoundsException. Unknown
		// step names throw IllegalArgumentException.
		String[] a = step.split("\\s+");
		switch (a[0]) {
		case "tap":
			int[] p = xy(a[1]);
			touch(MotionEvent.ACTION_DOWN, p);
			waitMs(150);
			touch(MotionEvent.ACTION_UP, p);
			waitMs(150);
			break;
		case "swipe":
			int[] s = xy(a[1]), e = xy(a[2]);
			touch(MotionEvent.ACTION_DOWN, s);
			for (int i = 1; i <= 10; i++) {
				waitMs(40);
				// Ten moves 40 ms apart, with integer interpolation. For 400,300 to 400,200, the
				// first move lands on 400,290.
				touch(MotionEvent.ACTION_MOVE, new int[] { s[0] + (e[0] - s[0]) * i / 10, s[1] + (e[1] - s[1]) * i / 10 });
			}
			waitMs(100);
			touch(MotionEvent.ACTION_UP, e);
			waitMs(100);
			break;
		case "key":
			// Names are given without the prefix, for example BACK or SOFT_LEFT.
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + a[1]);
			T.cv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			T.cv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			waitMs(150);
			break;
		case "wait":
			waitMs(Integer.parseInt(a[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	private static int[] xy(String s) {
		String[] v = s.split(",");
		return new int[] { Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()) };
	}

	public static void touch(int action, int[] p) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
		T.cv.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Waits while the game's threads run, idling the main looper (toasts, billing answers). */
	public static void waitMs(long ms) throws InterruptedException {
		// This never ends early, and it keeps idling the main looper like until.
		until(() -> false, ms);
	}

	/** Waits until the condition holds or ms pass; returns whether it holds. */
	public static boolean until(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before the deadline, so a condition that already holds returns
		// true even when ms is 0.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() >= end)
				return false;
			// Idling the main looper runs posted work such as toasts and handler messages. The
			// game threads keep running on their own.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return true;
	}
}
