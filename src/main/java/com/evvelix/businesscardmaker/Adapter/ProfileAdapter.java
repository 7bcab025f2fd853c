/*
 * Shows stored profiles as cards in a RecyclerView, each with a name, email, website, phone number
 * and an optional photo read from the profile folder. Each row writes its position into the tags
 * of its clickable views, and the click handlers read it back to find the profile in the list they
 * share with the caller. The overflow menu opens a profile for editing or, after a confirmation
 * dialog, removes it from both the list and the database. Outside selection mode, tapping the card
 * also edits the profile. In selection mode, a select button forwards the profile and the hosting
 * activity's "card" extra to the font screen.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.CreateProfileActivity;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.SelectFontActivity;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    private Context c;
    private ArrayList<Profile> alProfile;
    /**
     * When true, rows show the select button and taps on the card body are ignored. When false,
     * the card body opens the profile screen.
     */
    private boolean isSelectProfile;

    /**
     * The list is stored as given, not copied, so the caller and the adapter see the same entries.
     * The context supplies strings, dialogs and popups and starts activities. It must be an
     * Activity when the select button is used, because that handler casts it.
     */
    public ProfileAdapter(Context c, ArrayList<Profile> alProfile, boolean isSelectProfile) {
        this.c = c;
        this.alProfile = alProfile;
        this.isSelectProfile = isSelectProfile;
    }

    @Override
    public int getItemCount() {
        return alProfile.size();
    }

    @Override
    public ProfileAdapter.ProfileViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile, viewGroup, false);
        return new ProfileAdapter.ProfileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProfileViewHolder viewHolder, final int position) {
        // Every listener recovers its row index by parsing these tags. They are rewritten on every
        // bind, so after a data change each view reports its current row.
        viewHolder.rlMenu.setTag(position);
        viewHolder.cv.setTag(position);
        viewHolder.cvSelect.setTag(position);

        // The str_fullname format string receives the first and last names as its two arguments.
        viewHolder.txtName.setText(c.getString(R.string.str_fullname, alProfile.get(position).getFirstName(), alProfile.get(position).getLastName()));
        viewHolder.txtEmail.setText(alProfile.get(position).getEmail());
        viewHolder.txtWebsite.setText(alProfile.get(position).getWebsite());
        viewHolder.txtNumber.setText(alProfile.get(position).getCell());

        // The photo file is named "user_image_" followed by the profile timestamp. For example,
        // timestamp 1500 gives pathToProfile/user_image_1500.
        File file = new File(Constants.pathToProfile + File.separator + "user_image_"+String.valueOf(alProfile.get(position).getTimestamp()));

        if (file.exists()) {
            viewHolder.iv.setImageBitmap(Functions.getBitmapFromPath(file.getPath()));
        } else {
            // Clearing the image keeps a rebound holder from still showing an earlier profile's
            // photo when this profile has no file.
            viewHolder.iv.setImageDrawable(null);
        }

        // The button row is only ever made visible here. Outside selection mode it keeps the
        // visibility set in the item_profile layout.
        if (isSelectProfile) {
            viewHolder.rlButtonView.setVisibility(View.VISIBLE);
        }

        viewHolder.rlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The index is captured when the menu opens and is used later by both the edit
                // action and the delete dialog.
                final int posProfile = Integer.parseInt(v.getTag().toString());
                //Creating a popup menu
                PopupMenu popup = new PopupMenu(c, viewHolder.rlMenu);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_profile, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.edit) {

                            Profile profile = alProfile.get(posProfile);

                            Intent intent = new Intent(c, CreateProfileActivity.class);

                            Bundle args = new Bundle();
                            // The card-body tap below sends the same action value 1 and "profile"
                            // key, so both paths open CreateProfileActivity the same way.
                            args.putInt("action", 1);
                            args.putParcelable("profile", profile);

                            intent.putExtras(args);

                            c.startActivity(intent);

                        } else if (item.getItemId() == R.id.delete) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(c);

                            builder.setMessage(c.getString(R.string.str_delete_profile));

                            builder.setPositiveButton(c.getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The list entry is removed first, and its id is then used to
                                    // delete the database row. notifyDataSetChanged rebinds every
                                    // row, so the position tags shift to match the shortened list.
                                    Profile profile = alProfile.remove(posProfile);
                                    DatabaseHelper dbHelper = new DatabaseHelper(c);
                                    dbHelper.deleteProfile(profile.getId());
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
                        // Returning false reports the menu click as not consumed by this listener.
                        return false;
                    }
                });

                popup.show();
            }
        });

        viewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode only the select button acts, so a tap on the card body does
                // nothing.
                if (!isSelectProfile) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    Profile profile = alProfile.get(pos);

                    Intent intent = new Intent(c, CreateProfileActivity.class);

                    Bundle args = new Bundle();
                    args.putInt("action", 1);
                    args.putParcelable("profile", profile);

                    intent.putExtras(args);

                    c.startActivity(intent);

                }
            }

        });

        viewHolder.cvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                // The card being built comes from the "card" extra of the activity that opened
                // this screen. It is forwarded with the chosen profile to SelectFontActivity. This
                // cast requires the adapter's context to be an Activity.
                Parcelable card = ((Activity) c).getIntent().getParcelableExtra("card");

                Intent intent = new Intent(c, SelectFontActivity.class);

                Bundle args = new Bundle();
                args.putParcelable("card", card);
                args.putParcelable("profile", alProfile.get(pos));

                intent.putExtras(args);
                c.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * This is a method used to update the data in the adapter
     * If no list exists yet, the given one is used, otherwise the current one is refilled with the given items
     */
    public void swap(ArrayList<Profile> alProfile) {
        if (this.alProfile != null) {
            this.alProfile.clear();
            this.alProfile.addAll(alProfile);
        } else {
            this.alProfile = alProfile;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so RecyclerView reuses a holder only for
        // the same position.
        return position;
    }

    /**
     * Holds the row's views, looked up once from item_profile when the holder is created.
     */
    class ProfileViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView txtName, txtEmail, txtWebsite, txtNumber;
        RelativeLayout rlMenu, rlMain, rlButtonView;
        ImageView imgMenu, iv;
        CardView cvSelect;

        ProfileViewHolder(View v) {
            super(v);
            cv = v.findViewById(R.id.cv);
            txtName = v.findViewById(R.id.txt_name);
            txtEmail = v.findViewById(R.id.txt_email);
            txtWebsite = v.findViewById(R.id.txt_website);
            txtNumber = v.findViewById(R.id.txt_number);
            rlMenu = v.findViewById(R.id.rl_menu);
            rlMain = v.findViewById(R.id.rl_main);
            rlButtonView = v.findViewById(R.id.rl_button_view);
            imgMenu = v.findViewById(R.id.img_menu);
            iv = v.findViewById(R.id.iv);
            cvSelect = v.findViewById(R.id.cv_select);
        }
    }

}
