/*
 * Checks how Language picks a language from Config.LANGUAGE or the default locale, and how
 * translateText and translateSoftLabel look text up in the two tables. Language and Config keep
 * static state, so reset restores the locale, Config.LANGUAGE, Language.language_ and both tables
 * after each test.
 */
package ralrarex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import ralrarex.common.cfg.Config;

public class LanguageTest {

	/**
	 * JUnit makes a new instance for each test, so this holds the locale from before that test.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void reset() {
		Locale.setDefault(locale);
		Config.LANGUAGE = -1;
		Language.language_ = -1;
		Language.setTextTable(null);
		Language.setSoftLabelTable(null);
	}

	@Test
	public void languageChoosesFolderAndTablesTranslate() {
		Locale.setDefault(Locale.JAPAN);
		assertTrue(Language.japanese());
		assertFalse(Language.english());
		assertEquals("Japanese.lproj", Language.getFolder());
		// Given a language, getFolder names that language's folder whatever the current language
		// is.
		assertEquals("English.lproj", Language.getFolder(Language.ENGLISH));

		Language.setTextTable(new String[][] { { "はい", "Yes" } });
		Language.setSoftLabelTable(new String[][] { { "戻る", "Back" } });
		assertEquals("Yes", Language.translateText("はい"));
		assertEquals("Back", Language.translateSoftLabel("戻る"));
		// Text missing from the table comes back unchanged.
		assertEquals("いいえ", Language.translateText("いいえ"));
	}

	@Test
	public void configOverridesTheLocale() {
		Locale.setDefault(Locale.JAPAN);
		// Config.LANGUAGE wins over the Japanese locale, but get(Locale) below still maps each
		// locale on its own.
		Config.LANGUAGE = Language.ENGLISH;
		assertTrue(Language.english());
		assertEquals(Language.JAPANESE, Language.get(new Locale("ja")));
		assertEquals(Language.ENGLISH, Language.get(Locale.US));
	}

	@Test
	public void markedTextIsLeftUntranslated() {
		Language.setTextTable(new String[][] { { "はい", "Yes" } });
		// A \b anywhere in the text leaves it untranslated and is removed: "は\bい" gives "はい", not
		// "Yes".
		assertEquals("はい", Language.translateText("は\bい"));
	}

	@Test
	public void tabsSplitTheTextOrJoinOneKey() {
		Config.LANGUAGE = Language.JAPANESE;
		Language.setTextTable(new String[][] {
			{ "はい", "Yes" }, { "いいえ", "No" }, { "はい\\tいいえ", "Yes\\tor no" } });
		// A tab splits the text into parts that are trimmed and translated one by one, so " いいえ"
		// still becomes "No". With false, the whole text is one key, and the table's \t escapes
		// match a real tab.
		assertEquals("Yes\tNo", Language.translateText("はい\t いいえ"));
		assertEquals("Yes\tor no", Language.translateText("はい\tいいえ", false));
	}

	@Test
	public void lineBreaksAreRetriedAsBrTags() {
		Language.setTextTable(new String[][] { { "a<br>b", "A<br>B" } });
		// "a\nb" is not in the table, so it is tried again as "a<br>b", which gives "A<br>B".
		assertEquals("A<br>B", Language.translateText("a\nb"));
	}

	@Test
	public void softLabelsBackTextOfAKnownLength() {
		Language.setTextTable(new String[][] { { "OK", "了解" } });
		Language.setSoftLabelTable(new String[][] { { "NO", "いいえ" } });
		// "NO" is missing from the text table, so translateText falls back to the soft-label
		// table.
		assertEquals("いいえ", Language.translateText("NO"));
	}

}
