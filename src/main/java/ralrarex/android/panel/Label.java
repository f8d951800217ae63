/*
 * A fixed-size text component whose text is translated once at construction; setText and
 * setLocation do nothing.
 */
package ralrarex.android.panel;

import ralrarex.android.util.Language;

public class Label extends Component {

	public String text_;

	public Label() {
		text_ = "";
	}
	
	public Label(String text) {
		text_ = text;
		text_ = Language.translateText(text_);
	}

	public int getWidth() {
		return 240;
	}
	
	public int getHeight() {
		return 12;
	}

	public void setLocation(int i, int j) {
	}

	public void setText(String text) {
		
	}

}
