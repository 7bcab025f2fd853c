/*
 * Shows vertical template cards with both sides, front and back each loaded by Glide from assets
 * under Constants.pathToImageSide1 or pathToImageSide2 with a ".webp" suffix. Unlike the
 * single-side adapter, it asks Glide to skip its disk and memory caches for these images. Tapping
 * either side opens ManageProfileActivity with the row index under "position" and the Card parcel
 * under "card". swap refills the list in place and redraws all rows.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvelix.businesscardmaker.CustomView.VerticalCardView;
import com.evvelix.businesscardmaker.ManageProfileActivity;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class VerticalDoubleSideCardAdapter extends RecyclerView.Adapter<VerticalDoubleSideCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * Backing list of cards. swap clears and refills it in place once it exists.
     */
    private ArrayList<Card> alCard;

    public VerticalDoubleSideCardAdapter(Context c, ArrayList<Card> alCard) {
        this.c = c;
        this.alCard = alCard;
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    /**
     * Holds the front pair (cv, vcv), the back pair (cv2, vcv2) and the controls strip of one row.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        CardView cv2;
        VerticalCardView vcv;
        VerticalCardView vcv2;
        LinearLayout llControls;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            cv2 = itemView.findViewById(R.id.cv2);
            vcv = itemView.findViewById(R.id.vcv);
            vcv2 = itemView.findViewById(R.id.vcv2);
            llControls = itemView.findViewById(R.id.ll_controls);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vertical_double_side_card, viewGroup, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cvh, final int i) {
        // Both sides store the same row index, so either tap resolves to the same card.
        cvh.cv.setTag(i);
        cvh.cv2.setTag(i);
        // The controls strip is hidden on every bind.
        cvh.llControls.setVisibility(View.GONE);
        // One options object serves both loads in this bind, asking Glide to use neither its disk
        // cache nor its memory cache.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(c)
                .load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToImageSide1 + File.separator + alCard.get(i).getImageside1() + ".webp"))
                .apply(requestOptions)
                .into(cvh.vcv);
        // The back uses the side-2 folder and the card's second image name, with the same cache
        // settings.
        Glide.with(c)
                .load(Uri.parse("file:///android_asset" + File.separator + Constants.pathToImageSide2 + File.separator + alCard.get(i).getImageside2() + ".webp"))
                .apply(requestOptions)
                .into(cvh.vcv2);
        cvh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row index from the tag written during bind.
                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(c, ManageProfileActivity.class);
                Bundle bun = new Bundle();
                bun.putInt("position", x);
                // The extras carry both "position" and "card".
                bun.putParcelable("card", alCard.get(x));
                i.putExtras(bun);
                c.startActivity(i);
            }
        });
        // The back side starts the same screen with identical extras.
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
        // Adds nothing beyond RecyclerView's default behaviour.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Existing contents are replaced in place. For example, swapping 2 cards over 4 leaves exactly
     * those 2, and a list is adopted only when none exists yet.
     */
    public void swap(ArrayList<Card> list){
        if (alCard != null)
        {
            alCard.clear();
            alCard.addAll(list);
        } else {
            alCard = list;
        }
        // A full redraw, because individual changes are not tracked.
        notifyDataSetChanged();
    }
}
