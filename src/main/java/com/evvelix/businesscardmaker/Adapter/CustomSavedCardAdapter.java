/*
 * Lists saved custom cards, each given by a name string used two ways: as a file-name prefix in
 * Constants.pathToSavedCards (name + "side1.jpg", name + "side2.jpg") and as a folder name under
 * Constants.pathToSavedCustomCards. Each row shows both sides through Glide with all caching off,
 * so images that are re-saved at the same path appear fresh. Every clickable view is tagged with
 * the row position at bind time, and its listener reads the position back on click. Tapping either
 * side or the view icon opens ViewOldSavedCardActivity; edit opens CreateCustomCardActivity.
 * Delete asks for confirmation, then removes the images, the folder and the list entry. Share lets
 * the user pick side 1, side 2 or both for Functions.shareImage.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvelix.businesscardmaker.CreateCustomCardActivity;
import com.evvelix.businesscardmaker.CustomView.HorizontalCardView;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.ViewOldSavedCardActivity;

import java.io.File;
import java.util.ArrayList;

public class CustomSavedCardAdapter extends RecyclerView.Adapter<CustomSavedCardAdapter.CardViewHolder> {

    private Context c;
    /**
     * Each entry is a card name with no directory or suffix. For example, "abc" maps to
     * pathToSavedCards/abcside1.jpg and abcside2.jpg and to the folder pathToSavedCustomCards/abc.
     */
    private ArrayList<String> alCard;

    public CustomSavedCardAdapter(Context c, ArrayList<String> alCard) {
        this.c = c;
        this.alCard = alCard;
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
    public void onBindViewHolder(CardViewHolder holder, final int i) {
        // Glide caches by URI, and a re-saved card keeps the same file path, so a cached copy
        // would show the old image; disk and memory caching are both turned off for these loads.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // No separator sits between the name and "side1.jpg"; the suffix is appended straight onto
        // the name.
        Glide.with(c).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + alCard.get(i) + "side1.jpg"))).apply(options).into(holder.hcv);
        holder.cv.setTag(i);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Intent i = new Intent(c, ViewOldSavedCardActivity.class);
                Bundle b = new Bundle();
                // Both side taps and the view icon send the same extras: the card name under
                // "savedcard" and customcard set to true.
                b.putString("savedcard", alCard.get(pos));
                b.putBoolean("customcard", true);
                i.putExtras(b);
                c.startActivity(i);
            }
        });
        Glide.with(c).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + alCard.get(i) + "side2.jpg"))).apply(options).into(holder.hcv2);
        holder.cv2.setTag(i);
        holder.cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Intent i = new Intent(c, ViewOldSavedCardActivity.class);
                Bundle b = new Bundle();
                b.putString("savedcard", alCard.get(pos));
                b.putBoolean("customcard", true);
                i.putExtras(b);
                c.startActivity(i);
            }
        });
        holder.ivEdit.setTag(i);
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                Intent i = new Intent(c, CreateCustomCardActivity.class);
                // Edit passes only the card name, under "folder", as a direct Intent extra rather
                // than through a Bundle.
                i.putExtra("folder", alCard.get(pos));
                c.startActivity(i);
            }
        });
        holder.ivDelete.setTag(i);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the tag when the icon is tapped and made final so the confirm callback
                // can use it after the dialog closes.
                final int position = Integer.parseInt(v.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setMessage(c.getString(R.string.str_delete_business_card));
                builder.setPositiveButton(c.getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The two side images sit in the saved-cards directory, while the folder
                        // of the same name sits in the custom-cards directory; all three are
                        // removed.
                        File side1 = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side1.jpg");
                        File side2 = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side2.jpg");
                        File fold = new File(Constants.pathToSavedCustomCards + File.separator + alCard.get(position));
                        // A side image that is already missing is skipped and does not stop the
                        // folder and list cleanup.
                        if (side1.exists())
                            side1.delete();
                        if (side2.exists())
                            side2.delete();
                        Functions.deleteRecursive(fold);
                        // Removing shifts every later entry down one place, so
                        // notifyDataSetChanged rebinds all rows and refreshes their position tags;
                        // updating only the removed row would leave stale tags on the rows after
                        // it.
                        alCard.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(c.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });

                builder.show();
            }
        });
        holder.ivShare.setTag(i);
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is built for each tap on the share icon and filled inside the dialog
                // callback with the files the user picks.
                final ArrayList<File> alFile = new ArrayList<File>();
                final int position = Integer.parseInt(v.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1);
                arrayAdapter.add(c.getString(R.string.str_side1));
                arrayAdapter.add(c.getString(R.string.str_side2));
                arrayAdapter.add(c.getString(R.string.str_both_side));

                builder.setNegativeButton(c.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The index which follows the order the items were added to arrayAdapter. For
                // example, picking the third item (index 2) adds both side images, so two files
                // are shared.
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        switch (which) {
                            case 0:
                                File file = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side1.jpg");
                                alFile.add(file);
                                break;
                            case 1:
                                File file1 = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side2.jpg");
                                alFile.add(file1);
                                break;
                            case 2:
                                File file2 = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side1.jpg");
                                File file3 = new File(Constants.pathToSavedCards + File.separator + alCard.get(position) + "side2.jpg");
                                alFile.add(file2);
                                alFile.add(file3);
                                break;
                        }
                        // Runs after the switch, so the share call is made whichever item was
                        // picked.
                        Functions.shareImage(c, alFile);
                    }
                });
                builder.show();
            }
        });
        holder.ivView.setTag(i);
        holder.ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                Intent i = new Intent(c, ViewOldSavedCardActivity.class);
                Bundle b = new Bundle();
                b.putString("savedcard", alCard.get(pos));
                b.putBoolean("customcard", true);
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
     * Same contract as the canvas adapter's swap: replace the contents in place if a list is held,
     * otherwise adopt the given list, then redraw all rows.
     */
    public void swap(ArrayList<String> list) {
        if (alCard != null) {
            alCard.clear();
            alCard.addAll(list);
        } else {
            alCard = list;
        }
        this.notifyDataSetChanged();
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        CardView cv, cv2;
        HorizontalCardView hcv, hcv2;
        ImageView ivEdit,ivDelete,ivShare,ivView;

        CardViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            cv2 = itemView.findViewById(R.id.cv2);
            hcv = itemView.findViewById(R.id.hcv);
            hcv2 = itemView.findViewById(R.id.hcv2);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivDelete  = itemView.findViewById(R.id.iv_delete);
            ivShare = itemView.findViewById(R.id.iv_share);
            ivView = itemView.findViewById(R.id.iv_view);
        }
    }
}
