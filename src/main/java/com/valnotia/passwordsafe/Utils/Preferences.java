/*
 * Static access point for the app's default SharedPreferences, holding the key strings, typed
 * getters and setters, item colours, the day/night theme choice and date formatting. init must run
 * first to set the shared prefs field; until then most getters return a fixed fallback and most
 * setters do nothing. That fallback can differ from the default used once init has run and the key
 * is absent: getAutoCloseApp gives true before init but false for a missing key. The class also
 * holds mutable static flags, CLOSE and NEW_VERSION_INT, which other classes read and write
 * directly.
 */
package com.valnotia.passwordsafe.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class Preferences
{
    //copy file
    public static final String COPY_DATABASE = "copy_database";
    //auto import
    public static final String IMPORT_DATABASE_AUTO = "import_database_auto";
    //Import file
    public static final String IMPORT_DATABASE = "import_database";
    //Export file
    public static final String EXPORT_DATABASE = "export_database";
    //Share file
    public static final String SHARE_DATABASE = "share_database";
    //Size file
    public static final String SIZE_DATABASE = "size_database";
    //optimize
    public static final String OPTIMIZE_DATABASE = "optimize_database";
    //last time modified date
    public static final String LAST_MODIFIED = "last_modified";
    //security
    public static final String PASSWORD = "password";
    public static final String BIOMETRIC = "biometric";
    public static final String CHANGE_PASSWORD = "change_pass";
    public static final String HELP = "help";
    //coercion
    public static final String ENABLE_COERCION_DATABASE = "enable_coercion_database";
    public static final String COERCION_CHANGE_PASS = "coercion_change_pass";
    public static final String COERCION_PASSWORD = "coercion_password";
    public static String COERCION_CREATE = "coercion_create";
    //other
    public static final String CHANGE_LOG = "change_log";
    public static final String OTHER_APP = "other_app";
    public static final String RATE = "rate";
    public static final String PRIVACY = "privacy";
    public static final String RESET = "reset";
    //checksum of the database file
    public static final String CHECKSUM_MD5 = "checksum_md5";
    //destroy on db
    public static final String DESTROY = "destroy";
    public static final String DESTROY_COUNT = "destroy_count";

    public static final String SYSTEM = "system";
    public static final String NIGHT = "night";

    public static final String IMPORT_EXPORT = "import_export";
    public static final String AUTO_BACKUP_DATABASE = "auto_backup_database";

    public static final String DELETE_WITH_PASSWORD = "delete_with_password";
    public static final String SCREENSHOT = "screenshot";
    public static final String INCOGNITO = "incognito";

    public static final String AUTO_CLOSE_APP = "auto_close_app";
    /**
     * Contains a space.
     */
    public static final String VIEW_GRID = "view grid";
    public static final String CLEAR_CACHE = "clear_cache";
    public static final String LOGIN_FAILED = "login_failed";
    public static final String COLOR_ITEM = "color_item";
    public static final String IS_FIRST_TIME_LAUNCH = "FIRST_TIME_LAUNCH";
    public static final String NEW_VERSION = "NEW_VERSION";

    public interface Ads {
        boolean ADS= true;
        String ADS_UNIT_ID = "YOUR_AD_UNIT_ID";
    }

    public static final long TIME_MILLISECOND_NOW = 1680881485030L;
    //set to false when an ad is clicked
    public static boolean CLOSE = true;
    public static int NEW_VERSION_INT =1;
    //shared prefs
    private static SharedPreferences prefs;

    /**
     * Binds every later call to the app's default preferences file, so call it once with any
     * Context before using the other methods.
     */
    public static void init(Context mContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }


    /**
     * Removes every key at once, including both passwords, the checksum and all item colours. It
     * has no null check, so calling it before init throws NullPointerException; apply writes to
     * disk in the background.
     */
    public static void deleteAllPrefs(){
        prefs.edit().clear().apply();
    }

    /**
     * Before init this returns true, but once init has run a missing key gives false.
     */
    public static boolean getAutoCloseApp() {
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean(AUTO_CLOSE_APP, false);
    }

    public static String getLastModified()
    {
        if (prefs == null)
            return "";

        return prefs.getString(LAST_MODIFIED, "");
    }

    /**
     * Saves a formatted text, not the raw milliseconds, so getLastModified hands back display text
     * built from the default locale and time zone at the moment of saving.
     */
    public static void setLastModified()
    {
        if (prefs == null)
            return;

        long timeNow = System.currentTimeMillis();

        prefs.edit().putString(LAST_MODIFIED, getDate("dd/MM/yyyy HH:mm:ss", timeNow)).apply();
    }

    public static int getRateCount()
    {
        if (prefs == null)
            return 0;

        return prefs.getInt(RATE, 0);
    }

    /**
     * Unlike most setters this has no null check and throws NullPointerException if init has not
     * run.
     */
    public static void setRateCount(int mNumber)
    {
        prefs.edit().putInt(RATE, mNumber).apply();
    }

    public static boolean getAutoBackupDatabase()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(AUTO_BACKUP_DATABASE, true);
    }

    /**
     * As with several flags below, the pre-init fallback is true while a missing key reads as
     * false.
     */
    public static boolean getCopyDatabase()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(COPY_DATABASE, false);
    }
    //md5
    public static void setChecksumMd5(String md5){
        if (prefs == null)
            return;

        prefs.edit().putString(CHECKSUM_MD5, md5).apply();
    }
    //md5
    public static String getChecksumMd5(){
        if (prefs == null)
            return "";

        return prefs.getString(CHECKSUM_MD5, "");
    }

    public static void setViewGrid(boolean isGrid){
        if (prefs == null)
            return;
        prefs.edit().putBoolean(VIEW_GRID, isGrid).apply();
    }

    public static boolean getViewGrid(){
        if (prefs == null)
            return true;

        return prefs.getBoolean(VIEW_GRID,true);
    }
    //delete color by item type
    public static void deletePrefsItemColor(String position){
        if (prefs == null)
            return;

        prefs.edit().remove(COLOR_ITEM + position).apply();
    }
    public static void setItemColor(String position, int color)
    {
        if (prefs == null)
            return;

        prefs.edit().putInt(COLOR_ITEM + position, color).apply();
    }
    /**
     * Gray is returned both before init and for any position that has no stored colour.
     */
    public static int getItemColor(String position){
        if (prefs == null)
            return Color.GRAY;

        return prefs.getInt(COLOR_ITEM + position,Color.GRAY);
    }

    /**
     * The value is kept as a string and parsed on every read, so a missing key gives 10, while
     * stored text that is not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public static int getLoginFailed()
    {
        if (prefs == null)
            return 10;

        return Integer.parseInt(prefs.getString(LOGIN_FAILED, "10"));
    }

    public static boolean getDeleteWithPassword()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(DELETE_WITH_PASSWORD, false);
    }

    /**
     * Both destroy flags give true before init and false for a missing key.
     */
    public static boolean getDestroy(){
        if(prefs == null){
            return true;
        }
        return prefs.getBoolean(DESTROY, false);
    }

    public static boolean getDestroyCount(){
        if(prefs == null){
            return true;
        }
        return prefs.getBoolean(DESTROY_COUNT, false);
    }
    //get screenshot permission
    public static boolean getScreenshotPermit()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(SCREENSHOT, false);
    }
    //incognito keyboard
    public static boolean getIncognitoKeyboard()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(INCOGNITO, true);
    }
    //is the first time launch
    public static boolean getFirstTimeLaunch()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    //coercion database create
    public static boolean getCoercionCreate()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(COERCION_CREATE, false);
    }
    //biometric available
    public static boolean getBiometricAvailable() {
        if (prefs == null)
            return true;

        return prefs.getBoolean(BIOMETRIC, false);
    }

    public static int getNewVersion() {
        if (prefs == null)
            return 0;

        return prefs.getInt(NEW_VERSION, 0);
    }

    public static void setNewVersion(int mNumber)
    {
        if (prefs == null)
            return;

        // Builds the edit step by step, giving up if no editor is returned; the result matches the
        // one-line setters.
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null)
            return;

        editor.putInt(NEW_VERSION, mNumber);
        editor.apply();
    }

    /**
     * Returns the stored text unchanged, or an empty string when nothing is saved or init has not
     * run.
     */
    public static String getPassword()
    {
        if (prefs == null)
            return "";

        return prefs.getString(PASSWORD, "");
    }
    //set password master
    public static void setPassword(String mPassword)
    {
        if (prefs == null)
            return;

        prefs.edit().putString(PASSWORD, mPassword).apply();
    }
    //get coercion password
    public static String coercionGetPassword() {
        if (prefs == null)
            return "";

        return prefs.getString(COERCION_PASSWORD, "");
    }
    //set coercion password
    public static void coercionSetPassword(String mPassword){
        if (prefs == null)
            return;

        prefs.edit().putString(COERCION_PASSWORD, mPassword).apply();
    }
    //set coercion create
    public static void setCoercionCreate(boolean mBoolean)
    {
        if (prefs == null)
            return;

        prefs.edit().putBoolean(COERCION_CREATE, mBoolean).apply();
    }

    public static boolean getCoercionEnable()
    {
        if (prefs == null)
            return true;

        return prefs.getBoolean(ENABLE_COERCION_DATABASE, false);
    }

    public static void saveFirstTimeLaunch(boolean isFirstTime)
    {
        if (prefs == null)
            return;

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null)
            return;

        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.apply();
    }

    /**
     * Maps NIGHT "1" (also the value for a missing key) to automatic by time, "2" to always dark
     * and "3" to always light. Only when NIGHT holds none of these is the separate SYSTEM key
     * checked for "4" to follow the system. If neither matches, the mode is left unchanged. No
     * null check, so it needs init first.
     */
    public static void setThemeDayNight(){
        if (Objects.equals(prefs.getString(NIGHT, "1"), "1")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
        }else if (Objects.equals(prefs.getString(NIGHT, "1"), "2")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else if (Objects.equals(prefs.getString(NIGHT, "1"), "3")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }else if( Objects.equals(prefs.getString(SYSTEM, "1"), "4") ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Renders the instant in the device's default time zone and locale; pattern uses
     * SimpleDateFormat letters, and an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getDate(String pattern, long milliSeconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());

        return format.format(calendar.getTime());
    }
}
