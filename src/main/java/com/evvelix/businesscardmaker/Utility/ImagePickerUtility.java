package com.evvelix.businesscardmaker.Utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.evvelix.businesscardmaker.ImageOperationActivity;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens the system image chooser for one activity and turns its result into a bitmap or an editing
 * screen.
 */
public class ImagePickerUtility {

    private Activity activity;
    private String title;
    private int requestCode;
    /**
     * Only a default; both constructors overwrite it.
     */
    private int size = 1600;
    private String mPath;

    public ImagePickerUtility(Activity activity, String title, int requestCode, int size){
        this.activity = activity;
        this.title = title;
        this.requestCode = requestCode;
        this.size = size;
    }
    public ImagePickerUtility(Activity activity, String title, int requestCode, int size, String path){
        this.activity = activity;
        this.title = title;
        this.requestCode = requestCode;
        this.size = size;
        this.mPath = path;
    }

    /**
     * The result arrives in the activity's own onActivityResult. It has to be passed on to
     * onActivityResult here to be processed.
     */
    public void pickImage(){
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }
    /**
     * Same chooser, but under a caller-given code. onActivityResult here ignores any code other
     * than the one given to the constructor.
     */
    public void pickImage(int customRequestCode){
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        activity.startActivityForResult(Intent.createChooser(intent, title), customRequestCode);
    }
    /**
     * Handles only the constructor's request code together with RESULT_OK. The picked image
     * is loaded with the configured size, written to temp.webp in the temp folder, and the edit
     * screen starts with request_code 3 + requestCode, so 1 becomes 4. If the picked content
     * cannot be opened, nothing else happens.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            try{
                Bitmap bitmap = Functions.getBitmapFromUri(activity, intent.getData(), size);
                String path = new File(Constants.pathToTemp + File.separator + "temp.webp").getPath();
                Functions.saveBitmapToWebp(path, bitmap);
                Intent oi = new Intent(activity, ImageOperationActivity.class);
                Bundle b = new Bundle();
                b.putInt("request_code", 3 + requestCode);
                oi.putExtras(b);
                activity.startActivity(oi);
            }catch (FileNotFoundException fnf){

            }
        }
    }
    /**
     * Does not use the stored request code. REQUEST_CODE_TEMPLATE loads at Constants.saveWidth by
     * Constants.saveHeight and REQUEST_CODE_IMAGE at 600 by 600. Returns null for any other code, a cancelled
     * pick, or content that cannot be opened.
     */
    public Bitmap onActivityResultNew(int requestCode, int resultCode, Intent intent){
        if (requestCode == Constants.REQUEST_CODE_TEMPLATE && resultCode == Activity.RESULT_OK) {
            try {
                return Functions.getBitmapFromUri(activity, intent.getData(), Constants.saveWidth, Constants.saveHeight);
            } catch (FileNotFoundException fnf){
                fnf.printStackTrace();
                return null;
            }
        }else if (requestCode == Constants.REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                return Functions.getBitmapFromUri(activity, intent.getData(), 600, 600);
            } catch (FileNotFoundException fnf){
                fnf.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
