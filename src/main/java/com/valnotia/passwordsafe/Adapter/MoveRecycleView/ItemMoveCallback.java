/*
 * Connects ItemTouchHelper to the reorderable list adapters. Long press and swipe are off, so a
 * drag starts only through the handle's drag listener, and a row can move in all four directions.
 * Each step is passed on as onRowMoved. When a drag starts on a CursorListAdapterMove row, the
 * adapter given at construction and the holder are told it was selected. When it ends, the adapter
 * now attached to the RecyclerView and the holder are told it was cleared.
 */
package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions are drag flags and the swipe flags are 0, so a row can be dragged
        // but never swiped away.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Used only for onRowSelected; onMove and clearView go to the RecyclerView's current adapter.
     */
    private final ItemTouchHelperAdapter adapter;

    public ItemMoveCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted. The adapter has to call
        // notifyItemMoved for the view to follow; it is the one the list shows now, which a pin,
        // move, delete or search may have replaced since this callback was made.
        ((ItemTouchHelperAdapter) recyclerView.getAdapter()).onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // IDLE arrives when a drag ends, and clearView covers that case. Holders of other types
        // get no highlight.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof CursorListAdapterMove.ViewHolder) {
                CursorListAdapterMove.ViewHolder myViewHolder = (CursorListAdapterMove.ViewHolder) viewHolder;
                adapter.onRowSelected(myViewHolder);
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Calls super first so ItemTouchHelper resets the view's drag translation before the
        // adapter saves and the row color is reset.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof CursorListAdapterMove.ViewHolder) {
            CursorListAdapterMove.ViewHolder myViewHolder = (CursorListAdapterMove.ViewHolder) viewHolder;
            ((ItemTouchHelperAdapter) recyclerView.getAdapter()).onRowClear(myViewHolder);
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }

    /**
     * The drag events an adapter receives. The holder type is fixed to
     * CursorListAdapterMove.ViewHolder, including for CursorListAdapter.
     */
    public interface ItemTouchHelperAdapter {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(CursorListAdapterMove.ViewHolder itemViewHolder);

        void onRowClear(CursorListAdapterMove.ViewHolder itemViewHolder);

    }
}
