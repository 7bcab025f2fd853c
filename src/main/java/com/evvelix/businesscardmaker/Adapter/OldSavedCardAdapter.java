/*
 * Shows previously saved card images from the saved-cards folder on storage, one per file name in
 * the list. Tapping a card opens ViewOldSavedCardActivity with that file name.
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.ViewOldSavedCardActivity;

import java.io.File;
import java.util.ArrayList;

public class OldSavedCardAdapter extends RecyclerView.Adapter<OldSavedCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * Holds bare file names, each resolved against Constants.pathToSavedCards.
     */
    private ArrayList<String> alCard;
    public OldSavedCardAdapter(Context c, ArrayList<String> alCard) {
        this.c = c;
        this.alCard = alCard;
    }
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView iv;
        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_old_saved_card, viewGroup, false);
        return new CardViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CardViewHolder cvh, int position) {
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Caching is off on disk and in memory, so a file rewritten under the same name is read
        // again instead of being served from cache; for example the name card1.png is loaded from
        // <pathToSavedCards>/card1.png.
        Glide.with(c).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator+alCard.get(position)))).apply(requestOptions).into(cvh.iv);
        cvh.cv.setTag(position);

        cvh.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the tag set during the latest bind.
                int position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(c, ViewOldSavedCardActivity.class);
                Bundle bundle = new Bundle();
                // Only the file name is passed, under the key savedcard, not the full path.
                bundle.putString("savedcard",alCard.get(position));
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
     * When a list already exists, its contents are swapped in place, so the caller's list reflects
     * the new names.
     */
    public void  swap(ArrayList<String> alCardNew){
        if (alCard != null){
            alCard.clear();
            alCard.addAll(alCardNew);
        }else {
            alCard = alCardNew;
        }
        notifyDataSetChanged();
    }


}
