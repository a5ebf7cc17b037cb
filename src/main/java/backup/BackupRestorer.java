/*
 * Reads the backup file as UTF-8, one line at a time, and upserts each line into "weights",
 * matching rows by the trimmed date text. try-with-resources closes the file even when a read
 * fails, and the IOException goes to the caller. Fields are stored as text, unchecked.
 */
package backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Restores the weights backup of a directory: the file BACKUP_FILE holds one weight a line as
 * "date;weight;comment" (date as yyyy/MM/dd). A row with the same date is replaced, others are
 * inserted.
 */
public class BackupRestorer {

    public static final String BACKUP_FILE = "weights_backup.csv";

    public static void restore(SQLiteDatabase db, Context context, String dir) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(new File(dir, BACKUP_FILE)), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps semicolons inside the comment: "a;b;c;d" gives "a", "b" and
                // "c;d".
                String[] fields = line.split(";", 3);
                // A line without a semicolon, such as an empty line, is skipped.
                if (fields.length < 2) continue;

                ContentValues values = new ContentValues();
                values.put("date", fields[0].trim());
                values.put("weight", fields[1].trim());
                // Unlike date and weight, the comment is not trimmed. A line "d;w" gets an empty
                // comment.
                values.put("comment", fields.length > 2 ? fields[2] : "");

                try (Cursor c = db.query("weights", new String[]{"_id"}, "date = ?",
                        new String[]{fields[0].trim()}, null, null, null)) {
                    // When several rows share the date, only the first one returned is updated.
                    if (c.moveToFirst()) {
                        db.update("weights", values, "_id = ?", new String[]{c.getString(0)});
                    } else {
                        db.insert("weights", null, values);
                    }
                }
            }
        }
    }
}
