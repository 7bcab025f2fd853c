/*
 * Shows Profile objects as single text rows holding each profile's title. The closed spinner and
 * the drop-down use different framework layouts but share the same row method. getItem returns the
 * Profile, and getItemId returns its BCard id rather than the position.
 */
package com.evvelix.businesscardmaker.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvelix.businesscardmaker.classes.Profile;

import java.util.ArrayList;

/**
 * The profile spinner of ManageProfilesActivity: one row per BCard profile, shown by its profile
 * name; positions are indexes into the list.
 */
public class ProfilesAdapter extends BaseAdapter {

    private ArrayList<Profile> arrProfile;
    private LayoutInflater inflater;

    public ProfilesAdapter(Context context, ArrayList<Profile> arrProfile, Activity activity) {
        this.arrProfile = arrProfile;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrProfile.size();
    }

    @Override
    public Profile getItem(int position) {
        return arrProfile.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the position, this id belongs to the profile itself, so position 0 can carry id
        // 7, and the id survives the removal of earlier profiles.
        return arrProfile.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View row(int layout, int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView. This works because simple_spinner_item and
        // simple_spinner_dropdown_item are both a single TextView in the framework.
        TextView row = (TextView) (convertView == null ? inflater.inflate(layout, parent, false) : convertView);
        row.setText(arrProfile.get(position).getProfiletitle());
        return row;
    }
}
