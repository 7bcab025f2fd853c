package com.evvelix.businesscardmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shared state and helpers of the earlier screens. Folders, colours and file helpers hand on to
 * the program's own Constants and Functions, so cards saved here show in My Cards.
 */
public class Const {

    /** Openings of the earlier screens; an interstitial is asked for on every 7th. */
    public static int adcount = 0;
    /** The design chosen in ListDefaultCard or ListVerticalCard. */
    public static int pos = 0;

    public static final String PACKAGE_WA = "com.whatsapp";
    public static final String PACKAGE_FB = "com.facebook.katana";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_GMAIL = "com.google.android.gm";

    /** Saved cards go where the program keeps its card images. */
    public static String directory = Constants.pathToSavedCards;
    /** The one image that a share overwrites, out of the saved cards' folder. */
    public static String directory2 = Constants.pathToTemp;
    public static String imageName2 = "share.jpg";
    public static String path2 = "file://" + directory2 + File.separator + imageName2;

    /** Save and share sizes of the multi-sized cards: 1586x1000, 1269x800 and 952x600. */
    public static final CharSequence[] item_save = {"High (1586 x 1000)", "Medium (1269 x 800)", "Low (952 x 600)"};

    public static String[] arrColors = Constants.colors;

    /** User photo or logo (bm1) and company logo (bm2) of the multi-sized cards. */
    public static Bitmap bm1, bm2;
    /** Logo of the vertical card. */
    public static Bitmap bm_vertical;
    /** The card that Cardtest hands to SaveActivity. */
    public static Bitmap saveB;

    /** Saved card images that the gallery shows; "pos" extras index it. */
    public static ArrayList<String> images_path = new ArrayList<String>();
    /** Set to 1 when ListZoomCards has deleted a card. */
    public static int deleteCard = 0;

    /** The fonts of the font lists, index 0 to 37: the two-style families, then the single ones. */
    public static final int FONT_COUNT = 38;
    private static final Typeface[] fonts = new Typeface[FONT_COUNT];

    public static Typeface setFont(Context context, int index) {
        if (index < 0 || index >= FONT_COUNT) {
            return Typeface.DEFAULT;
        }
        if (fonts[index] == null) {
            int doubles = Constants.alFontDouble.length - 1;
            String path = index < doubles
                    ? Constants.pathToDoubleFonts + File.separator + Constants.alFontDouble[index + 1]
                    : Constants.pathToSingleFonts + File.separator + Constants.alFontSingle[index - doubles];
            fonts[index] = Typeface.createFromAsset(context.getAssets(), path);
        }
        return fonts[index];
    }

    public static Typeface getFontFace1(Context context) {
        return setFont(context, 1);
    }

    public static Typeface getFontFace2(Context context) {
        return setFont(context, 2);
    }

    public static Typeface getFontFace3(Context context) {
        return setFont(context, 3);
    }

    public static Typeface getFontFace4(Context context) {
        return setFont(context, 4);
    }

    public static Typeface getFontFace5(Context context) {
        return setFont(context, 5);
    }

    public static Typeface getFontFace9(Context context) {
        return setFont(context, 9);
    }

    public static Typeface getFontFace10(Context context) {
        return setFont(context, 10);
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Writes the bitmap to the share image that path2 names. */
    public static void shareImage(Bitmap bitmap) {
        File dir = new File(directory2);
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, imageName2));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves the bitmap as a new card image "MyCard<yyyyMMddHHmmss>.jpg" and returns its file. */
    public static File takeScreenShot(Context context, Bitmap bitmap) {
        new File(directory).mkdirs();
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        File file = new File(directory, "MyCard" + format + ".jpg");
        Functions.saveBitmapToJpeg(context, file.getPath(), bitmap);
        Toast.makeText(context, "image is saved in gallery", Toast.LENGTH_SHORT).show();
        return file;
    }

    /** A size x size circle cut from the bitmap scaled to that size. */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int size) {
        return Functions.getCircleBitmap(Bitmap.createScaledBitmap(bitmap, size, size, true));
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean haveNetworkConnection(Context context) {
        return Functions.isNetworkAvailable(context);
    }

    /** Cardtest's symbols: the list its spinner shows, and their drawables in the same order. */
    public static ArrayList<com.evvelix.businesscardmaker.classes.CanvasSymbol> arrSymbols =
            new ArrayList<com.evvelix.businesscardmaker.classes.CanvasSymbol>();
    public static int[] arrSymbolsID = {R.drawable.ic_contact_s, R.drawable.ic_contact_b_s,
            R.drawable.ic_mail_s, R.drawable.ic_mail_b_s, R.drawable.ic_web_s, R.drawable.ic_web_b_s,
            R.drawable.ic_home, R.drawable.ic_home_b, R.drawable.ic_location_s, R.drawable.ic_location_b_s,
            R.drawable.ic_fb_s, R.drawable.ic_fb_b_s, R.drawable.ic_twitter_s, R.drawable.ic_twitter_b_s,
            R.drawable.ic_google_s, R.drawable.ic_google_b_s, R.drawable.ic_linkedin_s,
            R.drawable.ic_linkedin_b_s, R.drawable.ic_flickr_s, R.drawable.ic_flickr_b_s};
    /** Cardtest's card backgrounds: thumbnails and the full images, in the same order. */
    public static int[] lstCustomBG = {R.drawable.custom_bg1_thumb, R.drawable.custom_bg2_thumb,
            R.drawable.custom_bg3_thumb};
    public static int[] lstCustomBGFull = {R.drawable.bc1, R.drawable.custom_bg2, R.drawable.custom_bg3};
}
