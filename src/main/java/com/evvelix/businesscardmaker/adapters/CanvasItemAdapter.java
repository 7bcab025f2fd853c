/*
 * Turns the editor's list of CanvasText items into rows for a spinner. getView and getDropDownView
 * share one bind method, and only the drop-down rows show Delete. The list is kept by reference,
 * so the rows follow the editor's changes on the next refresh. Of the listener's four methods,
 * only onDelete is called here.
 */
package com.evvelix.businesscardmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.classes.CanvasText;

import java.util.ArrayList;

/**
 * The items of a Cardtest card for its select spinners, read live from the editor's list: a text
 * shows its words, a symbol its drawable, a photo its crop. Each drop-down row has a Delete
 * control that hands the row's position to the listener.
 */
public class CanvasItemAdapter extends BaseAdapter {

    /**
     * The adapter calls only onDelete; the other three methods are left to whoever implements the
     * interface.
     */
    public interface onDeleteListener {
        void onDelete(int position);

        void onCanvasText(int position);

        void onCanvasImage(int position);

        void onImage(int position);
    }

    private final LayoutInflater inflater;
    private final ArrayList<CanvasText> items;
    private final onDeleteListener listener;

    /** mode: Cardtest, the one caller, passes 1 for its select list. */
    public CanvasItemAdapter(Context context, ArrayList<CanvasText> items, onDeleteListener listener, int mode) {
        // mode is not kept, so the rows look the same whatever value is passed.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Counts the editor's own list, so adding or removing an item there changes the spinner
        // once it refreshes.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, true);
    }

    private View bind(int position, View convertView, ViewGroup parent, boolean withDelete) {
        // A view is reused when one is given, so every field below is set again for each row.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_canvas_item, parent, false);
        ImageView img = view.findViewById(R.id.img_canvas_item);
        TextView txt = view.findViewById(R.id.txt_canvas_item);
        TextView delete = view.findViewById(R.id.txt_delete_item);
        CanvasText item = items.get(position);

        // Type 0 shows its text with no image. Type 1 shows a drawable resource, and type 2 shows
        // the item's bitmap.
        txt.setText(item.getType() == 0 ? item.getText() : "");
        img.setVisibility(item.getType() == 0 ? View.GONE : View.VISIBLE);
        if (item.getType() == 1) {
            img.setImageResource(item.getImgID());
        } else if (item.getType() == 2) {
            img.setImageBitmap(item.getImg());
        }

        // The collapsed spinner shows only the item; Delete appears in drop-down rows alone.
        delete.setVisibility(withDelete ? View.VISIBLE : View.GONE);
        // The tag is set again on every bind, so a reused row reports the position it shows now,
        // not the one it showed before.
        delete.setTag(position);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete((Integer) v.getTag());
            }
        });
        return view;
    }
}
