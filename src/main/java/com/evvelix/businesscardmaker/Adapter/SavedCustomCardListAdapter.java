/*
 * Lists saved custom cards, one row per folder name in data, decoding the images "side1" and
 * "side2" from that folder under Constants.pathToSavedCustomCards. Tapping the card or the edit
 * area opens CreateCustomCardActivity with the folder name under the "folder" extra. Delete first
 * asks for confirmation in a dialog, then passes action code 0 and the row index to the listener
 * given through setClickListener, and then redraws every row. The adapter itself removes nothing
 * from data or from disk, so any removal has to happen inside that listener before the redraw.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvelix.businesscardmaker.CreateCustomCardActivity;
import com.evvelix.businesscardmaker.Interface.AdapterItemOnClick;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class SavedCustomCardListAdapter extends RecyclerView.Adapter<SavedCustomCardListAdapter.MyViewHolder> {


    /**
     * Folder names, one per row. The list is held by reference, so entries the caller adds or
     * removes appear after the next notify call.
     */
    private ArrayList<String> data;
    Activity mContext;
    /**
     * Receives confirmed deletes. Set it through setClickListener before any row can be deleted.
     */
    AdapterItemOnClick mClick;

    /**
     * Looks up the two image views and three touch areas once per inflated row, so later binds
     * reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFrontCard, ivBackCard;
        LinearLayout llDelete, llEdit, llCard;

        public MyViewHolder(View view) {

            super(view);

            this.ivFrontCard = view.findViewById(R.id.iv_front_card);
            this.ivBackCard = view.findViewById(R.id.iv_back_card);
            this.llDelete = view.findViewById(R.id.ll_delete);
            this.llEdit = view.findViewById(R.id.ll_edit);
            this.llCard = view.findViewById(R.id.ll_card);
        }
    }

    public SavedCustomCardListAdapter(Activity context, ArrayList<String> data) {
        this.data = data;
        this.mContext = context;

    }


    // Create new views (invoked by the layout manager)
    @Override
    public SavedCustomCardListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {


        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_custom_card_list, parent, false);

        return new SavedCustomCardListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SavedCustomCardListAdapter.MyViewHolder holder, int position) {

        File mainDir = new File(Constants.pathToSavedCustomCards);
        // Files are named with no extension. For entry "card3" the front image is read from
        // <pathToSavedCustomCards>/card3/side1 and the back from card3/side2.
        File file = new File(mainDir, data.get(position) + File.separator + "side1");
        File file2 = new File(mainDir, data.get(position) + File.separator + "side2");
        // BitmapFactory.decodeFile returns null when a file is absent or unreadable, and that
        // leaves the image view empty.
        holder.ivFrontCard.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        holder.ivBackCard.setImageBitmap(BitmapFactory.decodeFile(file2.getAbsolutePath()));

        // The listener reads the row from this tag instead of capturing position. Every bind
        // rewrites the tag, so a recycled view always points at its current row.
        holder.llCard.setTag(position);
        holder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(mContext, CreateCustomCardActivity.class);
                i.putExtra("folder", data.get(x));
                mContext.startActivity(i);

            }
        });
        // The edit area starts exactly the same screen as tapping the card.
        holder.llEdit.setTag(position);
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int x = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(mContext, CreateCustomCardActivity.class);
                i.putExtra("folder", data.get(x));
                mContext.startActivity(i);

            }
        });
        holder.llDelete.setTag(position);
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog is built on the Activity, which gives it a window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.str_delete_business_card))
                        .setCancelable(false)
                        .setPositiveButton(mContext.getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The index is read from the delete view's tag only when the user
                                // confirms, not when the dialog opens.
                                int x = Integer.parseInt(v.getTag().toString());
                                // Action code 0 tells the listener the request is a delete for row
                                // x.
                                mClick.OnClick(0, x);
                                // A full refresh is needed because removing one entry shifts the
                                // index of every later row.
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(mContext.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only closes the dialog and leaves the listener uncalled.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();

                alert.show();


            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces any earlier listener. Only one receiver is kept.
     */
    public void setClickListener(AdapterItemOnClick itemClickListener) {
        this.mClick = itemClickListener;
    }
}
