/*
 * Static one-line wrappers that either build a platform object (a crypto pattern, media metrics
 * event builders, a class loader) or make one platform call, so callers reach those classes only
 * through these methods. No state is shared, and the calls may come in any order.
 */
package androidx.work.impl.utils;

import android.app.Notification;
import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;
import android.view.WindowManager;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

// Keeps calls to newer platform APIs in methods of their own.
public final class ProcessUtils$$ExternalSyntheticApiModelOutline0 {
    /**
     * Both arguments pass straight to the Pattern constructor: the number of encrypted blocks and
     * the number of skipped blocks in each repeat.
     */
    public static MediaCodec.CryptoInfo.Pattern m(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder m_2() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder m_3() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The returned loader searches the dex path before asking the parent, which reverses the usual
     * parent-first lookup.
     */
    public static DelegateLastClassLoader m(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void m_4() {
    }

    /**
     * Sets the field on the given params object only; the params must still be applied to a window
     * for the new cutout mode to take effect.
     */
    public static void m(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Calls the three-argument startForeground, which declares the foreground service type along
     * with the notification id and the notification.
     */
    public static void m(SystemForegroundService foregroundService, int id, Notification notification, int foregroundServiceType) {
        foregroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static void m$1() {
    }
}
