/*
 * Shows full-search results in a RecyclerView, one cursor row per item, each with a tinted handle
 * that starts a drag when touched. onBindViewHolder moves the single shared cursor to the item's
 * position and copies columns into the holder. Column 11 fills the second-password view and column
 * 12 gives the handle tint. Drags arrive through ItemMoveCallbackFullSearch, and onRowMoved only
 * moves the views with notifyItemMoved, so nothing is written to the database. ViewHolder colors
 * its row while it is dragged and restores the neutral color when it is released.
 */
package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.Fragment.FullSearchFragment;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.Cursor;

public class CursorListAdapterFullSearch extends RecyclerView.Adapter<CursorListAdapterFullSearch.ViewHolder> implements ItemMoveCallbackFullSearch.ItemTouchHelperFullSearchAdapter{

    public Context context;
    /**
     * This is the only data source. Each bind repositions it, so a column read is valid only right
     * after moveToPosition. The field is final, so a new result set needs a new adapter.
     */
    private final Cursor mCursor;
    private final String category;
    private final Database database;
    private final OnStartDragListener mDragStartListener;

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Only the displayed order changes; the cursor keeps its order, so a later rebind at these
        // positions shows the cursor's rows again.
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onRowSelected(ViewHolder itemViewHolder) {

    }

    @Override
    public void onRowClear(ViewHolder itemViewHolder) {

    }

    /**
     * Finds the row's views once per inflated layout and provides the highlight hooks that
     * ItemMoveCallbackFullSearch calls when a drag starts and ends.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public View layout;
        TextView title1, title2, pass1, tableName, pin, website, notes, image, time, id;
        ImageView imageView, imagePhoto;

        ViewHolder(View v) {
            super(v);
            layout = v;

            title1 = layout.findViewById(R.id.tvCatElementTitle1);
            title2 = layout.findViewById(R.id.tvCatElementTitle2);
            pass1 = layout.findViewById(R.id.pass);
            tableName = layout.findViewById(R.id.pass2);
            pin = layout.findViewById(R.id.pin);
            website = layout.findViewById(R.id.web);
            notes = layout.findViewById(R.id.notes);
            image = layout.findViewById(R.id.tv_image);
            time = layout.findViewById(R.id.time);
            id = layout.findViewById(R.id.id);
            imageView = layout.findViewById(R.id.image);
            imagePhoto = layout.findViewById(R.id.image_list);
        }

        /**
         * Sets the menu icon as the drag handle. MULTIPLY scales each icon pixel by the color, so
         * the icon's visible pixels take the row's tint.
         */
        public void bind(int color){
            imageView.setImageResource(R.drawable.ic_baseline_menu_24);
            imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }

        @Override
        public void onItemSelected(){
            // The dragged row takes the color Preferences holds for this adapter's category name.
            itemView.setBackgroundColor(Preferences.getItemColor(category));
        }

        @Override
        public void onItemClear(){
            // When the drag ends, the background goes back to the black_white color resource.
            itemView.setBackgroundColor(context.getResources().getColor(R.color.black_white));
        }
    }

    private final FullSearchFragment fullSearchFragment;

    public CursorListAdapterFullSearch(Context context, Cursor cursor, String category, Database database, OnStartDragListener dragStartListener, FullSearchFragment fullSearchFragment) {
        this.context = context;
        this.mCursor = cursor;
        this.category = category;
        this.database = database;
        this.mDragStartListener = dragStartListener;
        this.fullSearchFragment = fullSearchFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_data, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every read below depends on this call because binds share one cursor.
        mCursor.moveToPosition(position);
        holder.title1.setText(mCursor.getString(1));
        holder.title2.setText(mCursor.getString(2));
        holder.pass1.setText(mCursor.getString(3));
        // Column 11 goes into the pass2 view, which is named tableName in this holder.
        holder.tableName.setText(mCursor.getString(11));
        holder.pin.setText(mCursor.getString(5));
        holder.website.setText(mCursor.getString(6));
        holder.notes.setText(mCursor.getString(7));
        holder.image.setText(mCursor.getString(8));
        holder.time.setText(mCursor.getString(10));
        holder.id.setText(mCursor.getLong(0)+"");

        // Column 12 gives this row's own handle tint. CursorListAdapterMove instead uses the
        // category's stored color.
        holder.bind(mCursor.getInt(12));

        // Long-press drag is off in ItemMoveCallbackFullSearch, so a touch-down on the handle is
        // what starts the drag. Returning false leaves the event unconsumed for other handlers.
        holder.imageView.setOnTouchListener((v, event) -> {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
                mDragStartListener.onStartDrag(holder);

            return false;
        });
    }

    /**
     * Hops to a new single-thread executor only to post the text change back to the main looper.
     */
    private void setImage(TextView textView, String string) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> handler.post(() -> {
            textView.setText(string);
        }));
    }

    @Override
    public int getItemCount() {
        // The item count is the cursor's row count, so positions map one-to-one onto cursor rows.
        return mCursor.getCount();
    }
}
