package com.valnotia.passwordsafe;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import androidkeystore.AndroidKeyStoreProvider;

/**
 * The parts of a phone that Robolectric lacks, set up by the start and by every test before the app
 * runs: the "AndroidKeyStore" provider and the /data/data/<package> path the app reads its database
 * file from (Environment.getDataDirectory() is $ANDROID_DATA, set by the build).
 */
public final class DeviceHost {

    /**
     * Only static use; never instantiated.
     */
    private DeviceHost() {
    }

    public static void setUp() throws IOException {
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        String androidData = System.getenv("ANDROID_DATA");
        // When ANDROID_DATA is unset, no link is made.
        if (androidData != null) {
            Path link = Paths.get(androidData, "data", context.getPackageName());
            Files.createDirectories(link.getParent());
            // Each test has its own data dir, so a link left by an earlier test is removed;
            // createSymbolicLink fails if the path exists.
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, context.getDataDir().toPath());
        }
    }
}
