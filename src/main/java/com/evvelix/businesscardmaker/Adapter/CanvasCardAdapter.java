/*
 * Shows each Card as a thumbnail loaded by Glide from the app's assets and opens
 * ManageProfileActivity for the tapped card. At bind time each row's CardView is tagged with its
 * adapter position. The click listener reads that tag back, so it always uses the row's current
 * position. swap replaces the backing list and redraws every row.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evvelix.businesscardmaker.CustomView.CanvasCardView;
import com.evvelix.businesscardmaker.ManageProfileActivity;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class CanvasCardAdapter extends RecyclerView.Adapter<CanvasCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * The constructor keeps the caller's list reference, so swap's clear and addAll change that
     * same list object for the caller too.
     */
    private ArrayList<Card> alCard;


    public CanvasCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_canvas_card, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int i) {
        // Stored as an Integer and read back with parseInt in the listener; recycled views are
        // retagged on every bind, so the tag always matches the bound card.
        holder.cv.setTag(i);
        // The per-item controls row from the shared layout is hidden for every item in this list.
        holder.llControls.setVisibility(View.GONE);
        Glide.with(c).load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToCanvasSmallCard + File.separator + alCard.get(i).getImageside1())).into(holder.ccv);

        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Intent i = new Intent(c, ManageProfileActivity.class);
                Bundle b = new Bundle();
                b.putInt("position", pos);
                // The Card goes into the Bundle as a Parcelable, together with its list position
                // under "position".
                b.putParcelable("card", alCard.get(pos));
                i.putExtras(b);
                c.startActivity(i);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * When a list is already held, its contents are replaced in place; only when none is held is
     * the given list adopted. In both cases notifyDataSetChanged rebinds all rows.
     */
    public void swap(ArrayList<Card> list) {
        if (alCard != null) {
            alCard.clear();
            alCard.addAll(list);
        } else {
            alCard = list;
        }
        this.notifyDataSetChanged();
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        CanvasCardView ccv;
        CardView cv;
        LinearLayout llControls;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            ccv = itemView.findViewById(R.id.ccv);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }
}
