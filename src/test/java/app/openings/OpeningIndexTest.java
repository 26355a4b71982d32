/*
 * Checks opening lookups against the names files the app opens at start. It runs a word search in
 * English, then in French after the language preference changes and the dictionary is reloaded. It
 * also runs range queries on the depth and game-count BinaryIndex lookups. The last test builds a
 * BinaryIndex over a temporary file that holds no records.
 */
package app.openings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.sortedindex.BinaryIndex;
import app.sortedindex.IndexFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.zalneza.chess_openings.App;
import net.zalneza.chess_openings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The names files copied out of the assets and opened by App.onCreate and App.loadDictionary. */
@RunWith(RobolectricTestRunner.class)
public class OpeningIndexTest {

	@Test
	public void findsAnOpeningByAWordOfItsNameInEnglishAndFrench() {
		App app = (App) RuntimeEnvironment.getApplication();
		// A word prefix is enough to match; the first hit's first entry is its move line.
		OpeningRecord english = (OpeningRecord) app.dataManager.search("Sicil").get(0);
		assertTrue(english.name, english.name.startsWith("Sicilian Defense"));
		assertTrue(((NamedCount) english.entries.get(0)).name.startsWith("e4 c5"));
		// The English depth index object is kept so its identity can be compared after the
		// language changes.
		Object englishIndex = app.dataManager.depthIndex.getValue();

		// commit writes the preference before loadDictionary runs, so the reload sees the French
		// setting.
		app.preferences.preferences.edit().putString(app.getString(R.string.pref_key_opening_names_language), "fr").commit();
		app.loadDictionary();
		OpeningRecord french = (OpeningRecord) app.dataManager.search("espagnole").get(0);
		assertTrue(french.name, french.name.startsWith("Partie espagnole"));
		// The English index was closed; the next use opens the French one.
		assertNotSame(englishIndex, app.dataManager.depthIndex.getValue());
	}

	@Test
	public void quizIndexesGiveOpeningsInTheAskedRange() {
		OpeningIndex index = ((App) RuntimeEnvironment.getApplication()).dataManager;
		// Asks the depth index for ids with keys from 2 to 5, checked below as the number of plies
		// in each opening's line.
		ArrayList ids = ((BinaryIndex) index.depthIndex.getValue()).find((byte) 2, (byte) 5);
		assertFalse(ids.isEmpty());
		for (Object id : ids) {
			// Plies are counted as the space-separated moves of the first entry's name, so "e4 c5"
			// counts 2.
			int plies = ((NamedCount) index.getOpening((Integer) id).entries.get(0)).name.split(" ").length;
			assertTrue(id + ": " + plies, plies >= 2 && plies <= 5);
		}
		// The game-count index has at least one opening from 9000 games up to the largest int.
		assertFalse(((BinaryIndex) index.gcIndex.getValue()).find(9000, Integer.MAX_VALUE).isEmpty());
	}

	@Test
	public void anIndexWithNoRecordsFindsNothing() throws Exception {
		File empty = File.createTempFile("empty", ".index");
		// The file is four bytes long, so no record follows those bytes.
		Files.write(empty.toPath(), new byte[4]);
		BinaryIndex index = new BinaryIndex(new IndexFile(empty), 8, ReaderFunction.READ_GC_KEY, ReaderFunction.READ_GC_VALUE);
		assertTrue(index.find(0, Integer.MAX_VALUE).isEmpty());
	}
}
