/*
 * Shows one category's entries from an SQLCipher cursor and lets the user drag them into a new
 * order that is saved through the database. At construction a worker thread fills map with
 * position-to-id pairs. During a drag, onRowMoved uses map to pick the ids of the two rows around
 * the drop point and sets the direction flags up and down_null. On release, if both ids were
 * found, onRowClear runs enlargeItem, which spreads every row's stored long value (cursor column
 * 9). It then runs itemUpdate, which writes the moved row a value near its neighbors and calls
 * SecondFragment.onResume. Binds and the worker threads share one cursor and guard it with the
 * adapter's lock.
 */
package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotia.passwordsafe.Database;
import com.valnotia.passwordsafe.Fragment.SecondFragment;
import com.valnotia.passwordsafe.R;
import com.valnotia.passwordsafe.Utils.Preferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import net.sqlcipher.Cursor;

public class CursorListAdapterMove extends RecyclerView.Adapter<CursorListAdapterMove.ViewHolder> implements ItemMoveCallback.ItemTouchHelperAdapter {

    public Context context;
    private final Cursor mCursor;
    private final String category;
    private final Database database;
    private final OnStartDragListener mDragStartListener;
    private final SecondFragment secondFragment;

    /**
     * Maps each adapter position to its row id (column 0) as the cursor stood at construction. A
     * worker thread writes it and the main thread reads it, which is why it is a concurrent map.
     * Nothing here refills it after a move.
     */
    Map<Integer, Long> map = new ConcurrentHashMap<>();

    /**
     * These are the ids of the rows around the drop point. onRowMoved sets them on the main thread
     * and itemUpdate reads them on a worker. They stay null until the first move, and while either
     * is null onRowClear does not save.
     */
    private Long id_after, id_before;
    /**
     * up is true after a move toward a smaller position. down_null is true when a downward move
     * ended where map has no entry below toPosition.
     */
    private boolean up = true;
    private boolean down_null = false;

    public CursorListAdapterMove(Context context, Cursor cursor, String category, Database database, OnStartDragListener dragStartListener, SecondFragment secondFragment) {
        this.context = context;
        this.mCursor = cursor;
        this.category = category;
        this.database = database;
        this.mDragStartListener = dragStartListener;
        this.secondFragment = secondFragment;
        // Runs in the background, so map can still be partly filled if a drag starts right away.
        setPositionToId();
    }

    /**
     * Take map {0:A, 1:B, 2:C, 3:D}. Moving 0 to 2 finds position 3 mapped, so id_after is C and
     * id_before is D. Moving 0 to 3 finds nothing at 4, so down_null is set, id_after is C and
     * id_before is D. Each loop pass makes the same assignments, so only toPosition affects the
     * result.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                if(map.get(toPosition + 1) != null) {
                    down_null = false;
                    Log.e("qwe", "down nonull");
                    id_after = map.get(toPosition);
                    id_before = map.get(toPosition + 1);
                } else {
                    down_null = true;
                    Log.e("qwe", "down null");
                    id_after = map.get(toPosition - 1);
                    id_before = map.get(toPosition);
                }
            }
            up = false;
        } else {
            // With the same map, moving 3 to 1 gives id_after B and id_before A. Moving 3 to 0 has
            // no entry at -1, so id_after is A and id_before is B.
            for (int i = fromPosition; i > toPosition; i--) {
                if(map.get(toPosition - 1) != null) {
                    Log.e("qwe", "up nonull");
                    id_after = map.get(toPosition);
                    id_before = map.get(toPosition - 1);
                }
                else {
                    Log.e("qwe", "up null");
                    id_after = map.get(toPosition);
                    id_before = map.get(toPosition + 1);
                }
            }
            up = true;
        }
        // Only the views move here; the cursor and map keep the old order.
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onRowSelected(ViewHolder itemViewHolder) {
    }

    @Override
    public void onRowClear(ViewHolder itemViewHolder) {
        // Saves only after a move that found both neighbor ids. The dragged row's id is read back
        // from the id text filled in during the bind.
        if(id_after != null && id_before != null){
            enlargeItem(Long.parseLong(itemViewHolder.id.getText().toString()));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public View layout;
        TextView title1, title2, pass1, pass2, pin, website, notes, image, time, id;
        ImageView imageView, imagePhoto;

        ViewHolder(View v) {
            super(v);
            layout = v;

            title1 = layout.findViewById(R.id.tvCatElementTitle1);
            title2 = layout.findViewById(R.id.tvCatElementTitle2);
            pass1 = layout.findViewById(R.id.pass);
            pass2 = layout.findViewById(R.id.pass2);
            pin = layout.findViewById(R.id.pin);
            website = layout.findViewById(R.id.web);
            notes = layout.findViewById(R.id.notes);
            image = layout.findViewById(R.id.tv_image);
            time = layout.findViewById(R.id.time);
            id = layout.findViewById(R.id.id);
            imageView = layout.findViewById(R.id.image);
            imagePhoto = layout.findViewById(R.id.image_list);
        }

        @Override
        public void onItemSelected(){
            itemView.setBackgroundColor(Preferences.getItemColor(category));
        }

        @Override
        public void onItemClear(){
            itemView.setBackgroundColor(context.getResources().getColor(R.color.black_white));
        }
    }

    private long getRandom(long bound) {
        // nextLong needs bound > 1000 or it throws, so itemUpdate keeps round above 1000 before
        // calling this.
        return ThreadLocalRandom.current().nextLong(1000, bound);
    }

    /**
     * Reads the stored values of both neighbors and takes their gap as round. It then writes the
     * moved row a reference value shifted by a random step in [1000, round). For example,
     * neighbors at 5000000 and 5003000 give round 3000, so the step is between 1000 and 2999.
     */
    private void itemUpdate(long id){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            long minusTime = database.getAfterIdPass(category, id_after);
            long plusTime = database.getAfterIdPass(category, id_before);
            long needTimeStamp = database.getAfterIdPass(category, id);

            long round;
            if(minusTime > plusTime)
                round = minusTime - plusTime;
            else
                round = plusTime - minusTime;

            // A gap of 1000 or less grows by 1100, so 400 becomes 1500 and getRandom's bound stays
            // above 1000. A gap of 1001000 or more is cut down by a factor of 1000, so 5000000
            // becomes 5000.
            if(round <= 1000){
                round = round + 1100;
            } else {
                if(round >= 1001000) round = Math.round(round) / 1000;
            }

            // minusTime belongs to id_after and plusTime to id_before. An upward move subtracts
            // the step from minusTime. A downward move adds it to plusTime when down_null is set,
            // and to minusTime otherwise.
            if (up){
                database.fixedPasswordList(category, id, minusTime-getRandom(round));
            } else{
                if(down_null) {
                    database.fixedPasswordList(category, id, plusTime+ getRandom(round));
                }
                else {
                    database.fixedPasswordList(category, id, minusTime + getRandom(round));
                }
            }
            // The fragment callback runs on the main thread, after the write has finished.
            handler.post(secondFragment::onResume);
        });
        // shutdown lets the one queued task finish and then ends the thread. Each call creates its
        // own executor.
        executor.shutdown();
    }

    /**
     * Walks every cursor row on a worker thread, filling map with position to id.
     */
    private void setPositionToId(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            int i = 0;
            // Binds move the same cursor on the main thread, so each read holds the adapter's lock.
            while (mCursor.getCount() > i){
                synchronized (CursorListAdapterMove.this) {
                    mCursor.moveToPosition(i);
                    map.put(i, mCursor.getLong(0));
                }
                i++;
            }
            handler.post(() -> {

            });
        });
        executor.shutdown();
    }

    /**
     * Goes from the last row to the first and lowers each row's column 9 value by (count - i) *
     * 100000000. With 3 rows, row 2 drops by 100000000, row 1 by 200000000 and row 0 by 300000000,
     * so each row ends 100000000 lower relative to the row after it.
     */
    private void enlargeItem(long id){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            for (int i = mCursor.getCount() - 1; i >= 0; i--) {
                synchronized (CursorListAdapterMove.this) {
                    mCursor.moveToPosition(i);
                    database.fixedPasswordList(category, mCursor.getLong(0), mCursor.getLong(9)-(mCursor.getCount() - i) * 100000000L);
                }
            }

            // itemUpdate starts only after every row has been rewritten, so it reads the new
            // neighbor values.
            handler.post(() -> {
                itemUpdate(id);
            });
        });
        executor.shutdown();
    }

    @Override @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_data, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public synchronized void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mCursor.moveToPosition(position);
        holder.title1.setText(mCursor.getString(1));
        holder.title2.setText(mCursor.getString(2));
        holder.pass1.setText(mCursor.getString(3));
        holder.pass2.setText(mCursor.getString(4));
        holder.pin.setText(mCursor.getString(5));
        holder.website.setText(mCursor.getString(6));
        holder.notes.setText(mCursor.getString(7));
        holder.time.setText(mCursor.getString(10));
        holder.id.setText(mCursor.getLong(0)+"");

        // The handle tint is the color Preferences holds for the trimmed category name.
        int color = Preferences.getItemColor(category.trim());
        holder.imageView.setImageResource(R.drawable.ic_baseline_menu_24);
        holder.imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Column 8 is read while the cursor is still placed for this position; a later bind moves
        // it, so a read on the worker thread could show a different row's image text.
        String string = mCursor.getString(8);
        executor.execute(() -> {
            handler.post(() -> {
                holder.image.setText(string);
            });
        });
        executor.shutdown();

        // Long-press drag is off in ItemMoveCallback, so a touch-down on the handle starts the
        // drag. Returning false leaves the event unconsumed.
        holder.imageView.setOnTouchListener((v, event) -> {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
                mDragStartListener.onStartDrag(holder);

            return false;
        });
    }

    private void setImage(TextView textView, String string) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> handler.post(() -> {
            textView.setText(string);
        }));
        executor.shutdown();
    }

    @Override
    public int getItemCount() {
        // Same row count as the cursor; map covers these positions once setPositionToId is done.
        return mCursor.getCount();
    }
}
