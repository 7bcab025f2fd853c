/*
 * Shows the image files of Const.directory in a three-column-high grid. It builds
 * Const.images_path, which the screen opened by a tap indexes with "pos". The list is built in
 * onCreate, and in onResume it is rebuilt only after a deletion has set Const.deleteCard to 1.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

/**
 * The saved card images of Const.directory. A tap opens the card in ListZoomCards, or, when a card
 * is chosen for submission ("isSelectCard"), in UploadBusinessCard; both get its index as "pos".
 */
public class ViewGallary extends Activity {

    GridView gridCards;
    boolean isSelectCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_gallary);

        isSelectCard = getIntent().getBooleanExtra("isSelectCard", false);
        if (isSelectCard) {
            ((TextView) findViewById(R.id.title)).setText(R.string.str_choose_card);
        }
        gridCards = findViewById(R.id.grid_cards);
        gridCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index into Const.images_path, the shared list that the opened
                // screen reads with "pos".
                Intent intent = new Intent(ViewGallary.this, isSelectCard ? UploadBusinessCard.class : ListZoomCards.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        loadCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ListZoomCards sets the flag after it has deleted a card.
        if (Const.deleteCard == 1) {
            Const.deleteCard = 0;
            loadCards();
        }
    }

    /** Fills Const.images_path with the image files of the folder, in name order. */
    void loadCards() {
        Const.images_path.clear();
        // listFiles gives null when the folder is missing or cannot be read, and the grid is then
        // empty.
        File[] files = new File(Const.directory).listFiles();
        if (files != null) {
            // Files sort by their path, so within one folder they come in name order.
            Arrays.sort(files);
            for (File file : files) {
                // Lowercasing makes the match case-insensitive, and the pattern must cover the
                // whole name: "A.JPG" is kept, "a.jpg.tmp" and folders are not.
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    Const.images_path.add(file.getAbsolutePath());
                }
            }
        }
        // The layout id is 0 because getView builds every view itself and never lets ArrayAdapter
        // inflate one.
        gridCards.setAdapter(new ArrayAdapter<String>(this, 0, Const.images_path) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ViewGallary.this);
                    imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().widthPixels / 3));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                // A reused cell gets the new file loaded by Glide, which replaces the image of the
                // row it showed before.
                Glide.with(ViewGallary.this).load(new File(getItem(position))).into(imageView);
                return imageView;
            }
        });
    }
}
