/*
 * Runs fixed read-only queries on one SQLite file at the app's databases path and turns the rows
 * into string arrays or lists of LocationInfo. Each public method goes through names or find.
 * Those open the file anew with open and close both cursor and database before returning. Every
 * query given to find must select a column named code, since find reads it without checking.
 */
package app.norletec;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the number database that NumberDatabaseHelper copies from assets: STD codes of cities,
 * ISD codes of countries and the operator table keyed by number prefix. Every query opens the
 * file read-only and closes it again; values go in as SQL parameters.
 */
public class NumberDatabase {

    static final String DB_NAME = "mobileNumberfinderdatabase";
    Context context;

    public NumberDatabase(Context context) {
        this.context = context;
    }

    public String[] getCityNames() {
        return names("SELECT city FROM stdcodes ORDER BY city");
    }

    public List getCitiesByName(String city) {
        // COLLATE NOCASE ignores ASCII letter case, so "delhi" matches a row stored as "Delhi".
        return find("SELECT city, code FROM stdcodes WHERE city = ? COLLATE NOCASE", city);
    }

    public String[] getCountryNames() {
        return names("SELECT country FROM isdcodes ORDER BY country");
    }

    public List getCountriesByName(String country) {
        return find("SELECT country, code FROM isdcodes WHERE country = ? COLLATE NOCASE", country);
    }

    public String[] getIsdCodes() {
        // DISTINCT lists a code shared by several countries only once; the cast lets names read it
        // as a string.
        return names("SELECT DISTINCT CAST(code AS TEXT) FROM isdcodes ORDER BY code");
    }

    public List getCountriesByIsdCode(String code) {
        return find("SELECT country, code FROM isdcodes WHERE code = ? ORDER BY country", code);
    }

    /**
     * Operator rows of a number prefix: getCity is the operator, getCountry the state or region,
     * getCode the operator icon index (0..24), getIsdCode the area code and getCountryCode the
     * operator code.
     */
    public List findOperators(String prefix) {
        return find("SELECT prefix, operator AS city, state AS country, icon AS code, areacode AS isdcode,"
                + " operatorcode AS countrycode FROM operators WHERE prefix = ?", prefix);
    }

    private SQLiteDatabase open() {
        // OPEN_READONLY does not create the file, so it must already exist at this path or the
        // open throws.
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    private String[] names(String sql) {
        SQLiteDatabase db = open();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Sized from the row count up front, so an empty table gives an empty array.
            String[] names = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                names[i] = cursor.getString(0);
            }
            return names;
        } finally {
            db.close();
        }
    }

    private List find(String sql, String value) {
        List rows = new ArrayList();
        SQLiteDatabase db = open();
        try (Cursor cursor = db.rawQuery(sql, new String[]{value})) {
            while (cursor.moveToNext()) {
                LocationInfo info = new LocationInfo();
                // column gives null for any column the query did not select; for example, a
                // stdcodes row sets only city and code.
                info.setCity(column(cursor, "city"));
                info.setCountry(column(cursor, "country"));
                info.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                info.setIsdCode(column(cursor, "isdcode"));
                info.setCountryCode(column(cursor, "countrycode"));
                info.setPrefix(column(cursor, "prefix"));
                rows.add(info);
            }
        } finally {
            // Runs after try-with-resources has closed the cursor, and runs even when the query
            // throws.
            db.close();
        }
        return rows;
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }
}
