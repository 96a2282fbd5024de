/*
 * Builds its only view in code: a black ImageView showing the bitmap returned by
 * DbBitmapUtility.getBitmapToFile, the same photo ThirdFragment previews.
 */
package com.valnotia.passwordsafe.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnotia.passwordsafe.Utils.DbBitmapUtility;

/**
 * Shows the stored entry photo full screen.
 */
public class PhotoViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER keeps the photo's aspect ratio, and the black background fills the margins
        // left around it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(DbBitmapUtility.getBitmapToFile(this));
        setContentView(imageView);
    }
}
