package com.evvelix.businesscardmaker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evvelix.businesscardmaker.Object.SavedBitmapArray;
import com.evvelix.businesscardmaker.Object.ViewsData;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Stores a finished card and offers to share it. Two screens hand a card over:
 * - CreateCustomCardActivity posts sticky events: the rendered sides (front, back and, for a new
 *   design with an image front, the two template images), the Integer 1 that marks it, and the
 *   design. Its "timestamp" extra names the design to save over ("" for a new one). The sides go
 *   beside the saved cards as "timestamp"side1.jpg and side2.jpg, the design into its folder under
 *   Constants.pathToSavedCustomCards.
 * - Cardtest leaves its card in Const.saveB; it is saved as a card image beside the other saved
 *   cards.
 */
public class SaveActivity extends AppCompatActivity {

    private final ArrayList<File> savedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView ivCard = findViewById(R.id.iv_card);

        EventBus bus = EventBus.getDefault();
        SavedBitmapArray cards = bus.removeStickyEvent(SavedBitmapArray.class);
        Integer source = bus.removeStickyEvent(Integer.class);
        ViewsData design = bus.removeStickyEvent(ViewsData.class);

        if (Integer.valueOf(1).equals(source) && cards != null && design != null) {
            ArrayList<Bitmap> sides = cards.getAlBitmap();
            String timestamp = getIntent().getStringExtra("timestamp");
            if (timestamp == null || timestamp.isEmpty()) {
                timestamp = String.valueOf(System.currentTimeMillis());
            }
            Functions.createFolders();
            if (sides.size() == 4) {
                File folder = new File(Constants.pathToSavedCustomCards, timestamp);
                folder.mkdirs();
                Functions.saveBitmap(new File(folder, "fronttemplate").getPath(), sides.get(2));
                if (sides.get(3) != null) {
                    Functions.saveBitmap(new File(folder, "backtemplate").getPath(), sides.get(3));
                }
            }
            Functions.saveDesignData(this, design, timestamp, sides.get(0), sides.get(1), null, null);
            savedFiles.add(new File(Constants.pathToSavedCards, timestamp + Constants.KEY_SIDE1));
            savedFiles.add(new File(Constants.pathToSavedCards, timestamp + Constants.KEY_SIDE2));
            ivCard.setImageBitmap(sides.get(0));
        } else if (Const.saveB != null) {
            Bitmap bitmap = Const.saveB;
            Const.saveB = null;
            ivCard.setImageBitmap(bitmap);
            Functions.createFolders();
            savedFiles.add(Const.takeScreenShot(this, bitmap));
        }

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.shareImage(SaveActivity.this, savedFiles);
            }
        });
    }
}
