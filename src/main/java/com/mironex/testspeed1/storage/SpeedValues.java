/*
 * Maps a speed reading and its time between ContentValues for writing and the Speed and Time
 * columns of a cursor row. Each reader looks its column up by name and returns null when the
 * stored value is null.
 */
package com.mironex.testspeed1.storage;

import android.content.ContentValues;
import android.database.Cursor;

    public class SpeedValues {

        public ContentValues toContentValues(String speed, String time) {
            ContentValues values = new ContentValues();
            values.put("Speed", speed);
            values.put("Time", time);
            return values;
        }

        /**
         * The cursor must already be positioned on a row, as loadSpeed does with moveToFirst.
         */
        public String readSpeed(Cursor cursor) {
            int speedIndex = cursor.getColumnIndex("Speed");
            if (cursor.getString(speedIndex) == null) {
                return null;
            }
            return cursor.getString(speedIndex);
        }

        public String readTime(Cursor cursor) {
            int timeIndex = cursor.getColumnIndex("Time");
            if (cursor.getString(timeIndex) == null) {
                return null;
            }
            return cursor.getString(timeIndex);
        }
    }
