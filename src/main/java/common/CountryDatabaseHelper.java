/*
 * Keeps one helper per process. Callers run createDatabase before any other use; it copies the
 * asset if the file is missing, then opens the file once with the key it is given.
 */
package common;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The area database (table area: name, phonecode, countrylocale), copied from assets into the
 * databases folder on first use and opened with the key it was written with.
 */
public class CountryDatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "areacodes";
    private static CountryDatabaseHelper instance;
    private final Context context;

    private CountryDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static synchronized CountryDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the single instance never holds on to an
            // activity.
            instance = new CountryDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies the asset unless the database is already there, then opens it once with the key so
     * that a wrong key fails here.
     */
    public void createDatabase(String key) throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so a changed asset reaches only installs that do not
        // yet have the file.
        if (!file.exists()) {
            // The databases folder may not exist yet on a fresh install, and FileOutputStream
            // needs it.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
        }
        getWritableDatabase(key).close();
    }

    /**
     * Empty because the schema arrives with the asset; nothing is created or migrated here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
