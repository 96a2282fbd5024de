/*
 * Prepares the app-specific external "database" folder at construction and supplies it along with
 * a path string for the internal database file.
 */
package com.valnotia.passwordsafe.Utils;

import android.content.Context;

import com.valnotia.passwordsafe.Database;

import java.io.File;

public class Directory{

    File rootFolder;
    boolean success = false;
    Context context;

    public Directory(Context context){
        this.context = context;
        createFolderSDK10();
    }

    private void createFolderSDK10() {
        // rootFolder stays null when external storage is unavailable, and success stays false if
        // the folder already existed.
        rootFolder = context.getExternalFilesDir("database");
        if (rootFolder != null && !rootFolder.exists()) {
            success = rootFolder.mkdir();
        }
    }

    public String getDbFullPath(){
        // Builds "//data//<package>//databases//" followed by Database.DATABASE_NAME, keeping the
        // doubled separators as written.
        return "//data//" + context.getPackageName() + "//databases//" + Database.DATABASE_NAME;
    }

    public File getRootFolder() {
        return rootFolder;
    }
}
