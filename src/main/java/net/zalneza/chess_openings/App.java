/*
 * Application startup that copies bundled chess data out of the assets, opens the data stores the
 * rest of the app reads through public fields, and keeps an opening-names dictionary in the chosen
 * language. onCreate copies the tree file, its index and every opdata asset into private
 * directories. It then builds the readers on those copies, three SQLite-backed DAOs, the API
 * client and the move sound. loadDictionary needs preferences and dataManager, so it runs only
 * after both exist, and again on each configuration change.
 */
package net.zalneza.chess_openings;

import app.remoteconfig.ConfigProvider;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;

import app.startup.BaseApplication;

import kotlin.collections.CollectionsKt;
import common.Utilities;

import app.billing.DataCache;

import sound.SoundManager;

import app.openings.ApiClientHolder;
import app.openings.FtsSearcher;
import app.openings.IndexFactory;
import app.openings.OpeningIndex;
import app.openings.PreferencesHolder;

import app.sortedindex.BinaryIndex;
import app.sortedindex.IndexFile;
import app.sortedindex.RandomAccessReader;

import app.util.Pair;
import app.util.Lazy;
import app.util.UninitializedValue;

import app.promo.Placement;
import app.promo.PlacementConfig;
import app.promo.PlacementRegistry;

import ads.AdConfig;
import ads.InterstitialSettings;

import kotlin.jvm.functions.Function1;

import navigation.GameNavigator;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import events.PlacementFunctions;
import events.SoundEvent;
import ads.DefaultAdPlacements;

import net.zalneza.dao.bookmarks.BookmarksDao;
import net.zalneza.dao.game_cache.DaoMaster;
import net.zalneza.dao.game_cache.GameCacheDao;
import net.zalneza.dao.quiz_history.QuizHistoryDao;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class App extends BaseApplication {
    /**
     * Maps language codes to display names in the order en, fr, de, which LinkedHashMap keeps for
     * iteration.
     */
    public static final LinkedHashMap languageNames;
    public DataCache dataSource;
    public GameNavigator navigator;
    public Gson gson;
    public PreferencesHolder preferences;
    public OpeningIndex dataManager;
    public GameCacheDao gameCacheDao;
    public QuizHistoryDao quizHistoryDao;
    public BookmarksDao bookmarksDao;
    public SoundManager soundPlayer;
    public ApiClientHolder gameServer;
    public String currentLanguage;
    public final String appId = "chess_openings_android";
    public final Lazy adUnits;
    public final InterstitialSettings interstitialSettings;
    public final PlacementRegistry screenConfig;
    public final ConfigProvider server;

    /**
     * Sets only the final ad, placement and config fields; the data fields stay null until
     * onCreate fills them.
     */
    public App() {
        this.server = ConfigProvider.LRServer;
        int[] limits = {100, 180, 240, 300};
        this.interstitialSettings = new InterstitialSettings(limits, new AdConfig());
        this.adUnits = new Lazy(DefaultAdPlacements.INSTANCE);
        ArrayList conditions = CollectionsKt.arrayListOf(new Function1[]{PlacementFunctions.CONDITION_ONE, PlacementFunctions.CONDITION_TWO});
        PlacementRegistry placementRegistry = new PlacementRegistry(new Placement[]{new Placement("mainscreen", new PlacementConfig(300L, 2, 99, 360L, 1.5d, conditions, 161))});
        this.screenConfig = placementRegistry;
    }

    @Override
    public final void onCreate() {
        // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so a failed
        // asset copy or database open ends startup with that error.
        try {
            super.onCreate();
            // Mode 0 is Context.MODE_PRIVATE. The names directory receives the opdata assets, and
            // the data directory receives the tree files.
            File namesDir = getDir("names", 0);
            File dataDir = getDir("data", 0);
            File treeFile = new File(dataDir, "ntree.dat");
            File treeIndexFile = new File(dataDir, "ntree.dat.index");
            // The tree and its index are copied here, before DataCache opens them below.
            Utilities.copyAssetTo(getAssets(), "data/ntree.dat", treeFile);
            Utilities.copyAssetTo(getAssets(), "data/ntree.dat.index", treeIndexFile);
            AssetManager assetManager = getAssets();
            // AssetManager.list can return null, which is treated as no files.
            String[] names = assetManager.list("data/opdata");
            if (names == null) {
                names = new String[0];
            }

            int count = names.length;
            for (int i = 0; i < count; i++) {
                String name = names[i];
                File target = new File(namesDir, name);
                // An existing copy is deleted and rewritten, so the files come from the current
                // assets.
                if (target.exists()) {
                    target.delete();
                }

                // Input and output are each closed in a finally through closeFinally, which also
                // receives any error from the copy; that error is then rethrown. 8192 is the copy
                // buffer size.
                FileOutputStream output = new FileOutputStream(target);
                Throwable outputError = null;
                try {
                    InputStream input = assetManager.open("data/opdata/" + name);
                    Throwable inputError = null;
                    try {
                        ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable e) {
                        inputError = e;
                        throw e;
                    } finally {
                        Utilities.closeFinally(input, inputError);
                    }
                } catch (Throwable e) {
                    outputError = e;
                    throw e;
                } finally {
                    Utilities.closeFinally(output, outputError);
                }
            }

            // Built after the copy loop, so the names directory is already filled.
            this.dataManager = new OpeningIndex(namesDir);
            this.dataSource = new DataCache(new RandomAccessReader(treeFile), treeIndexFile);
            this.navigator = new GameNavigator(this.dataSource);
            this.gson = new Gson();
            // preferences must exist before loadDictionary, which reads the chosen language from
            // it.
            this.preferences = new PreferencesHolder(this);
            loadDictionary();
            // Opens three separate database files, each writable and with its own DaoMaster
            // session: game cache, quiz history and bookmarks.
            SQLiteDatabase database = (new DaoMaster.DevOpenHelper(this, "game_cache_v2.db", null)).getWritableDatabase();
            this.gameCacheDao = (new DaoMaster(database)).newDefaultSession().getGameCacheDao();
            database = (new net.zalneza.dao.quiz_history.DaoMaster.DevOpenHelper(this, "quizHistory", null)).getWritableDatabase();
            this.quizHistoryDao = (new net.zalneza.dao.quiz_history.DaoMaster(database)).newDefaultSession().getQuizHistoryDao();
            database = (new net.zalneza.dao.bookmarks.DaoMaster.DevOpenHelper(this, "bookmarks", null)).getWritableDatabase();
            this.bookmarksDao = (new net.zalneza.dao.bookmarks.DaoMaster(database)).newDefaultSession().getBookmarksDao();
            // The API client takes the game cache DAO, so it must be built after that database is
            // open.
            this.gameServer = new ApiClientHolder(this, this.gameCacheDao);
            SoundManager soundManager = new SoundManager();
            // Allows up to 4 streams at once on stream type 3, AudioManager.STREAM_MUSIC; quality
            // 0 is the documented default. The move sound loads with priority 1.
            SoundPool soundPool = new SoundPool(4, 3, 0);
            soundManager.soundId = soundPool.load(this, R.raw.move, 1);
            soundManager.soundPool = soundPool;
            this.soundPlayer = soundManager;
            // Registered once the sound is loaded, so onMessage(SoundEvent) can play it.
            this.eventBus.register(this);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadDictionary();
    }

    /**
     * Picks a two-letter language. When it differs from currentLanguage, the method closes the old
     * names reader, search database and indexes, then opens the new language's files. For example,
     * a stored "fr_FR" becomes "fr", and if fr.dat is missing the device language is used instead.
     */
    public final void loadDictionary() {
        try {
            String key = this.preferences.context.getString(R.string.pref_key_opening_names_language);
            String language = this.preferences.preferences.getString(key, null);
            if (language == null) {
                language = "";
            }

            if (language.length() > 2) {
                language = language.substring(0, 2);
            }

            // Fall back to the device language when no names file exists for the preferred one.
            if (language.length() != 0) {
                if (!(new File(this.dataManager.directory, String.format("%s.dat", language))).exists()) {
                    language = this.getResources().getConfiguration().locale.getLanguage();
                }
            } else {
                language = this.getResources().getConfiguration().locale.getLanguage();
            }

            // The device language is cut to two letters as well, like the stored one.
            if (language.length() > 2) {
                language = language.substring(0, 2);
            }

            // currentLanguage starts null, so the first call always loads.
            if (!Intrinsics.areEqual(this.currentLanguage, language)) {
                OpeningIndex dataManager = this.dataManager;
                try {
                    // Close failures are only printed, so the switch goes on and a fresh reader
                    // replaces the old one.
                    IndexFile indexFile = dataManager.reader;
                    if (indexFile != null) {
                        indexFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataManager.reader = null;
                FtsSearcher searcher = dataManager.searcher;
                if (searcher != null) {
                    SQLiteDatabase oldDatabase = searcher.database;
                    if (oldDatabase != null) {
                        oldDatabase.close();
                    }
                    searcher.database = null;
                }
                dataManager.searcher = null;
                dataManager.positions = null;
                Lazy binaryIndex = dataManager.depthIndex;
                // Only an index that was already built is closed; checking the raw value avoids
                // building one just to close it.
                if (binaryIndex.value != UninitializedValue.UNINITIALIZED) {
                    ((BinaryIndex) binaryIndex.getValue()).close();
                }
                binaryIndex = dataManager.gcIndex;
                if (binaryIndex.value != UninitializedValue.UNINITIALIZED) {
                    ((BinaryIndex) binaryIndex.getValue()).close();
                }
                // Both indexes are built again, from the new language's files, when next used.
                dataManager.depthIndex = new Lazy(new IndexFactory(dataManager, 0));
                dataManager.gcIndex = new Lazy(new IndexFactory(dataManager, 1));

                File directory = dataManager.directory;
                File dataFile = new File(directory, String.format("%s.dat", language));
                String loadedLanguage;
                // With no file for the language, English is loaded, but currentLanguage still
                // records the requested language, so later calls with it do not retry.
                if (!dataFile.exists()) {
                    loadedLanguage = "en";
                    dataFile = new File(directory, String.format("%s.dat", "en"));
                } else {
                    loadedLanguage = language;
                }
                File offsetsFile = new File(directory, String.format("%s.dat.index", loadedLanguage));
                dataManager.prefix = loadedLanguage;
                dataManager.reader = new IndexFile(dataFile);
                // The offsets file is a count followed by that many ints, read big-endian by
                // DataInputStream. For example, 2 followed by 0 and 57 gives offsets [0, 57].
                BufferedInputStream input = new BufferedInputStream(new FileInputStream(offsetsFile), 8192);
                Throwable readError = null;
                try {
                    ArrayList offsets = new ArrayList();
                    DataInputStream data = new DataInputStream(input);
                    int count = data.readInt();
                    for (int i = 0; i < count; i++) {
                        offsets.add(Integer.valueOf(data.readInt()));
                    }
                    dataManager.positions = offsets;
                } catch (Throwable e) {
                    readError = e;
                    throw e;
                } finally {
                    Utilities.closeFinally(input, readError);
                }

                // Flags 17 are OPEN_READONLY (1) plus NO_LOCALIZED_COLLATORS (16). The full-text
                // database uses the same language fallback as the names file.
                SQLiteDatabase database = SQLiteDatabase.openDatabase(new File(directory, String.format("%s_fts.db", loadedLanguage)).getPath(), null, 17);
                FtsSearcher newSearcher = new FtsSearcher();
                newSearcher.database = database;
                dataManager.searcher = newSearcher;
                // Set only after every file has opened. If any open throws, currentLanguage keeps
                // its old value, so the next call tries the switch again.
                this.currentLanguage = language;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static {
        Pair[] entries = new Pair[3];
        entries[0] = new Pair("en", "English");
        entries[1] = new Pair("fr", "Français");
        entries[2] = new Pair("de", "Deutsch");
        LinkedHashMap map = new LinkedHashMap(Utilities.mapCapacity(3));

        for (int i = 0; i < 3; i++) {
            Pair entry = entries[i];
            map.put(entry.first, entry.second);
        }

        languageNames = map;
    }

    /**
     * Runs on the main thread. Sounds play unless the setting is turned off, and they default to
     * on when it was never set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SoundEvent event) {
        String key = this.preferences.context.getString(R.string.pref_key_enable_sounds);
        if (this.preferences.preferences.getBoolean(key, true)) {
            this.soundPlayer.play();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
