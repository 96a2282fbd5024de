/*
 * Fills each tile of a category grid from one cursor row, where column 1 is the category name and
 * column 2 a packed color int. bindView shows the name, paints the tile background and text with
 * the color, saves the color in preferences under the raw name, and shows the category's item
 * count from the database. CursorAdapter calls newView once per new tile and bindView each time a
 * tile is reused.
 */
package com.valnotia.passwordsafe.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotia.passwordsafe.ColorPicker.AmbilWarnaDialog;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;

import net.sqlcipher.database.SQLiteException;

public class CursorGridAdapter extends CursorAdapter{
    private Context context;
    private Database database;

    public CursorGridAdapter(Context context, Cursor cursor, Database database) {
        super(context,cursor);
        this.context = context;
        this.database = database;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_element_first_fragment, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView value_name = view.findViewById(R.id.textView_category_name);
        TextView value_name_real = view.findViewById(R.id.textView_category_name_real);
        TextView textView_count_item = view.findViewById(R.id.textView_count_item);
        ConstraintLayout item_category = view.findViewById(R.id.item_category);
        // A name starting with a quote loses its first and last character in the label, so
        // "\"Bank\"" shows as Bank. The second text view keeps the raw text.
        String item_name = cursor.getString(1);
        if (item_name.startsWith("\"")) value_name.setText(item_name.substring(1, item_name.length() - 1));
        else value_name.setText(item_name);
        value_name_real.setText(item_name);
        int color = cursor.getInt(2);
        // getCurrent() returns the drawable for the current state, so only that state's shape gets
        // the category color. mutate() gives this tile its own copy of the shared resource state.
        GradientDrawable background = (GradientDrawable)item_category.getBackground().mutate().getCurrent();
        background.setColor(color);
        AmbilWarnaDialog.setTextColor(color,value_name,textView_count_item);
        // The raw name is the key that CursorListAdapterMove later reads with
        // Preferences.getItemColor to tint its drag handles and selected rows.
        Preferences.setItemColor(item_name, color);
        // If the count query throws SQLCipher's SQLiteException, the badge shows the empty string
        // resource instead of a number.
        try {
            textView_count_item.setText((database.getCount(item_name))+"");
        } catch (SQLiteException e) {
            textView_count_item.setText(context.getString(R.string.empty));
        }
    }
}
