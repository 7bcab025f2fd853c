/*
 * Shows bundled template cards as rows of two square images, front and back, which Glide loads
 * from the app's assets. Each path is built from Constants.pathToImageSide1 or pathToImageSide2,
 * the card's image name and ".webp". A tap on either side opens ManageProfileActivity with the row
 * index under "position" and the Card parcel under "card". swap refills the backing list in place
 * and redraws all rows.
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
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByWidth;
import com.evvelix.businesscardmaker.ManageProfileActivity;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class SquareCardAdapter extends RecyclerView.Adapter<SquareCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * Cards in display order. swap clears and refills this list rather than replacing it once it
     * exists.
     */
    private ArrayList<Card> alCard;

    public SquareCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    /**
     * Holds the front card (cv, scv), the back card (cv2, scv2) and the controls strip of one row.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        CardView cv2;
        SquareImageViewByWidth scv;
        SquareImageViewByWidth scv2;
        LinearLayout llControls;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            cv2 = itemView.findViewById(R.id.cv2);
            scv = itemView.findViewById(R.id.scv);
            scv2 = itemView.findViewById(R.id.scv2);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_square_card, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cvh, final int i) {
        // Both sides carry the row index so their click handlers can look up the same card.
        cvh.cv.setTag(i);
        cvh.cv2.setTag(i);
        // The controls strip is hidden on every bind, so no row shows it in this list.
        cvh.llControls.setVisibility(View.GONE);

        Glide.with(c)
                .load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToImageSide1 + File.separator + alCard.get(i).getImageside1() + ".webp"))
                .into(cvh.scv);
        Glide.with(c)
                .load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToImageSide2 + File.separator + alCard.get(i).getImageside2() + ".webp"))
                .into(cvh.scv2);
        cvh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovers the row index stored as the tag during bind.
                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(c, ManageProfileActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("position", x);
                // ManageProfileActivity receives both the index under "position" and the card
                // under "card".
                bun.putParcelable("card", alCard.get(x));
                i.putExtras(bun);
                c.startActivity(i);
            }
        });
        // The back side starts the same screen with the same extras as the front.
        cvh.cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(c, ManageProfileActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("position", x);
                bun.putParcelable("card", alCard.get(x));
                i.putExtras(bun);
                c.startActivity(i);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to RecyclerView and adds no setup of its own.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * An existing list is emptied and refilled, so the adapter keeps the same list object. Only
     * when none exists yet does it adopt the given one. For example, swapping in 5 cards over 3
     * leaves alCard holding exactly those 5.
     */
    public void swap(ArrayList<Card> list){
        if (alCard != null)
        {
            alCard.clear();
            alCard.addAll(list);
        } else {
            alCard = list;
        }
        // Redraws every row, since no item-level change is tracked.
        notifyDataSetChanged();
    }
}
