/*
 * Keeps update outcomes in a SQLite database, one row per call, in two tables of the same shape:
 * one for ordinary updates and one for silent ones. getInstance hands out one shared helper bound
 * to the application context. The add methods insert cfg, time and status into the chosen table as
 * bound arguments.
 */
package cn.cmgame.billing.api.game.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The update records, in SQLite: tables update_record and silent_update_record (cfg, time, status). */
public class DBUtils extends SQLiteOpenHelper {
    private static DBUtils instance;
    private final Context context;

    private DBUtils(Context context) {
        super(context, "plugin_update.db", null, 1);
        this.context = context;
    }

    public static synchronized DBUtils getInstance(Context context) {
        // Contexts are compared by identity, so a call under a different application object
        // rebuilds the helper. The old helper is closed first, which releases its open database.
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new DBUtils(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE update_record (id INTEGER PRIMARY KEY AUTOINCREMENT, cfg TEXT, time TEXT, status TEXT)");
        db.execSQL("CREATE TABLE silent_update_record (id INTEGER PRIMARY KEY AUTOINCREMENT, cfg TEXT, time TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addUpdateRecord(String cfg, String time, String status) {
        addRecord("update_record", cfg, time, status);
    }

    public void addSilentUpdateRecord(String cfg, String time, String status) {
        addRecord("silent_update_record", cfg, time, status);
    }

    private void addRecord(String table, String cfg, String time, String status) {
        // The table name is joined into the SQL text, and only the two fixed names from the public
        // methods reach it.
        getWritableDatabase().execSQL("INSERT INTO " + table + " (cfg, time, status) VALUES (?, ?, ?)", new Object[]{cfg, time, status});
    }
}
