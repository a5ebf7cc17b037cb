package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.model.Weight;

import java.util.ArrayList;
import java.util.List;

import androidx.preference.PreferenceManager;

import cloud.SessionManager;

/**
 * Stores weights in the "weights" table, where c1 = "first" marks the current entry, and mirrors
 * each change into SessionManager.
 */
public class WeightRepository {
    /**
     * Static and replaced by every constructor, so close() closes only the latest helper.
     */
    static WeightDbHelper dbHelper;
    static String[] weightColumns = new String[]{"_id", "date", "weight", "comment", "c1"};

    Context context;

    public WeightRepository(Context context) {
        this.context = context;
        dbHelper = new WeightDbHelper(context);
    }

    private long clearFirstMarker(SQLiteDatabase db, String dateCourant) {
        long updatedRows = resetFirstMarker(db);
        clearFirstWeight(dateCourant, updatedRows);
        return updatedRows;
    }

    private long resetFirstMarker(SQLiteDatabase db) {
        long updatedRows;
        ContentValues newWeightReset = new ContentValues();
        newWeightReset.put("c1", "");
        // Update previous first marker weight
        String selection = "c1" + "= ?";
        String[] selectionArgs = {"first"};
        // Clears the marker on every row that carries it, not just one.
        updatedRows = db.update("weights", newWeightReset, selection, selectionArgs);
        return updatedRows;
    }

    private void clearFirstWeight(String dateCourant, long updatedRows) {
        // The caller passes the date of an existing marked row, so a row for this date is
        // expected.
        Weight oldWeight = findWeightByDate(dateCourant); // unset first weight
        oldWeight.setFirst("");
        SessionManager.updateWeight(String.valueOf(oldWeight.getId()), oldWeight, context);
    }

    /**
     * Turns day/month/year into year/month/day with two-digit day and month, e.g. 7/4/YYYY becomes
     * YYYY/04/07, so the text sort on "date" follows date order. Fewer than three slash-separated
     * parts throws ArrayIndexOutOfBoundsException.
     */
    private String reformatDate(String date) {
        String dayFromLatestDate = date.split("/")[0];
        String monthFromLatestDate = date.split("/")[1];
        String yearFromLatestDate = date.split("/")[2];

        if (dayFromLatestDate.length() == 1)
            dayFromLatestDate = "0" + dayFromLatestDate;

        if (monthFromLatestDate.length() == 1)
            monthFromLatestDate = "0" + monthFromLatestDate;

        date = yearFromLatestDate + "/" + monthFromLatestDate + "/" + dayFromLatestDate;
        return date;
    }

    private static Weight weightFromCursor(Cursor cursor) {
        // The column is TEXT and getFloat lets SQLite convert it, so a stored "72" comes back as
        // "72.0".
        String weight = String.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("weight")));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String first = cursor.getString(cursor.getColumnIndexOrThrow("c1"));
        // Rows written before the c1 column existed hold null; they read as unmarked.
        if (first == null)
            first = "";
        return new Weight(date, weight, comment, id, first);
    }

    private void insertFirstWeight(String poid, SQLiteDatabase db, String date) {
        long weightId = insertWeightRow(poid, db, date);
        storeNewWeight(poid, date, weightId);
    }

    /**
     * New rows always get the marker. Both callers reach here only when no other row holds it.
     */
    private long insertWeightRow(String poid, SQLiteDatabase db, String date) {
        long newRowId;// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("weight", poid);
        values.put("c1", "first");
        // Insert the new row, returning the primary key value of the new row
        newRowId = db.insert("weights", null, values);
        return newRowId;
    }

    private void storeNewWeight(String poid, String date, long newRowId) {
        Weight newWeight = new Weight(date, poid, "", String.valueOf(newRowId), "first");
        SessionManager.addWeight(newWeight, context);
    }

    /**
     * A row that already has this date is re-marked and overwritten, not duplicated.
     */
    private void saveOrUpdateWeight(String poid, SQLiteDatabase db, String date) {
        Weight w = findWeightByDate(date);
        if (w == null) {
            insertFirstWeight(poid, db, date);
        } else {
            updateExistingWeight(poid, db, date, w);
        }
    }

    private void updateFirstPoid(String poid, SQLiteDatabase db, String date) {
        int updatedRows = updateFirstRowWeight(poid, db);
        updateWeightByDate(poid, date, updatedRows);
    }

    private int updateFirstRowWeight(String poid, SQLiteDatabase db) {
        int result;
        ContentValues newWeight = new ContentValues();
        newWeight.put("weight", poid);
        String whereClause = "c1" + "= ?";
        String[] whereArgs = {"first"};
        result = db.update("weights", newWeight, whereClause, whereArgs);
        return result;
    }

    private void updateExistingWeight(String poid, SQLiteDatabase db, String date, Weight w) {
        updateWeightRow(poid, db, date, w);
        applyWeightUpdate(poid, w);
    }

    private void updateWeightRow(String poid, SQLiteDatabase db, String date, Weight w) {
        ContentValues newWeight = new ContentValues();
        newWeight.put("date", date);
        newWeight.put("weight", poid);
        newWeight.put("c1", "first");
        // Matches by primary key, so only this row changes even when other rows share the date.
        String whereClause = "_id" + "= ?";
        String[] whereArgs = {String.valueOf(w.getId())};
        db.update("weights", newWeight, whereClause, whereArgs);
    }

    private void applyWeightUpdate(String poid, Weight w) {
        w.setPoids(poid);
        w.setFirst("first");
        SessionManager.updateWeight(String.valueOf(w.getId()), w, context);
    }

    private void updateWeightByDate(String poid, String date, int updatedRows) {
        Weight w = findWeightByDate(date);
        w.setPoids(poid);
        SessionManager.updateWeight(String.valueOf(w.getId()), w, context);
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * If the latest marked entry has the same date, its weight is replaced. Otherwise the marker
     * moves to this date's row, which is inserted if needed.
     */
    public void saveWeight(String poid, String date) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String dateCourant = reformatDate(date);

        // Only tests whether any row carries the marker; it is closed at the end.
        Cursor c = queryFirstRow();

        if (!c.moveToNext()) {
            insertFirstWeight(poid, db, dateCourant);
        } else {
            String dateFirst = getLastDate();
            // Dates written by this class are in year/month/day form, the same as dateCourant.
            if (dateFirst.equals(dateCourant)) {
                updateFirstPoid(poid, db, dateCourant);
            } else {
                // Must run before saveOrUpdateWeight, which marks the new row; the reverse order
                // would clear that mark again.
                clearFirstMarker(db, dateFirst);
                saveOrUpdateWeight(poid, db, dateCourant);
            }
        }
        c.close();
    }

    public SQLiteDatabase openReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    /**
     * Returns the date of the last marked row in ascending order, i.e. the latest one. Falls back
     * to the saved_date preference, then to "".
     */
    public String getLastDate() {
        String latestDate = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.saved_date), "");

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filter results WHERE "c1" = 'first'
        String selection = "c1" + " = ?";
        String[] selectionArgs = {"first"};
        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "date" + " ASC";
        Cursor c = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        while (c.moveToNext()) {
            latestDate = c.getString(c.getColumnIndexOrThrow("date"));
        }
        c.close();

        return latestDate;
    }

    /**
     * Same rule for the weight: the latest marked row, else the saved_poid preference, else 0.
     */
    public float getInitialWeight() {
        float latestWeight = PreferenceManager.getDefaultSharedPreferences(context).getFloat(context.getString(R.string.saved_poid), 0);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filter results WHERE "c1" = 'first'
        String selection = "c1" + " = ?";
        String[] selectionArgs = {"first"};
        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "date" + " ASC";
        Cursor cursor = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        while (cursor.moveToNext()) {
            latestWeight = cursor.getFloat(cursor.getColumnIndexOrThrow("weight"));
        }
        cursor.close();
        return latestWeight;
    }

    /**
     * Returns an open cursor over the marked rows; the caller must close it.
     */
    public Cursor queryFirstRow() {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Filter results WHERE "c1" = 'first'
        String selection = "c1" + " = ?";
        String[] selectionArgs = {"first"};

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "date" + " ASC";

        Cursor c = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );
        return c;
    }

    /**
     * Returns -1 when no row has this date. With several matches, it returns the id of whichever
     * row is read last.
     */
    public int getIdByDate(String dateSaisie) {
        int id = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection2 = "date" + " = ?";
        String[] selectionArgs2 = {dateSaisie};

        String sortOrder2 =
                "date" + " ASC";

        Cursor c2 = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                selection2,              // The columns for the WHERE clause
                selectionArgs2,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder2               // The sort order
        );
        while (c2.moveToNext()) {
            id = c2.getInt(c2.getColumnIndexOrThrow("_id"));
        }
        c2.close();
        return id;
    }

    /**
     * Holds at most one Float: the weight of the row with the latest date. Empty when the table is
     * empty.
     */
    public List getRecentWeights() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sortOrder = "date DESC";
        String limit = "1";

        Cursor c2 = db.query("weights", weightColumns, null, null, null, null, sortOrder, limit);
        List result = new ArrayList();
        while (c2.moveToNext()) {
            float latestWeight = c2.getFloat(c2.getColumnIndexOrThrow("weight"));
            result.add(latestWeight);
        }
        c2.close();
        return result;
    }

    /**
     * Returns null when nothing matches, and with duplicates the last row read wins. The date must
     * already be in year/month/day form.
     */
    public Weight findWeightByDate(String date) {
        Weight w = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filter results WHERE "date" = 'My date'
        String selection = "date" + " = ?";
        String[] selectionArgs = {date};
        // How you want the results sorted in the resulting Cursor
        String sortOrder = "date ASC";

        Cursor cursor = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        while (cursor.moveToNext()) {
            w = weightFromCursor(cursor);
        }
        cursor.close();
        return w;
    }

    /**
     * Open cursor over every row, oldest first; the caller must close it.
     */
    public Cursor queryAllWeights() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "date" + " ASC";
        Cursor cursor = db.query(
                "weights",   // The table to query
                weightColumns,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        return cursor;
    }
}
