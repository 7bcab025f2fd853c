/*
 * Lists Const.FONT_COUNT + 1 rows, each a simple_list_item_1 text reading "Business Card" in the
 * typeface for that row. The row position serves as both item and id.
 */
package com.evvelix.businesscardmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Const;

/**
 * Cardtest's font list: row 0 is the default font, row n shows font n - 1 of Const.setFont.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public FontAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra row is the default font at position 0, so if FONT_COUNT were 10 there would be
        // 11 rows, numbered 0 to 10.
        return Const.FONT_COUNT + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText("Business Card");
        // The font index is the row less one: row 4 asks Const.setFont for font 3, and row 0
        // passes -1.
        view.setTypeface(Const.setFont(context, position - 1));
        return view;
    }
}
