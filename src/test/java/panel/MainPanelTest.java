/*
 * Drives MainPanel the way Unity does. show runs on a worker thread and blocks while the test,
 * through Screen, types into the panel and presses its buttons. A refused entry shows a warning,
 * and answering it with OK brings the panel back. An accepted name comes back with a trailing \b
 * unless setEndMark(false) is set, unchanged text comes back as it was, and cancel or back give
 * null. The last test builds a FepPanel directly.
 */
package panel;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Screen;
import ralrarex.android.panel.Button;
import ralrarex.android.panel.Component;
import ralrarex.android.panel.FepPanel;
import ralrarex.android.panel.Label;
import ralrarex.android.panel.TextBox;

@RunWith(RobolectricTestRunner.class)
public class MainPanelTest {

	/**
	 * The call and the panel now showing are shared by open and enter, and enter moves shown on to
	 * each panel that shows again.
	 */
	private FutureTask<String> call;
	private AlertDialog shown;

	@Before
	public void launch() throws Exception {
		Screen.launch();
	}

	/** Opens the panel as Unity does, from a thread of its own. */
	private void open(MainPanel panel) throws Exception {
		call = Screen.onWorker(panel::show);
		shown = Screen.next(call, null);
	}

	/** Types text and presses 決定. Gives the warning, answered with OK, or null when the panel ended. */
	private String enter(String text) throws Exception {
		Screen.type(shown, text);
		Screen.press(shown, BUTTON_POSITIVE);
		// shown is passed as previous, so only the warning counts as a new dialog; null means show
		// has returned.
		AlertDialog warning = Screen.next(call, shown);
		if (warning == null) {
			return null;
		}
		Screen.press(warning, BUTTON_POSITIVE);
		// After OK the panel shows again, and the next enter types into that panel.
		shown = Screen.next(call, warning);
		return Screen.message(warning);
	}

	@Test
	public void enteredNameComesBackMarked() throws Exception {
		open(new MainPanel("名前を入力して下さい", "ミケ"));
		assertEquals("名前を入力して下さい", String.valueOf(shadowOf(shown).getTitle()));
		assertNull(enter("Tama"));
		assertEquals("Tama\b", call.get());
	}

	@Test
	public void warningsFollowTheCheckOrderAndThePanelShowsAgain() throws Exception {
		// The limit here is 4. "abcd/" has 5 characters but gets the warning about prohibited
		// characters, so that check comes before the length check; "abcde" then fails on length.
		open(new MainPanel("", "ミケ", 4));
		assertEquals("名前を入力して下さい", enter(""));
		assertEquals("システムの都合上 / | < > は使えません", enter("abcd/"));
		assertEquals("全角4文字以内にして下さい", enter("abcde"));
		assertNull(enter("abcd"));
		assertEquals("abcd\b", call.get());
	}

	@Test
	public void unchangedTextGivesTheOriginal() throws Exception {
		open(new MainPanel("", "ミケ"));
		// Entering the initial text "ミケ" gives it back without the end mark.
		assertNull(enter("ミケ"));
		assertEquals("ミケ", call.get());
	}

	@Test
	public void endMarkCanBeLeftOff() throws Exception {
		MainPanel panel = new MainPanel("", "ミケ");
		panel.setEndMark(false);
		open(panel);
		assertNull(enter("Tama"));
		assertEquals("Tama", call.get());
	}

	@Test
	public void prohibitionReplacesTheDefaultCharacters() throws Exception {
		MainPanel panel = new MainPanel("", "ミケ");
		// The new set replaces the defaults: "a/b#" is refused only for '#', and "a/b" is
		// accepted.
		panel.setProhibition(new char[] {'#'});
		open(panel);
		assertEquals("システムの都合上 # は使えません", enter("a/b#"));
		assertNull(enter("a/b"));
		assertEquals("a/b\b", call.get());
	}

	@Test
	public void backButtonAndCancelGiveNull() throws Exception {
		open(new MainPanel("", "ミケ"));
		Screen.type(shown, "Tama");
		// NEGATIVE gives null even though text was typed.
		Screen.press(shown, BUTTON_NEGATIVE);
		assertNull(Screen.result(call));
		open(new MainPanel("", "ミケ"));
		Screen.back(shown);
		assertNull(Screen.result(call));
	}

	@Test
	public void alphanumericBoxAsksForATextKeyboard() throws Exception {
		FepPanel panel = new FepPanel() {
			public void componentAction(Component c, int type, int data) {
			}
		};
		TextBox box = new TextBox("", 20, 1, 0);
		box.setInputMode(TextBox.ALPHA);
		panel.add(new Label(""));
		panel.add(box);
		panel.add(new Button("OK"));
		panel.add(new Button("NO"));
		// Here show is called on the test thread and returns, so next is given no call and waits
		// only for the dialog.
		panel.show();
		int type = ((EditText)shadowOf(Screen.next(null, null)).getView()).getInputType();
		// Only the class bits are compared, so flag bits added to TYPE_CLASS_TEXT do not fail the
		// test.
		assertEquals(InputType.TYPE_CLASS_TEXT, type & InputType.TYPE_MASK_CLASS);
	}

}
