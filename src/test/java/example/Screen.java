/*
 * Lets tests drive the app under Robolectric, where work posted to the main looper runs only when
 * the looper is idled. launch starts the manifest's launcher activity, and onWorker runs a
 * blocking call on a thread of its own. next idles the looper in a polling loop until that call
 * shows a new dialog or ends. type, press, back and message then act on that dialog, and result
 * checks that the call ended without showing another one. The worker and the test thread meet only
 * through the FutureTask and the dialogs that Robolectric records, so each step that touches the
 * UI idles the looper.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays Android and the Unity scripts around the app under Robolectric: launches the app's
 * launcher activity, runs a Unity call on a worker thread, and answers the dialogs it shows.
 */
public final class Screen {

	private Screen() {
	}

	/** Starts the activity that the manifest names as the launcher, as Android does. */
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// If the manifest names no launcher activity, the intent is null and the next line throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, resume and makes the activity visible, so its onCreate has run
		// before this returns.
		return Robolectric.buildActivity(main, intent).setup().get();
	}

	/** Runs a call as Unity does, on a thread of its own. */
	public static <T> FutureTask<T> onWorker(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		// A separate thread lets a call that waits for an answer from the UI block without holding
		// the test thread, which must keep idling the looper to show and answer the dialog.
		new Thread(task).start();
		return task;
	}

	/**
	 * Runs the UI thread until a dialog other than previous shows, or, with null, until the call
	 * has ended.
	 */
	public static AlertDialog next(Future<?> call, AlertDialog previous) throws InterruptedException {
		// 10000 rounds with a 1 ms sleep wait at least about ten seconds before failing.
		for (int i = 0; i < 10000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// getLatestAlertDialog gives the most recently created dialog. Comparing it with
			// previous skips the dialog just answered, and isShowing skips one that has been
			// dismissed.
			if (dialog != null && dialog != previous && dialog.isShowing()) {
				return dialog;
			}
			// The dialog check comes first, so a dialog shown just before the call ended is still
			// returned. With a null call, only a dialog ends the loop.
			if (call != null && call.isDone()) {
				return null;
			}
			// The sleep gives the worker time to post its next dialog.
			Thread.sleep(1);
		}
		throw new AssertionError("no dialog shown and the call has not ended");
	}

	public static void type(AlertDialog panel, String text) {
		((EditText)shadowOf(panel).getView()).setText(text);
	}

	/** Presses AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the click's listener and the dismissal run before the caller looks for the
		// next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void back(AlertDialog dialog) {
		// cancel acts as the back key does and reaches the dialog's cancel listener, not a button.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String message(AlertDialog dialog) {
		// valueOf turns a dialog with no message into the text "null".
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Runs the UI thread until the call has ended, and gives its answer. */
	public static <T> T result(FutureTask<T> call) throws Exception {
		// The latest dialog is passed as previous, so only a newly shown dialog fails the test.
		// get then rethrows any exception from the call, wrapped in an ExecutionException.
		if (next(call, ShadowAlertDialog.getLatestAlertDialog()) != null) {
			throw new AssertionError("a dialog showed instead of the answer");
		}
		return call.get();
	}

}
