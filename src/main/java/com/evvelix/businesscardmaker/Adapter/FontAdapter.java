/*
 * Shows a selectable list of fonts where each row displays a sample text in that font and a radio
 * icon for the current choice. Typefaces load lazily when a row is bound, from asset files named
 * after the font, and are cached back into each Font so later binds skip the asset lookup. The
 * checked flags in the Font objects and the stored position together track the single selected
 * font, and getPosition reports it to the owner.
 */
package com.evvelix.businesscardmaker.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Font;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;
import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder>{

    private Context c;
    private ArrayList<Font> alFont;
    /**
     * Index of the selected font, kept in step with the checked flag by the constructor and by row
     * clicks; starts at 0.
     */
    private int position = 0;
    /**
     * Sample text shown in every row, each time in that row's typeface.
     */
    private String sDisplay;

    /**
     * The list must hold at least one font, because when nothing is checked the first entry gets
     * checked, and an empty list throws IndexOutOfBoundsException there.
     */
    public FontAdapter(Context c, ArrayList<Font> alFont,String sDisplay) {
        this.c = c;
        this.alFont = alFont;
        this.sDisplay=sDisplay;
        boolean isChecked=false;
        // If several fonts arrive checked, the loop keeps the index of the last one, but their
        // flags are left as they are.
        for(Font font:alFont){
            if(font.isChecked()){
                position=alFont.indexOf(font);
                isChecked=true;
            }
        }
        // Checking entry 0 here matches position, which is still 0 when no font was checked.
        if(!isChecked){
            alFont.get(0).setChecked(true);
        }
    }
    class FontViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView tvFont,tvDisplay;
        ImageView ivRadio;

        FontViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            tvFont = itemView.findViewById(R.id.tv_font);
            tvDisplay = itemView.findViewById(R.id.tv_display);
            ivRadio = itemView.findViewById(R.id.iv_radio);
        }
    }

    @Override
    public int getItemCount() {
        return alFont.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false);
        return new FontViewHolder(v);
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, int position) {
        fontViewHolder.cv.setTag(position);
        fontViewHolder.tvFont.setText(alFont.get(position).getName());
        fontViewHolder.tvDisplay.setText(sDisplay);
        Typeface typeface=alFont.get(position).getTf();
        // A null cached typeface means the row has not been loaded yet, or an earlier load found
        // no file.
        if(typeface==null){
            // Row 0 always gets the system default faces rather than an asset, and never reaches
            // the asset lookups below.
            if(position!=0){
                Typeface tfBold = null;
                try {
                    // For a font named Lato this opens <pathToDoubleFonts>/Lato/Lato-Regular.otf;
                    // createFromAsset throws a RuntimeException when the asset is missing, and
                    // that is swallowed so typeface just stays null.
                    typeface = Typeface.createFromAsset(c.getAssets(), Constants.pathToDoubleFonts + File.separator + alFont.get(position).getName()+File.separator+alFont.get(position).getName()+"-Regular.otf");
                }catch (RuntimeException ignored){

                }
                try {
                    // The bold face is looked up independently of the regular face, so a missing
                    // bold file leaves tfBold null without affecting the regular face.
                    tfBold = Typeface.createFromAsset(c.getAssets(), Constants.pathToDoubleFonts + File.separator + alFont.get(position).getName()+File.separator+alFont.get(position).getName()+"-Bold.otf");
                }catch (RuntimeException ignored){

                }
                // fall back to TrueType files when no OpenType regular face exists
                if(typeface==null){
                    try {
                        typeface = Typeface.createFromAsset(c.getAssets(), Constants.pathToDoubleFonts + File.separator + alFont.get(position).getName()+File.separator+alFont.get(position).getName()+"-Regular.ttf");
                    }catch (RuntimeException ignored){

                    }
                    try {
                        tfBold = Typeface.createFromAsset(c.getAssets(), Constants.pathToDoubleFonts + File.separator + alFont.get(position).getName()+File.separator+alFont.get(position).getName()+"-Bold.ttf");
                    }catch (RuntimeException ignored){

                    }
                }
                // If neither the .otf nor the .ttf regular file loaded, this stores null, so the
                // next bind of this row tries the assets again.
                alFont.get(position).setTf(typeface);
                // An existing bold face on the Font is overwritten only when a bold file was
                // actually found.
                if(tfBold!=null){
                    alFont.get(position).setTfBold(tfBold);
                }
            }else{
                alFont.get(position).setTf(Typeface.DEFAULT);
                alFont.get(position).setTfBold(Typeface.DEFAULT_BOLD);
            }

        }
        fontViewHolder.tvDisplay.setTypeface(typeface);
        if(alFont.get(position).isChecked()){
            fontViewHolder.ivRadio.setImageResource(R.drawable.ic_radio_checked);
        }else {
            fontViewHolder.ivRadio.setImageResource(R.drawable.ic_radio_unchecked);
        }
        // The click reads its row from the card's tag, set at bind time, rather than from the
        // bound position.
        fontViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared first so that only the clicked font stays checked.
                for(Font font:alFont){
                    font.setChecked(false);
                }
                int position = Integer.parseInt(v.getTag().toString());
                FontAdapter.this.position=position;
                alFont.get(position).setChecked(true);
                // A full refresh redraws every radio icon, since the previously checked row may be
                // anywhere in the list.
                notifyDataSetChanged();
            }
        });

    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * With an existing list, the new fonts are copied into that same list object, so the list
     * passed to the constructor sees the change too.
     */
    public void  swap(ArrayList<Font> alFontNew){
        if (alFont != null){
            alFont.clear();
            alFont.addAll(alFontNew);
        }else {
            alFont = alFontNew;
        }
        notifyDataSetChanged();
    }
    /**
     * Index of the font last chosen by a click, or the one found checked at construction.
     */
    public int getPosition(){
        return position;
    }

}
