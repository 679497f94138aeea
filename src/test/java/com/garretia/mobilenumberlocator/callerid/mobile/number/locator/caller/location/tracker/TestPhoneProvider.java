/*
 * Serves contacts and call log queries from one in-memory SQLite database, so screens that read
 * the phone book see seeded rows. install must run first: it makes the empty tables and registers
 * a provider under each authority, after which addContact and addCall fill them. query routes by
 * URI path to phone lookup, the contact list, phone rows or calls, and refuses every path but the
 * call log without READ_CONTACTS.
 */
package com.garretia.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and call log, as the host would serve them: an in-memory database behind
 * the contacts and call log authorities.
 */
public class TestPhoneProvider extends ContentProvider {

    /**
     * Static so the two registered instances and the static seeding methods share one database;
     * each install replaces it with a new, empty one.
     */
    private static SQLiteDatabase db;

    /** Registers the provider for both authorities with an empty phone book and call log; contacts need READ_CONTACTS. */
    static void install() {
        // A null cursor factory here still opens a memory-backed database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number TEXT, number TEXT)");
        db.execSQL("CREATE TABLE calls (name TEXT, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        Robolectric.buildContentProvider(TestPhoneProvider.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(TestPhoneProvider.class).create(CallLog.AUTHORITY);
    }

    static void addContact(String name, String number) {
        db.execSQL("INSERT INTO contacts (display_name, has_phone_number, number) VALUES (?, '1', ?)", new Object[]{name, number});
    }

    static void addCall(String name, String number, int type, long date, long durationSeconds) {
        db.execSQL("INSERT INTO calls VALUES (?, ?, ?, ?, ?)", new Object[]{name, number, type, date, durationSeconds});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        if (!path.equals("/calls") && getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("READ_CONTACTS");
        }
        if (path.startsWith("/phone_lookup/")) {
            // Keeps only the digits of the last segment, so "+92 300-1234567" becomes
            // "923001234567".
            String wanted = uri.getLastPathSegment().replaceAll("[^0-9]", "");
            MatrixCursor found = new MatrixCursor(new String[]{"display_name", "_id"});
            try (Cursor all = db.rawQuery("SELECT display_name, _id, number FROM contacts", null)) {
                while (all.moveToNext()) {
                    String digits = all.getString(2).replaceAll("[^0-9]", "");
                    // Matches when either number ends with the other, given at least 7 digits
                    // asked: a stored "3001234567" matches "923001234567", while a 6-digit query
                    // matches nothing.
                    if (wanted.length() >= 7 && (digits.endsWith(wanted) || wanted.endsWith(digits))) {
                        found.addRow(new Object[]{all.getString(0), all.getLong(1)});
                    }
                }
            }
            return found;
        }
        if (path.equals("/contacts")) {
            return db.rawQuery("SELECT _id, display_name, has_phone_number FROM contacts", null);
        }
        if (path.equals("/data/phones")) {
            // The subquery renames columns to contact_id and data1 so the caller's selection can
            // use those names; its args are bound as parameters.
            return db.rawQuery("SELECT * FROM (SELECT _id AS contact_id, number AS data1, display_name FROM contacts)"
                    + (selection == null ? "" : " WHERE " + selection), args);
        }
        if (path.equals("/calls")) {
            // Only the call log honours projection, selection and sort order; /contacts ignores
            // all three.
            return db.query("calls", projection, selection, args, null, null, sortOrder);
        }
        // Any other path yields null rather than an exception.
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report no rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
