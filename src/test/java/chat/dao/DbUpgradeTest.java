/*
 * Builds a version 1 database named "old" with a plain SQLiteOpenHelper, then runs
 * ServiceLocator.init on it and checks what the upgrade leaves behind: version 4, a MESSAGETYPE
 * column filled from each image row's JSON, a user table down to one row, and the upgrade record
 * in the "miss" preferences gone.
 */
package chat.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A database left at version 1 is brought to version 4 when its namespace is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUpgradeTest {
    private Application app;

    @Before
    public void writeVersionOneDatabase() {
        app = RuntimeEnvironment.getApplication();
        // An empty anonymous subclass whose only use is to give the application context to
        // TemplateResources before the locator runs.
        new TemplateResources() {
        }.setContext(app);
        // Version 1 with an empty onUpgrade, so this helper creates the old schema and never
        // migrates it.
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(app, "old", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE TOPIC_V_1 (ID TEXT NOT NULL UNIQUE, CONTENT TEXT, TYPE TEXT, "
                        + "CTIME REAL, READTIME REAL, UID TEXT, SERVERID TEXT, SID TEXT, TERMINAL TEXT, "
                        + "LA REAL, LO REAL, RESERVED TEXT)");
                db.execSQL("CREATE TABLE USER_V_1 (ID TEXT NOT NULL UNIQUE, name TEXT, RESERVED TEXT)");
                // Two image rows that differ only in their content JSON, one with isSnap true; the
                // test later expects MESSAGETYPE 1 and 0 for them.
                db.execSQL("INSERT INTO TOPIC_V_1 (ID, TYPE, CONTENT) VALUES ('snap', 'image', '{\"isSnap\":true}')");
                db.execSQL("INSERT INTO TOPIC_V_1 (ID, TYPE, CONTENT) VALUES ('photo', 'image', '{}')");
                // Two users; afterwards only one row is left, which is checked by count rather
                // than by id.
                db.execSQL("INSERT INTO USER_V_1 (ID, name) VALUES ('admin', 'Admin')");
                db.execSQL("INSERT INTO USER_V_1 (ID, name) VALUES ('u2', 'Ann')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening for writing runs onCreate and writes the file; closing lets it go before the
        // locator opens the same name.
        v1.getWritableDatabase();
        v1.close();
    }

    /**
     * Reads MESSAGETYPE for one row; the version 1 schema has no such column, so this only works
     * after the upgrade.
     */
    private int messageType(SQLiteDatabase db, String id) {
        Cursor c = db.rawQuery("SELECT MESSAGETYPE FROM TOPIC_V_1 WHERE ID=?", new String[] { id });
        c.moveToFirst();
        int type = c.getInt(0);
        c.close();
        return type;
    }

    @Test
    public void splashWaitsForTheUpgradeThreadThenFindsVersionFour() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.init("old", true);
        // What SplashInitRunnable does: wait on lock while the upgrade is pending.
        synchronized (locator.lock) {
            // The loop re-checks pending after every wait, so a notify sent before the wait began
            // costs at most 10 s, and a spurious wakeup cannot end the wait early.
            while (locator.pending != null) {
                locator.lock.wait(10000);
            }
        }
        // A DbHelper on the same name reopens the file the upgrade wrote.
        SQLiteDatabase db = new DbHelper("old").getWritableDatabase();
        assertEquals(4, db.getVersion());
        assertEquals(1, messageType(db, "snap"));
        assertEquals(0, messageType(db, "photo"));
        Cursor users = db.rawQuery("SELECT ID FROM USER_V_1 ORDER BY ID", null);
        assertEquals(1, users.getCount());
        users.close();
        // The upgrade record in prefs "miss" is cleared once the steps ran, just after the waiters are told.
        for (int i = 0; i < 500 && app.getSharedPreferences("miss", 0).getString("old", null) != null; i++) {
            // Polls up to 500 times at 10 ms, about 5 s, because the record can still be present
            // when the waiting loop ends.
            Thread.sleep(10);
        }
        assertNull(app.getSharedPreferences("miss", 0).getString("old", null));
    }
}
