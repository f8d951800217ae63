/*
 * Checks StringUtil's helpers on worked inputs: replacing, splitting, escaping, padding, widening
 * and telling the encoding of bytes.
 */
package ralrarex.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void utilitiesDoTheirJobs() {
		// <n> is replaced by the n-th tab-separated field, so <0> gives Bob and <1> gives Ann.
		assertEquals("Hi Bob and Ann", StringUtil.replace("Hi <0> and <1>", "Bob\tAnn"));
		// Replacement repeats until no match is left: "aab" becomes "ab", then "b".
		assertEquals("b", StringUtil.replace("aab", "ab", "b"));
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.split(" a, b ,c", ","));
		// Fields are trimmed before parsing, and the empty field between the two commas is
		// skipped.
		assertArrayEquals(new int[] { 1, 2, 3 }, StringUtil.splitIntegers("1, 2,,3", ","));
		assertEquals("007", StringUtil.formatString("7", 3, '0'));
		assertEquals("Ａｂ１！～", StringUtil.toWideString("Ab1!~"));
		// getString decodes the bytes in the encoding that getCode detects.
		assertEquals("ねこ", StringUtil.getString("ねこ".getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void splitTrimsKeepsOrDropsEmptyFieldsAndHonoursEscapes() {
		// By default a trailing empty field is kept, giving "".
		assertArrayEquals(new String[] { "a", "b", "" }, StringUtil.split("a\tb\t", "\t"));
		// With true, empty fields are dropped, both the inner one and the trailing one.
		assertArrayEquals(new String[] { "a", "b" }, StringUtil.split("a,,b,", ",", true));
		assertArrayEquals(new String[0], StringUtil.split("", ","));
		// With the last flag true and the other two false, fields keep their spaces, "\," keeps a
		// comma inside a field, and "\\" gives one backslash.
		assertArrayEquals(new String[] { " a,b", "c\\", "d" },
				StringUtil.split(" a\\,b,c\\\\,d", ",", false, false, true));
	}

	@Test
	public void escapeKeepsKnownSequencesAndDropsOthers() {
		// \\, \t and \n are kept as a backslash, a tab and a line break. The unknown \q is dropped
		// entirely, and so is a lone trailing backslash.
		assertEquals("a\\b\tc\nde", StringUtil.escape("a\\\\b\\tc\\nd\\qe\\"));
	}

	@Test
	public void formatStringPadsInFrontOrBehindAndNeverCuts() {
		// By default spaces are added in front; with true, the fill character is added behind.
		assertEquals("  ab", StringUtil.formatString("ab", 4));
		assertEquals("ab**", StringUtil.formatString("ab", 4, '*', true));
		// Text longer than the width is returned whole.
		assertEquals("abcde", StringUtil.formatString("abcde", 3));
	}

	@Test
	public void getCodeTellsEachEncoding() {
		String cat = "ねこ";
		// Empty input counts as UTF-8.
		assertEquals("UTF-8", StringUtil.getCode(new byte[0]));
		assertEquals("UTF-8", StringUtil.getCode(cat.getBytes(StandardCharsets.UTF_8)));
		assertEquals("Shift_JIS", StringUtil.getCode(cat.getBytes(Charset.forName("Shift_JIS"))));
		// Bytes that are all ASCII give "ASCII", not "UTF-8".
		assertEquals("ASCII", StringUtil.getCode("cat".getBytes(StandardCharsets.US_ASCII)));
		byte[] jis = cat.getBytes(Charset.forName("ISO-2022-JP"));
		assertEquals("JIS", StringUtil.getCode(jis));
		assertEquals(cat, StringUtil.getString(jis));
		assertEquals("UTF-16", StringUtil.getCode("cat".getBytes(StandardCharsets.UTF_16BE)));
		// Bytes that match no known encoding give null.
		assertNull(StringUtil.getCode(new byte[] { (byte)0xff, 0x10 }));
	}

}
