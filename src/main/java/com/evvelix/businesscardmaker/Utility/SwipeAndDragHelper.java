/*
 * Adapts ItemTouchHelper to a list adapter through ActionCompletionContract. During a drag each
 * hop calls onViewMoved, and when the row is let go clearView calls onDragCompleted. The adapter
 * decides what each call does to its data.
 */
package com.evvelix.businesscardmaker.Utility;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder for a list whose adapter implements ActionCompletionContract. Drags start from
 * the adapter's own handle (ItemTouchHelper.startDrag), not from a long press; swiping is off.
 */
public class SwipeAndDragHelper extends ItemTouchHelper.Callback {

    private ActionCompletionContract contract;

    public SwipeAndDragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drags may go up or down only. A swipe flag of 0 means ItemTouchHelper never starts a
        // swipe, so onSwiped is not reached by a gesture.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called for each hop while dragging, so moving a row from 0 to 2 arrives as 0 to 1, then
        // 1 to 2. Returning true reports the move as done.
        contract.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        contract.onViewSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the dragged row is let go, after the parent class has reset its view, so
        // onDragCompleted comes once per drag.
        super.clearView(recyclerView, viewHolder);
        contract.onDragCompleted();
    }

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void onViewSwiped(int position);

        void onDragCompleted();
    }
}
