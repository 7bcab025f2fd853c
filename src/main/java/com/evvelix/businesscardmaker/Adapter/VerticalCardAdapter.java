/*
 * Shows template cards as single vertical images, with only the front side loaded by Glide from
 * assets under Constants.pathToImageSide1 with a ".webp" suffix. Tapping a row opens
 * ManageProfileActivity with the row index and the Card parcel. swap refills the list in place and
 * redraws all rows.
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
import com.evvelix.businesscardmaker.CustomView.VerticalCardView;
import com.evvelix.businesscardmaker.ManageProfileActivity;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class VerticalCardAdapter extends RecyclerView.Adapter<VerticalCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * Backing list of cards. swap empties and refills it once it exists.
     */
    private ArrayList<Card> alCard;

    public VerticalCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    /**
     * Keeps the clickable card, the vertical image view and the controls strip for one row.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        VerticalCardView vcv;
        LinearLayout llControls;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            vcv = itemView.findViewById(R.id.vcv);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical_card, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cvh, final int i) {
        // The tag holds the row index for the click handler, and each bind overwrites it so
        // recycled rows stay correct.
        cvh.cv.setTag(i);
        // The controls strip stays hidden for every row in this list.
        cvh.llControls.setVisibility(View.GONE);
        Glide.with(c)
                .load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToImageSide1 + File.separator + alCard.get(i).getImageside1() + ".webp"))
                .into(cvh.vcv);
        cvh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the tag back into the row index set during bind.
                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(c, ManageProfileActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("position", x);
                // The index and the card travel together in the extras.
                bun.putParcelable("card", alCard.get(x));
                i.putExtras(bun);
                c.startActivity(i);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only calls the default behaviour.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Refills the existing list, or adopts list if there is none yet, then redraws every row.
     */
    public void swap(ArrayList<Card> list){
        if (alCard != null)
        {
            alCard.clear();
            alCard.addAll(list);
        } else {
            alCard = list;
        }
        notifyDataSetChanged();
    }
}
