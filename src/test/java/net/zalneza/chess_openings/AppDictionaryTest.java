package net.zalneza.chess_openings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.openings.OpeningRecord;
import app.sortedindex.BinaryIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDictionaryTest {

	@Test
	public void namesAndIndexesFollowTheLanguagePreference() {
		App app = (App) RuntimeEnvironment.getApplication();
		String key = app.getString(R.string.pref_key_opening_names_language);
		app.preferences.preferences.edit().putString(key, "fr").commit();
		app.loadDictionary();
		assertEquals("Ouverture du pion roi", app.dataManager.getOpeningName(1));
		BinaryIndex french = (BinaryIndex) app.dataManager.depthIndex.getValue();

		app.preferences.preferences.edit().putString(key, "de").commit();
		app.loadDictionary();
		assertEquals("Königsbauernspiel", app.dataManager.getOpeningName(1));
		assertTrue(((OpeningRecord) app.dataManager.search("Sizilian").get(0)).name.startsWith("Sizilianische"));
		// The French index was closed; the next use opens the German one.
		assertNotSame(french, app.dataManager.depthIndex.getValue());
	}
}
