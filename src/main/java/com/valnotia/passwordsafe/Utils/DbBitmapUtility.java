package com.valnotia.passwordsafe.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Converts entry photos between bitmaps, PNG bytes and the single photo file in app storage that the
 * detail, edit and viewer screens show.
 */
public class DbBitmapUtility {

    /**
     * One file serves every entry, so each save replaces the photo of the previous one.
     */
    private static final String PHOTO_FILE = "photo.png";

    // PNG bytes of the bitmap; a null bitmap throws, and the callers then store no image.
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Writes an entry's Base64 image to the photo file. An empty or undecodable text removes the
     * file, so the next screen shows no photo.
     */
    public static void saveImage(Context context, String image) {
        File file = getFile(context);
        byte[] bytes;
        try {
            bytes = Base64.decode(image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Invalid Base64 is treated the same as empty text, so the file is deleted.
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            // A failed write is only logged, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the photo file with the bitmap as PNG. A failure is only logged.
     */
    public static void saveImageToBitmap(Context context, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getFile(context))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The stored photo, or null when there is none.
    public static Bitmap getBitmapToFile(Context context) {
        File file = getFile(context);
        if (!file.exists()) {
            return null;
        }
        // Also returns null when the file exists but cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static File getFile(Context context) {
        return new File(context.getFilesDir(), PHOTO_FILE);
    }
}
