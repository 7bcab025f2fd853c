/*
 * Builds eight titled list sections once, in a fixed order, and fills them on every resume. Six
 * come from the database by card type, then come file names from the saved-card folder and folder
 * names from the custom-design folder. Sections and adapters are kept in two parallel lists, so
 * each section is shown or hidden by its adapter's count. A no-cards message shows only when all
 * sections are empty.
 */
package com.evvelix.businesscardmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Adapter.CustomSavedCardAdapter;
import com.evvelix.businesscardmaker.Adapter.OldSavedCardAdapter;
import com.evvelix.businesscardmaker.Adapter.SavedCardAdapter;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * My Cards: the saved cards of each type 0-5 under the type's name, the card images of the earlier
 * screens and the saved custom designs. Every list is reloaded in onResume, since the viewers and
 * editors delete and change cards; a list with no card is hidden.
 */
public class MyCardsActivity extends AppCompatActivity {

    /**
     * Indexed by card type, so entry 3 holds the cards that getSavedCards(3) returns.
     */
    private SavedCardAdapter[] savedCardAdapters = new SavedCardAdapter[6];
    private OldSavedCardAdapter oldSavedCardAdapter;
    private CustomSavedCardAdapter customSavedCardAdapter;
    /**
     * addSection appends to adapters and sections together, so index i of one always matches index
     * i of the other.
     */
    private ArrayList<RecyclerView.Adapter> adapters = new ArrayList<>();
    private ArrayList<View> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        for (int type = 0; type < savedCardAdapters.length; type++) {
            // Each list starts empty; onResume, which follows onCreate, gives it its contents.
            savedCardAdapters[type] = new SavedCardAdapter(this, new ArrayList<SavedCard>(), type);
            addSection(getString(Constants.getTypeName[type]), savedCardAdapters[type]);
        }
        oldSavedCardAdapter = new OldSavedCardAdapter(this, new ArrayList<String>());
        addSection(getString(R.string.str_old_cards), oldSavedCardAdapter);
        customSavedCardAdapter = new CustomSavedCardAdapter(this, new ArrayList<String>());
        addSection(getString(R.string.str_custom_cards), customSavedCardAdapter);
    }

    private void addSection(String title, RecyclerView.Adapter adapter) {
        LinearLayout ll = findViewById(R.id.ll_my_cards);
        // Inflated with ll as parent to get its layout params but not attached, since addView
        // attaches it below.
        View section = LayoutInflater.from(this).inflate(R.layout.item_my_cards_section, ll, false);
        ((TextView) section.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rv = section.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        ll.addView(section);
        sections.add(section);
        adapters.add(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DatabaseHelper db = new DatabaseHelper(this);
        for (int type = 0; type < savedCardAdapters.length; type++) {
            savedCardAdapters[type].swap(db.getSavedCards(type));
        }
        // false keeps only plain files, minus the side images; true keeps only sub-folders.
        oldSavedCardAdapter.swap(names(Constants.pathToSavedCards, false));
        customSavedCardAdapter.swap(names(Constants.pathToSavedCustomCards, true));
        boolean empty = true;
        for (int i = 0; i < sections.size(); i++) {
            boolean hasCards = adapters.get(i).getItemCount() > 0;
            sections.get(i).setVisibility(hasCards ? View.VISIBLE : View.GONE);
            // empty stays true only if no section has a card. For example, with two custom designs
            // and nothing else, only the custom section shows and the message is hidden.
            empty = empty && !hasCards;
        }
        findViewById(R.id.tv_no_cards).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Names in the folder, newest first: its sub-folders (the saved designs) or its files less the
     * "<timestamp>side1.jpg" and "side2.jpg" of the saved cards and designs (the earlier screens'
     * card images).
     */
    private static ArrayList<String> names(String path, boolean folders) {
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the path is not a readable folder, which leaves the list
        // empty.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // The pattern must match the whole name, so 1700side1.jpg is skipped but
                // MyCard1700.jpg is kept.
                if (file.isDirectory() == folders && !file.getName().matches("\\d+side[12]\\.jpg")) {
                    names.add(file.getName());
                }
            }
        }
        // Descending string order puts MyCard0002.jpg before MyCard0001.jpg, so newest first holds
        // for timestamps of the same length.
        Collections.sort(names, Collections.reverseOrder());
        return names;
    }
}
