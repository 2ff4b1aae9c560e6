/*
 * Keeps the latest speed and time in the private SQLite database "handSpeed", table speed. Each
 * method opens the database, does one operation and closes it. loadSpeed and saveSpeed both work
 * on the row with Id 1, which the constructor's createTable supplies by inserting a default
 * record.
 */
package com.mironex.testspeed1.storage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

    public class SpeedDatabase {
        private Activity context;
        String speed;
        String time;

        public SpeedDatabase(Activity context) {
            this.context = context;
            createTable();
        }

        private SQLiteDatabase openDatabase() {
            return this.context.openOrCreateDatabase("handSpeed", Context.MODE_PRIVATE, null);
        }

        public void createTable() {
            SQLiteDatabase db = openDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS speed (Speed VARCHAR , Id INTEGER PRIMARY KEY AUTOINCREMENT , Time VARCHAR);");
            // In a new table this first default row gets Id 1 from AUTOINCREMENT, and that is the
            // row reads and updates target.
            db.insert("speed", null, new SpeedValues().toContentValues("0", "2014年11月11日 11:11:11"));
            db.close();
        }

        public void saveSpeed(String speed, String time) {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new SpeedValues().toContentValues(speed, time);
            // Row 1 is updated in place, and a new row is inserted only if no row matched.
            int affectedRows = db.update("speed", values, "id=?", new String[]{"1"});
            if (affectedRows == 0) {
                db.insert("speed", null, values);
            }
            db.close();
        }

        public String loadSpeed() {
            String s = null;
            SQLiteDatabase db = openDatabase();
            // The result is the speed and time joined by a comma; for example, a stored speed of
            // "7" gives "7," followed by the time text. Both parts are also kept in the speed and
            // time fields.
            Cursor cursor = db.query("speed", null, "Id=?", new String[]{"1"}, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                SpeedValues speedValues = new SpeedValues();
                speed = speedValues.readSpeed(cursor);
                time = speedValues.readTime(cursor);
                s = speed + "," + time;
                cursor.close();
            }
            db.close();
            return s;
        }
    }
