/*
 * Same drag setup as ItemMoveCallback, but for the full-search list: no long press or swipe, drags
 * in four directions, and each step forwarded as onRowMoved. All three callbacks go to the adapter
 * passed at construction. Selection and clearing are reported only for CursorListAdapterFullSearch
 * holders.
 */
package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallbackFullSearch extends ItemTouchHelper.Callback {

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
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Receives every callback, even if the RecyclerView later shows a different adapter.
     */
    private final ItemTouchHelperFullSearchAdapter adapter;

    public ItemMoveCallbackFullSearch(ItemTouchHelperFullSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions come from the holders at this step. Returning true makes ItemTouchHelper treat
        // the target as reached and continue the drag from there.
        adapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a starting drag gives the row its highlight; the end of a drag is handled in
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof CursorListAdapterFullSearch.ViewHolder) {
                CursorListAdapterFullSearch.ViewHolder myViewHolder = (CursorListAdapterFullSearch.ViewHolder) viewHolder;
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
        // super resets the view's drag offsets before the row's background is restored.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof CursorListAdapterFullSearch.ViewHolder) {
            CursorListAdapterFullSearch.ViewHolder myViewHolder = (CursorListAdapterFullSearch.ViewHolder) viewHolder;
            adapter.onRowClear(myViewHolder);
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }

    /**
     * Same callbacks as ItemMoveCallback's interface, typed to CursorListAdapterFullSearch
     * holders.
     */
    public interface ItemTouchHelperFullSearchAdapter {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(CursorListAdapterFullSearch.ViewHolder itemViewHolder);

        void onRowClear(CursorListAdapterFullSearch.ViewHolder itemViewHolder);

    }
}
