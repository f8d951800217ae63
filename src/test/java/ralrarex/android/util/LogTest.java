/*
 * Checks that every Log form writes under the tag "user". print, println and info log at INFO and
 * error at ERROR, and info and error give back the text they log. It also checks how a Throwable
 * is named.
 */
package ralrarex.android.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

	@Test
	public void everyFormLogsUnderTheUserTag() {
		Log.print("a");
		Log.println("b");
		assertEquals("c", Log.info("c"));
		assertEquals("d", Log.error("d"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("user");
		assertEquals(4, logs.size());
		String[] messages = { "a", "b", "c", "d" };
		int[] types = { android.util.Log.INFO, android.util.Log.INFO, android.util.Log.INFO, android.util.Log.ERROR };
		for (int i = 0; i < logs.size(); i++) {
			assertEquals(messages[i], logs.get(i).msg);
			assertEquals(types[i], logs.get(i).type);
		}
	}

	@Test
	public void throwableIsNamedShort() {
		// The class name loses its package and its Exception or Error suffix, and a message is
		// joined to it with a colon, giving "IllegalState:bad".
		assertEquals("IllegalState:bad", Log.error("bad", new IllegalStateException()));
		assertEquals("OutOfMemory", Log.info(new OutOfMemoryError()));
		// A null text is logged and given back as the empty string.
		assertEquals("", Log.info((String)null));
	}

}
