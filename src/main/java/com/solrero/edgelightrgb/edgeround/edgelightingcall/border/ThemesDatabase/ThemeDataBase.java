/*
 * Creates the Themes table when the database is first made, and runs caller-supplied SQL on the
 * writable database. The name, version and cursor factory all come from the caller.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ThemesDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved themes. The Themes columns follow the order of the editor's INSERT statement.
 */
public class ThemeDataBase extends SQLiteOpenHelper {

    public ThemeDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only for a new database file, so a column added here
        // never reaches an existing one. Id is filled in by SQLite when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS Themes (Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title VARCHAR, speed INTEGER, size INTEGER, cornerTop INTEGER, cornerBottom INTEGER, "
                + "color1 VARCHAR, color2 VARCHAR, color3 VARCHAR, color4 VARCHAR, color5 VARCHAR, color6 VARCHAR, "
                + "shape VARCHAR, checkBackground INTEGER, colorBg VARCHAR, linkBg VARCHAR, "
                + "notchTop INTEGER, notchBottom INTEGER, notchHeight INTEGER, notchRadiusBottom INTEGER, "
                + "notchRadiusTop INTEGER, notchCheck INTEGER, "
                + "holeX INTEGER, holeY INTEGER, holeRadiusX INTEGER, holeRadiusY INTEGER, holeCorner INTEGER, holeShape VARCHAR, "
                + "infilityWidth INTEGER, infilityHeight INTEGER, infilityRadiusTop INTEGER, infilityRadiusBottom INTEGER, "
                + "infilityShape VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs one statement that returns no rows (INSERT, UPDATE). */
    public void queryData(String sql) {
        // Opens or creates the database on first use. execSQL runs a single statement, returns no
        // result and throws SQLException when it fails.
        getWritableDatabase().execSQL(sql);
    }
}
