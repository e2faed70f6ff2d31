/*
 * Keeps the region tree in a local SQLite table and turns it into the three index-aligned lists
 * the address pickers read. init opens the database, which runs onCreate on the first open, fills
 * the table from the asset in one transaction if it is empty, then queries children level by level
 * starting from parent "0". The lists belong to this object and are refilled in place on every
 * init, so a list got from a getter is the same object before and after.
 */
package com.obdedex.handover.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, cities and districts for the address pickers. The local SQLite table is filled once
 * from the asset district.txt (lines "code,parent code,name"; parent 0 for a province), then read
 * into three lists that line up by index: options2Items.get(i) are the cities of province i, and
 * options3Items.get(i).get(j) the districts of city j (empty for a city without districts).
 */
public class DistrictDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "district.db";
    private static final String ASSET = "district.txt";

    private final Context context;

    private final List<District> options1Items = new ArrayList<>();
    private final List<List<District>> options2Items = new ArrayList<>();
    private final List<List<List<District>>> options3Items = new ArrayList<>();

    public DistrictDB(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With id as primary key, SQLiteDatabase.insert returns -1 instead of throwing on a
        // conflict, so for a code repeated in the asset only its first line is kept.
        db.execSQL("CREATE TABLE district (id TEXT PRIMARY KEY, parent_id TEXT NOT NULL, full_name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills the table on first use and loads the picker lists.
     */
    public void init() {
        SQLiteDatabase db = getWritableDatabase();
        // A fill that failed rolled back and left the table empty, so the next init tries again.
        if (DatabaseUtils.queryNumEntries(db, "district") == 0) {
            fill(db);
        }
        // Clearing first keeps a second init from appending a second copy of every level.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        // There is one query per province and one per city; ordering by the TEXT id sorts codes as
        // strings, so "10" comes before "9".
        for (District province : children(db, "0")) {
            options1Items.add(province);
            List<District> cities = children(db, province.getId());
            List<List<District>> districts = new ArrayList<>();
            for (District city : cities) {
                districts.add(children(db, city.getId()));
            }
            options2Items.add(cities);
            options3Items.add(districts);
        }
    }

    public List<District> getOptions1Items() {
        return options1Items;
    }

    public List<List<District>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<District>>> getOptions3Items() {
        return options3Items;
    }

    private List<District> children(SQLiteDatabase db, String parentId) {
        List<District> list = new ArrayList<>();
        Cursor cursor = db.query("district", new String[]{"id", "full_name"}, "parent_id = ?",
                new String[]{parentId}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(new District(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void fill(SQLiteDatabase db) {
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that don't split into exactly three fields are dropped: an empty line
                // gives one field, a name with a comma gives four, and "a,b," gives two because
                // split drops trailing empty fields.
                String[] parts = line.trim().split(",");
                if (parts.length != 3) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("id", parts[0].trim());
                values.put("parent_id", parts[1].trim());
                values.put("full_name", parts[2].trim());
                db.insert("district", null, values);
            }
            // Marked successful only after the whole asset is read; an IOException skips this, so
            // endTransaction rolls back every insert from this pass.
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("district data missing", e);
        } finally {
            db.endTransaction();
        }
    }
}
