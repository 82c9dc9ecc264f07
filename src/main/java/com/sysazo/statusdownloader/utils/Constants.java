package com.sysazo.statusdownloader.utils;

import android.content.Context;
import android.os.Environment;

import com.sysazo.statusdownloader.R;

import java.io.File;

public class Constants {

    public static class Storage {
        /**
         * The app's own folder, where downloaded statuses are kept. It ends with a separator.
         */
        public static String getApplicationStorageRootDirectory(Context context) {
            return Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name) + File.separator;
        }
    }
}
