/*
 * Stores password entries in an SQLCipher-encrypted SQLite file. The file holds one category_table
 * row per category, one table per category holding its entries, and an FTS3 table used for
 * searching. Each constructor writes the passphrase into a static field, and the nested open
 * helper reads that field every time it opens the file, so the passphrase must be set before any
 * open. Every per-category method turns the category name into a table name the same way: each
 * character other than a letter, digit or underscore becomes an underscore, and the result is
 * double-quoted. Most load and fetch methods return a cursor already moved to its first row, and
 * the caller owns that cursor.
 */
package com.valnotia.passwordsafe;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.valnotia.passwordsafe.Utils.Directory;
import com.valnotia.passwordsafe.Utils.Preferences;

import java.io.File;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorIndexOutOfBoundsException;
import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.DatabaseObjectNotClosedException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Parcelable support carries no state: writeToParcel writes nothing and the parcel constructor
 * sets nothing, so an instance built from a parcel has a null context, database and openHelper.
 */
public class Database implements Parcelable {
   private static final String CATEGORY_COLOR = "category_color";
   private static final String CATEGORY_ICON = "category_icon";
   private static final String CATEGORY_ID = "_id";
   private static final String CATEGORY_NAME = "category";
   private static final String CATEGORY_RESERVE = "category_reserve";
   private static final String CATEGORY_TIME = "category_time";
   public static final String DATABASE_NAME = "password.db";
   /**
    * This value is passed to the helper as the schema version, and onUpgrade is empty, so no
    * migration runs.
    */
   private static final int DATABASE_VERSION = 1;
   private static final String IMAGE = "image";
   private static final String NOTE = "note";
   /**
    * This field is static, so every instance and the helper share it, and each new Database
    * overwrites it; the helper always opens with the value most recently stored here.
    */
   private static String PASSPHRASE = "";
   private static final String PASSWORD_1 = "password_1";
   private static final String PASSWORD_2 = "password_2";
   private static final String PASSWORD_ID = "_id";
   private static final String PASSWORD_LAST_EDIT = "last_edit";
   private static final String PASSWORD_TIME = "addend_time";
   private static final String PIN = "pin";
   private static final String RESERVE1 = "reserve1";
   private static final String RESERVE2 = "reserve2";
   private static final String TABLE_NAME = "category_table";
   private static final String TABLE_NAME_FULL_SEARCH = "fts_table";
   private static final String TITLE = "title";
   private static final String USER_NAME = "user_name";
   private static final String WEBSITE = "website";
   public static final Creator<Database> CREATOR = new Creator<Database>() {
      @Override
      public Database createFromParcel(Parcel parcel) {
         return new Database(parcel);
      }

      @Override
      public Database[] newArray(int size) {
         return new Database[size];
      }
   };
   private Context context;
   private SQLiteDatabase database;
   public DatabaseOpenHelper openHelper;

   /**
    * Opens the encrypted file with the given passphrase and creates category_table if the file is
    * new; if opening throws SQLException, the exception is printed and database stays null.
    */
   public Database(Context context, String passphrase) {
      this.context = context;
      PASSPHRASE = passphrase;
      this.openHelper = new DatabaseOpenHelper(context);

      try {
         // The writable open runs onCreate for a new file; the readable call that follows replaces
         // the field with the helper's connection.
         this.database = this.openHelper.getWritableDatabase();
         this.database = this.openHelper.getReadableDatabase();
      } catch (SQLException e) {
         e.printStackTrace();
      }

   }

   /**
    * Same as the other constructor, except the passphrase comes from Preferences.getPassword().
    */
   public Database(Context context) {
      this.context = context;
      PASSPHRASE = Preferences.getPassword();
      this.openHelper = new DatabaseOpenHelper(context);

      try {
         this.database = this.openHelper.getWritableDatabase();
         this.database = this.openHelper.getReadableDatabase();
      } catch (SQLException e) {
         e.printStackTrace();
      }

   }

   /**
    * The name is bound to the query as given and is not mapped the way category names are, so pass
    * the stored table name without quotes; the cursor is closed by try-with-resources.
    */
   public boolean isTableExists(String tableName) {
      String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
      try (Cursor cursor = this.database.rawQuery(query, new String[]{tableName})) {
         if (cursor != null) {
            return cursor.getCount() > 0;
         }
         return false;
      }
   }

   /**
    * Re-keys the open file inside a transaction using SQLCipher's changePassword; the connection
    * stays open and keeps working afterwards.
    */
   public void changePassword(String password) {
      this.database.beginTransaction();
      try {
         this.database.changePassword(password);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
      SQLiteDatabase.loadLibs(this.context);
   }

   /**
    * Removes the file at the path Directory reports when it exists; the boolean that delete
    * returns is ignored.
    */
   public static void db_delete(Context context) {
      File file = new File((new Directory(context)).getDbFullPath());
      if (file.exists()) {
         file.delete();
         System.out.println("delete database file.");
      }

   }

   public void deleteVirtualTable() {
      this.deleteTable(TABLE_NAME_FULL_SEARCH);
   }

   /**
    * Drops the search table first and then recreates it, so every call rebuilds it from scratch.
    * col_0 to col_10 take the first eleven columns of a category table, from _id to last_edit, and
    * the last two columns hold the category name and color.
    */
   public void createVirtualTable(boolean coercion) {
      this.deleteVirtualTable();
      this.database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS fts_table USING fts3 (col_0, col_1, col_2, col_3, col_4, col_5, col_6, col_7, col_8, col_9, col_10, category, color )");
      this.populateVirtualTable(this.database, coercion);
   }

   // Copies every entry of every matching category into the full text search table.
   private void populateVirtualTable(SQLiteDatabase database, boolean coercion) {
      // Selects the same categories as loadCategory with the same flag: those whose category_icon
      // is exactly "coercion", or exactly the empty string otherwise.
      String icon = coercion ? "coercion" : "";
      Cursor categoryCursor = null;
      Cursor itemCursor = null;

      try {
         categoryCursor = database.query(TABLE_NAME, null, "category_icon= ?", new String[]{icon}, null, null, "category_time COLLATE NOCASE", null);
         if (categoryCursor != null) {
            // With no matching category, moveToFirst fails and the getString below throws
            // CursorIndexOutOfBoundsException; the outer catch takes it, so the search table stays
            // empty.
            categoryCursor.moveToFirst();
            do {
               // Indexes follow the column order in onCreate: 1 is category and 2 is
               // category_color. The color is stored as TEXT and parsed with parseInt, which
               // throws NumberFormatException for non-numeric text, and that exception is not
               // caught here.
               String category = categoryCursor.getString(1);
               int color = Integer.parseInt(categoryCursor.getString(2));
               // Maps the name to its table. For example, "My Bank!" becomes "My_Bank_" in quotes.
               itemCursor = database.query("\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"", null, null, null, null, null, "addend_time COLLATE NOCASE", null);
               if (itemCursor != null) {
                  itemCursor.moveToFirst();
                  try {
                     do {
                        // Indexes follow createCategoryTable: 0 _id, 1 title, 2 user_name, 3
                        // password_1, 4 password_2, 5 pin, 6 website, 7 note, 8 image, 9
                        // addend_time, 10 last_edit.
                        long id = itemCursor.getLong(0);
                        String title = itemCursor.getString(1);
                        String userName = itemCursor.getString(2);
                        String password1 = itemCursor.getString(3);
                        String password2 = itemCursor.getString(4);
                        String pin = itemCursor.getString(5);
                        String website = itemCursor.getString(6);
                        String note = itemCursor.getString(7);
                        // the image column is read but not indexed
                        itemCursor.getString(8);
                        String addedTime = itemCursor.getString(9);
                        String lastEdit = itemCursor.getString(10);
                        ContentValues values = new ContentValues();
                        values.put("col_0", id);
                        values.put("col_1", title);
                        values.put("col_2", userName);
                        values.put("col_3", password1);
                        values.put("col_4", password2);
                        values.put("col_5", pin);
                        values.put("col_6", website);
                        values.put("col_7", note);
                        values.put("col_8", "");
                        values.put("col_9", addedTime);
                        values.put("col_10", lastEdit);
                        values.put("color", color);
                        // Stores the category name as given, not the mapped table name, so search
                        // results can be shown under the user's own category name.
                        values.put("category", category);
                        database.insert(TABLE_NAME_FULL_SEARCH, null, values);
                     } while (itemCursor.moveToNext());
                  } catch (CursorIndexOutOfBoundsException e) {
                     // an empty category has no row to read
                  }
                  itemCursor.close();
               }
            } while (categoryCursor.moveToNext());
         }
      } catch (DatabaseObjectNotClosedException | CursorIndexOutOfBoundsException e) {
         if (categoryCursor != null) {
            categoryCursor.close();
         }
      }

      // These closes run after the loop as well as after the catch, so both cursors are closed
      // whichever way the loop ended.
      if (categoryCursor != null) {
         categoryCursor.close();
      }

      if (itemCursor != null) {
         itemCursor.close();
      }

   }

   public void optimizeDatabase() {
      // VACUUM rewrites the whole file to reclaim free pages; SQLite rejects it inside an open
      // transaction.
      this.database.execSQL("VACUUM");
   }

   public boolean changePassword(String newPassword, String oldPassword) {
      try {
         if (this.database != null && this.database.isOpen()) {
            this.database.rawExecSQL("BEGIN IMMEDIATE TRANSACTION;");
            // quotes inside an SQL string literal are doubled
            this.database.rawExecSQL("PRAGMA key = '" + oldPassword.replace("'", "''") + "';");
            this.database.rawExecSQL("PRAGMA rekey = '" + newPassword.replace("'", "''") + "';");
            this.close();
            this.database.close();
            this.openHelper.close();
            return true;
         } else {
            Log.e("qwe", "Change Password Error : DataBase is null or not opened  !!");
            return false;
         }
      } catch (Exception e) {
         Log.e("qwe", "Change Password Error :ExecSQL Error !!");
         return false;
      }
   }

   /**
    * Scans the whole category table in addend_time order and returns the image column of the first
    * row whose title equals the given one exactly. It returns "" when nothing matches. It also
    * returns "" when the table is empty or a read throws, because the first getString on an empty
    * cursor throws and is caught.
    */
   public String getImage(String category, String title) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      Cursor cursor = this.database.query(tableName, null, null, null, null, null, "addend_time COLLATE NOCASE", null);
      if (cursor != null) {
         cursor.moveToFirst();
         boolean hasNext;
         do {
            try {
               if (cursor.getString(1).equals(title)) {
                  String image = cursor.getString(8);
                  cursor.close();
                  return image;
               }
               hasNext = cursor.moveToNext();
            } catch (Exception e) {
               e.printStackTrace();
               cursor.close();
               return "";
            }
         } while (hasNext);
         cursor.close();
      }
      return "";
   }

   /**
    * Returns the smallest category_time, read from column 4, over all categories, starting from
    * the current time. For example, times 500 and 1000 give 500, and an empty table gives the
    * current time. Text times are converted to long by SQLite.
    */
   public long getMinId() {
      long minTime = System.currentTimeMillis();
      Cursor cursor = null;

      try {
         cursor = this.database.query(TABLE_NAME, null, null, null, null, null, "category_time COLLATE NOCASE", null);
         if (cursor == null) {
            return 0L;
         }

         while (cursor.moveToNext()) {
            if (cursor.getLong(4) < minTime) {
               minTime = cursor.getLong(4);
            }
         }
      } catch (DatabaseObjectNotClosedException e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return minTime;
   }

   /**
    * Same as getMinId, but for one category's entries, using addend_time in column 9. An empty
    * category gives the current time.
    */
   public long getMinIdPass(String category) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      long minTime = System.currentTimeMillis();
      Cursor cursor = null;

      try {
         cursor = this.database.query(tableName, null, null, null, null, null, "addend_time COLLATE NOCASE", null);
         if (cursor == null) {
            return 0L;
         }

         while (cursor.moveToNext()) {
            if (cursor.getLong(9) < minTime) {
               minTime = cursor.getLong(9);
            }
         }
      } catch (DatabaseObjectNotClosedException e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return minTime;
   }

   /**
    * Returns the addend_time of the entry whose _id equals id. When no row matches, it returns the
    * time taken on entry.
    */
   public long getAfterIdPass(String category, long id) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      long currentTime = System.currentTimeMillis();
      Cursor cursor = null;

      try {
         cursor = this.database.query(tableName, null, null, null, null, null, "addend_time COLLATE NOCASE", null);
         if (cursor == null) {
            return 0L;
         }

         while (cursor.moveToNext()) {
            if (cursor.getLong(0) == id) {
               return cursor.getLong(9);
            }
         }
      } catch (DatabaseObjectNotClosedException e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return currentTime;
   }

   /**
    * Closes only the connection, not the helper; the methods that follow need an open connection.
    */
   public void close() {
      Log.e("qwe", "close");
      this.database.close();
   }

   public long getCount() {
      // Counts category rows, across both icon values.
      return DatabaseUtils.queryNumEntries(this.database, TABLE_NAME);
   }

   public long getCount(String category) {
      // Counts the entries in one category's table; a missing table makes the query throw.
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      return DatabaseUtils.queryNumEntries(this.database, tableName);
   }

   /**
    * Returns null if the query itself threw DatabaseObjectNotClosedException. If the throw came
    * from moveToFirst, the cursor is closed before it is returned.
    */
   public Cursor loadCategory(boolean coercion) {
      String icon;
      if (coercion) {
         icon = "coercion";
      } else {
         icon = "";
      }

      Cursor cursor = null;
      try {
         cursor = this.database.query(TABLE_NAME, null, "category_icon= ?", new String[]{icon}, null, null, "category_time COLLATE NOCASE", null);
         if (cursor != null) {
            cursor.moveToFirst();
         }
      } catch (DatabaseObjectNotClosedException e) {
         if (cursor != null) {
            cursor.close();
         }
      }

      return cursor;
   }

   /**
    * Same as loadCategory but without the icon filter, so it returns both kinds of category.
    */
   public Cursor loadAllCategories() {
      Cursor cursor = null;
      try {
         cursor = this.database.query(TABLE_NAME, null, null, null, null, null, "category_time COLLATE NOCASE", null);
         if (cursor != null) {
            cursor.moveToFirst();
         }
      } catch (DatabaseObjectNotClosedException e) {
         if (cursor != null) {
            cursor.close();
         }
      }

      return cursor;
   }

   public Cursor loadDataPass(String category) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      Cursor cursor = this.database.query(tableName, null, null, null, null, null, "addend_time COLLATE NOCASE", null);
      if (cursor != null) {
         cursor.moveToFirst();
      }

      return cursor;
   }

   public Cursor loadDataFullSearch() {
      // Orders search rows by title, which is stored in col_1.
      Cursor cursor = this.database.query(TABLE_NAME_FULL_SEARCH, null, null, null, null, null, "col_1 COLLATE NOCASE", null);
      if (cursor != null) {
         cursor.moveToFirst();
      }

      return cursor;
   }

   /**
    * Renames only the table; the name stored in category_table is changed separately by
    * renameCategory or updateCategory.
    */
   public void renameTable(String oldName, String newName) {
      String oldTable = "\"" + oldName.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      String newTable = "\"" + newName.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      this.database.execSQL("ALTER TABLE " + oldTable + " RENAME TO " + newTable);
   }

   public boolean deleteItemPassword(String category, long id) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      String[] args = new String[]{"" + id};
      // Returns true when at least one row with that _id was removed.
      return this.database.delete(tableName, "_id=?", args) > 0;
   }

   /**
    * Removes only the category_table row; the category's entry table is dropped separately by
    * deleteTable.
    */
   public boolean deleteCategory(long id) {
      String[] args = new String[]{"" + id};
      return this.database.delete(TABLE_NAME, "_id=?", args) > 0;
   }

   /**
    * Maps the name the same way as the category methods, so a category name drops that category's
    * table, and "fts_table" maps to itself. A failure is logged and not rethrown.
    */
   public void deleteTable(String name) {
      String tableName = "\"" + name.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      try {
         this.database.execSQL("DROP TABLE IF EXISTS " + tableName);
      } catch (SQLException e) {
         Log.e("qwe", e.getMessage());
         e.printStackTrace();
      }
   }

   /**
    * Compares category, as given, against the stored category column.
    */
   public boolean existsCategory(String category) {
      String[] args = new String[]{category};
      String[] columns = new String[]{CATEGORY_NAME};
      // Matches the name exactly and limits the result to one row, so the count is 0 or 1. Names
      // that map to the same table, such as "a b" and "a-b", are still different here.
      Cursor cursor = this.database.query(TABLE_NAME, columns, "category =?", args, null, null, null, "1");
      boolean exists = cursor.getCount() > 0;
      cursor.close();
      return exists;
   }

   /**
    * Sets both addend_time and last_edit to time and leaves password_2 and the reserve columns
    * null. Insert returns -1 on failure, so any row id above 0 counts as success.
    */
   public boolean insertDataPass(String category, String title, String userName, String password, String pin, String website, String note, String image, long time) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      ContentValues values = new ContentValues();
      values.put(TITLE, title);
      values.put(USER_NAME, userName);
      values.put(PASSWORD_1, password);
      values.put(PIN, pin);
      values.put(WEBSITE, website);
      values.put(NOTE, note);
      values.put(IMAGE, image);
      values.put(PASSWORD_TIME, time);
      values.put(PASSWORD_LAST_EDIT, time);
      return this.database.insert(tableName, null, values) > 0L;
   }

   /**
    * Copies the entry into the target table and deletes it from the source in one transaction; the
    * copy gets a new _id. If the insert fails, the delete is skipped. If either step fails, the
    * method returns before setTransactionSuccessful, so endTransaction rolls both back and the
    * method returns false.
    */
   public boolean moveElement(String fromCategory, String toCategory, long id, String title, String userName, String password, String pin, String website, String note, String image, long time) {
      String fromTable = "\"" + fromCategory.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      String toTable = "\"" + toCategory.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      this.database.beginTransaction();

      try {
         ContentValues values = new ContentValues();
         values.put(TITLE, title);
         values.put(USER_NAME, userName);
         values.put(PASSWORD_1, password);
         values.put(PIN, pin);
         values.put(WEBSITE, website);
         values.put(NOTE, note);
         values.put(IMAGE, image);
         values.put(PASSWORD_TIME, time);
         values.put(PASSWORD_LAST_EDIT, time);
         if (this.database.insert(toTable, null, values) == -1L
               || this.database.delete(fromTable, "_id=?", new String[]{String.valueOf(id)}) <= 0) {
            return false;
         }

         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return true;
   }

   /**
    * Lists are ordered by category_time, so writing a new time moves this category to a new place
    * in the list.
    */
   public void fixedCategory(long id, long time) {
      ContentValues values = new ContentValues();
      values.put(CATEGORY_TIME, time);
      this.database.update(TABLE_NAME, values, "_id=" + id, null);
   }

   /**
    * Entry lists are ordered by addend_time, so this moves the entry within its category.
    */
   public void fixedPasswordList(String category, long id, long time) {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      ContentValues values = new ContentValues();
      values.put(PASSWORD_TIME, time);
      this.database.update(tableName, values, "_id=" + id, null);
   }

   /**
    * Changes only the name and color in category_table; the entry table keeps its old name unless
    * renameTable is also called.
    */
   public void renameCategory(long id, String name, int color) {
      ContentValues values = new ContentValues();
      values.put(CATEGORY_NAME, name);
      values.put(CATEGORY_COLOR, color);
      this.database.update(TABLE_NAME, values, "_id=" + id, null);
   }

   /**
    * Stamps last_edit with the current time and leaves addend_time alone, so the entry keeps its
    * place in the list. Returns true when a row with that _id was updated.
    */
   public boolean updateItemPass(long id, String category, String title, String userName, String password, String pin, String website, String note, String image) {
      long currentTime = System.currentTimeMillis();
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      ContentValues values = new ContentValues();
      values.put(TITLE, title);
      values.put(USER_NAME, userName);
      values.put(PASSWORD_1, password);
      values.put(PIN, pin);
      values.put(WEBSITE, website);
      values.put(NOTE, note);
      values.put(IMAGE, image);
      values.put(PASSWORD_LAST_EDIT, currentTime);
      return this.database.update(tableName, values, "_id=" + id, null) > 0;
   }

   /**
    * Adds only the category row; its entry table is made separately by createCategoryTable.
    */
   public void insertCategory(String name, int color, String icon, long time) {
      ContentValues values = new ContentValues();
      values.put(CATEGORY_NAME, name);
      values.put(CATEGORY_TIME, time);
      values.put(CATEGORY_COLOR, color);
      values.put(CATEGORY_ICON, icon);
      this.database.insert(TABLE_NAME, null, values);
   }

   /**
    * The column order set here is what the index-based reads elsewhere rely on. Without IF NOT
    * EXISTS, an existing table raises SQLException, which is printed and not rethrown.
    */
   public void createCategoryTable(String category) {
      String sql = "CREATE TABLE \"" + category.replaceAll("[^a-zA-Z0-9_]", "_")
            + "\"( _id INTEGER PRIMARY KEY, title TEXT, user_name TEXT, password_1 TEXT, password_2 TEXT, pin TEXT, website TEXT, note TEXT, image TEXT, addend_time TEXT, last_edit TEXT, reserve1 TEXT, reserve2 TEXT )";

      try {
         this.database.execSQL(sql);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * A non-empty name becomes a LIKE pattern with % on both sides, so any category containing it
    * matches. For example, "ban" matches "Banking". A null or empty name returns every category
    * with the selected icon value.
    */
   public Cursor fetchCategoryByName(String name, boolean coercion) throws SQLException {
      String icon;
      if (coercion) {
         icon = "coercion";
      } else {
         icon = "";
      }

      Cursor cursor;
      if (name != null && name.length() != 0) {
         String[] columns = new String[]{CATEGORY_ID, CATEGORY_NAME, CATEGORY_COLOR, CATEGORY_ICON, CATEGORY_TIME, CATEGORY_RESERVE};
         String[] args = new String[]{"%" + name + "%", icon};
         cursor = this.database.query(true, TABLE_NAME, columns, "category like ? AND category_icon = ?", args, null, null, "category_time COLLATE NOCASE ASC;", null);
      } else {
         String[] columns = new String[]{CATEGORY_ID, CATEGORY_NAME, CATEGORY_COLOR, CATEGORY_ICON, CATEGORY_TIME, CATEGORY_RESERVE};
         cursor = this.database.query(TABLE_NAME, columns, "category_icon = ?", new String[]{icon}, null, null, "category_time COLLATE NOCASE ASC;", null);
      }

      if (cursor != null) {
         cursor.moveToFirst();
      }

      return cursor;
   }

   /**
    * Same substring LIKE matching, applied to entry titles within one category. A null or empty
    * title returns all entries.
    */
   public Cursor fetchListByName(String category, String title) throws SQLException {
      String tableName = "\"" + category.replaceAll("[^a-zA-Z0-9_]", "_") + "\"";
      Cursor cursor;
      if (title != null && title.length() != 0) {
         String[] columns = new String[]{PASSWORD_ID, TITLE, USER_NAME, PASSWORD_1, PASSWORD_2, PIN, WEBSITE, NOTE, IMAGE, PASSWORD_TIME, PASSWORD_LAST_EDIT, RESERVE1, RESERVE2};
         String[] args = new String[]{"%" + title + "%"};
         cursor = this.database.query(true, tableName, columns, "title like ?", args, null, null, "addend_time COLLATE NOCASE ASC;", null);
      } else {
         String[] columns = new String[]{PASSWORD_ID, TITLE, USER_NAME, PASSWORD_1, PASSWORD_2, PIN, WEBSITE, NOTE, IMAGE, PASSWORD_TIME, PASSWORD_LAST_EDIT, RESERVE1, RESERVE2};
         cursor = this.database.query(tableName, columns, null, null, null, null, "addend_time COLLATE NOCASE ASC;", null);
      }

      if (cursor != null) {
         cursor.moveToFirst();
      }

      return cursor;
   }

   /**
    * Unlike the other queries, this one does not move the cursor to its first row, so the caller
    * must do that.
    */
   public Cursor textFullSearch(String text) {
      String[] columns = new String[]{"col_0", "col_1", "col_2", "col_3", "col_4", "col_5", "col_6", "col_7", "col_8", "col_9", "col_10", "category", "color"};
      // prefix match on the full text search table
      String[] args = new String[]{text + "*"};
      return this.database.query(TABLE_NAME_FULL_SEARCH, columns, "fts_table MATCH ?", args, null, null, "col_1");
   }

   public void updateCategory(long id, String name, int color, String icon, long time) {
      ContentValues values = new ContentValues();
      values.put(CATEGORY_NAME, name);
      values.put(CATEGORY_TIME, time);
      values.put(CATEGORY_COLOR, color);
      values.put(CATEGORY_ICON, icon);
      this.database.update(TABLE_NAME, values, "_id=" + id, null);
   }

   /**
    * Reads nothing from the parcel, to match writeToParcel, which writes nothing.
    */
   protected Database(Parcel parcel) {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
   }

   /**
    * Opens password.db with the passphrase held in the static field instead of an argument, so the
    * Database constructors must set that field first.
    */
   public static class DatabaseOpenHelper extends SQLiteOpenHelper {
      DatabaseOpenHelper(Context context) {
         super(context, DATABASE_NAME, null, DATABASE_VERSION);
         // SQLCipher's native libraries are loaded here, before any open through this helper.
         SQLiteDatabase.loadLibs(context);
      }

      @Override
      public void onCreate(SQLiteDatabase database) {
         // Column positions set here are what the code reads by number: 1 is the name, 2 the
         // color, 3 the icon and 4 the time.
         database.execSQL("CREATE TABLE category_table( _id INTEGER PRIMARY KEY, category TEXT,category_color TEXT,category_icon TEXT,category_time TEXT,category_reserve TEXT )");
         Log.e("qwe", "create");
      }

      @Override
      public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      }

      public SQLiteDatabase getReadableDatabase() {
         // Reads Database.PASSPHRASE at call time, so a later constructor's value is used.
         return super.getReadableDatabase(Database.PASSPHRASE);
      }

      SQLiteDatabase getWritableDatabase() {
         return super.getWritableDatabase(Database.PASSPHRASE);
      }
   }
}
