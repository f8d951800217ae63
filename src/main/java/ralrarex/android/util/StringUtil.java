/*
 * String helpers: literal replacement, placeholder filling from tab-separated arguments, splitting
 * with optional trimming, empty-part removal and backslash escapes, padding to a byte width,
 * parsing integer lists, and guessing the charset of raw bytes. Placeholder filling calls back
 * into Language to translate each argument, and Language in turn uses replace and split from here.
 * getCode runs a chain of byte checks, and getString decodes with its answer or falls back to the
 * platform default charset.
 */
package ralrarex.android.util;

import java.util.Vector;

public class StringUtil {

  private StringUtil() {}

  /**
   * Fills <0>, <1> and so on from the tab-separated para, translating each argument without
   * further tab splitting. Parts are not trimmed, and empty parts keep their index. With no
   * translations, "<0> of <1>" and "3\t5" give "3 of 5".
   */
  public static String replace(String text, String para) {
    String[] paras = split(para, "\t", false, false, false);
    for (int i = 0; i < paras.length; i++) {
      text = replace(text, "<" + i + ">", Language.translateText(paras[i], false));
    }
    return text;
  }

  /**
   * Each pass searches again from the start of the rebuilt text, so every occurrence is replaced.
   */
  public static String replace(String text, String target, String replace) {
    while (true) {
      int index = text.indexOf(target);
      if (index == -1) {
        break;
      }

      text = text.substring(0, index) + replace + text.substring(index + target.length());
    }

    return text;
  }

  /**
   * Defaults: trim each part, keep empty parts, no escapes.
   */
  public static String[] split(String source, String separator) {
    return split(source, separator, true, false, false);
  }

  public static String[] split(String source, String separator, boolean isExcludeZeroLength) {
    return split(source, separator, true, isExcludeZeroLength, false);
  }

  /**
   * Null or empty source gives an empty array, not one empty part. With separator ",", " a,,b "
   * gives ["a","","b"] when trimming, or ["a","b"] when empty parts are excluded.
   */
  public static String[] split(String source, String separator, boolean isTrim, boolean isExcludeZeroLength, boolean isBackSlashSkip) {
    if (source == null || source.length() == 0) {
      return new String[0];
    }

    int index     = 0;
    int lastIndex = 0;
    Vector<String> vec = new Vector<String>();
    String add = "";
    while (true) {
      index = source.indexOf(separator, lastIndex);
      if (index == -1) {
        add += source.substring(lastIndex);
      }
      else {
        // Counts the backslashes just before the separator. An odd count means the separator is
        // escaped: one backslash is dropped, the separator is kept as text and the part goes on.
        // Thus a, backslash, comma, b gives the single part "a,b".
        if (isBackSlashSkip) {
          int start = index - 1;
          boolean isEscape = true;
          for (int i = start; i >= lastIndex && source.charAt(i) == '\\'; i--) {
            if (isEscape) {
              isEscape = false;
            }
            else {
              isEscape = true;
            }
          }
          if (!isEscape) {
            add += source.substring(lastIndex, index - 1) + separator;
            lastIndex = index + separator.length();
            continue;
          }
        }
        add += source.substring(lastIndex, index);
        lastIndex = index + separator.length();
      }

      // Escapes are decoded before trimming, so a decoded \n or \t at either end is trimmed away
      // when isTrim is set.
      if (isBackSlashSkip) {
        add = escape(add);
      }

      if (isTrim) {
        add = add.trim();
      }

      if (!isExcludeZeroLength || add.length() > 0) {
        vec.addElement(add);
      }
      add = "";
      // Leaving only after the last piece is added means a trailing separator yields a final empty
      // part.
      if (index == -1) {
        break;
      }
    }

    String[] dest = new String[vec.size()];
    for (int i = 0; i < dest.length; i++) {
      dest[i] = vec.elementAt(i);
    }

    return dest;
  }

  /**
   * Decodes \\, \t and \n; a backslash before any other character drops both characters, and a
   * lone trailing backslash is dropped. So a, backslash, q, b gives "ab".
   */
  public static String escape(String text) {
    StringBuffer sb = new StringBuffer();

    int lastIndex = 0;
    int index;
    for (lastIndex = 0; lastIndex < text.length(); lastIndex = index + 2) {
      index = text.indexOf('\\', lastIndex);
      if (index == -1) {
        sb.append(text.substring(lastIndex));
        break;
      }

      sb.append(text.substring(lastIndex, index));

      if (index + 1 < text.length()) {
        char escapeChar = text.charAt(index + 1);
        if (escapeChar == '\\') {
          sb.append('\\');
        }
        else
        if (escapeChar == 't') {
          sb.append('\t');
        }
        else
        if (escapeChar == 'n') {
          sb.append('\n');
        }
      }
    }
    return sb.toString();
  }

  public static String formatString(String target, int length) {
    return formatString(target, length, ' ', false);
  }

  public static String formatString(String target, int length, char pads) {
    return formatString(target, length, pads, false);
  }

  /**
   * Pads by bytes, not characters: the shortfall is length minus target's platform-default byte
   * length, and each pad counts its own byte length. "42" to length 5 with '0' gives "00042", or
   * "42000" with behindPads; a target already at or over length comes back unpadded.
   */
  public static String formatString(String target, int length, char pads, boolean behindPads) {
    String padded = "";
    int padsLength   = String.valueOf(pads).getBytes().length;
    int targetLength = length - target.getBytes().length;
    for (int i = 0; i < targetLength; i += padsLength) {
      padded += pads;
    }
    return (behindPads) ? target + padded : padded + target;
  }

  public static String toWideString(String text) {
    String ret = "";
    for (int i = 0; i < text.length(); i++) {
      char chr = text.charAt(i);

      // Only characters from '!' to '~' are shifted; all others are copied unchanged.
      if ('!' <= chr && chr <= '~') {
        chr = (char)('ａ' + (chr - 'a'));
      }

      ret += chr;
    }
    return ret;
  }

  public static int[] splitIntegers(String src, String separator) {
    // Parts are trimmed and empty ones skipped, so "1, ,2," gives [1, 2]; a non-numeric part
    // throws NumberFormatException.
    String[] ary = StringUtil.split(src, separator, true, true, false);
    int[] integers = new int[ary.length];
    for (int i = 0; i < integers.length; i++) {
      integers[i] = Integer.parseInt(ary[i]);
    }
    return integers;
  }

  public static String getString(byte[] bytes) {
    // If there is no guess, or decoding with the guessed name throws, the platform default charset
    // is used.
    String enc = getCode(bytes);
    if (enc != null) {
      try {
        return new String(bytes, enc);
      }
      catch(Exception e) {}
    }
    return new String(bytes);
  }

  /**
   * Checks run in this order: binary, ASCII, JIS, a strict decode and finally byte-pair
   * frequency. May return null. An empty array counts as UTF-8.
   */
  public static String getCode(byte[] bytes) {
    String enc = null; // If return is null, then cnnot take pattern.

    String[] ENCODE = new String[] {
      "UTF-8",
      "Shift_JIS",
    };

    if (0 == bytes.length) {
      enc = ENCODE[0];
      return enc;
    }

    // check binary
    int len = bytes.length;
    boolean isBinary = false;
    // A byte of 0 to 6, 127 or 0xFF marks the data as binary. Binary data returns null unless a
    // zero byte is followed by a byte of at most 127, which reports UTF-16; bytes 0x00 0x41 give
    // UTF-16.
    for (int i = 0; i < len; i++) {
      int n1 = bytes[i] & 0xff;
      if (n1 <= 6 || n1 == 127 || n1 == 0xff) {
        isBinary = true;
        if (n1 == 0 && i < len - 1 && (bytes[i + 1] & 0xff) <= 127) {
          enc = "UTF-16";
          break;
        }
      }
    }

    if (isBinary) {
      return enc;
    }

    // check ASCII
    boolean notJapan = true;
    // With no ESC (27) and no byte of 128 or more, the text is ASCII.
    for (int i = 0; i < len; i++) {
      int n1 = bytes[i] & 0xff;

      if (n1 == 27 || 128 <= n1) {
        notJapan = false;
        break;
      }
    }
    if (notJapan) {
      enc = "ASCII";
      return enc;
    }

    // check JIS
    for (int i = 0; i < len - 2; i++) {
      int n1 = bytes[i]     & 0xff;
      int n2 = bytes[i + 1] & 0xff;
      int n3 = bytes[i + 2] & 0xff;

      // An ESC followed by a JIS shift sequence such as ESC $ B or ESC ( J reports JIS; the 4- and
      // 6-byte forms are tested only when enough bytes remain.
      if (n1 == 0x1b) {
        if ((n2 == '$' && n3 == '@')) {
          enc = "JIS";
          break;
        }
        if ((n2 == '$' && n3 == 'B')) {
          enc = "JIS";
          break;
        }
        if ((n2 == '(' && n3 == 'B')||(n2 == '(' && n3 == 'J')) {
          enc = "JIS";
          break;
        }
        if ((n2 == '(' && n3 == 'I')) {
          enc = "JIS";
          break;
        }

        if (i < len - 3) {
          int n4 = bytes[i + 3] & 0xff;

          if((n2 == '$' && n3 == '(' && n4 == 'D')) {
            enc = "JIS";
            break;
          }
          if (i < len - 5 && (n2 == '&' && n3 == '@' && n4 == 0x1b && (bytes[i + 4] & 0xff) == '$' && (bytes[i + 5] & 0xff) == 'B')) {
            enc = "JIS";
            break;
          }
        }
      }
    }
    if (enc != null) {
      return enc;
    }

    // check pattern
    for (int i = 0; i < ENCODE.length; i++) {
      try {
        int j;
        // A decode with no U+FFFD replacement character counts as valid; UTF-8 is tried before
        // Shift_JIS, and a decode that gives no characters is skipped.
        String check = new String(bytes, ENCODE[i]);
        if (check.length() != 0) {
          for (j = 0; j < check.length(); j++) {
            if (check.charAt(j) == 0xfffd) {
              break;
            }
          }
          if (j == check.length()) {
            return ENCODE[i];
          }
        }
      }
      catch (Exception e) {}
    }

    // select encoding type at frequent of two bytes MBC.
    int sjis = 0;
    // Each counter adds the byte length of every well-formed multibyte sequence and skips its
    // trailing bytes, so they are not counted twice.
    int euc  = 0;
    int utf8 = 0;

    // count for SJIS
    for (int i = 0; i < len - 1; i++) {
      int n1 = bytes[i]     & 0xff;
      int n2 = bytes[i + 1] & 0xff;

      if ((0x81 <= n1 && n1 <= 0x9f) || (0xe0 <= n1 && n1 <= 0xfc)) {
        if ((0x40 <= n2 && n2 <= 0x7e) || (0x80 <= n2 && n2 <= 0xfc)) {
          sjis += 2;
          i++;
        }
      }
    }

    // count for EUC
    for (int i = 0; i < len - 1; i++) {
      int n1 = bytes[i]     & 0xff;
      int n2 = bytes[i + 1] & 0xff;

      if((0xa1 <= n1 && n1 <= 0xfe && 0xa1 <= n2 && n2 <= 0xfe) || 
         (n1 == 0x8e && 0xa1 <= n2 && n2 <= 0xdf)) {
        euc += 2;
        i++;
      }
      else if(i < len - 2) {
        int n3 = bytes[i + 2] & 0xff;
        if(n1 == 0x8f && 0xa1 <= n2 && n2 <= 0xfe && 0xa1 <= n3 && n3 <= 0xfe) {
          euc += 3;
          i += 2;
        }
      }
    }

    // count for UTF8
    for (int i = 0; i < len - 1; i++) {
      int n1 = bytes[i]     & 0xff;
      int n2 = bytes[i + 1] & 0xff;

      if (0xc0 <= n1 && n1 <= 0xdf && 0x80 <= n2 && n2 <= 0xbf) {
        utf8 += 2;
        i++;
      }
      else if(i < len - 2) {
        int n3 = bytes[i + 2] & 0xff;
        if (0xe0 <= n1 && n1 <= 0xef && 0x80 <= n2 && n2 <= 0xbf && 0x80 <= n3 && n3 <= 0xbf) {
          utf8 += 3;
          i += 2;
        }
      }
    }

    // select UTF8, SJIS depending on encoding type.
    int[] enc_ratio = { utf8 * 10, sjis * 10 };
    String[] enc_name = { "UTF-8", "Shift_JIS" };

    // The extra 1 breaks ties in favour of UTF-8: equal counts of 4 give 41 against 40.
    enc_ratio[0]++; // Utf8 is priority

    // Simple bubble sort
    int tmpRatio;
    String tmpEnc;
    // Sorts names and scores together in descending score, so the next loop tries the
    // higher-scoring encoding first.
    for (int i = 0; i < enc_ratio.length - 1; i++) {
      for (int j = enc_ratio.length - 1; j > i; j--) {
        if (enc_ratio[j - 1] < enc_ratio[j]) {
          tmpRatio = enc_ratio[j];  enc_ratio[j]     = enc_ratio[j - 1];  enc_ratio[j - 1]  = tmpRatio;
          tmpEnc   = enc_name [j];  enc_name [j]     = enc_name [j - 1];  enc_name [j - 1]  = tmpEnc;
        }
      }
    }

    // Returns the first candidate, in score order, that decodes without U+FFFD; if neither does,
    // enc is still null here and null is returned.
    for (int i = 0; i < enc_name.length; i++) {
      try {
        int j;
        String check = new String(bytes, enc_name[i]);
        for (j = 0; j < check.length(); j++) {
          if (check.charAt(j) == 0xfffd) {
            break;
          }
        }
        if (j == check.length()) {
          return enc_name[i];
        }
      }
      catch (Exception e) {}
    }

    return enc;
  }

}
