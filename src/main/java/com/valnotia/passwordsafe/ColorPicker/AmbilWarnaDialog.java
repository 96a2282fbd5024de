package com.valnotia.passwordsafe.ColorPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.valnotia.passwordsafe.R;

/**
 * Full color picker: hue, saturation and value sliders (plus alpha when supported) with a preview
 * swatch of the current color.
 */
public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final SeekBar[] bars;
    private int color;

    public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, OnAmbilWarnaListener listener) {
        // Without alpha support the picked color is always opaque.
        this.color = supportsAlpha ? color : color | 0xff000000;
        // Density is rounded to a whole factor, so 2.625 gives 3.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24 * dp, 16 * dp, 24 * dp, 0);

        View preview = new View(context);
        preview.setBackgroundColor(this.color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48 * dp));

        float[] hsv = new float[3];
        Color.colorToHSV(this.color, hsv);
        // Hue in degrees, saturation and value in percent, alpha as 0-255.
        int[] max = {359, 100, 100, 255};
        // Hue 359.6 rounds to 360, which is above the bar maximum of 359, so the modulo wraps it
        // to 0. Saturation 0.456 becomes 46.
        int[] start = {Math.round(hsv[0]) % 360, Math.round(hsv[1] * 100), Math.round(hsv[2] * 100), Color.alpha(this.color)};
        // The alpha bar exists only with alpha support. Otherwise start[3] is never used.
        bars = new SeekBar[supportsAlpha ? 4 : 3];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(max[i]);
            bars[i].setProgress(start[i]);
            bars[i].setPadding(16 * dp, 16 * dp, 16 * dp, 0);
            layout.addView(bars[i]);
        }

        // Listeners are set after all bars exist, since each change reads every bar. Until a bar
        // moves, the starting color is kept exactly.
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bars move in whole steps, so a moved colour is snapped to 1-degree and 1-percent
                // steps, for example 46 becomes 0.46.
                float[] hsv = {bars[0].getProgress(), bars[1].getProgress() / 100f, bars[2].getProgress() / 100f};
                // Without an alpha bar the result is opaque.
                AmbilWarnaDialog.this.color = Color.HSVToColor(bars.length > 3 ? bars[3].getProgress() : 0xff, hsv);
                preview.setBackgroundColor(AmbilWarnaDialog.this.color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar bar : bars) {
            bar.setOnSeekBarChangeListener(changeListener);
        }

        dialog = new AlertDialog.Builder(context, R.style.RoundedCornersDialog)
                .setTitle(R.string.choose_color)
                .setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onOk(this, this.color))
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    public void show() {
        dialog.show();
    }

    // Black or white text, whichever contrasts more with the background (0.179 is the relative
    // luminance where both give the same contrast ratio).
    public static void setTextColor(int background, TextView... views) {
        int textColor = ColorUtils.calculateLuminance(background) > 0.179 ? Color.BLACK : Color.WHITE;
        for (TextView view : views) {
            view.setTextColor(textColor);
        }
    }
}
