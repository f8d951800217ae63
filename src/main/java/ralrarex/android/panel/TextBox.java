/*
 * Holds the text, maximum length and input mode that FepPanel reads to configure its dialog;
 * FepPanel writes the edited text back into text_. The constructor removes backspace characters
 * and starts in KANA mode, and setInputMode changes the mode.
 */
package ralrarex.android.panel;

import ralrarex.android.util.StringUtil;

public class TextBox extends Component {

	public static final int 
			NUMBER = 0,
			ALPHA = 1,
			KANA = 2,
			DISPLAY_PASSWORD = 0,
			DISPLAY_ANY = 0;

	public String text_;
	public int columns_;
	public int maxLength_;
	public int mode_;

	public TextBox(String text, int columns, int row, int mode) {
		text_ = StringUtil.replace(text, "\b", "");
		columns_ = columns;
		mode_ = KANA;
	}

	public void setLocation(int x, int y) {
	}

	public int getWidth() {
		return 240;
	}

	public int getHeight() {
		return 12;
	}

	public void setInputMode(int mode) {
		mode_ = mode;
		
	}

	public void setMaxLength(int maxLength) {
		maxLength_ = maxLength;
	}

	public String getText() {
		return text_;
	}

}
