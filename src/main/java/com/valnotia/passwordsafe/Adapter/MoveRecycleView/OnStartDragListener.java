package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the adapter start a drag by hand from a handle touch.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
