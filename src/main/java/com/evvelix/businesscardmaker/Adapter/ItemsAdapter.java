/*
 * Lists the layers of a card being edited, text, image or symbol, with a highlight on the selected
 * one, a visibility toggle and a drag handle for reordering. Changes made here are written into
 * the shared Item objects and reported through OnItemAdapterListener: onVisibilityChange after a
 * toggle, onOrderChanged after each move. Dragging relies on an ItemTouchHelper given through
 * setTouchHelper, and the move callbacks from SwipeAndDragHelper keep the list order and the
 * selected index in step.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.SwipeAndDragHelper;

import java.util.ArrayList;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.CardViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    private Context c;
    private ArrayList<Item> alItems;
    /**
     * Index of the highlighted layer; it follows its layer through moves in onViewMoved.
     */
    private int selected;
    /**
     * Must be set by setTouchHelper before the user touches a drag handle, or startDrag is called
     * on null.
     */
    private ItemTouchHelper touchHelper;
    private OnItemAdapterListener mCallback;


    public ItemsAdapter(Context c, ArrayList<Item> alItems,int selected, OnItemAdapterListener callback) {
        this.c = c;
        this.alItems = alItems;
        this.selected=selected;
        this.mCallback=callback;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContainer;
        ImageView iv,ivVisibility;
        TextView tv;
        ImageView ivReorder;
        CardViewHolder(View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rl_container);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            ivReorder = itemView.findViewById(R.id.iv_reorder);
            ivVisibility=itemView.findViewById(R.id.iv_visibility);
        }
    }

    @Override
    public int getItemCount() {
        return alItems.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_item, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(final CardViewHolder cvh,final int position) {
        // Only the selected row gets the bordered background; others clear it, since holders are
        // reused.
        if (selected ==position){
            cvh.rlContainer.setBackgroundResource(R.drawable.bg_border);
        }else {
            cvh.rlContainer.setBackground(null);

        }
        // type 0 is text, 1 is image, anything else is a symbol
        if(alItems.get(position).getType()==0){
            // The row label is the layer's text with surrounding whitespace trimmed.
            cvh.tv.setText(alItems.get(position).getText().trim());
            cvh.iv.setColorFilter(ContextCompat.getColor(c,R.color.whitegrey));
            cvh.iv.setImageResource(R.drawable.ic_text_fields);
            // This tint replaces the grey one above, so a text layer's icon ends up in the layer's
            // own text colour.
            cvh.iv.setColorFilter(alItems.get(position).getTextcolor());
            // The label is drawn in the layer's chosen font and weight, as Functions.typeFace
            // resolves them.
            cvh.tv.setTypeface(Functions.typeFace(c,alItems.get(position).getTextstyleindex(),alItems.get(position).isBold()));
        }else if(1==alItems.get(position).getType()){
            cvh.tv.setText(c.getString(R.string.str_image));
            // A tint of 0 is fully transparent, so the image layer's bitmap shows uncoloured.
            cvh.iv.setColorFilter(0);
            cvh.iv.setImageBitmap(alItems.get(position).getImagebitmap());
        }else {
            cvh.tv.setText(c.getString(R.string.str_symbol));
            // Symbols show their bitmap with the layer's own colour filter value.
            cvh.iv.setColorFilter(alItems.get(position).getColorFilter());
            cvh.iv.setImageBitmap(alItems.get(position).getImagebitmap());
        }
        if(alItems.get(position).isVisible()){
            cvh.ivVisibility.setColorFilter(ContextCompat.getColor(c,R.color.whitegrey));
            cvh.ivVisibility.setImageResource(R.drawable.ic_visibility);
        }else {
            cvh.ivVisibility.setColorFilter(ContextCompat.getColor(c,R.color.darkgrey));
            cvh.ivVisibility.setImageResource(R.drawable.ic_visibility_off);
        }
        // The tag carries the index to the click handler, which reads it back.
        cvh.ivVisibility.setTag(position);
        cvh.ivVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                // The click flips the flag and updates only this holder's icon; there is no
                // refresh, and the owner is told through the callback.
                if(alItems.get(position).isVisible()){
                    cvh.ivVisibility.setColorFilter(ContextCompat.getColor(c,R.color.darkgrey));
                    cvh.ivVisibility.setImageResource(R.drawable.ic_visibility_off);
                    alItems.get(position).setVisible(false);
                }else {
                    cvh.ivVisibility.setColorFilter(ContextCompat.getColor(c,R.color.whitegrey));
                    cvh.ivVisibility.setImageResource(R.drawable.ic_visibility);
                    alItems.get(position).setVisible(true);
                }
                mCallback.onVisibilityChange(position);
            }
        });

        cvh.ivReorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the touch-down starts a drag, and returning false leaves the event to other
                // listeners.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(cvh);
                }

                return false;
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // Removing then inserting at newPosition shifts the rows in between by one.
        Item fromItem = alItems.get(oldPosition);
        // The same Item moves, so every stored value (opacity too) stays with its layer.
        alItems.remove(oldPosition);
        alItems.add(newPosition, fromItem);
        // notifyItemMoved does not rebind rows, so their tags keep old indexes until
        // onDragCompleted refreshes.
        notifyItemMoved(oldPosition, newPosition);
        // For example, with selected 2, moving 2 to 3 sets it to 3, and moving 3 to 2 also sets it
        // to 3, because the selected layer was pushed down one slot; this bookkeeping matches
        // one-step moves.
        if(oldPosition==selected){
            selected=newPosition;
        }else if(newPosition==selected){
            selected=oldPosition;
        }
        // The owner gets the move and the adjusted selection so it can reorder its own layers to
        // match.
        mCallback.onOrderChanged(oldPosition,newPosition,selected);
    }
    @Override
    public void onViewSwiped(int position) {
    }

    @Override
    public void onDragCompleted() {
        notifyDataSetChanged();
    }
    /**
     * Only the reference is replaced, with no refresh; the caller must notify after this.
     */
    public void setData(ArrayList<Item> alItemsNew) {
        this.alItems = alItemsNew;
    }

    /**
     * Moves the highlight to the given row and redraws every row so the old highlight is cleared.
     */
    public void onUpdateSelected(int position) {
        selected=position;
        notifyDataSetChanged();
    }
    public void setTouchHelper(ItemTouchHelper mItemTouchHelper) {
        this.touchHelper = mItemTouchHelper;
    }
    public interface OnItemAdapterListener{
        void onOrderChanged(int fromPosition, int toPosition,int selected);
        void onVisibilityChange(int position);
    }

}
