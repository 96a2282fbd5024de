/*
 * Builds an AlertDialog whose view is a five-column grid of round swatches, one per color passed
 * to the Builder, inside a frame padded at the top. The Builder only collects the context, title,
 * colors and two listeners; create() hands it to the private constructor, which builds every view
 * at once. Tapping a swatch dismisses the dialog and then passes that swatch's color to the color
 * listener, while the neutral button calls the other-color listener. The listeners are read from
 * the builder when tapped, not when the dialog is created. show() only displays the prepared
 * dialog.
 */
package com.valnotia.passwordsafe.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

import com.valnotia.passwordsafe.R;

/**
 * Dialog with a grid of round color swatches that grow in one after another, plus an
 * "other color" button for the full picker. Built through {@link Builder}.
 */
public class AnimatedColorPickerDialog {

    public interface ColorClickListener {
        void onColorClick(int color);
    }

    public interface ColorOtherClickListener {
        void onOtherClick();
    }

    private AlertDialog dialog;

    private AnimatedColorPickerDialog(Builder builder) {
        Context context = builder.context;
        // Density is rounded to whole pixels per dp, so on a 1.5 density screen dp is 2 and a
        // swatch is 80 px wide, not 60.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        // The Builder's default empty array gives an empty grid, leaving only the title and the
        // other-color button.
        for (int color : builder.colors) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // A thin outline keeps white and black swatches visible on either dialog background.
            circle.setStroke(dp, Color.GRAY);

            View swatch = new View(context);
            swatch.setBackground(circle);
            // A color listener must be set on the builder before any swatch is tapped, because it
            // is read only at tap time, after the dismiss.
            swatch.setOnClickListener(v -> {
                dialog.dismiss();
                builder.colorClickListener.onColorClick(color);
            });

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 40 * dp;
            params.height = 40 * dp;
            params.setMargins(6 * dp, 6 * dp, 6 * dp, 6 * dp);
            grid.addView(swatch, params);
        }

        // Each swatch scales up from its center, slightly after the previous one.
        ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(200);
        // Each child starts 0.15 of the 200 ms duration after the one before it, so swatch i
        // begins at 30·i ms and the fifth swatch begins at 120 ms.
        grid.setLayoutAnimation(new LayoutAnimationController(grow, 0.15f));

        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(0, 16 * dp, 0, 0);
        frame.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        // The swatch click lambdas read this field, which is assigned only here at the end of the
        // constructor, before any tap can happen.
        dialog = new AlertDialog.Builder(context, R.style.RoundedCornersDialog)
                .setTitle(builder.title)
                .setView(frame)
                .setNeutralButton(R.string.other_color, (d, which) -> builder.colorOtherClickListener.onOtherClick())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Context context;
        private String title;
        /**
         * Starts as an empty array so the constructor's loop still runs when setColors is never
         * called.
         */
        private int[] colors = new int[0];
        private ColorClickListener colorClickListener;
        private ColorOtherClickListener colorOtherClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setOnColorClickListener(ColorClickListener listener) {
            this.colorClickListener = listener;
            return this;
        }

        public Builder setOnOtherColorClickListener(ColorOtherClickListener listener) {
            this.colorOtherClickListener = listener;
            return this;
        }

        public AnimatedColorPickerDialog create() {
            return new AnimatedColorPickerDialog(this);
        }
    }
}
