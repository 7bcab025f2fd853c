/*
 * Static helpers for a business-card design app. They cover storage folders, file copy, move and
 * delete, and bitmap decoding from files, assets and content URIs. They also build template
 * backgrounds, share files through system choosers, load banner ads and show a permission dialog.
 * The main data path is a saved design: saveDesignData writes the views and template of a
 * ViewsData as cardsdata.json in a per-timestamp folder, next to image side files.
 * readJsonFromSdcard reads that text back, loadSavedDesignData parses it into Item and Templates
 * objects, and setSavedDesignData turns those into Android views inside the front and back
 * layouts. No state is held between calls; everything is passed in or read from Constants.
 */
package com.evvelix.businesscardmaker.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvelix.businesscardmaker.BCMApplication;
import com.evvelix.businesscardmaker.CustomView.CustomTextView;
import com.evvelix.businesscardmaker.CustomView.LoadingDialog;
import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.Object.Templates;
import com.evvelix.businesscardmaker.Object.ViewsData;
import com.evvelix.businesscardmaker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Functions {

    /**
     * Each folder goes through mkdir, which creates only the last path element. So a folder here
     * is made only if its parent already exists when its turn comes, which is why the order of the
     * calls matters. Folders that already exist are left untouched.
     */
    public static void createFolders(){
        mkdir(new File(Constants.rootPath));
        mkdir(new File(Constants.pathToProfile));
        mkdir(new File(Constants.pathToSavedCards));
        mkdir(new File(Constants.pathToSavedFonts));
        mkdir(new File(Constants.pathToSavedSymbols));
        mkdir(new File(Constants.pathToSavedImages));
        mkdir(new File(Constants.pathToSavedCustomCards));
        mkdir(new File(Constants.pathToTemp));
    }
    /**
     * Copy one file from one path to another
     */
    public static void copyFile(File src,File dst) throws IOException {

        // An existing destination is deleted first. The loop below then copies in 1024-byte chunks
        // until read returns -1 at end of stream.
        if(dst.exists()){
            dst.delete();
        }

        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Same chunked copy as copyFile. The source is deleted only after both streams are closed, so
     * an IOException while reading or writing leaves the source in place.
     */
    public static void moveFile(File src,File dst) throws IOException {

        if(dst.exists()){
            dst.delete();
        }

        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        src.delete();
    }

    /**
     * Copies a stream the caller already opened. It closes only its own output, so the caller
     * keeps ownership of the input stream and must close it. The destination is not deleted first;
     * FileOutputStream truncates it.
     */
    public static void copyFile2(InputStream in,File dst) throws IOException {

        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.close();
    }

    /**
     * Creates a directory at the specified path
     */
    public static boolean mkdir(File f){
        // Returns true only when a new folder was created. Returns false both when it already
        // existed and when creation failed, so callers cannot tell those cases apart from the
        // result.
        if(!f.exists()){
            return f.mkdir();
        }
        return false;
    }

    /**
     * Get Typeface from given Font name (Normal , Regular, Black, Bold etc...)
     */
    public static Typeface getTypeFaceFromPath(Context context, String path, int client){

        // The meaning of path depends on client. For client 0, path is a font file on storage. For
        // client 1, path is a font family folder name under Constants.pathToFonts, and "Normal"
        // maps to the system default. An empty path or any other client value yields null.
        if("".equals(path)){
            return null;
        }else{
            if(0==client){
                return Typeface.createFromFile(new File(path));
            }else if(1==client) {
                if ("Normal".equals(path)) {
                    return Typeface.DEFAULT;
                } else {

                    // createFromAsset throws a RuntimeException when the asset cannot be loaded,
                    // so the .otf file is tried first and the .ttf file second. For a path of "X"
                    // the tries are pathToFonts/X/X-Regular.otf, then pathToFonts/X/X-Regular.ttf.
                    // A failure on the second try propagates to the caller.
                    try{
                        return Typeface.createFromAsset(context.getAssets(),
                                Constants.pathToFonts + File.separator + path +File.separator+path+"-Regular.otf");
                    }catch(RuntimeException e){
                        return Typeface.createFromAsset(context.getAssets(),
                                Constants.pathToFonts + File.separator + path +File.separator+path+"-Regular.ttf");
                    }
                }
            }else{
                return null;
            }
        }
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete does not
     * remove a non-empty directory.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Empties a directory but keeps the directory itself. A plain file passed in is left alone.
     */
    public static void deleteChildRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
    }

    /**
     * Writes WebP at quality 90. Exceptions are printed rather than thrown, so the caller is not
     * told when the file is missing or incomplete.
     */
    public static void saveBitmapToWebp(String fileName, Bitmap bitmap) {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes JPEG at quality 90, then asks the media scanner to index the file so it appears in
     * gallery apps. The scan is requested even when writing failed.
     */
    public static void saveBitmapToJpeg(final Context mContext, String fileName, Bitmap bitmap) {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The completion callback is empty; the method returns without waiting for the scan.
        MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Deletes whatever file sits at the path, whatever its format; a missing file is a no-op.
     */
    public static void removeWebp(String fileName) {
        File file = new File(fileName);
        if (file.exists())
            file.delete();
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers must handle a null result.
     */
    public static Bitmap getBitmapFromPath(String fileName) {
        File file = new File(fileName);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * With inJustDecodeBounds only the header is read and no pixel memory is allocated. The ratio
     * is width over height, so a 1200x600 image gives 2.0. getBitmapRatio below computes the same
     * value.
     */
    public static float getBitmapRatioFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return (float) options.outWidth / (float) options.outHeight;
    }

    /**
     * Same bounds-only read from an asset.
     */
    public static float getBitmapRatioFromAsset(AssetManager assets, String fileName){
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(assets.open(fileName), null, options);
            return (float) options.outWidth / (float) options.outHeight;
        } catch (IOException e) {
            // A missing or unreadable asset returns 0.0f, which no real image ratio can produce,
            // so callers can test for it.
            return 0.0f;
        }
    }

    /**
     * Identical computation to getBitmapRatioFromPath.
     */
    public static float getBitmapRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return (float) options.outWidth / (float) options.outHeight;
    }

    /**
     * A content stream cannot be rewound, so each decode pass opens its own stream from the
     * resolver.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws FileNotFoundException{
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        closeStream(in);

        // inSampleSize 1 decodes at full resolution, so large images cost their full pixel memory.
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = 1;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
        closeStream(in);
        return bitmap;
    }

    /**
     * Picks a power-of-two sample size so the decoded image stays no smaller than width on both
     * sides, then decodes with it. A bounds-only pass first reads the original size.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int width) throws FileNotFoundException{
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        closeStream(in);

        // Original dimensions of the image
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        // The scale we want to apply to the purposed width
        int scale = 1;
        // Both sides are tested against the same width; halving stops before either side would
        // fall below it. Example for 4000x3000 with width 800: one halving gives 2000x1500 and
        // scale 2. A second halving would make the height 750, which is below 800, so the loop
        // stops and the image decodes at about 2000x1500.
        while(true) {
            if (width_tmp / 2 < width || height_tmp / 2 < width)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
        closeStream(in);
        return bitmap;
    }

    /**
     * Like the width-only overload, but width and height limits are checked separately.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int width, int height) throws FileNotFoundException{
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        closeStream(in);

        // Original dimensions of the image
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        // The scale we want to apply to the purposed width
        int scale = 1;
        // Example for 4000x3000 with a 1000x700 limit. The first halving gives 2000x1500 with
        // scale 2. The second gives 1000x750 with scale 4, since 1000 is not below 1000 and 750 is
        // not below 700. The third would make the width 500, so the loop stops with scale 4.
        while(true) {
            if (width_tmp / 2 < width || height_tmp / 2 < height)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
        closeStream(in);
        return bitmap;
    }

    /**
     * Closes a stream the decode is done with; a failed close loses nothing that was read.
     */
    private static void closeStream(InputStream in) {
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Crops the bitmap to a circle centred on it, with a radius of half the width. For a 200x100
     * input the circle has radius 100 around (100, 50), so only its middle band falls inside the
     * output.
     */
    public static Bitmap getCircleBitmap(Bitmap bmp) {
        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), false);
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        // SRC_IN keeps source pixels only where the opaque circle was painted. The grey colour
        // only marks the mask and is replaced by the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    /**
     * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException. Drawing renders the view's current state at its own pixel size.
     */
    public static Bitmap viewToBitmap(View v){
        Bitmap bitmap=Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a bitmap from asset file
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName){
        // Returns null when the asset cannot be opened; the exception is only printed.
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a card list from whole assets folder
     */
    public static String[] getCardListFromAsset(Context context, String path){
        // Sorting the Arrays.asList view writes through to the array, so the returned array itself
        // is sorted. SortFileName orders entries by number, putting card2.json before card10.json
        // where string order would not. Any entry not shaped as "card" plus an integer plus
        // ".json" makes parseInt throw NumberFormatException out of this method. An IOException
        // yields an empty array.
        try {
            String[] list = context.getAssets().list(path);
            Collections.sort(Arrays.asList(list),
                    new SortFileName());
            return list;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Returns an image list from whole assets folder
     */
    public static String[] getImageListFromAsset(Context context, String path){
        // Same as getCardListFromAsset but for "card<number>.webp" names, using SortImageName. Any
        // other entry name throws NumberFormatException.
        try {
            String[] list = context.getAssets().list(path);
            Collections.sort(Arrays.asList(list),
                    new SortImageName());
            return list;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Returns a font list from whole assets folder
     */
    public static String[] getFontListFromAsset(Context context, String path){
        // Plain case-sensitive String order, so any file names are accepted.
        try {
            String[] list = context.getAssets().list(path);
            Collections.sort(Arrays.asList(list));
            return list;
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Returns a text from asset file
     */
    @NonNull
    public static String readTextFileFromAsset(Context context, String strName){
        // readLine drops line terminators and the lines are appended without a separator, so the
        // result is the file's lines joined with no newlines. Any error is swallowed: the result
        // holds whatever was read before it, possibly an empty string, and is never null.
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = context.getResources().getAssets().open(strName);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String temp;
            while ((temp = br.readLine()) != null)
                sb.append(temp);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
                if (br != null)
                    br.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return sb.toString();
    }

    /**
     * Converts dp to pixels with the display density and truncates to int. At density 2.0, 10 dp
     * gives 20 px; at 1.5, 7 dp gives 10.5, which becomes 10.
     */
    public static int Dp(Context context, int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, context.getResources().getDisplayMetrics());
    }

    /**
     * Units are sp, so the size follows the user's font scale setting as well as density.
     */
    public static void setTextSize(TextView textView, int i) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
    }

    public static void showToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same conversion as Dp but multiplies by density directly and keeps the fraction.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six upper-case digits.
     * 0x80FF8800 gives "#FF8800", and 0x000A0B gives "#000A0B".
     */
    public static String intToHexColor(int intColor){
        return String.format("#%06X", (0xFFFFFF & intColor));
    }

    /**
     * Copies the app's "bcm" database file to temp.txt in the temp folder, then offers it through
     * a send chooser as an attached stream. A failed copy is ignored and the chooser still opens
     * with whatever file is at that path.
     */
    public static void exportDatabase(Context mContext) {
        String currentDBPath = "/data/data/" + mContext.getPackageName() + "/databases/bcm";

        File currentDB = new File(currentDBPath);
        File backupDB = new File(Constants.pathToTemp + "/temp.txt");
        try {
            copyFile(currentDB, backupDB);
        } catch (IOException e) {
        }


        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, "developer@example.com");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "YOUR SUBJECT");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT");
        // Android 7 and above need a content URI from the FileProvider, as in shareImage.
        if (Build.VERSION.SDK_INT >= 24) {
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile needs the authority registered for the app's FileProvider, and throws
            // IllegalArgumentException for a file outside the paths configured for it.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BCMApplication.getContext(), "com.evvelix.businesscardmaker.fileProvider", backupDB));
        } else {
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(backupDB));
        }
        // The chooser lets the user pick the target app; no handler check is made here.
        mContext.startActivity(Intent.createChooser(sendIntent, "YOUR CHOOSER TITLE"));
    }

    /**
     * This method computes the sample size according to the request parameters
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        /* First we get the the dimensions of the file on disk */
        final int height = options.outHeight, width = options.outWidth;
        /* This will hold the value we want */
        int inSampleSize = 1;
        /* If either of this dimensions is larger than the max size we want, we find the sample size */
        if (height > reqHeight || width > reqWidth){
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while both halved sides divided by the current size stay above the request,
            // so both sampled sides end at least the requested size. Example for 4000x3000 with a
            // 1000x700 request: the halves are 2000x1500. At size 1 both exceed the request, so
            // the size becomes 2. At size 2 the width gives exactly 1000, which is not above 1000,
            // so the result is 2.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Orders "card<number>.webp" names by number: "card12.webp" parses to 12 and sorts after
     * "card3.webp".
     */
    private static class SortImageName implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            int modelNumber1 = Integer.parseInt(str1.replace("card", "").replace(".webp", ""));
            int modelNumber2 = Integer.parseInt(str2.replace("card", "").replace(".webp", ""));
            return modelNumber1 - modelNumber2;
        }
    }
    /**
     * Orders "card<number>.json" names by number in the same way as SortImageName.
     */
    private static class SortFileName implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            int modelNumber1 = Integer.parseInt(str1.replace("card", "").replace(".json", ""));
            int modelNumber2 = Integer.parseInt(str2.replace("card", "").replace(".json", ""));
            return modelNumber1 - modelNumber2;
        }
    }

    /**
     *Checking Network
     */

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes before isConnected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showBannerAd(Context context, AdView adView){
        // Without a network the ad view is hidden rather than left as an empty area; with one, a
        // request is built and loaded.
        if(isNetworkAvailable(context)){
            AdRequest request = new AdRequest.Builder().addTestDevice("").build();
            adView.loadAd(request);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Shares any number of files as image/jpeg in a single ACTION_SEND_MULTIPLE intent.
     */
    public static void shareImage(final Context mContext, ArrayList<File> shareImages) {
        ArrayList<Uri> files = new ArrayList<Uri>();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.str_share_text));
            intent.setType("image/jpeg");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                for (final File file : shareImages) {
                    Uri uri = FileProvider.getUriForFile(BCMApplication.getContext(), "com.evvelix.businesscardmaker.fileProvider", file);
                    files.add(uri);
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            } else {
                for (final File file : shareImages) {
                    files.add(Uri.fromFile(file));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            }
            // If no app can handle the intent, ActivityNotFoundException is caught and a toast is
            // shown instead.
            mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.str_share)));
        } catch (ActivityNotFoundException e) {
            Functions.showToast(mContext, mContext.getString(R.string.str_share_error));
        }
    }

    /**
     *Template Set
     */

    public static Bitmap setFrontTemplate(Context mContext, Templates templates, int width, int height) {
        // Type 0 draws a solid rectangle of width by height in the template colour. Type 1 loads
        // the asset named by templateIndex at the asset's own size, ignoring width and height.
        // Type 2 decodes the user's image and stretches it to exactly width by height. Any other
        // type returns null.
        if (templates.getFrontTemplatetype() == 0) {
            return createRectangle(templates.getFrontTemplateColor(), width, height);
        } else if (templates.getFrontTemplatetype() == 1) {
            return Functions.getBitmapFromAsset(mContext, Constants.ASSETS_CARDS_TEMPLATES + templates.getTemplateIndex());
        } else if (templates.getFrontTemplatetype() == 2) {
            return getResizedBitmap(BitmapFactory.decodeFile(templates.getFrontImagePath()), width, height);
        }
        return null;
    }

    public static Bitmap setBackTemplate(Context mContext, Templates templates, int width, int height) {
        if (templates.getBackTemplatetype() == 0) {
            return createRectangle(templates.getBackTemplateColor(), width, height);
        } else if (templates.getBackTemplatetype() == 1) {
            // The back asset is found by replacing every "front" in templateIndex with "back". For
            // example, "x_front.webp" becomes "x_back.webp", so front and back assets must follow
            // that naming.
            return Functions.getBitmapFromAsset(mContext, Constants.ASSETS_CARDS_TEMPLATES + templates.getTemplateIndex().replace("front", "back"));
        } else if (templates.getBackTemplatetype() == 2) {
            return getResizedBitmap(BitmapFactory.decodeFile(templates.getBackImagePath()), width, height);
        }
        return null;
    }

    /**
     * Paint defaults to fill style, so the whole bitmap is covered; the colour's alpha is kept.
     */
    public static Bitmap createRectangle(int color, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setColor(color);
        Canvas canvas = new Canvas(output);
        canvas.drawRect(0, 0, width, height, paint);
        return output;
    }

    /**
     * Width and height are scaled separately, so the aspect ratio is not kept. A 400x200 bitmap
     * resized to 1050x600 uses scales of 2.625 and 3.0.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is off, so scaling uses nearest-neighbour sampling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Parses the JSON written by saveDesignData, so the keys here must match the keys written
     * there. Every key except isVisible is required: a missing one throws JSONException, which is
     * caught. The method then returns the partly filled ViewsData, never null.
     */
    public static ViewsData loadSavedDesignData(Context mContext, String json) {
        ViewsData viewsData = new ViewsData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The view list is attached only after the whole loop. So one bad view leaves both the
            // views and the templates unset, while an error in the template section leaves the
            // views set.
            JSONArray jsonArray = jsonObject.getJSONArray("views");
            ArrayList<Item> alViews = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Item mItem = new Item();
                JSONObject object = jsonArray.getJSONObject(i);
                mItem.setType(object.getInt("type"));
                mItem.setFrontback(object.getInt("frontback"));
                mItem.setRlId(object.getInt("rlId"));
                mItem.setRlwidth(object.getInt("rlwidth"));
                mItem.setRlheight(object.getInt("rlheight"));
                mItem.setRlx(object.getInt("rlx"));
                mItem.setRly(object.getInt("rly"));
                mItem.setRlrotation(object.getInt("rlrotation"));
                mItem.setText(object.getString("text"));
                mItem.setGravity(object.getInt("gravity"));
                mItem.setTextsize(object.getInt("textsize"));
                mItem.setTextcolor(object.getInt("textcolor"));
                mItem.setTextstyleindex(object.getInt("textstyle"));
                // The style index and bold flag are turned into a Typeface by typeFace. The index
                // is also kept separately so saveDesignData can write it back.
                mItem.setTextstyle(typeFace(mContext, object.getInt("textstyle"),object.getBoolean("bold")));
                mItem.setBold(object.getBoolean("bold"));
                mItem.setTextunderline(object.getBoolean("textunderline"));
                mItem.setTextoverline(object.getBoolean("textoverline"));
                mItem.setStroke(object.getBoolean("isStroke"));
                mItem.setStrokeColor(object.getInt("strokeColor"));
                mItem.setStrokeWidth(object.getInt("strokeWidth"));
                mItem.setShadow(object.getBoolean("isShadow"));
                mItem.setShadowColor(object.getInt("shadowColor"));
                mItem.setShadowSize(object.getInt("shadowSize"));
                mItem.setShadowX(object.getInt("shadowX"));
                mItem.setShadowY(object.getInt("shadowY"));
                mItem.setOpacity(object.getInt("opacity"));
                mItem.setColorFilter(object.getInt("colorFilter"));
                mItem.setIvSize(object.getInt("ivSize"));
                mItem.setScaleW((float) object.getDouble("scaleW"));
                mItem.setScaleH((float) object.getDouble("scaleH"));
                // isVisible is read only when present, so JSON without that key still loads.
                if (object.has("isVisible"))
                    mItem.setVisible(object.getBoolean("isVisible"));
                // The image is decoded only when a path was recorded and the file still exists;
                // otherwise the item has no bitmap.
                if (!object.getString("imagebitmap").equals("")) {
                    File cardFile = new File(object.getString("imagebitmap"));
                    if (cardFile.exists()) {
                        mItem.setImagebitmap(BitmapFactory.decodeFile(cardFile.getAbsolutePath()));
                    }
                }
                alViews.add(mItem);
            }
            viewsData.setAlViews(alViews);

            Templates mTemplates = new Templates();
            JSONObject templateObject = jsonObject.getJSONObject("templates");
            mTemplates.setTemplateIndex(templateObject.getString("templateIndex"));
            mTemplates.setFrontTemplatetype(templateObject.getInt("frontTemplatetype"));
            mTemplates.setBackTemplatetype(templateObject.getInt("backTemplatetype"));
            mTemplates.setFrontTemplateColor(templateObject.getInt("frontTemplateColor"));
            mTemplates.setBackTemplateColor(templateObject.getInt("backTemplateColor"));
            // Empty image paths leave the template's path unset rather than storing an empty
            // string.
            if (!templateObject.getString("frontImagePath").equals(""))
                mTemplates.setFrontImagePath(templateObject.getString("frontImagePath"));
            if (!templateObject.getString("backImagePath").equals(""))
                mTemplates.setBackImagePath(templateObject.getString("backImagePath"));
            viewsData.setmTemplates(mTemplates);
            // The timestamp is read last, so any earlier JSON error also leaves it unset.
            viewsData.setTimestamp(jsonObject.getString("timestamp"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return viewsData;
    }

    /**
     * Maps the whole file read-only and decodes it with the platform default charset, which
     * matches saveJsonFile's use of getBytes. Any failure, such as a missing file, returns null.
     */
    public static String readJsonFromSdcard(String path){
        String jsonStr = null;
        try {
            FileInputStream stream = new FileInputStream(new File(path));
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            jsonStr =  Charset.defaultCharset().decode(bb).toString();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public static Typeface typeFace(Context mContext, int position, boolean bold){
        // Indices below 34 are fonts with regular and bold variants, the rest are single fonts
        if(34>position){
            if(bold){
                return position==0 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(mContext.getAssets(), Constants.pathToDoubleFonts+File.separator+Constants.alFontDouble[position].replace("Regular","Bold"));
            }else{
                return position==0 ? Typeface.DEFAULT : Typeface.createFromAsset(mContext.getAssets(), Constants.pathToDoubleFonts+File.separator+Constants.alFontDouble[position]);
            }
        }else{
            // Single fonts have no bold variant, so bold is ignored. Position 36 loads
            // alFontSingle[2].
            return Typeface.createFromAsset(mContext.getAssets(), Constants.pathToSingleFonts+File.separator+Constants.alFontSingle[position-34]);
        }
    }

    /**
     * Rebuilds a saved design into live views. The template images are set first. Then each Item
     * gets a RelativeLayout wrapper placed at its saved x and y with its rotation, holding a text
     * or image view. The wrapper goes into the front layout when frontback is 0 and into the back
     * layout otherwise. The Items in alViews are updated in place with their new views, and the
     * returned ViewsData wraps that same list and template without a timestamp.
     */
    public static ViewsData setSavedDesignData(Context mContext,
                                               RelativeLayout rlDesignFront,
                                               RelativeLayout rlDesignBack,
                                               ImageView ivFrontTemplate,
                                               ImageView ivBackTemplate,
                                               Templates mTemplates, ArrayList<Item> alViews){

        ViewsData viewsData = new ViewsData();

        // Type 2 decodes the saved image as it is, whereas setFrontTemplate would stretch it to
        // saveWidth by saveHeight. Other types are built at that save size.
        if(mTemplates.getFrontTemplatetype() == 2){
            ivFrontTemplate.setImageBitmap(BitmapFactory.decodeFile(mTemplates.getFrontImagePath()));
        }else{
            ivFrontTemplate.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, Constants.saveWidth, Constants.saveHeight));
        }

        if(mTemplates.getBackTemplatetype() == 2){
            ivBackTemplate.setImageBitmap(BitmapFactory.decodeFile(mTemplates.getBackImagePath()));
        }else{
            ivBackTemplate.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, Constants.saveWidth, Constants.saveHeight));
        }

        for(int i=0;i<alViews.size();i++){
            // A wrapper is added for every item; an item whose type is neither 0, 1 nor 2 gets an
            // empty wrapper.
            RelativeLayout rl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.setX(Math.round(alViews.get(i).getRlx()));
            rl.setY(Math.round(alViews.get(i).getRly()));
            rl.setRotation(alViews.get(i).getRlrotation());
            rl.setLayoutParams(params);

            if(alViews.get(i).getType()==0){
                CustomTextView tv = new CustomTextView(mContext);
                tv.setText(alViews.get(i).getText());
                tv.setTextColor(alViews.get(i).getTextcolor());
                // The size is applied in pixels, not sp, so a saved size is reproduced whatever
                // the user's font scale.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(alViews.get(i).getTextsize()));
                tv.setGravity(alViews.get(i).getGravity());
                tv.setTypeface(alViews.get(i).getTextstyle());
                // Opacity is stored on a 0 to 100 scale, so 75 becomes alpha 0.75.
                tv.setAlpha(alViews.get(i).getOpacity()/100.0f);

                // The underline flag is cleared explicitly when it is off, so the paint never
                // carries it by default.
                if(alViews.get(i).isTextunderline()){
                    tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }else{
                    tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                }

                // Stroke and shadow are set only when enabled; otherwise CustomTextView keeps its
                // own defaults.
                if(alViews.get(i).isStroke()){
                    tv.setStroke(true);
                    tv.setStrokeColor(alViews.get(i).getStrokeColor());
                    tv.setStrokeWidth(alViews.get(i).getStrokeWidth());
                    tv.invalidate();
                }

                if(alViews.get(i).isShadow()){
                    tv.setShadow(true);
                    tv.setShadowWidth(Math.round(alViews.get(i).getShadowSize()));
                    tv.setShadowX(Math.round(alViews.get(i).getShadowX()));
                    tv.setShadowY(Math.round(alViews.get(i).getShadowY()));
                    tv.setShadowColor(alViews.get(i).getShadowColor());
                    tv.invalidate();
                }

                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                rl.addView(tv);
                alViews.get(i).setTv(tv);
            }else if(alViews.get(i).getType()==1 || 2==alViews.get(i).getType()){
                // Types 1 and 2 both show the item's bitmap in an ImageView, which may be null if
                // the file was missing at load time.
                ImageView iv = new ImageView(mContext);
                iv.setImageBitmap(alViews.get(i).getImagebitmap());
                iv.setAlpha(alViews.get(i).getOpacity()/100.0f);
                // A colorFilter of -1 means no tint.
                if (alViews.get(i).getColorFilter() != -1) {
                    iv.setColorFilter(alViews.get(i).getColorFilter());
                }
                // The view size is ivSize times each scale, rounded. For example, ivSize 200 with
                // scaleW 1.5 and scaleH 0.5 gives 300x100 px, and image_margin is added on every
                // side.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(alViews.get(i).getIvSize() * alViews.get(i).getScaleW()), Math.round(alViews.get(i).getIvSize() * alViews.get(i).getScaleH()));
                int dimen_10 = Math.round(mContext.getResources().getDimension(R.dimen.image_margin));
                layoutParams.setMargins(dimen_10, dimen_10, dimen_10, dimen_10);
                iv.setLayoutParams(layoutParams);
                rl.addView(iv);
                alViews.get(i).setIv(iv);
            }

            if(alViews.get(i).getFrontback()==0){
                rlDesignFront.addView(rl);
            }else{
                rlDesignBack.addView(rl);
            }
            // The wrapper is stored on the item so later code can move or remove it.
            alViews.get(i).setRl(rl);
        }

        viewsData.setAlViews(alViews);
        viewsData.setmTemplates(mTemplates);
        return viewsData;
    }

    /**
     *Scalling the bitmap
     */

    public static Bitmap getScaleBitmap(Bitmap bitmap, int width) {
        // Fits the longer side to width and scales the other side by the same ratio, with integer
        // division. An 800x400 bitmap gives 200x100 for width 200, a 400x800 bitmap gives 100x200,
        // and a square gives width by width.
        int newWidth = width, newHeight;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            newHeight = (width * bitmap.getHeight()) / bitmap.getWidth();
        } else if (bitmap.getHeight() > bitmap.getWidth()) {
            newHeight = newWidth;
            newWidth = (width * bitmap.getWidth()) / bitmap.getHeight();
        } else {
            newHeight = newWidth;
        }
        float scaleX = newWidth / (float) bitmap.getWidth();
        float scaleY = newHeight / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * For creating files
     */

    public static String createFile(String folder, String fileName){

        // folder is appended directly to the external storage root, so it needs its own leading
        // separator: "/X" gives <root>/X. Missing folders are created, but the file itself is not;
        // only its absolute path is returned.
        String path = Environment.getExternalStorageDirectory() + folder;

        File dir = new File(path);
        if(!dir.isDirectory()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        return file.getAbsolutePath();
    }


    /**
     * For removing files
     */

    public static void removeTempFile(String folder){
        // Deletes only the direct children of the folder. Sub-folders that still hold files stay,
        // because File.delete does not remove a non-empty directory. dir.list() can return null,
        // which is why NullPointerException is caught.
        try {
            String path = Environment.getExternalStorageDirectory() + folder;
            File dir = new File(path);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Save design data
     */

    public static void saveDesignData(Context mContext,
                                      ViewsData mViewsData,
                                      String timestamp, Bitmap cardFront, Bitmap cardBack,
                                      LoadingDialog loadingDialog,
                                      String folder){
        // Everything for one design goes in a folder named after timestamp under
        // pathToSavedCustomCards; mkdirs creates any missing parents. The two card side images go
        // to rootPath, named timestamp plus side1.jpg and side2.jpg, through saveBitmap's PNG
        // encoding.
        File tempJson = new File(Constants.pathToSavedCustomCards+ File.separator+timestamp+ File.separator);

        if(!tempJson.exists()){
            tempJson.mkdirs();
        }

        saveBitmap(new File(Constants.rootPath, timestamp+"side1.jpg").getAbsolutePath(), cardFront);
        saveBitmap(new File(Constants.rootPath, timestamp+"side2.jpg").getAbsolutePath(), cardBack);

        try{
            // j counts only items that actually have an image. So views of text, image, text,
            // image write image_1 and image_2, and each path is stored under "imagebitmap" for
            // loadSavedDesignData.
            int j=0;
            JSONObject viewsJson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i=0; i<mViewsData.getAlViews().size(); i++){
                JSONObject jsonObject = new JSONObject();
                // Text items and image items with a null bitmap store an empty path, which
                // loadSavedDesignData skips.
                if((2==mViewsData.getAlViews().get(i).getType() || mViewsData.getAlViews().get(i).getType()==1 ) && mViewsData.getAlViews().get(i).getImagebitmap()!=null){
                    j++;
                    File imgFile = new File(tempJson, "image_"+j);
                    saveBitmap(imgFile.getAbsolutePath(), mViewsData.getAlViews().get(i).getImagebitmap());
                    jsonObject.put("imagebitmap", imgFile.getAbsolutePath());
                }else{
                    jsonObject.put("imagebitmap", "");
                }
                jsonObject.put("type", mViewsData.getAlViews().get(i).getType());
                jsonObject.put("frontback", mViewsData.getAlViews().get(i).getFrontback());
                jsonObject.put("rlId", mViewsData.getAlViews().get(i).getRlId());
                jsonObject.put("rlwidth", mViewsData.getAlViews().get(i).getRlwidth());
                jsonObject.put("rlheight", mViewsData.getAlViews().get(i).getRlheight());
                jsonObject.put("rlx", mViewsData.getAlViews().get(i).getRlx());
                jsonObject.put("rly", mViewsData.getAlViews().get(i).getRly());
                jsonObject.put("rlrotation", mViewsData.getAlViews().get(i).getRlrotation());
                if(mViewsData.getAlViews().get(i).getText()!=null){
                    jsonObject.put("text", mViewsData.getAlViews().get(i).getText());
                }else{
                    jsonObject.put("text", "");
                }
                jsonObject.put("gravity", mViewsData.getAlViews().get(i).getGravity());
                jsonObject.put("textsize", mViewsData.getAlViews().get(i).getTextsize());
                jsonObject.put("textcolor", mViewsData.getAlViews().get(i).getTextcolor());
                jsonObject.put("textstyle", mViewsData.getAlViews().get(i).getTextstyleindex());
                jsonObject.put("bold", mViewsData.getAlViews().get(i).isBold());
                jsonObject.put("textunderline", mViewsData.getAlViews().get(i).isTextunderline());
                jsonObject.put("textoverline", mViewsData.getAlViews().get(i).isTextoverline());
                jsonObject.put("isStroke", mViewsData.getAlViews().get(i).isStroke());
                jsonObject.put("strokeColor", mViewsData.getAlViews().get(i).getStrokeColor());
                jsonObject.put("strokeWidth", mViewsData.getAlViews().get(i).getStrokeWidth());
                jsonObject.put("isShadow", mViewsData.getAlViews().get(i).isShadow());
                jsonObject.put("shadowColor", mViewsData.getAlViews().get(i).getShadowColor());
                jsonObject.put("shadowSize", mViewsData.getAlViews().get(i).getShadowSize());
                jsonObject.put("shadowX", mViewsData.getAlViews().get(i).getShadowX());
                jsonObject.put("shadowY", mViewsData.getAlViews().get(i).getShadowY());
                jsonObject.put("opacity", mViewsData.getAlViews().get(i).getOpacity());
                jsonObject.put("colorFilter", mViewsData.getAlViews().get(i).getColorFilter());
                jsonObject.put("ivSize", mViewsData.getAlViews().get(i).getIvSize());
                jsonObject.put("scaleW", mViewsData.getAlViews().get(i).getScaleW());
                jsonObject.put("scaleH", mViewsData.getAlViews().get(i).getScaleH());
                jsonObject.put("isVisible", mViewsData.getAlViews().get(i).isVisible());
                jsonArray.put(jsonObject);

            }
            viewsJson.put("views", jsonArray);

            JSONObject templateObject = new JSONObject();
            templateObject.put("templateIndex", mViewsData.getmTemplates().getTemplateIndex());
            templateObject.put("frontTemplatetype", mViewsData.getmTemplates().getFrontTemplatetype());
            templateObject.put("backTemplatetype", mViewsData.getmTemplates().getBackTemplatetype());
            templateObject.put("frontTemplateColor", mViewsData.getmTemplates().getFrontTemplateColor());
            templateObject.put("backTemplateColor", mViewsData.getmTemplates().getBackTemplateColor());
            // For user-image templates only the path fronttemplate (or backtemplate) in the design
            // folder is recorded here. setSavedDesignData later decodes whatever file sits at that
            // path.
            if(mViewsData.getmTemplates().getFrontTemplatetype() == 2){
                templateObject.put("frontImagePath", new File(tempJson, "fronttemplate").getAbsolutePath());
            }else{
                templateObject.put("frontImagePath", "");
            }

            if(mViewsData.getmTemplates().getBackTemplatetype() == 2){
                templateObject.put("backImagePath", new File(tempJson, "backtemplate").getAbsolutePath());
            }else{
                templateObject.put("backImagePath", "");
            }
            viewsJson.put("templates", templateObject);
            viewsJson.put("timestamp", timestamp);
            // The JSON is written last, after all images. A JSONException skips only this write,
            // and the images already saved stay on disk.
            saveJsonFile(new File(tempJson, "cardsdata.json").getAbsolutePath(), viewsJson.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * PNG is lossless, so the encoder ignores the quality value 90. Failures are printed, not
     * thrown.
     */
    public static void saveBitmap(String fileName, Bitmap bitmap){
        File file = new File(fileName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Uri bitmapToUri(String fileName, Bitmap bitmap){
        File file = new File(fileName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    public static void saveJsonFile(String fileName, String json){
        File file = new File(fileName);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            // getBytes uses the platform default charset, the same one readJsonFromSdcard decodes
            // with.
            out.write(json.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built with context, while the settings screen is started from activity so the
     * result comes back to it.
     */
    public static void openSettingsDialog(final Context context, final Activity activity){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.str_need_permission));
        builder.setMessage(context.getString(R.string.str_permission_message));
        builder.setPositiveButton(context.getString(R.string.str_grant), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens this app's own details page in system settings, where the user can grant
                // the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // Request code 200 lets the activity's onActivityResult recognise the return from
                // settings.
                activity.startActivityForResult(intent, 200);
                Toast.makeText(context, context.getString(R.string.str_permission_settings), Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton(context.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
