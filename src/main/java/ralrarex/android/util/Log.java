/*
 * Writes messages to the Android log under the tag "user" at info or error priority. info and
 * error both go through output. output prefixes the message with a short throwable class name,
 * logs it, prints the stack trace, and returns the logged text or an empty string.
 */
package ralrarex.android.util;

public class Log {

  private Log() {}


  /**
   * print and println log the same way, at info priority.
   */
  public static void print(String message) {
    android.util.Log.i("user", message);
  }

  static public void println(String message) {
    android.util.Log.i("user", message);
  }

  public static String info(String message) {
    return info(message, null);
  }

  public static String info(Throwable throwable) {
    return info(null, throwable);
  }

  public static String info(String message, Throwable throwable) {
    return output(message, throwable, android.util.Log.INFO);
  }

  /**
   * An IOException with message "x" logs "IO:x"; with a null message it logs just "IO". When both
   * arguments are null, nothing is logged and "" is returned.
   */
  private static String output(String message, Throwable throwable, int priority) {
    if (throwable != null) {
      String name = getThrowableName(throwable);
      if (message == null) {
        message = name;
      }
      else {
        message = name + ":" + message;
      }
    }

    if (message != null) {
      android.util.Log.println(priority, "user", message);
    }
    if (throwable != null) {
      throwable.printStackTrace();
    }

    return (message == null ? "" : message);
  }

  public static String error(String message) {
    return error(message, null);
  }

  public static String error(Throwable throwable) {
    return error(null, throwable);
  }

  public static String error(String message, Throwable throwable) {
    return output(message, throwable, android.util.Log.ERROR);
  }
  
  /**
   * Strips the package, then a trailing Exception, then a trailing Error;
   * java.lang.OutOfMemoryError becomes OutOfMemory.
   */
  protected static String getThrowableName(Throwable throwable) {
    String name = "";
    if (throwable == null) {
      name = "";
    }
    else {
      Class<? extends Throwable> clazz = throwable.getClass();
      name = clazz.getName();
      try {
        int dot = name.lastIndexOf('.');
        if (dot != -1) {
          name = name.substring(dot + 1);
        }

        String exception = "Exception";
        if (name.endsWith(exception)) {
          name = name.substring(0, name.length() - exception.length());
        }

        String error = "Error";
        if (name.endsWith(error)) {
          name = name.substring(0, name.length() - error.length());
        }
      }
      catch (Exception e) {
        // Falls back to the fully qualified name.
        name = clazz.getName();
      }
    }
    return name;
  }
  
}
