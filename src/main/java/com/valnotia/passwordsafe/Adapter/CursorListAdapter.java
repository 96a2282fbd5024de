/*
 * Binds rows of an SQLCipher cursor for one category into list items, copying ten columns into the
 * item's text views. It implements ItemMoveCallback's drag interface, but a move here only writes
 * log lines and selection and clearing do nothing. Neither the cursor nor the row order changes.
 * newView inflates item_list_data for each new view, and bindView refills it from the current row.
 */
package com.valnotia.passwordsafe.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.valnotia.passwordsafe.Adapter.MoveRecycleView.CursorListAdapterMove;
import com.valnotia.passwordsafe.Adapter.MoveRecycleView.ItemMoveCallback;
import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.R;

import net.sqlcipher.Cursor;

public class CursorListAdapter extends CursorAdapter implements ItemMoveCallback.ItemTouchHelperAdapter {
    private Context context;
    private Cursor mCursor;
    private String category;
    private Database database;

    /**
     * Steps from fromPosition toward toPosition and logs the pair once per step, so moving 2 to 5
     * logs three times. No view or data is touched.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Log.e("qwe", fromPosition+ " - "+ toPosition);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Log.e("qwe", fromPosition+ " - "+ toPosition);
            }
        }
    }

    @Override
    public void onRowSelected(CursorListAdapterMove.ViewHolder itemViewHolder) {

    }

    @Override
    public void onRowClear(CursorListAdapterMove.ViewHolder itemViewHolder) {

    }
    /**
     * The cursor goes to CursorAdapter, which positions it before each bindView call. It is also
     * kept in mCursor as the SQLCipher type.
     */
    public CursorListAdapter(Context context, Cursor cursor, String category, Database database) {
        super(context,cursor);
        this.context = context;
        this.mCursor = cursor;
        this.category = category;
        this.database = database;
    }

    @Override
    public View newView(Context context, android.database.Cursor cursor, ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_data, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, android.database.Cursor cursor) {
        TextView title1 = view.findViewById(R.id.tvCatElementTitle1);
        TextView title2 = view.findViewById(R.id.tvCatElementTitle2);
        TextView pass = view.findViewById(R.id.pass);
        TextView pass2 = view.findViewById(R.id.pass2);
        TextView pin = view.findViewById(R.id.pin);
        TextView webiste = view.findViewById(R.id.web);
        TextView notes = view.findViewById(R.id.notes);
        TextView image = view.findViewById(R.id.image);
        TextView time = view.findViewById(R.id.time);
        TextView m_id = view.findViewById(R.id.id);

        // Columns are read by index: 0 id, 1 and 2 titles, 3 and 4 passwords, 5 pin, 6 website, 7
        // notes, 8 image and 10 time. Column 9 is not shown.
        m_id.setText(cursor.getString(0));
        title1.setText(cursor.getString(1));
        title2.setText(cursor.getString(2));
        pass.setText(cursor.getString(3));
        pass2.setText(cursor.getString(4));
        pin.setText(cursor.getString(5));
        webiste.setText(cursor.getString(6));
        notes.setText(cursor.getString(7));
        image.setText(cursor.getString(8));
        time.setText(cursor.getString(10));
    }
}
