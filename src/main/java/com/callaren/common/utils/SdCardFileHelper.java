package com.callaren.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * A file on external storage. A relative path is taken from the external storage root.
 */
public class SdCardFileHelper {

    private static File file(String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(Environment.getExternalStorageDirectory(), path);
    }

    public static String getContent(Context context, String path) {
        return AppFileHelper.read(file(path));
    }

    public static boolean saveContent(Context context, String path, String content) {
        return AppFileHelper.write(file(path), content);
    }

    public static boolean clearContent(Context context, String path) {
        return file(path).delete();
    }
}
