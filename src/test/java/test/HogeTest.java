/*
 * Checks Hoge: FuncA logs its argument under the tag "Unity Native", and FuncB answers "Back "
 * followed by its argument. FuncC calls UnitySendMessage with method onCallBack, which UnityPlayer
 * here logs under the tag "Unity".
 */
package test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import example.Screen;

@RunWith(RobolectricTestRunner.class)
public class HogeTest {

	@Test
	public void bridgeLogsAnswersAndCallsBack() throws Exception {
		Screen.launch();
		Hoge hoge = new Hoge();
		hoge.FuncA("hello");
		assertEquals("hello", ShadowLog.getLogsForTag("Unity Native").get(0).msg);
		assertEquals("Back cat", hoge.FuncB("cat"));
		hoge.FuncC("Cat", "jump");
		assertEquals("UnitySendMessage Cat.onCallBack(jump)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

}
