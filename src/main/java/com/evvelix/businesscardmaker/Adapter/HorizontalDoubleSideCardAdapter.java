/*
 * Lists two-sided card designs, showing each card's front and back previews side by side, both
 * loaded from app assets. Tapping either side opens ManageProfileActivity for that design with the
 * same index and Card, so both sides lead to the same screen. swap replaces the contents and
 * redraws the list.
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

public class HorizontalDoubleSideCardAdapter extends RecyclerView.Adapter<HorizontalDoubleSideCardAdapter.CardViewHolder> {

    private Context c;
    private ArrayList<Card> alCard;
    /**
     * The list is kept by reference, so later changes to it, including those made by swap, show up
     * in this adapter.
     */
    public HorizontalDoubleSideCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }
    /**
     * Each row holds two cards, one per side of the design, each with its own image view.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        CardView cv2;
        HorizontalCardView hcv;
        HorizontalCardView hcv2;
        LinearLayout llControls;
        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            cv2 = itemView.findViewById(R.id.cv2);
            hcv = itemView.findViewById(R.id.hcv);
            hcv2 = itemView.findViewById(R.id.hcv2);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_double_side_card, viewGroup, false);
        return new CardViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        // Both cards carry the same index, since they belong to one design.
        cardViewHolder.cv.setTag(position);
        cardViewHolder.cv2.setTag(position);
        // The control strip in the row layout is always hidden in this list.
        cardViewHolder.llControls.setVisibility(View.GONE);

        // The front preview comes from <pathToImageSide1>/<imageside1>.webp inside the APK assets.
        Glide.with(c).load(Uri.parse("file:///android_asset"+ File.separator + Constants.pathToImageSide1+File.separator+alCard.get(position).getImageside1()+".webp")).into(cardViewHolder.hcv);
        // The back preview uses the second folder and the card's imageside2 name, for example
        // <pathToImageSide2>/xyz.webp when imageside2 is xyz.
        Glide.with(c).load(Uri.parse("file:///android_asset"+ File.separator + Constants.pathToImageSide2+File.separator+alCard.get(position).getImageside2()+".webp")).into(cardViewHolder.hcv2);
        cardViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the index from the tag ties the click to the row's latest bind.
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(c, ManageProfileActivity.class);
                Bundle bundle = new Bundle();
                // ManageProfileActivity gets the index under position and the Card as a Parcelable
                // under card.
                bundle.putInt("position", position);
                bundle.putParcelable("card", alCard.get(position));
                intent.putExtras(bundle);
                c.startActivity(intent);
            }
        });
        // This listener matches the front card's listener exactly, so tapping the back side opens
        // the same design.
        cardViewHolder.cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(c, ManageProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putParcelable("card", alCard.get(position));
                intent.putExtras(bundle);
                c.startActivity(intent);
            }
        });
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * When a list already exists, its contents are replaced in place, so every holder of that list
     * object sees the new cards.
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
