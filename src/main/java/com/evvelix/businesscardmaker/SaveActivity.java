package com.evvelix.businesscardmaker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.util.ArrayList;

/**
 * Stores a finished card and offers to share it. Cardtest hands its card over in Const.saveB; it
 * is saved as a card image beside the other saved cards.
 */
public class SaveActivity extends AppCompatActivity {

    private final ArrayList<File> savedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView ivCard = findViewById(R.id.iv_card);

        if (Const.saveB != null) {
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
