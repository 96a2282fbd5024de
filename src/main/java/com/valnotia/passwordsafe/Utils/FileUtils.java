package com.valnotia.passwordsafe.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Resolves picked files to paths and describes backup files by name and modification time.
 */
public class FileUtils {

    /**
     * A file: URI gives its path. A content: URI gives the file the provider says it stands for,
     * else its display name, which still ends in ".db" for a database. Returns null when neither is
     * known.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // A missing column gives -1. A column that is present but null falls back to
                    // the display name.
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0 && cursor.getString(data) != null) {
                        return cursor.getString(data);
                    }
                    int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (name >= 0) {
                        // Only a name, not a path. Callers that build a File from it do not get
                        // the picked file.
                        return cursor.getString(name);
                    }
                }
            } catch (Exception e) {
                // Any query failure is logged, and the method returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Last path segment. For example, "/a/b/x.db" gives "x.db".
     */
    public static String getName(String path) {
        return new File(path).getName();
    }

    // Last modification time of the file, e.g. "07/04/2023 15:31:25".
    public static String getLastModifier(String path) {
        // A missing file gives time 0 to the formatter.
        return Preferences.getDate("dd/MM/yyyy HH:mm:ss", new File(path).lastModified());
    }
}
