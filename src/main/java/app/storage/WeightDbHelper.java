package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeightDbHelper extends SQLiteOpenHelper {
    private static final String UPGRADE_FROM_V1 = "ALTER TABLE" +
            " " + "weights" + " " + "ADD" + " " + "comment" + " " + "TEXT" + ";" +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c1" + " " + "TEXT" + "; " +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c2" + " " + "TEXT" + ";" +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c3" + " " + "TEXT" + ";";

    private static final String  UPGRADE_FROM_V2 = "ALTER TABLE" +
            " " + "weights" + " " + "ADD" + " " + "comment" + " " + "TEXT" + ";" +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c1" + " " + "TEXT" + ";" +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c2" + " " + "TEXT" + ";" +
            "ALTER TABLE" + " " + "weights" + " " + "ADD" + " " + "c3" + " " + "TEXT" + ";";

    public WeightDbHelper(final Context context) {
        super(context, "Weight.db", null, 3);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // New installs get every column here, so no upgrade script runs for them.
        db.execSQL("CREATE TABLE weights (_id INTEGER PRIMARY KEY,date TEXT,weight TEXT,comment TEXT,c1 TEXT,c2 TEXT,c3 TEXT)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade always has an oldVersion above 3, which onUpgrade ignores, so nothing
        // changes.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sqlQuery = null;
        // Case 1 falls through into case 2, where the null check keeps the version-1 script. Any
        // other old version returns without running SQL.
        switch (oldVersion) {
            case 1:
                sqlQuery = UPGRADE_FROM_V1;
            case 2:
                if (sqlQuery == null)
                    sqlQuery = UPGRADE_FROM_V2;
                break;
            default:
                return;
        }
        // execSQL runs only the first statement of a script, so each statement runs on its own.
        for (String statement : sqlQuery.split(";"))
            db.execSQL(statement);
    }
}
