package com.evvelix.businesscardmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvelix.businesscardmaker.R;

import java.util.ArrayList;

/**
 * Spinner of the profiles saved in BCard: row 0 is "none", row n the n-th profile. In the
 * drop-down a profile's title loads it into the form again, even when it is already selected, and
 * its delete icon deletes it.
 */
public class ProfileAdapter extends BaseAdapter {

	/** onDelete gets the profile's index (the row less one), onReload the row. */
	public interface onDeleteListener {
		void onDelete(int position);

		void onReload(int position);
	}

	private Context context;
	private ArrayList<String> arrProfileTitle;
	private onDeleteListener listener;

	public ProfileAdapter(Context context, ArrayList<String> arrProfileTitle, onDeleteListener listener) {
		this.context = context;
		this.arrProfileTitle = arrProfileTitle;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return arrProfileTitle.size();
	}

	@Override
	public Object getItem(int position) {
		return arrProfileTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.row_profile, parent, false);
		((TextView) view.findViewById(R.id.txt_profile_title)).setText(arrProfileTitle.get(position));
		return view;
	}

	@Override
	public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
		final View view = getView(position, convertView, parent);
		if (position > 0) {
			View imgDelete = view.findViewById(R.id.img_delete);
			imgDelete.setVisibility(View.VISIBLE);
			imgDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onDelete(position - 1);
				}
			});
			view.findViewById(R.id.txt_profile_title).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onReload(position);
					// then picks the row as a plain tap does, which also closes the drop-down
					if (parent instanceof AdapterView) {
						((AdapterView<?>) parent).performItemClick(view, position, position);
					}
				}
			});
		}
		return view;
	}
}
