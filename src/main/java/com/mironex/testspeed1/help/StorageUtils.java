/*
 * Reports whether the external storage state equals the mounted state.
 */
package com.mironex.testspeed1.help;

import android.os.Environment;

    public class StorageUtils {

        public static boolean isStorageMounted() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }
