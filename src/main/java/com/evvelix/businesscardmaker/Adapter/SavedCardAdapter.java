/*
 * Lists saved business card images in a RecyclerView, using one layout for the whole adapter,
 * chosen by the type given to the constructor. The holder fetches only the views that this layout
 * contains. Binding picks the matching image views and loads the card's side images from files in
 * the saved-cards folder, named after the card timestamp. The edit, delete, share and view
 * handlers each read the row position from view tags to find the card in the list shared with the
 * caller. Delete removes the database rows and the image files before dropping the list entry, and
 * share collects the chosen side files and passes them to Functions.shareImage.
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
import com.evvelix.businesscardmaker.CreateProfileActivity;
import com.evvelix.businesscardmaker.CustomView.CanvasCardView;
import com.evvelix.businesscardmaker.CustomView.HorizontalCardView;
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByWidth;
import com.evvelix.businesscardmaker.CustomView.VerticalCardView;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.ViewSavedCardActivity;

import java.io.File;
import java.util.ArrayList;

public class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.CardViewHolder> {
    private Context c;
    private ArrayList<SavedCard> alCard;
    /**
     * The initializer value 1 is always replaced by the constructor argument. This value decides
     * both the inflated layout and which views the holder looks up, so it has to stay the same for
     * the adapter's lifetime.
     */
    private int type = 1;

    /**
     * The list is stored by reference, not copied. The context is used for dialogs, strings, Glide
     * loads and starting activities.
     */
    public SavedCardAdapter(Context c, ArrayList<SavedCard> alCard, int type) {
        this.c = c;
        this.alCard = alCard;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return alCard.size();
    }

    @Override
    public SavedCardAdapter.CardViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v;

        // Any type not matched below falls back to this horizontal layout.
        int layout = R.layout.item_horizontal_card;

        // 0: horizontal, 1: vertical, 2: canvas, 3: square, 4: horizontal double side, 5: vertical double side
        switch (this.type) {
            case 0:
                layout = R.layout.item_horizontal_card;
                break;
            case 1:
                layout = R.layout.item_vertical_card;
                break;
            case 3:
                layout = R.layout.item_square_card;
                break;
            case 4:
                layout = R.layout.item_horizontal_double_side_card;
                break;
            case 5:
                layout = R.layout.item_vertical_double_side_card;
                break;
            case 2:
                layout = R.layout.item_canvas_card;
                break;
        }

        v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new SavedCardAdapter.CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder viewHolder, final int position) {

        ImageView mainImage = null;
        ImageView sideImage = null;


        // mainImage receives side 1 and sideImage receives side 2. sideImage stays null for types
        // 0, 1 and 2, which skips the second image load and the cv2 listener further down. Type 3
        // always gets both square views.
        if (0 == this.type || 4 == this.type) {
            mainImage = viewHolder.hcv;
            if (4 == this.type)
                sideImage = viewHolder.hcv2;
        } else if (1 == this.type || 5 == this.type) {
            mainImage = viewHolder.vcv;
            if (5 == this.type)
                sideImage = viewHolder.vcv2;
        } else if (3 == this.type) {
            mainImage = viewHolder.scv;
            sideImage = viewHolder.scv2;
        } else if (2 == this.type) {
            mainImage = viewHolder.ccv;
        }

        // Each click handler parses these tags back into the row index. They are rewritten on
        // every bind, so they follow the list after a removal.
        viewHolder.ivEdit.setTag(position);
        viewHolder.ivDelete.setTag(position);
        viewHolder.ivShare.setTag(position);
        viewHolder.ivView.setTag(position);

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());

                SavedCard card = alCard.get(pos);

                Intent intent = new Intent(c, CreateProfileActivity.class);

                Bundle args = new Bundle();
                // Saved cards open CreateProfileActivity with action 2 and the card under
                // "savedcard". Profiles in ProfileAdapter use action 1 and "profile" instead.
                args.putInt("action", 2);
                args.putParcelable("savedcard", card);

                intent.putExtras(args);

                c.startActivity(intent);
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed when the dialog is built and used only if the user confirms.
                final int p =  Integer.parseInt(v.getTag().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setMessage(c.getString(R.string.str_delete_business_card));

                builder.setPositiveButton(c.getString(R.string.str_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHelper dbHelper = new DatabaseHelper(c);
                        // Both the profile row the card points to and the card row itself are
                        // deleted from the database.
                        dbHelper.deleteProfile(alCard.get(p).getProfileId());
                        dbHelper.deleteSavedCard(alCard.get(p).getId());

                        // Image names are the timestamp followed directly by "side1.jpg" or
                        // "side2.jpg". For example, timestamp 1500 gives 1500side1.jpg and
                        // 1500side2.jpg. The exists checks let a card that has only one side file
                        // pass without error.
                        File file1 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side1.jpg");
                        File file2 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side2.jpg");

                        if (file1.exists()) {
                            file1.delete();
                        }

                        if (file2.exists()) {
                            file2.delete();
                        }

                        // The entry is removed only after its id, profile id and timestamp have
                        // been read. Removing it earlier would make alCard.get(p) return the next
                        // card or throw. notifyDataSetChanged then rebinds all rows so their tags
                        // match the new positions.
                        alCard.remove(p);

                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(c.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }
        });

        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is created on each share tap, and exactly one branch below fills it
                // before shareImage is called.
                final ArrayList<File> alFile = new ArrayList<>();
                final int p = Integer.parseInt(v.getTag().toString());

                // two-sided cards let the user choose which side to share
                if (3 == alCard.get(p).getType() || 4 == alCard.get(p).getType() || 5 == alCard.get(p).getType()) {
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

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            File file1;
                            File file2;
                            // which is the tapped row of the list built above. For example, 0
                            // shares only side1.jpg, 1 only side2.jpg, and 2 puts both files into
                            // one list for a single share call.
                            switch (which) {
                                case 0:
                                    file1 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side1.jpg");
                                    alFile.add(file1);
                                    Functions.shareImage(c, alFile);
                                    break;
                                case 1:
                                    file2 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side2.jpg");
                                    alFile.add(file2);
                                    Functions.shareImage(c, alFile);
                                    break;
                                case 2:
                                    file1 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side1.jpg");
                                    file2 = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side2.jpg");
                                    alFile.add(file1);
                                    alFile.add(file2);
                                    Functions.shareImage(c, alFile);
                                    break;
                            }
                        }
                    });

                    builder.show();
                } else {
                    // Cards of other types share only their side 1 image.
                    File file;
                    file = new File(Constants.pathToSavedCards + File.separator + alCard.get(p).getTimestamp() + "side1.jpg");
                    alFile.add(file);
                    Functions.shareImage(c, alFile);
                }
            }
        });

        viewHolder.ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());

                Intent intent = new Intent(c, ViewSavedCardActivity.class);
                Bundle args = new Bundle();
                args.putParcelable("savedcard", alCard.get(pos));
                intent.putExtras(args);
                c.startActivity(intent);
            }
        });

        // Glide's disk cache and memory cache are both turned off, so it reads the file on every
        // bind. A card re-saved under the same file name then shows its new image instead of a
        // cached one.
        RequestOptions cachingStrategy = new RequestOptions();
        cachingStrategy.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        // Side 1 always loads into mainImage. For example, timestamp 1500 loads
        // pathToSavedCards/1500side1.jpg.
        Glide.with(c).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + alCard.get(position).getTimestamp()+"side1.jpg"))).apply(cachingStrategy).into(mainImage);
        viewHolder.cv.setTag(position);
        // Tapping the card, like the view icon, opens ViewSavedCardActivity with the card under
        // "savedcard".
        viewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());

                Intent intent = new Intent(c, ViewSavedCardActivity.class);
                Bundle args = new Bundle();
                args.putParcelable("savedcard", alCard.get(pos));
                intent.putExtras(args);
                c.startActivity(intent);
            }
        });

        // Only the layouts that set sideImage load side 2 and listen on cv2. The holder fetches
        // cv2 only for types 3, 4 and 5.
        if (null != sideImage) {
            Glide.with(c).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + alCard.get(position).getTimestamp()+"side2.jpg"))).apply(cachingStrategy).into(sideImage);
            viewHolder.cv2.setTag(position);
            viewHolder.cv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());

                    Intent intent = new Intent(c, ViewSavedCardActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("savedcard", alCard.get(pos));
                    intent.putExtras(args);
                    c.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * This is a method used to update the data in the adapter
     * If no list exists yet, the given one is used, otherwise the current one is refilled with the given items
     */
    public void swap(ArrayList<SavedCard> alCard) {

        if (this.alCard != null) {
            this.alCard.clear();
            this.alCard.addAll(alCard);
        } else {
            this.alCard = alCard;
        }
        notifyDataSetChanged();
    }

    /**
     * As a non-static inner class, the holder reads the adapter's type to choose which ids to look
     * up. Fields that belong to other layouts stay null.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        CardView cv2;
        VerticalCardView vcv, vcv2;
        HorizontalCardView hcv, hcv2;
        SquareImageViewByWidth scv, scv2;
        CanvasCardView ccv;
        ImageView ivEdit, ivDelete, ivShare, ivView;

        CardViewHolder(View v) {

            super(v);

            switch (type) {
                case 0:
                    cv = v.findViewById(R.id.cv);
                    hcv = v.findViewById(R.id.hcv);
                    break;

                case 1:
                    cv = v.findViewById(R.id.cv);
                    vcv = v.findViewById(R.id.vcv);
                    break;

                case 2:
                    cv = v.findViewById(R.id.cv);
                    ccv = v.findViewById(R.id.ccv);
                    break;

                case 3:
                    cv = v.findViewById(R.id.cv);
                    cv2 = v.findViewById(R.id.cv2);
                    scv = v.findViewById(R.id.scv);
                    scv2 = v.findViewById(R.id.scv2);
                    break;


                case 4:
                    cv = v.findViewById(R.id.cv);
                    cv2 = v.findViewById(R.id.cv2);
                    hcv = v.findViewById(R.id.hcv);
                    hcv2 = v.findViewById(R.id.hcv2);
                    break;

                case 5:
                    cv = v.findViewById(R.id.cv);
                    cv2 = v.findViewById(R.id.cv2);
                    vcv = v.findViewById(R.id.vcv);
                    vcv2 = v.findViewById(R.id.vcv2);
                    break;

            }

            // These four icons are looked up for every type, and binding sets their tags and
            // listeners unconditionally. Every item layout therefore needs all four ids.
            ivEdit = v.findViewById(R.id.iv_edit);
            ivDelete = v.findViewById(R.id.iv_delete);
            ivShare = v.findViewById(R.id.iv_share);
            ivView = v.findViewById(R.id.iv_view);
        }
    }
}
