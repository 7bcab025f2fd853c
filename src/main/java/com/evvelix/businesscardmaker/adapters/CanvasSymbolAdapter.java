/*
 * Adapts a list of CanvasSymbol objects to spinner rows. Each row is a row_canvas_item view,
 * reused when the spinner passes one back, with its image and text taken from the symbol at that
 * position. The adapter keeps the caller's list itself, so later changes to that list show once
 * the adapter is notified.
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
import com.evvelix.businesscardmaker.classes.CanvasSymbol;

import java.util.ArrayList;

/**
 * The symbols of Cardtest's add-symbol spinner: each row shows the symbol and its name.
 */
public class CanvasSymbolAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<CanvasSymbol> symbols;

    public CanvasSymbolAdapter(Context context, ArrayList<CanvasSymbol> symbols) {
        this.inflater = LayoutInflater.from(context);
        this.symbols = symbols;
    }

    @Override
    public int getCount() {
        return symbols.size();
    }

    @Override
    public Object getItem(int position) {
        return symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since a symbol carries no id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView without a check relies on every recycled view being a
        // row_canvas_item, which holds because this is the only layout inflated here.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_canvas_item, parent, false);
        ((ImageView) view.findViewById(R.id.img_canvas_item)).setImageResource(symbols.get(position).getImgID());
        ((TextView) view.findViewById(R.id.txt_canvas_item)).setText(symbols.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open drop-down shows the same image-and-name rows as the closed spinner.
        return getView(position, convertView, parent);
    }
}
