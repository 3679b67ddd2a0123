package app.quest.naturalhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TextCodecTest
{
	@Test
	void normalizeTitleCaseCapitalisesEachWord()
	{
		assertEquals("Hello  Big World", TextCodec.normalizeTitleCase("hELLO  big WORLD"));
		assertEquals("", TextCodec.normalizeTitleCase(""));
		assertNull(TextCodec.normalizeTitleCase(null));
	}

	@Test
	void buildPhraseStopsAtItsHiddenWords()
	{
		// the phrase's words and its start are hidden strings, which decode to null here
		assertThrows(NullPointerException.class, TextCodec::buildPhrase);
	}
}
