/*
 * Reads, writes and deletes whole text files as UTF-8. The public methods resolve a name inside
 * the app's files directory; the package-private read and write take any File and are also used by
 * SdCardFileHelper. Failures do not throw: read gives "" and write gives false, with the error
 * logged.
 */
package com.callaren.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files in the app-private files directory.
 */
public class AppFileHelper {

    /**
     * The file's content, or "" when it is missing or unreadable.
     */
    public static String getContent(Context context, String name) {
        return read(new File(context.getFilesDir(), name));
    }

    public static boolean saveContent(Context context, String name, String content) {
        return write(new File(context.getFilesDir(), name), content);
    }

    public static boolean clearContent(Context context, String name) {
        // Returns false when the file did not exist as well as when it could not be removed.
        return new File(context.getFilesDir(), name).delete();
    }

    static String read(File file) {
        // A directory or a missing path both give "" without opening anything.
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end keeps a multibyte character intact even when a 1024-byte
            // chunk boundary splits it.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MrCommonLogger.e("read " + file + " failed: " + e.getMessage());
            return "";
        } finally {
            CloseUtil.closeQuietly(in);
        }
    }

    static boolean write(File file, String content) {
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // If this fails, the FileOutputStream below throws and write returns false.
                dir.mkdirs();
            }
            // Opening without append truncates, so the content replaces the whole file.
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            MrCommonLogger.e("write " + file + " failed: " + e.getMessage());
            return false;
        } finally {
            CloseUtil.closeQuietly(out);
        }
    }
}
