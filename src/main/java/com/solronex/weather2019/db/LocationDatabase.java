/*
 * Stores saved locations in a single SQLite table through one process-wide helper obtained with
 * getInstance. Writes go through ContentValues keyed by the contract's column names, while
 * getLocations reads every row back into LocationModel objects by fixed column position, so the
 * column order in CREATE_TABLE_SQL and the INDEX constants must agree. The schema is created in
 * onCreate at version 1.
 */
package com.solronex.weather2019.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltara.weatherlib.models.LocationModel;

import java.util.ArrayList;
import java.util.List;

public final class LocationDatabase extends SQLiteOpenHelper {

    /**
     * A single helper is shared by all callers; it is built lazily under the class lock in
     * getInstance.
     */
    private static LocationDatabase instance;

    private LocationDatabase(Context context) {
        super(context, LocationDbContract.DATABASE_NAME, null, 1);
    }

    public static synchronized LocationDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so an Activity passed in
            // is not held by the static instance.
            instance = new LocationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Every row written here gets set_home FLAG_TRUE and tab index TAB_INDEX_DEFAULT whatever the
     * arguments. It returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    private long insertLocation(String locationName, double latitude, double longitude, String locationKey, String timeZone, String listenerKey) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LocationDbContract.COLUMN_TAB_INDEX, LocationDbContract.TAB_INDEX_DEFAULT);
        values.put(LocationDbContract.COLUMN_SET_HOME, LocationDbContract.FLAG_TRUE);
        values.put(LocationDbContract.COLUMN_LOCATION_NAME, locationName);
        values.put(LocationDbContract.COLUMN_LATITUDE, latitude);
        values.put(LocationDbContract.COLUMN_LONGITUDE, longitude);
        values.put(LocationDbContract.COLUMN_LOCATION_KEY, locationKey);
        values.put(LocationDbContract.COLUMN_TIME_ZONE, timeZone);
        values.put(LocationDbContract.COLUMN_LISTENER_KEY, listenerKey);

        long newID = database.insert(LocationDbContract.TABLE_NAME, null, values);

        // Closing here means the next getWritableDatabase call reopens the database.
        database.close();
        return newID;
    }

    /**
     * Writes a row holding only the home flag and the key "home" in both key columns; name,
     * coordinates, time zone and tab index are left NULL.
     */
    private void insertHomeLocation() {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LocationDbContract.COLUMN_SET_HOME, LocationDbContract.FLAG_TRUE);
        values.put(LocationDbContract.COLUMN_LISTENER_KEY, "home");
        values.put(LocationDbContract.COLUMN_LOCATION_KEY, "home");

        database.insert(LocationDbContract.TABLE_NAME, null, values);

        database.close();
    }

    public List<LocationModel> getLocations() {
        List<LocationModel> locations = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // Select * returns columns in declaration order (_id 0, set_home 1, then name 2 through
        // tab index 8), which the INDEX constants depend on. An empty table makes moveToFirst
        // false and yields an empty list.
        Cursor cursor = database.rawQuery("Select * from " + LocationDbContract.TABLE_NAME, null);
        if(cursor.moveToFirst()) {
            do {
                LocationModel locationModel = new LocationModel();
                locationModel.latitude = cursor.getDouble(LocationDbContract.INDEX_LATITUDE);
                locationModel.longitude = cursor.getDouble(LocationDbContract.INDEX_LONGITUDE);
                locationModel.locationKey = cursor.getString(LocationDbContract.INDEX_LOCATION_KEY);
                locationModel.locationName = cursor.getString(LocationDbContract.INDEX_LOCATION_NAME);
                locationModel.timeZoneId = cursor.getString(LocationDbContract.INDEX_TIME_ZONE);
                // The listener_key column is copied into postalCode.
                locationModel.postalCode = cursor.getString(LocationDbContract.INDEX_LISTENER_KEY);
                locations.add(locationModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return locations;
    }

    private void updateSetHome(int id, int flag) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LocationDbContract.COLUMN_SET_HOME, flag);

        // The id is concatenated as a number, so id 3 selects "_id = 3".
        String selection = LocationDbContract.COLUMN_ID + " = " + String.valueOf(id);
        database.update(LocationDbContract.TABLE_NAME, values, selection, null);
    }

    /**
     * Always targets the row with _id 1, which is the first id AUTOINCREMENT assigns.
     */
    private void updateLocationName(String locationName) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LocationDbContract.COLUMN_LOCATION_NAME, locationName);
        String selection = LocationDbContract.COLUMN_ID + " = 1";

        database.update(LocationDbContract.TABLE_NAME, values, selection, null);
    }

    private void deleteLocation(String locationKey) {
        SQLiteDatabase database = getWritableDatabase();
        // The key is bound as a ? argument, and every row with a matching key is removed; "home"
        // deletes every row written by insertHomeLocation.
        String selection = LocationDbContract.COLUMN_LOCATION_KEY + " = ?";
        String[] selectionArgs = { locationKey };
        database.delete(LocationDbContract.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(LocationDbContract.CREATE_TABLE_SQL);
    }

    /**
     * With the version fixed at 1 in the constructor, this is not reached unless that number is
     * raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public interface LocationDbContract {
        String DATABASE_NAME = "Location_Db";

        String TABLE_NAME = "tl_location";
        String COLUMN_ID = "_id";
        String COLUMN_SET_HOME = "set_home";
        String COLUMN_LOCATION_NAME = "location_name";
        String COLUMN_LATITUDE = "location_latitude";
        String COLUMN_LONGITUDE = "location_longitude";
        String COLUMN_LOCATION_KEY = "location_key";
        String COLUMN_TAB_INDEX = "location_tab_index";
        String COLUMN_TIME_ZONE = "location_time_zone";
        String COLUMN_LISTENER_KEY = "listener_key";

        String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + " "
                + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_SET_HOME + " INTEGER, " +
                COLUMN_LOCATION_NAME + " TEXT," +
                COLUMN_LATITUDE + " DOUBLE," +
                COLUMN_LONGITUDE + " DOUBLE," +
                COLUMN_LOCATION_KEY + " STRING," +
                COLUMN_TIME_ZONE + " STRING," +
                COLUMN_LISTENER_KEY + " STRING, " +
                COLUMN_TAB_INDEX + " INTEGER)";

        /**
         * insertLocation writes TAB_INDEX_DEFAULT and FLAG_TRUE into every new row; updateSetHome
         * writes whichever flag it is given.
         */
        int TAB_INDEX_DEFAULT = 1;
        int FLAG_TRUE = 1;
        int FLAG_FALSE = 0;
        // Column positions in the table
        int INDEX_LOCATION_NAME = 2;
        int INDEX_LATITUDE = 3;
        int INDEX_LONGITUDE = 4;
        int INDEX_LOCATION_KEY = 5;
        int INDEX_TIME_ZONE = 6;
        int INDEX_LISTENER_KEY = 7;
        /**
         * The tab index sits last at 8 because it is declared last in CREATE_TABLE_SQL, not where
         * its column constant appears.
         */
        int INDEX_TAB_INDEX = 8;
    }
}
