/*
 * Puts a prebuilt database file, shipped in the app's assets under dbName, into the app's
 * databases folder the first time it is needed. prepareDatabase checks whether the file exists at
 * databasePath plus dbName; if not, it has the open helper create and close the database, then
 * overwrites that file with the asset's bytes. databasePath is static and set in the helper's
 * constructor, which runs in this class's constructor, so databaseExists depends on an instance
 * having been built. Any failure while copying ends in an Error rather than a checked exception.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NumberDatabaseHelper {

	private static String databasePath = "";
	static String dbName = "mobileNumberfinderdatabase";
	String defaultDatabasePath = "/data/data/com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker/databases/";
	Context context;
	
	private AssetDbOpenHelper dbHelper;

	NumberDatabaseHelper(Context context) {
		this.context = context;
		dbHelper = new AssetDbOpenHelper(context);

	}

	// Check Whether DB Exists In The Databases Folder
	public boolean databaseExists() {

		String path = (databasePath + dbName);

		File f = new File(path);

		return f.exists();

	}

	public void prepareDatabase() {

		if (!databaseExists()) {
			// Opening through the helper creates the databases folder and the database file, so
			// the FileOutputStream below can open that path; closing it first lets the copy
			// replace the file.
			dbHelper.getWritableDatabase();
			dbHelper.close();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	private void copyDatabaseFromAssets() throws IOException {

		try {

			// Open your local db as the input stream
			InputStream myInput = context.getAssets().open(dbName);

			// Path to the just created empty db
			String outFileName = databasePath + dbName;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// Copies in chunks of up to 1024 bytes; read returns -1 at the end of the asset, which
			// ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (FileNotFoundException e) {
			// Each exception type is rethrown as an Error carrying its message, so callers of
			// prepareDatabase never see a checked exception from the copy.
			throw new Error("file not found --  " + e.getMessage());
		} catch (IOException e) {
			throw new Error("io exception " + e.getMessage());
		} catch (Exception e) {
			throw new Error(" exception " + e.getMessage());
		}

	}

	// Our Helper Class
	private static class AssetDbOpenHelper extends SQLiteOpenHelper {
		Context context = null;

		public AssetDbOpenHelper(Context context) {
			// Version 2 of the asset database; onCreate is empty, and onUpgrade only logs before
			// calling it, so neither one changes any table.
			super(context, NumberDatabaseHelper.dbName, null, 2);

			// Fills the static path that databaseExists and the copy build their file name from,
			// under the app's data folder.
			databasePath = context.getApplicationInfo().dataDir + "/databases/";
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Log the version upgrade.
			Log.w("DBHelper", "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");

			onCreate(db);
		}

	}

}
