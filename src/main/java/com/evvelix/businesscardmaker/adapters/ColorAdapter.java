/*
 * Builds one plain View for each colour string of Const.arrColors. The view spans the full width,
 * is 40 dp tall and is painted with the parsed colour; getItem returns the colour string itself.
 */
package com.evvelix.businesscardmaker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evvelix.businesscardmaker.Const;

/**
 * A swatch for each colour of Const.arrColors, in its order, for Cardtest's colour grid.
 */
public class ColorAdapter extends BaseAdapter {

    private final Context context;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Const.arrColors.length;
    }

    @Override
    public Object getItem(int position) {
        return Const.arrColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        // Converts 40 dp to pixels, so the swatch is 80 px tall at density 2.0 and 60 px at
        // density 1.5.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so every
        // entry must be a colour it accepts, such as "#RRGGBB".
        view.setBackgroundColor(Color.parseColor(Const.arrColors[position]));
        return view;
    }
}
