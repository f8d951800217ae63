/*
 * Shows an Android alert dialog on the current Unity activity's UI thread and lets the calling
 * thread wait for the user's answer. The constructor and setText pass the title and message
 * through Language for translation. show calls showModeless, which resets the result, raises the
 * open flag and posts a Runnable that builds and shows the dialog. show then polls that flag until
 * a button or cancel listener clears it. Each listener writes its button code into result_ before
 * clearing open_, so the waiting thread reads the final answer once its loop ends.
 */
package ralrarex.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.unity3d.player.UnityPlayer;

import ralrarex.android.util.Language;
import ralrarex.android.util.StringUtil;

public class Dialog {

  /**
   * Dialog kinds; the kind chooses both the button labels and the answer that a cancel produces.
   */
  public static final int DIALOG_INFO       = 0x00;
  public static final int DIALOG_WARNING    = 0x01;
  public static final int DIALOG_ERROR      = 0x02;
  public static final int DIALOG_YESNO      = 0x03;
  public static final int DIALOG_YESNOCANCEL= 0x04;
  
  private static final int BUTTON_BLANK     = 0x00;
  /**
   * Answer codes returned by show; each listener stores exactly one of them.
   */
  public static final int BUTTON_OK         = 0x01;
  public static final int BUTTON_CANCEL     = 0x02;
  public static final int BUTTON_YES        = 0x04;
  public static final int BUTTON_NO         = 0x08;

  private static final boolean DIALOG_SIMPLE = true;

  private String title_;
  private String msg_;
  private int type_;
  /**
   * -1 means no answer yet; it is written on the UI thread and read by the thread waiting in show,
   * hence volatile.
   */
  private volatile int result_;
  private String url_;
  
  /**
   * True from showModeless until a listener closes the dialog; the loop in show spins on it.
   */
  private volatile boolean open_;
  
  public Dialog(int type, String title) {
    type_   = type;
    title_  = Language.translateText(title);
    msg_    = "";
    result_ = -1;
  }
  
  /**
   * Text before the first tab becomes the translated message, with <br> turned into line breaks;
   * the part after it goes to url_ untranslated, and any further parts are dropped. split trims
   * each part, so "A<br>B\t C \tD" with no translations gives the message "A\nB" and url_ "C". msg
   * must be non-empty, since split returns an empty array for empty input.
   */
  public void setText(String msg) {
    String[] msgs = StringUtil.split(msg, "\t");
    msg_    = Language.translateText(msgs[0]);
    msg_    = StringUtil.replace(msg_, "<br>", "\n");
    url_    = null;
    if (1 < msgs.length) {
      url_  = msgs[1];
    }
  }
  
  public void setBackground(int resId) {
  }

  public void setSoftLabel(int softlabelId, String label) {
    // Dammy
  }
  
  /**
   * Blocks the caller, sleeping about a millisecond per pass, until a listener clears open_;
   * interrupts are swallowed so the wait goes on.
   */
  public int show() {
    showModeless();
    while (open_) {
      try {
        Thread.sleep(1);
      }
      catch (InterruptedException e) {
        // NOP
      }
      Thread.yield(); 
    }
    return result_;
  }
  
  private Dialog showModeless() {
    final Activity app = UnityPlayer.currentActivity;
    
    // Reset before posting, so an answer left from an earlier show is not returned and the wait
    // loop does not exit at once.
    result_ = -1;
    open_   = true;
    
    app.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Activity app = UnityPlayer.currentActivity;
        // Runs on the UI thread; the Holo dialog theme is applied through a ContextThemeWrapper
        // around the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(app, android.R.style.Theme_Holo_Dialog));

        builder.setTitle(title_);
        builder.setMessage(msg_);

        String[] cmds = null;

        // Single-button kinds get OK; the yes/no kinds get two or three labels.
        if (type_ == DIALOG_INFO) {
          cmds = new String[] { "OK" };
        }
        else
        if (type_ == DIALOG_WARNING) {
          cmds = new String[] { "OK" };
        }
        else
        if (type_ == DIALOG_ERROR) {
          cmds = new String[] { "OK" };
        }
        else
        if (type_ == DIALOG_YESNO) {
          cmds = new String[] { "YES", "NO" };
        }
        else
        if (type_ == DIALOG_YESNOCANCEL) {
          cmds = new String[] { "YES", "NO", "CANCEL" };
        }

        // Labels map in order to the positive, negative and neutral buttons, so the neutral button
        // exists only for DIALOG_YESNOCANCEL.
        if (0 < cmds.length) {
          builder.setPositiveButton(cmds[0], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              // The positive button means OK for the single-button kinds and YES for the others.
              if (type_ == DIALOG_INFO || type_ == DIALOG_WARNING || type_ == DIALOG_ERROR) {
                result_ = BUTTON_OK;
              }
              else {
                result_ = BUTTON_YES;
              }
              open_   = false;
            }
          });
        }
        if (1 < cmds.length) {
          builder.setNegativeButton(cmds[1], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              result_ = BUTTON_NO;
              open_   = false;
            }
          });
        }
        if (2 < cmds.length) {
          builder.setNeutralButton(cmds[2], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              result_ = BUTTON_CANCEL;
              open_   = false;
            }
          });
        }

        // Dismissing without a button gives the least committal answer: OK for single-button
        // kinds, NO for yes/no, CANCEL for yes/no/cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
          public void onCancel(DialogInterface dialog) {
            if (type_ == DIALOG_INFO) {
              result_ = BUTTON_OK;
            }
            else
            if (type_ == DIALOG_WARNING) {
              result_ = BUTTON_OK;
            }
            else
            if (type_ == DIALOG_ERROR) {
              result_ = BUTTON_OK;
            }
            else
            if (type_ == DIALOG_YESNO) {
              result_ = BUTTON_NO;
            }
            else
            if (type_ == DIALOG_YESNOCANCEL) {
              result_ = BUTTON_CANCEL;
            }

            open_ = false;
          }
        });

        builder.show();
      }
    });

    return this;
  }
  
}
