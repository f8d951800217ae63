/*
 * Picks the UI language and translates strings through lookup tables loaded at run time. get
 * resolves the language once, from Config or the default locale, and caches it. setTextTable
 * groups text rows into buckets by source length, so _translateText only compares strings of equal
 * length and then falls back to the soft-label table. translateText first turns backslashes into
 * yen signs, then handles \b-marked, tab-separated and multi-line text before calling
 * _translateText. Each table row is a pair: the source text at index 0 and the translation at
 * index 1.
 */
package ralrarex.android.util;

import java.util.Locale;
import java.util.Vector;

import ralrarex.common.cfg.Config;

public class Language {

  public static final int JAPANESE      = 0;
  public static final int ENGLISH       = 1;

  /**
   * Indexed by the JAPANESE and ENGLISH constants; getFolder indexes it directly.
   */
  protected static final String[] FOLDERS = { 
    "Japanese.lproj",
    "English.lproj"
  };
  
  /**
   * -1 means not yet resolved; once get fills it, Config and the locale are never read again.
   */
  protected static int language_ = -1;

  protected static String[][]    softlabelTable_;
  /**
   * The first index is the source length; each bucket holds the rows whose source has that length,
   * or null when no row does.
   */
  protected static String[][][]  textTable_;

  public static int get() {
    if (language_ != -1) {
      return language_;
    }
    
    // A Config.LANGUAGE of -1 defers to the device locale.
    if (Config.LANGUAGE == -1)  language_ = get(Locale.getDefault());
    else                        language_ = Config.LANGUAGE;
    
    return language_;
  }

  public static int get(Locale locale) {
    // Only ja_JP (Locale.JAPAN) or plain ja (Locale.JAPANESE) give JAPANESE; ja with any other
    // country gives ENGLISH.
    if (!Locale.JAPAN.equals(locale) && !Locale.JAPANESE.equals(locale)) {
      return ENGLISH;
    }
    else {
      return JAPANESE;
    }
  }

  public static boolean japanese() {
    if (get() == JAPANESE) {
      return true;
    }
    else {
      return false;
    }
  }

  public static boolean english() {
    if (get() == ENGLISH) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Keeps the caller's array itself, so the replacement below changes the caller's rows in place.
   */
  public static void setSoftLabelTable(String[][] table) {
    softlabelTable_ = table;

    // replace \ to Yen.
    if (softlabelTable_ != null) {
      for (int y = 0; y < softlabelTable_.length; y++) {
        softlabelTable_[y][0] = StringUtil.replace(softlabelTable_[y][0], "\\", "\u00A5");
        softlabelTable_[y][1] = StringUtil.replace(softlabelTable_[y][1], "\\", "\u00A5");
      }
    }
  }

  public static void setTextTable(String[][] table) {
    textTable_ = null;

    if (table != null) {
      // Sources of lengths 2, 5 and 5 give maxLength 6, so buckets run from 0 to 5: bucket 2 holds
      // one row and bucket 5 holds two, in input order.
      int maxLength = 0;
      for (int y = 0; y < table.length; y++) {
        if (maxLength < table[y][0].length()) {
          maxLength = table[y][0].length();
        }
      }

      maxLength++;
      Vector[] vec = new Vector[maxLength];

      for (int y = 0; y < table.length; y++) {
        int length = table[y][0].length();
        if (vec[length] == null) {
          vec[length] = new Vector();
        }

        // The row array is stored by reference, so the replacement made just after this is still
        // seen through the bucket.
        vec[length].add(table[y]);

        // replace \ to Yen.
        if (!japanese()) {
          table[y][0] = StringUtil.replace(table[y][0], "\\", "\u00A5");
          table[y][1] = StringUtil.replace(table[y][1], "\\", "\u00A5");
        }
      }
      textTable_ = new String[vec.length][][];
      for (int x = 0; x < textTable_.length; x++) {
        if (vec[x] != null) {
          textTable_[x] = new String[vec[x].size()][];
          for (int y = 0; y < textTable_[x].length; y++) {
            textTable_[x][y] = (String[])vec[x].elementAt(y);
          }
        }
      }
    }
  }

  /**
   * Linear search for an exact match; returns text unchanged when no table is set or no row
   * matches. text must be non-null.
   */
  public static String translateSoftLabel(String text) {
    if (softlabelTable_ != null) {
      for (int y = 0; y < softlabelTable_.length; y++) {
        if (text.equals(softlabelTable_[y][0])) {
          text = softlabelTable_[y][1];
          break;
        }
      }
    }

    return text;
  }

  public static String translateText(String text) {
    return translateText(text, true);
  }

  public static String translateText(String text, boolean bNrReplace) {
    String replaceText = StringUtil.replace(text, "\\", "\u00A5");
    // A \b anywhere marks the text as fixed: the marks are removed and no lookup is done, though
    // the yen replacement stays.
    if (replaceText.indexOf('\b') != -1) {
      // text marked with \b is not translated
      text = StringUtil.replace(replaceText, "\b", "");
    }
    else
    if (textTable_ != null) {
      if (replaceText.contains("\t")) {
        // Each tab-separated part is translated alone and rejoined with tabs; split trims each
        // part. Otherwise the whole string is looked up once with every tab written as a backslash
        // and t, and the tabs are restored afterwards.
        if (bNrReplace) {
          String[] texts = StringUtil.split(replaceText, "\t");
          text = "";
          for (int i = 0; i < texts.length; i++) {
            if (i != 0) {
              text += "\t";
            }
            text += _translateText(texts[i]);
          }
        }
        else {
          replaceText = StringUtil.replace(replaceText, "\t", "\\t");
          replaceText = _translateText(replaceText);
          text = StringUtil.replace(replaceText, "\\t", "\t");
        }
      }
      else {
        String original = replaceText;

        replaceText = _translateText(original);
        // Reference comparison: _translateText hands back the same object when nothing matched, so
        // a different reference means a translation was found.
        if (replaceText != original) {
          text = replaceText;
        }
        else {
          // try with line change to "<br>"
          String brText = StringUtil.replace(original, "\n", "<br>");
          replaceText = _translateText(brText);
          if (replaceText != brText) {
            text = replaceText;
          }
          else {
            // still not translated.
            text = original;
          }
        }
      }
    }
    else {
      // With no table loaded, only the yen replacement applies.
      text = replaceText;
    }
    return text;
  }

  private static String _translateText(String text) {
    int textLength   = text.length();
    // A length past the table's end, or an empty bucket, returns at once without trying soft
    // labels; for example, a 7-character text against a table whose longest source has 5
    // characters.
    if (textTable_.length <= textLength || textTable_[textLength] == null) {
      return text; // not translate
    }

    for (int i = 0; i < textTable_[textLength].length; i++) {
      if (text.equals(textTable_[textLength][i][0])) {
        text = textTable_[textLength][i][1];
        return text;
      }
    }

    // Reached only when the length bucket exists but no row in it is equal.
    text = translateSoftLabel(text); // check softlabel
    return text;
  }

  /**
   * language must be JAPANESE or ENGLISH.
   */
  public static String getFolder(int language) {
    return FOLDERS[language];
  }

  public static String getFolder() {
    return FOLDERS[get()];
  }
  
}
