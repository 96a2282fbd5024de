package com.valnotia.passwordsafe.Utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the password database file in and out: restore from a stream, export to a picked document
 * and backup copies in the app's folder.
 */
public class ImportExportDB {

    /**
     * Replaces the app's database file with the stream's bytes and closes the stream. Returns false
     * when reading or writing fails.
     */
    public static boolean newRestoreDB(Context context, InputStream inputStream) {
        // Writes straight into the live database file.
        File database = context.getDatabasePath(Database.DATABASE_NAME);
        try (InputStream in = inputStream) {
            File folder = database.getParentFile();
            // The databases folder may not exist yet when no database has been opened.
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // FileOutputStream truncates the file first, so the old content is fully replaced.
            try (OutputStream out = new FileOutputStream(database)) {
                copy(in, out);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Writes a copy of the database file to the document the picker returned.
    public static boolean newExportDB(Context context, Uri uri) {
        // openOutputStream may return null. The NullPointerException catch turns that case into
        // false.
        try (InputStream in = new FileInputStream(context.getDatabasePath(Database.DATABASE_NAME));
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            copy(in, out);
            return true;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the database file into folder as "<app_name>-AutoBackup.db" when autoBackup is set,
     * else as "<app_name>-<date>.db". With showToast the outcome is shown to the user.
     */
    public static void exportDB(Context context, String folder, boolean autoBackup, String date, boolean showToast) {
        // Every auto backup uses the same name and overwrites the previous one. Dated copies
        // remain unless the same date text is passed again.
        String name = context.getString(R.string.app_name) + "-" + (autoBackup ? "AutoBackup" : date) + ".db";
        boolean success;
        try (InputStream in = new FileInputStream(context.getDatabasePath(Database.DATABASE_NAME));
             OutputStream out = new FileOutputStream(new File(folder, name))) {
            copy(in, out);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        if (showToast) {
            int message = success ? R.string.database_save_success : R.string.ops_crooked;
            // Toast needs a thread with a Looper, so calls with showToast set must come from such
            // a thread.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Stops at -1, the end of the stream. read returns 0 only for an empty buffer, which this
        // 8192-byte buffer never is.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
