// Stand-in for the image cropper's CropImage: no crop screen, it opens the camera or the image
// picker and hands back the chosen image (a camera's "data" picture as a temporary file).
package com.valnotia.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage {
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The chosen image is the data of the result intent. A camera that answers with only the
     * small "data" picture gets it written to a temporary PNG file, whose Uri is handed back.
     */
    public static ActivityResult getActivityResult(Intent data) {
        Bitmap picture = data.getData() == null ? data.getParcelableExtra("data") : null;
        if (picture == null) {
            return new ActivityResult(data.getData());
        }
        try {
            File file = File.createTempFile("cropped", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return new ActivityResult(Uri.fromFile(file));
        } catch (IOException e) {
            return new ActivityResult(Uri.EMPTY);
        }
    }

    /** Keeps the crop options; only onlyCamera changes what start opens. */
    public static class ActivityBuilder {
        private CropImageView.Guidelines guidelines;
        private int guidelinesColor;
        private int borderCornerColor;
        private CharSequence activityTitle;
        private CropImageView.CropShape cropShape;
        private CharSequence cropMenuCropButtonTitle;
        private int cropMenuCropButtonIcon;
        private boolean onlyCamera;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setGuidelinesColor(int guidelinesColor) {
            this.guidelinesColor = guidelinesColor;
            return this;
        }

        public ActivityBuilder setBorderCornerColor(int borderCornerColor) {
            this.borderCornerColor = borderCornerColor;
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence cropMenuCropButtonTitle) {
            this.cropMenuCropButtonTitle = cropMenuCropButtonTitle;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int cropMenuCropButtonIcon) {
            this.cropMenuCropButtonIcon = cropMenuCropButtonIcon;
            return this;
        }

        public ActivityBuilder setOnlyCamera(boolean onlyCamera) {
            this.onlyCamera = onlyCamera;
            return this;
        }

        /** Launches the camera when onlyCamera, else the image picker, through launcher. */
        public void start(Activity activity, Fragment fragment, ActivityResultLauncher<Intent> launcher) {
            Intent intent;
            if (onlyCamera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            launcher.launch(intent);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
