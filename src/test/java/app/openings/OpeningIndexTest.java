package app.openings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.sortedindex.BinaryIndex;
import app.sortedindex.IndexFile;

import common.Utilities;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpeningIndexTest {

	// Copies the names files out of the assets and opens one language, as App.onCreate and
	// App.loadDictionary do.
	private static OpeningIndex open(String language) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = app.getDir("names", 0);
		for (String name : app.getAssets().list("data/opdata")) {
			Utilities.copyAssetTo(app.getAssets(), "data/opdata/" + name, new File(dir, name));
		}
		OpeningIndex index = new OpeningIndex(dir);
		index.prefix = language;
		index.reader = new IndexFile(new File(dir, language + ".dat"));
		DataInputStream offsets = new DataInputStream(new FileInputStream(new File(dir, language + ".dat.index")));
		index.positions = new ArrayList();
		for (int count = offsets.readInt(); count > 0; count--) {
			index.positions.add(offsets.readInt());
		}
		offsets.close();
		index.searcher = new FtsSearcher();
		index.searcher.database = SQLiteDatabase.openDatabase(new File(dir, language + "_fts.db").getPath(), null, 17);
		return index;
	}

	@Test
	public void findsAnOpeningByAWordOfItsNameInEnglishAndFrench() throws Exception {
		OpeningRecord english = (OpeningRecord) open("en").search("Sicil").get(0);
		assertTrue(english.name, english.name.startsWith("Sicilian Defense"));
		assertTrue(((NamedCount) english.entries.get(0)).name.startsWith("e4 c5"));
		OpeningRecord french = (OpeningRecord) open("fr").search("espagnole").get(0);
		assertTrue(french.name, french.name.startsWith("Partie espagnole"));
	}

	@Test
	public void quizIndexesGiveOpeningsInTheAskedRange() throws Exception {
		OpeningIndex index = open("en");
		ArrayList ids = ((BinaryIndex) index.depthIndex.getValue()).find((byte) 2, (byte) 5);
		assertFalse(ids.isEmpty());
		for (Object id : ids) {
			int plies = ((NamedCount) index.getOpening((Integer) id).entries.get(0)).name.split(" ").length;
			assertTrue(id + ": " + plies, plies >= 2 && plies <= 5);
		}
		assertFalse(((BinaryIndex) index.gcIndex.getValue()).find(9000, Integer.MAX_VALUE).isEmpty());
	}
}
