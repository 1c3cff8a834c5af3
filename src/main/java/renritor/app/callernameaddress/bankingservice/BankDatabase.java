/*
 * Copies the bundled bank database from assets into the app's database path, then opens that copy
 * read-only and queries it. createDatabase must run before openDatabase, and openDatabase before
 * getAllBanks, which otherwise has no database to query.
 */
package renritor.app.callernameaddress.bankingservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The bank table, copied from assets/bankdata.db into the app's databases folder. */
public class BankDatabase {
    private static final String DB_NAME = "bankdata.db";
    private final Context context;
    private SQLiteDatabase database;

    public BankDatabase(Context context) {
        this.context = context;
    }

    /**
     * The output stream replaces any existing copy on every call, and a failed read or write is
     * rethrown as an Error.
     */
    public void createDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        file.getParentFile().mkdirs();
        try {
            InputStream input = context.getAssets().open(DB_NAME);
            FileOutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
            output.close();
            input.close();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor getAllBanks() {
        // Rows come back in rowid order, and the caller owns the returned cursor and must close
        // it.
        return database.rawQuery("SELECT * FROM banks ORDER BY rowid", null);
    }
}
