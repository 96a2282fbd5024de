// Stand-in for android-gif-drawable's GifDrawable: draws the first frame and plays nothing.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> listeners = new ArrayList<>();

    /** Decodes the first frame of the resource; an unreadable resource throws IOException. */
    public GifDrawable(Resources res, int id) throws IOException {
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (Resources.NotFoundException e) {
            // A missing resource becomes IOException here, while the library throws
            // Resources.NotFoundException.
            throw new IOException(e);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode resource " + id);
        }
    }

    /**
     * Any factor is accepted here; the library throws IllegalArgumentException unless it is above
     * zero.
     */
    public void setSpeed(float factor) {
    }

    public void setLoopCount(int loopCount) {
    }

    /**
     * Posts one runnable on the main looper that reports onAnimationCompleted(0) to every
     * listener added by then, so listeners added right after start() are told.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(0);
            }
        });
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
