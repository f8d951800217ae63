/*
 * A fixed-size button whose label is translated as text and then as a soft label, in that order;
 * location and enabled state are ignored.
 */
package ralrarex.android.panel;

import ralrarex.android.util.Language;

public class Button extends Component {

	public String label_;
	
	public Button(String label) {
		label_ = label;
		label_ = Language.translateText(label_);
		label_ = Language.translateSoftLabel(label_);
	}

	public void setLocation(int x, int y) {
	}

	public int getWidth() {
		return 60;
	}
	
	public int getHeight() {
		return 12;
	}

	public void setEnabled(boolean enabled) {
		
	}

}
