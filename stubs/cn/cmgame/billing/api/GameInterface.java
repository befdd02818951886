package cn.cmgame.billing.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for China Mobile's billing SDK (cn.cmgame.billing.api.GameInterface), which no registry serves.
 * Only the members the game calls. Billing is not rebuilt: doBilling answers unpaid (2) through the callback
 * on the main thread, as the SDK answers; only a test's own call to answerForTest may change that.
 * exit answers cancel; viewMoreGames does nothing.
 */
public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** 计费结果: 1 成功, 2 失败, 3 取消 */
	private static int answer = 2;

	/** For tests only: the result code the next doBilling calls answer with. */
	public static void answerForTest(int resultCode) {
		answer = resultCode;
	}

	/** The billing index of the last doBilling call. */
	public static String lastBillingIndex;

	public static void doBilling(Context context, boolean isUseSms, boolean isRepeated, final String billingIndex,
			String cpparam, final IPayCallback callback) {
		final int resultCode = answer;
		lastBillingIndex = billingIndex;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(resultCode, billingIndex, null);
			}
		});
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onCancelExit();
	}
}
