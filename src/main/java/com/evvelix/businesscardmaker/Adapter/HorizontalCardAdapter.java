/*
 * Lists single-sided card designs as images loaded from app assets. Tapping a card opens
 * ManageProfileActivity for that design, passing the card and its index.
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
import com.evvelix.businesscardmaker.CustomView.HorizontalCardView;
import com.evvelix.businesscardmaker.ManageProfileActivity;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class HorizontalCardAdapter extends RecyclerView.Adapter<HorizontalCardAdapter.CardViewHolder> {

    private Context c;
    private ArrayList<Card> alCard;
    /**
     * The list is held by reference, so swap and outside changes to it are what the adapter shows.
     */
    public HorizontalCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        HorizontalCardView hcv;
        LinearLayout llControls;
        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            hcv = itemView.findViewById(R.id.hcv);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_card, viewGroup, false);
        return new CardViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        // The tag carries the bound index to the click listener below.
        cardViewHolder.cv.setTag(position);
        // The per-card controls in this layout are hidden for every row of this list.
        cardViewHolder.llControls.setVisibility(View.GONE);

        Glide.with(c).load(Uri.parse("file:///android_asset"+ File.separator + Constants.pathToImageSide1+File.separator+alCard.get(position).getImageside1()+".webp")).into(cardViewHolder.hcv);
        cardViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tag, so it is the position at the card's latest bind.
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(c, ManageProfileActivity.class);
                Bundle bundle = new Bundle();
                // The activity receives both the index and the Card object as a Parcelable, under
                // the keys position and card.
                bundle.putInt("position", position);
                bundle.putParcelable("card", alCard.get(position));
                intent.putExtras(bundle);
                // The stored Context must be able to start an activity; an application context
                // would need FLAG_ACTIVITY_NEW_TASK.
                c.startActivity(intent);
            }
        });
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * With an existing list, the new cards are copied into the same list object, so the caller's
     * original list is changed as well.
     */
    public void  swap(ArrayList<Card> alCardNew){
        if (alCard != null){
            alCard.clear();
            alCard.addAll(alCardNew);
        }else {
            alCard = alCardNew;
        }
        notifyDataSetChanged();
    }


}
