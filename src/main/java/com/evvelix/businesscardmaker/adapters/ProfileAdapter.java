package com.evvelix.businesscardmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelix.businesscardmaker.R;

import java.util.ArrayList;

/**
 * The profile spinner of the card forms: "none" and then the profile names. Each profile row of
 * the open list has a delete icon, which hands the profile's index (the position less one) on.
 */
public class ProfileAdapter extends BaseAdapter {

    public interface onDeleteListener {
        void onDelete(int position);

        void onReload(int position);
    }

    private ArrayList<String> arrProfileTitle;
    private onDeleteListener listener;
    private LayoutInflater inflater;

    public ProfileAdapter(Context context, ArrayList<String> arrProfileTitle, onDeleteListener listener) {
        this.arrProfileTitle = arrProfileTitle;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrProfileTitle.size();
    }

    @Override
    public String getItem(int position) {
        return arrProfileTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = getDropDownView(position, convertView, parent);
        row.findViewById(R.id.img_delete).setVisibility(View.GONE);
        return row;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View row = convertView == null ? inflater.inflate(R.layout.row_profile_spinner, parent, false) : convertView;
        ((TextView) row.findViewById(R.id.txt_profile_title)).setText(arrProfileTitle.get(position));
        ImageView imgDelete = (ImageView) row.findViewById(R.id.img_delete);
        imgDelete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position - 1);
            }
        });
        return row;
    }
}
