/*
 * Shows a Dialog of each type from a worker thread, as Unity does, and checks the int that show
 * returns for each Android button or for the back key. open builds a dialog titled 確認 and waits
 * until it shows. press and back answer it and read the answer through Screen.result, which also
 * fails if another dialog shows.
 */
package ralrarex.android.ui;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ralrarex.android.ui.Dialog.*;

import android.app.AlertDialog;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Screen;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	/**
	 * Set by open and read by press, back and the tests once the dialog has been answered.
	 */
	private FutureTask<Integer> call;

	@Before
	public void launch() throws Exception {
		Screen.launch();
	}

	/** Shows a dialog of the type as Unity does, from a thread of its own. */
	private AlertDialog open(int type, String text) throws Exception {
		Dialog dialog = new Dialog(type, "確認");
		dialog.setText(text);
		call = Screen.onWorker(dialog::show);
		return Screen.next(call, null);
	}

	private int press(int type, int button) throws Exception {
		Screen.press(open(type, "?"), button);
		return Screen.result(call);
	}

	private int back(int type) throws Exception {
		Screen.back(open(type, "?"));
		return Screen.result(call);
	}

	@Test
	public void showAnswersTheButtonPressed() throws Exception {
		// <br> becomes a line break, and the text from the tab on is left out of the message, so
		// the message shown is "続けますか\nはい/いいえ".
		AlertDialog shown = open(DIALOG_YESNO, "続けますか<br>はい/いいえ\thttp://example.invalid/");
		assertEquals("確認", String.valueOf(shadowOf(shown).getTitle()));
		assertEquals("続けますか\nはい/いいえ", Screen.message(shown));
		Screen.press(shown, BUTTON_POSITIVE);
		// The cast unboxes the Integer result, so the int form of assertEquals is used.
		assertEquals(BUTTON_YES, (int)Screen.result(call));
	}

	@Test
	public void eachTypeAnswersWithItsButtons() throws Exception {
		// POSITIVE gives OK for the three one-button types and YES for the yes/no types. NEGATIVE
		// gives NO, and NEUTRAL gives CANCEL.
		assertEquals(BUTTON_OK, press(DIALOG_INFO, BUTTON_POSITIVE));
		assertEquals(BUTTON_OK, press(DIALOG_WARNING, BUTTON_POSITIVE));
		assertEquals(BUTTON_OK, press(DIALOG_ERROR, BUTTON_POSITIVE));
		assertEquals(BUTTON_NO, press(DIALOG_YESNO, BUTTON_NEGATIVE));
		assertEquals(BUTTON_YES, press(DIALOG_YESNOCANCEL, BUTTON_POSITIVE));
		assertEquals(BUTTON_NO, press(DIALOG_YESNOCANCEL, BUTTON_NEGATIVE));
		assertEquals(BUTTON_CANCEL, press(DIALOG_YESNOCANCEL, BUTTON_NEUTRAL));
	}

	@Test
	public void backGivesTheLeastCommittingAnswer() throws Exception {
		// Back gives OK where OK is the only answer, NO for YESNO and CANCEL for YESNOCANCEL.
		assertEquals(BUTTON_OK, back(DIALOG_INFO));
		assertEquals(BUTTON_OK, back(DIALOG_WARNING));
		assertEquals(BUTTON_OK, back(DIALOG_ERROR));
		assertEquals(BUTTON_NO, back(DIALOG_YESNO));
		assertEquals(BUTTON_CANCEL, back(DIALOG_YESNOCANCEL));
	}

}
