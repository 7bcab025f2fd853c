/*
 * Loads the fixed temp image once and lets the user turn it in quarter turns. On Done it
 * overwrites the same file and raises the crop flag before closing. The file is both input and
 * output, so the caller must have written it before starting this screen.
 */
package com.evvelix.businesscardmaker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.Preferences;

import java.io.File;

/**
 * Shows the picked and cropped image (temp/temp.webp) for a last turn. Done writes it back and sets
 * the crop flag, which tells the screen that asked for the image to take it.
 */
public class ImageOperationActivity extends AppCompatActivity {

    private String path;
    private Bitmap bitmap;
    private ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_operation);
        path = Constants.pathToTemp + File.separator + "temp.webp";
        bitmap = Functions.getBitmapFromPath(path);
        ivImage = findViewById(R.id.iv_image);
        ivImage.setImageBitmap(bitmap);

        findViewById(R.id.btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Each tap turns the current bitmap a further 90 degrees clockwise and swaps its
                // width and height, e.g. 800 x 600 becomes 600 x 800; four taps restore the first
                // orientation.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                ivImage.setImageBitmap(bitmap);
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.saveBitmapToWebp(path, bitmap);
                // This screen sets the flag only here, after the file is written, so leaving by
                // Back neither saves the turns nor sets the flag.
                Preferences.getInstance(ImageOperationActivity.this).setBoolean(Constants.KEY_CROP_FLAG, true);
                finish();
            }
        });
    }
}
