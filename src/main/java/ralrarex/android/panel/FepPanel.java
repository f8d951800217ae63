/*
 * Shows a text-entry dialog on the UI thread for a panel built from a Label, a TextBox and two
 * Buttons. Callers add the components and then call show repeatedly. The first call opens the
 * dialog. A button press or cancel copies the edited text into the TextBox and stores an event. A
 * later show call passes that event to componentAction and resets the panel, so the next call
 * opens the dialog again.
 */
package ralrarex.android.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import java.util.Vector;

public abstract class FepPanel {

	private boolean shown_;
	private EditText editText_;

	public static final int SOFT_KEY_1 = 0;
	public static final int SOFT_KEY_2 = 1;
	
	public static final int BUTTON_PRESSED = 1;
	public static final int SELECTION_CHANGED = 2;
	public static final int TEXT_CHANGED = 3;
	
	private Button btn1_;
	private Button btn2_;
	private Label label_;
	private TextBox text_;

	public FepPanel() {
	}

	public void setLayoutManager(Object o) {
		
	}
	
	public abstract void componentAction(Component c, int type, int data);

	public int getWidth() {
		return 240;
	}
	
	public int getHeight() {
		return 240;
	}
	
	public void setSoftLabel(int index, String label) {
		
	}
	
	public void setComponentListener(Object  o) {
		
	}

	/**
	 * A Label or TextBox replaces any earlier one. The first Button becomes the positive button,
	 * and each later one overwrites the negative slot. show reads all four, so each must be added
	 * before it runs.
	 */
	public void add(Component c) {
		if (c instanceof Label) {
			label_ = (Label)c;
		}
		if (c instanceof TextBox) {
			text_ = (TextBox)c;
		}
		if (c instanceof Button) {
			if (btn1_ == null) {
				btn1_ = (Button)c;
			} else {
				btn2_ = (Button)c;
			}
		}
	
	}

	/**
	 * Holds {button, event type}. It is written by dialog handlers on the UI thread and read by
	 * show's caller, so it is volatile.
	 */
	private volatile Object event_[];
	public String show() {
		// A pending event is delivered with data 0 and then cleared, so the following call can
		// open a new dialog.
		if (event_ != null) {
			componentAction(
				(Component)event_[0],
				(Integer)event_[1],
				0
			);
			event_ = null;
			shown_ = false;
			
		} else if (!shown_) {
			shown_ = true;
			Activity activity = UnityPlayer.currentActivity;
			activity.runOnUiThread(
				new Runnable() {
					public void run() {

						// Activity
						Activity activity = UnityPlayer.currentActivity;
						
						// EditText
						ContextThemeWrapper ctw = new ContextThemeWrapper(
							activity,
							android.R.style.Theme_Holo_Dialog
						);
						editText_ = new EditText(ctw);
						editText_.setText(text_.text_);
						Vector filterList = new Vector();
						
						// テンキー
						if (text_.mode_ == TextBox.NUMBER) {
							editText_.setInputType(InputType.TYPE_CLASS_NUMBER);
						}

						// 半角英数
						if (text_.mode_ == TextBox.ALPHA) {
							// アルファベットキーボード
							editText_.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
						    
							InputFilter inputFilter = new InputFilter() {
					            public CharSequence filter(
								    CharSequence source,
								    int start,
								    int end,
								    Spanned dest,
									int dstart,
									int dend
								) {

									// Rejects the whole inserted chunk unless every character is a
									// digit, an ASCII letter, or one of @ . _ -; returning ""
									// drops the insertion.
									if (!source.toString().matches("^[0-9a-zA-Z@\\.\\_\\-]+$")) return "";
					                
				                	return source;
					            }
							};
							filterList.addElement(inputFilter);
						}
						
						// 文字数制限
						if (text_.mode_ != TextBox.KANA) {
							if (text_.maxLength_ > 0) {
								InputFilter inputFilter = new InputFilter.LengthFilter(
										text_.maxLength_
								);
								filterList.addElement(inputFilter);
							}
						}

						// InputFilter
						if (filterList.size() > 0) {
							InputFilter filter[] = new InputFilter[filterList.size()];
							for (int i=0; i<filter.length; i++) {
								filter[i] = (InputFilter)filterList.elementAt(i);
							}
							editText_.setFilters(filter);
						}
						
						// Builder
						AlertDialog.Builder ab = new AlertDialog.Builder(ctw);
						ab.setTitle(
							label_.text_
						);
						ab.setView(editText_);
						ab.setPositiveButton(
							btn1_.label_,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									text_.text_ = editText_.getText().toString();
									event_ = new Object[] {btn1_, BUTTON_PRESSED};
								}
							}
						);
						ab.setNegativeButton(
							btn2_.label_,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									text_.text_ = editText_.getText().toString();
									event_ = new Object[] {btn2_, BUTTON_PRESSED};
								}
							}
						);
						ab.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								// Dismissing the dialog without a button is reported as a press of
								// the second button.
								public void onCancel(DialogInterface dialog){
									text_.text_ = editText_.getText().toString();
									event_ = new Object[] {btn2_, BUTTON_PRESSED};
								}
							}
						);
						
						ab.show();
					}
				}
			);
		}

		// Always returns null; the entered text is read from the TextBox instead.
		return null;
	}

	/**
	 * 文字列の長さ取得（２バイト文字、半角カナ）
	 * @param s 文字列
	 * @return 文字数
	 */
	protected int getStringLength(String s) {
		
		int t = 0;
		
		for (int i=0; i<s.length(); i++) {
			
			if (isSimpleChara(s.charAt(i))) {t++;}
			else                            {t++; t++;}
		}
		
		return t;
	}
	
	// 文字判定
	private boolean isSimpleChara(char c) {
		
		// Printable ASCII 0x20–0x7E, then the range 0xFF61–0xFF9F, count as single-width.
		if (c < 0x007f && c >= 0x0020) return true;
		if (c > 0xff60 && c <= 0xff9f) return true;

		return false;
	}

	public static class Display {

		public static void setCurrent(FepPanel panel) {
			
		}
		
	}

}
