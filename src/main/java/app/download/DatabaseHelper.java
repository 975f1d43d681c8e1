/*
 * Builds and opens the offline library's SQLite database. getInstance makes the helper from the
 * application context, and getDatabase opens it for writing. On the first open of a new file the
 * platform calls onCreate, which makes the four tables with their column defaults. The schema is
 * at version 1, and onUpgrade changes nothing.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The offline library database: downloaded content (library), its licences (license), the
 * licences to take again (retake) and the metadata of WSDCF content (wsdmetadata). One instance
 * per process.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "offline_library.db";
    private static final int VERSION = 1;

    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        // On each open, VERSION is compared with the version stored in the file to choose between
        // onCreate and onUpgrade; the null factory keeps the default cursors.
        super(context, NAME, null, VERSION);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and each build a
     * helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (null == instance) {
            // The application context is kept, not the caller's, so the shared helper never holds
            // on to an ended activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call creates the file and its tables; while the database stays open, the
        // helper returns the same connection on later calls.
        return getWritableDatabase();
    }

    /**
     * Runs once per database file, inside the helper's transaction, so a failing statement leaves
     * no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // status: 0 not started, 1 pending, 2 downloading, 3 done, 4 failed, 5 deleting. A new row
        // belongs to the download history until the user hides it.
        db.execSQL("create table library("
                + "_id integer primary key autoincrement, "
                + "universal_name text default '', "
                + "revision text default '', "
                + "path text default '', "
                + "status integer default 0, "
                + "location integer default 0, "
                + "title text default '', "
                + "total_size integer default 0, "
                + "downloaded_size integer default 0, "
                + "downloaded_date text default '', "
                + "create_date text default '', "
                + "cause integer default 0, "
                + "history integer default 1, "
                + "overwrite_id integer default -1, "
                + "allow_playback integer default 0, "
                + "start_position integer default 0, "
                + "duration integer default 0);");
        // license and retake allow one row per universal_name and revision pair; inserting a pair
        // that already exists fails as a constraint conflict unless the insert names another
        // conflict rule.
        db.execSQL("create table license("
                + "universal_name text, "
                + "revision text, "
                + "keyset_id text default '', "
                + "licensed_date text default '', "
                + "remaining_time integer default 0, "
                + "purchase_time integer default 0, "
                + "played_date text default '', "
                + "update_date text default '', "
                + "unique(universal_name, revision));");
        db.execSQL("create table retake("
                + "universal_name text, "
                + "revision text, "
                + "license_url text default '', "
                + "media_url_path text default '', "
                + "unique(universal_name, revision));");
        // wsdmetadata rows point at library rows only through a non-null library_id, with no
        // foreign or unique key.
        db.execSQL("create table wsdmetadata("
                + "library_id integer not null, "
                + "package_urn text, "
                + "bit_rate text, "
                + "content_description text, "
                + "content_name text, "
                + "content_type text, "
                + "content_uri text, "
                + "content_vendor text, "
                + "icon_uri text, "
                + "link_uri text, "
                + "rights_issuer text, "
                + "split text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
