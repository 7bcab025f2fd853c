/*
 * Renders one of ten business-card layouts from a profile, a font pair and an accent color,
 * choosing the layout by the card's id. The caller hands the data to init and may set isSave;
 * onDraw then reads the profile's text fields, loads the user picture and company logo from files
 * named by the profile timestamp, and draws background, shapes, icons and text at fixed pixel
 * positions on a 1586 by 1000 surface. Long names, titles and addresses are shrunk through
 * adjustSize, and each secondary line takes a size derived from its shrunk headline.
 * getBitmapFromDrawableSize turns the email icon resource, bitmap or vector, into a bitmap that
 * can be drawn.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.annotation.DrawableRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Font;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.io.InputStream;

/**
 * Custom view whose whole output comes from onDraw; it keeps the data given to init and the two
 * profile bitmaps between draws, so init has to run before the view is first drawn.
 */
public class CreateCanvasView extends View {
    /**
     * Set only by init; onDraw calls its getters before anything else, so it must be non-null by
     * the time the view draws.
     */
    Profile profile;
    /**
     * Only its id is read, and it selects which of the ten layout branches runs; an id outside 0
     * to 9 leaves the canvas with just the base View drawing.
     */
    Card card;
    /**
     * Supplies two typefaces: getTf for regular lines and getTfBold for the heavier headline text
     * that several layouts use.
     */
    Font font;

    /**
     * Filled during onDraw when the picture file exists and otherwise left as it was; its null
     * check decides between a text-only person block and one with a picture. Nothing in this class
     * sets it back to null, so a bitmap loaded on one draw stays for later draws.
     */
    Bitmap bUserImage = null;
    /**
     * Same rule as the user picture, for the company logo; its null check picks the company block
     * variant in each layout that has one.
     */
    Bitmap bCompanyLogo = null;

    /**
     * Used during drawing to open assets and decode drawable resources.
     */
    Context context;
    /**
     * Accent color string handed to Color.parseColor and, in four layouts, rebuilt as a hash sign
     * plus everything after its first character, so it has to be in hash-prefixed hex form that
     * parseColor accepts.
     */
    String textColor;

    /**
     * When true, layouts 2 to 9 first paint a full-size background image from assets, except
     * layout 5, which has none; layouts 0 and 1 always paint theirs. Set it before the draw that
     * should include the background.
     */
    public boolean isSave = false;

    /**
     * Only keeps the context; the card data arrives later through init.
     */
    public CreateCanvasView(Context mContext) {
        super(mContext);
        context = mContext;
    }

    /**
     * Stores the four references and draws nothing; it does not invalidate the view. No value is
     * checked here, so a null argument or a color string that Color.parseColor rejects only
     * surfaces when onDraw runs.
     */
    public void init(Card card, Profile profile, Font font, String textColor) {
        this.card = card;
        this.profile = profile;
        this.font = font;
        this.textColor = textColor;
    }

    /**
     * Reads all profile strings once, refreshes the two bitmaps from disk, then runs exactly one
     * layout branch chosen by card.getId(). Every position is a fixed pixel value for a 1586 by
     * 1000 surface, and nothing here scales them to the view's measured size. Text is placed by
     * baseline: getTextBounds fills a Rect whose height pushes the following line down or centers
     * a line on a y value. Each branch allocates fresh paints and scaled bitmaps on every call.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // First and last name joined by a single space, then measured and drawn as one string.
        String name = profile.getFirstName() + " " + profile.getLastName();
        String companyName = profile.getBusinessTitle();
        String companySubTitle = profile.getBusinessSubtitle();
        String post = profile.getPost();
        String cell = profile.getCell();
        String email = profile.getEmail();
        String website = profile.getWebsite();
        String address = profile.getAddress();
        // Regular face for secondary lines; the bold face is used for headlines in layouts 2 and 4
        // to 9.
        Typeface typeface = font.getTf();
        Typeface typefaceThick = font.getTfBold();

        // Picture files sit in Constants.pathToProfile under a fixed prefix plus the profile
        // timestamp; the existence check means a missing file is never decoded and the field keeps
        // its earlier value.
        File iProfile = new File(Constants.pathToProfile + File.separator + "user_image_" + profile.getTimestamp());
        if (iProfile.exists()) {
            bUserImage = Functions.getBitmapFromPath(iProfile.getPath());
        }
        File iCompanyLogo = new File(Constants.pathToProfile + File.separator + "company_logo_" + profile.getTimestamp());
        if (iCompanyLogo.exists()) {
            bCompanyLogo = Functions.getBitmapFromPath(iCompanyLogo.getPath());
        }

        // Layout 0: white base, card1 background, a person column centered on x 396 and a company
        // column centered on x 1189, the quarter points of the 1586 width, and a three-slot
        // contact row at the bottom.
        if (0 == card.getId()) {
            Paint paint = new Paint();
            paint.setARGB(255, 255, 255, 255);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(11);
            Matrix matrix = new Matrix();

            Bitmap bmImg = null;


            // Fills the whole surface with opaque white before the background, so any transparent
            // parts of the image show white.
            canvas.drawRect(0, 0, 1586, 1000, paint);

            // The asset is opened and decoded on every draw; if opening or decoding throws, the
            // stack trace is printed and bmImg stays null going into the scale call.
            try {
                InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card1.webp");
                // The cast expects a BitmapDrawable; any other decoded type raises
                // ClassCastException, which the catch below also takes.
                BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                bmImg = d.getBitmap();
                i.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The background is stretched to exactly 1586 by 1000 without filtering, whatever its
            // aspect ratio, and drawn at the origin through an identity matrix.
            canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, paint);

            Rect rect = new Rect();
            // Without a picture the name sits higher and starts at 95 px; with a picture it starts
            // at 75 px and moves below the picture.
            if (bUserImage == null) {
                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.WHITE);
                p1.setTextSize(95);
                p1.setTypeface(typeface);
                // This first measurement only decides whether the name is wider than the 720 px
                // column limit.
                p1.getTextBounds(name, 0, name.length(), rect);
                int size2 = 60;
                if (rect.width() > 720) {
                    // adjustSize returns the first size, stepping down by 2 from 95, at which the
                    // name fits 720 px; the post then gets 65% of it, truncated. Example: a fit at
                    // 85 gives a post size of (int) 55.25 = 55, while a name that needs no
                    // shrinking keeps the default post size of 60.
                    int size1 = adjustSize(name, 95, 720, typeface);
                    p1.setTextSize(size1);
                    size2 = (int)(size1*0.65);
                } else {
                    p1.setTextSize(95);
                }
                // Measuring again once the size is final is needed because the centering below
                // uses this width, and the earlier rect still holds the width at the starting
                // size.
                p1.getTextBounds(name, 0, name.length(), rect);
                // Centers on the left column as 396 minus half the width. Example: a 600 px name
                // starts at x 96 and ends at 696.
                canvas.drawText(name, 396 - rect.width() / 2, 240, p1);

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                // The post baseline is 250 plus its own bound height plus 10, so a taller post
                // font moves it further below the name baseline at 240.
                canvas.drawText(post, 396 - rect.width() / 2, rect.height() + 10 + 250, p2);

            } else {
                // The picture is squashed to 250 by 250 with its left edge at 276, putting its
                // center at x 401, next to the column center 396, and its bottom at y 300.
                canvas.drawBitmap(Bitmap.createScaledBitmap(bUserImage, 250, 250, false), 276, 50, paint);

                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.WHITE);
                p1.setTextSize(75);
                p1.setTypeface(typeface);
                p1.getTextBounds(name, 0, name.length(), rect);
                int size2 = 55;
                // From the smaller 75 px start the post ratio is 0.73. Example: a fit at 71 gives
                // a post of (int) 51.83 = 51; a name that needs no shrinking keeps the default 55.
                if (rect.width() > 720) {
                    int size1 = adjustSize(name, 75, 720, typeface);
                    p1.setTextSize(size1);
                    size2 = (int)(size1*0.73);
                } else {
                    p1.setTextSize(75);
                }
                p1.getTextBounds(name, 0, name.length(), rect);
                // Baseline 390 puts the name below the picture, which ends at y 300.
                canvas.drawText(name, 396 - rect.width() / 2, 390, p1);

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                canvas.drawText(post, 396 - rect.width() / 2, rect.height() + 390 + 12, p2);
            }

            // The company block mirrors the person block in the right column around x 1189, its
            // subtitle sized from the company name the same way.
            if(bCompanyLogo==null){
                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.WHITE);
                p3.setTextSize(95);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 60;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 95, 720, typeface);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.65);
                } else {
                    p3.setTextSize(95);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                // Baseline 240 matches the person name's baseline when neither side shows a
                // picture, so both headlines line up.
                canvas.drawText(companyName, 1189 - rect.width() / 2, 240, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                // Subtitle baseline is 250 plus its bound height plus 20.
                canvas.drawText(companySubTitle, 1189 - rect.width() / 2, rect.height() + 20 + 250, p4);
            } else {
                // Left edge 1069 centers the 250 px logo on x 1194, over the right column.
                canvas.drawBitmap(Bitmap.createScaledBitmap(bCompanyLogo, 250, 250, false), 1069, 50, paint);

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.WHITE);
                p3.setTextSize(75);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 55;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 75, 720, typeface);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.73);
                } else {
                    p3.setTextSize(75);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                // Baseline 390 under the logo, the same as the person name when a picture is
                // shown.
                canvas.drawText(companyName, 1189 - rect.width() / 2, 390, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                canvas.drawText(companySubTitle, 1189 - rect.width() / 2, 390+rect.height()+12, p4);
            }

            // Contact row: cell, email and website are centered on x 264, 792 and 1322, about one
            // sixth, one half and five sixths of the width, and each is shrunk only when wider
            // than 500 px.
            Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p5.setColor(Color.WHITE);
            p5.setTextSize(40);
            p5.setTypeface(typeface);
            p5.getTextBounds(cell, 0, cell.length(), rect);
            if (rect.width() > 500) {
                int size5 = adjustSize(cell, 40, 500, typeface);
                p5.setTextSize(size5);
            }
            p5.getTextBounds(cell, 0, cell.length(), rect);
            // The contact row shares the baseline taken from the cell number
            float contactY = rect.height() + 905;
            // Example: a cell number whose bounds are 30 px tall puts all three entries on
            // baseline 935.
            canvas.drawText(cell, 264 - rect.width() / 2, contactY, p5);

            Paint p6 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p6.setColor(Color.WHITE);
            p6.setTextSize(40);
            p6.setTypeface(typeface);
            p6.getTextBounds(email, 0, email.length(), rect);
            // Email and website use the same 500 px limit; measuring again gives the shrunk width
            // used for centering.
            if (rect.width() > 500) {
                int size7 = adjustSize(email, 40, 500, typeface);
                p6.setTextSize(size7);
            }
            p6.getTextBounds(email, 0, email.length(), rect);
            canvas.drawText(email, 792 - rect.width() / 2, contactY, p6);

            Paint p7 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p7.setColor(Color.WHITE);
            p7.setTextSize(40);
            p7.setTypeface(typeface);
            p7.getTextBounds(website, 0, website.length(), rect);
            if (rect.width() > 500) {
                int size7 = adjustSize(website, 40, 500, typeface);
                p7.setTextSize(size7);
            }
            p7.getTextBounds(website, 0, website.length(), rect);
            canvas.drawText(website, 1322 - rect.width() / 2, contactY, p7);

        } else if (1 == card.getId()) {
            Bitmap bmImg = null;
            Paint paint = new Paint();
            paint.setARGB(255, 255, 255, 255);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(11);
            Matrix matrix = new Matrix();

            canvas.drawRect(0, 0, 1586, 1000, paint);

            try {
                // Always loads card2.webp, the same asset layout 3 uses when saving.
                InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card2.webp");
                BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                bmImg = d.getBitmap();
                i.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, paint);

            // Prints the canvas width and height to standard output on every draw of this layout.
            System.out.println(canvas.getWidth());

            System.out.println(canvas.getHeight());

            Rect rect = new Rect();
            if (bUserImage == null) {
                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.WHITE);
                p1.setTextSize(95);
                p1.setTypeface(typeface);
                p1.getTextBounds(name, 0, name.length(), rect);
                // size1 keeps the name width; the baseline is 150 plus half the name's bound
                // height, centering the name roughly on y 150.
                int size1 = rect.width();
                int y1 = 150 + rect.height() / 2;

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(55);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                int size2 = rect.width();

                // Name and post together are centered on x 540, with the post starting 20 px after
                // the name. Example: a 500 px name and a 200 px post give x1 = 540 - 350 = 190 and
                // put the post at 710. Neither line goes through adjustSize in this layout.
                int x1 = 540 - (size1 + size2) / 2;

                canvas.drawText(name, x1, y1, p1);
                canvas.drawText(post, x1 + size1 + 20, y1, p2);

            } else {
                // The picture goes to the top right at 1085,50 at 200 px square; the text block
                // keeps the same place as without a picture.
                canvas.drawBitmap(Bitmap.createScaledBitmap(bUserImage, 200, 200, false), 1085, 50, paint);

                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.WHITE);
                p1.setTextSize(95);
                p1.setTypeface(typeface);
                p1.getTextBounds(name, 0, name.length(), rect);
                int size1 = rect.width();
                int y1 = 150 + rect.height() / 2;

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(55);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                int size2 = rect.width();

                int x1 = 540 - (size1 + size2) / 2;

                canvas.drawText(name, x1, y1, p1);
                canvas.drawText(post, x1 + size1 + 20, y1, p2);

            }

            // Company name and subtitle use the same side-by-side scheme around x 1060, with the
            // baseline centered on y 402.
            if (bCompanyLogo == null) {
                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.WHITE);
                p3.setTextSize(95);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size1 = rect.width();
                int y1 = 402 + rect.height() / 2;

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(55);
                p2.setTypeface(typeface);
                p2.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                int size2 = rect.width();

                int x1 = 1060 - (size1 + size2) / 2;
                canvas.drawText(companyName, x1, y1, p3);
                canvas.drawText(companySubTitle, x1 + size1 + 20, y1, p2);

            } else {
                // The 200 px logo sits at 317,300, to the left of the company line.
                canvas.drawBitmap(Bitmap.createScaledBitmap(bCompanyLogo, 200, 200, false), 317, 300, paint);

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.WHITE);
                p3.setTextSize(95);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size1 = rect.width();
                int y1 = 402 + rect.height() / 2;

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(55);
                p2.setTypeface(typeface);
                p2.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                int size2 = rect.width();

                int x1 = 1060 - (size1 + size2) / 2;
                canvas.drawText(companyName, x1, y1, p3);
                canvas.drawText(companySubTitle, x1 + size1 + 20, y1, p2);

            }

            // Address is right-aligned to x 1031 at 50 px; when wider than 1031 the fitting search
            // starts from 40, so a shrunk address ends at 40 or smaller.
            Paint labelAdd = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelAdd.setColor(Color.WHITE);
            labelAdd.setTextSize(50);
            labelAdd.setTypeface(typeface);
            labelAdd.getTextBounds(address, 0, address.length(), rect);
            if (rect.width() > 1031) {
                int size7 = adjustSize(address, 40, 1031, typeface);
                labelAdd.setTextSize(size7);
            }
            labelAdd.getTextBounds(address, 0, address.length(), rect);
            // Right alignment is done by subtracting the measured width from 1031, not through
            // Paint.Align.
            canvas.drawText(address, 1031 - rect.width(), 930 + rect.height() / 2, labelAdd);

            Paint paintCellNo = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintCellNo.setColor(Color.WHITE);
            paintCellNo.setTextSize(50);
            paintCellNo.setTypeface(typeface);
            paintCellNo.getTextBounds(cell, 0, cell.length(), rect);
            // cellY anchors the contact column: the cell baseline is 818 plus half its bound
            // height.
            int cellY = 818 + rect.height() / 2;
            canvas.drawText(cell, 1031 - rect.width(), cellY, paintCellNo);

            // Website and email are stacked upwards from the cell number in steps of 112
            Paint paintWebsite = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintWebsite.setColor(Color.WHITE);
            paintWebsite.setTextSize(50);
            paintWebsite.setTypeface(typeface);
            paintWebsite.getTextBounds(website, 0, website.length(), rect);
            // Example: a cell baseline of 836 puts the website at 724 and the email at 612.
            int websiteY = cellY - 112;
            canvas.drawText(website, 1031 - rect.width(), websiteY, paintWebsite);

            Paint paintEmail = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintEmail.setColor(Color.WHITE);
            paintEmail.setTextSize(50);
            paintEmail.setTypeface(typeface);
            paintEmail.getTextBounds(email, 0, email.length(), rect);
            canvas.drawText(email, 1031 - rect.width(), websiteY - 112, paintEmail);


        } else if (2 == card.getId()) {

            // Layout 2: optional card6 background, company block in the left column, a thin accent
            // bar at the middle, the person block starting at x 855, and three icon rows for cell,
            // email and website at x 849.
            Paint paint = new Paint();
            paint.setARGB(255, 255, 255, 255);
            paint.setColor(Color.parseColor("#4b4b49"));
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(11);
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            // The background is drawn only for a saved render; this layout paints no full-surface
            // fill of its own.
            if (isSave) {
                try {
                    // card6.webp is shared with layout 6.
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card6.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, new Paint());
            }

            Rect rect = new Rect();
            if(bCompanyLogo==null){

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                // textColor tints the company name; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(95);
                p3.setTypeface(typefaceThick);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 60;
                if (rect.width() > 720) {
                    // The bold face is passed to adjustSize so the fit is measured with the face
                    // that draws the name.
                    int size3 = adjustSize(companyName, 95, 720, typefaceThick);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.6);
                } else {
                    p3.setTextSize(95);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                // Without a logo the company name is centered in the left column on baseline 490,
                // near the card's vertical middle.
                canvas.drawText(companyName, 396 - rect.width() / 2, 490, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                canvas.drawText(companySubTitle, 396 - rect.width() / 2, 500 + rect.height()+32, p4);
            } else {

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(95);
                p3.setTypeface(typefaceThick);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 60;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 95, 720, typefaceThick);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.6);
                } else {
                    p3.setTextSize(95);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                canvas.drawText(companyName, 396 - rect.width() / 2, 620, p3);
                // A radius-150 circle in the accent color is drawn with the company-name paint
                // before the logo, so it forms a ring: the 286 px circular logo drawn at 278,187
                // has its center at 421,330, the circle's center, leaving a 7 px band.
                canvas.drawCircle(421, 330, 150, p3);

                Bitmap bDisplay= Functions.getCircleBitmap(Bitmap.createScaledBitmap(bCompanyLogo,286,286, false));
                canvas.drawBitmap(bDisplay,278,187,new Paint());

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                // The subtitle's baseline trails the name baseline at 620 by its own bound height
                // plus 22.
                canvas.drawText(companySubTitle, 396 - rect.width() / 2, 620 + rect.height()+22, p4);
            }

            // The person's name always uses the bold face and accent color, and its paint is
            // reused for the divider so the divider shares that color.
            Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p1.setColor(Color.parseColor(textColor));
            p1.setTextSize(95);
            p1.setTypeface(typefaceThick);
            p1.getTextBounds(name, 0, name.length(), rect);
            int size2 = 60;
            if (rect.width() > 720) {
                int size1 = adjustSize(name, 95, 720, typefaceThick);
                p1.setTextSize(size1);
                size2 = (int)(size1*0.6);
            } else {
                p1.setTextSize(95);
            }
            p1.getTextBounds(name, 0, name.length(), rect);
            // A 10 px wide, 860 px tall oval straddling x 793, the horizontal middle, divides the
            // two halves.
            canvas.drawOval(new RectF(788, 70, 798, 930), p1);

            p1.getTextBounds(name, 0, name.length(), rect);
            // The name is left-aligned at x 855, right of the divider, on baseline 240.
            canvas.drawText(name, 855, 240, p1);

            Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p2.setColor(Color.WHITE);
            p2.setTextSize(size2);
            p2.setTypeface(typeface);
            p2.getTextBounds(post, 0, post.length(), rect);
            canvas.drawText(post, 855, 250 + rect.height()+22, p2);

            // Contact lines at 47 px, left-aligned at 970, with baselines centered on 538, 670 and
            // 807, near the centers of the 70 px icons placed at y 506, 640 and 780. These lines
            // are not shrunk.
            Paint paint1Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1Mini.setColor(Color.WHITE);
            paint1Mini.setTextSize(47);
            paint1Mini.setTypeface(typeface);
            paint1Mini.getTextBounds(cell, 0, cell.length(), rect);
            canvas.drawText(cell, 970, 538 + rect.height() / 2, paint1Mini);

            Paint paint2Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2Mini.setColor(Color.WHITE);
            paint2Mini.setTextSize(47);
            paint2Mini.setTypeface(typeface);
            paint2Mini.getTextBounds(email, 0, email.length(), rect);
            canvas.drawText(email, 970, 670 + rect.height() / 2, paint2Mini);

            Paint paint3Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3Mini.setColor(Color.WHITE);
            paint3Mini.setTextSize(47);
            paint3Mini.setTypeface(typeface);
            paint3Mini.getTextBounds(website, 0, website.length(), rect);
            canvas.drawText(website, 970, 807 + rect.height() / 2, paint3Mini);

            // Phone and website icons are decoded from resources and scaled to 70 px; the email
            // icon goes through getBitmapFromDrawableSize, which rasterizes a vector resource at
            // the requested size.
            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 70, 70, false);
            canvas.drawBitmap(bPhoneMini, 849, 506, paint);

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 70);
            Paint p = new Paint();
            // SRC_IN keeps the icon's alpha and replaces its color with white.
            p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bEmailMini, 849, 640, p);

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 70, 70, false);
            canvas.drawBitmap(bWebMini, 849, 780, paint);

        } else if (3 == card.getId()) {

            // Layout 3: optional card2 background, person and company columns with optional
            // circular pictures ringed in the accent color, and a bottom row of three accent
            // circles holding black icons above their contact texts.
            Paint p;
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Accent paint shared by the picture rings and the three contact circles.
            paint.setColor(Color.parseColor(textColor));

            if (isSave) {
                try {
                    // card2.webp is the asset layout 1 always draws.
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card2.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, new Paint());
            }

            Rect rect = new Rect();
            if (bUserImage == null) {
                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.parseColor(textColor));
                p1.setTextSize(95);
                p1.setTypeface(typeface);
                p1.getTextBounds(name, 0, name.length(), rect);
                int size2 = 60;
                if (rect.width() > 720) {
                    int size1 = adjustSize(name, 95, 720, typeface);
                    p1.setTextSize(size1);
                    size2 = (int)(size1*0.6);
                } else {
                    p1.setTextSize(95);
                }
                p1.getTextBounds(name, 0, name.length(), rect);
                canvas.drawText(name, 396 - rect.width() / 2, 240, p1);

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                canvas.drawText(post, 396 - rect.width() / 2, rect.height() + 30 + 240, p2);

            } else {
                // Ring behind the user picture: the 286 px circular bitmap at 260,57 is centered
                // on 403,200, the circle's center, so 7 px of accent shows around it.
                canvas.drawCircle(403, 200, 150, paint);

                Bitmap bDisplay= Functions.getCircleBitmap(Bitmap.createScaledBitmap(bUserImage,286,286, false));
                canvas.drawBitmap(bDisplay,260,57,new Paint());

                Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.parseColor(textColor));
                p1.setTextSize(75);
                p1.setTypeface(typeface);
                p1.getTextBounds(name, 0, name.length(), rect);
                int size2 = 55;
                if (rect.width() > 720) {
                    int size1 = adjustSize(name, 75, 720, typeface);
                    p1.setTextSize(size1);
                    size2 = (int)(size1*0.73);
                } else {
                    p1.setTextSize(75);
                }
                p1.getTextBounds(name, 0, name.length(), rect);
                // With a picture the name moves to baseline 460, below the ring that ends at y
                // 350.
                canvas.drawText(name, 396 - rect.width() / 2, 460, p1);

                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                p2.getTextBounds(post, 0, post.length(), rect);
                canvas.drawText(post, 396 - rect.width() / 2, rect.height() + 460 + 25, p2);
            }

            if(bCompanyLogo==null){

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(95);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 60;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 95, 720, typeface);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.6);
                } else {
                    p3.setTextSize(95);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                canvas.drawText(companyName, 1189 - rect.width() / 2, 240, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                canvas.drawText(companySubTitle, 1189 - rect.width() / 2, 240 + rect.height()+40, p4);
            } else {
                // Same ring construction for the logo: 1053 + 143 = 1196, the circle's x.
                canvas.drawCircle(1196, 200, 150, paint);

                Bitmap bDisplay= Functions.getCircleBitmap(Bitmap.createScaledBitmap(bCompanyLogo,286,286, false));
                canvas.drawBitmap(bDisplay,1053,57,new Paint());

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(75);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 55;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 75, 720, typeface);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.73);
                } else {
                    p3.setTextSize(75);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                canvas.drawText(companyName, 1189 - rect.width() / 2, 460, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                canvas.drawText(companySubTitle, 1189 - rect.width() / 2, 460 + rect.height()+26, p4);
            }

            // Unlike layout 0, the contact texts here skip adjustSize and each keeps 40 px.
            Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p5.setColor(Color.WHITE);
            p5.setTextSize(40);
            p5.setTypeface(typeface);
            p5.getTextBounds(cell, 0, cell.length(), rect);
            // The contact row shares the baseline taken from the cell number
            float contactY = rect.height() + 905;
            canvas.drawText(cell, 264 - rect.width() / 2, contactY, p5);

            Paint p6 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p6.setColor(Color.WHITE);
            p6.setTextSize(40);
            p6.setTypeface(typeface);
            p6.getTextBounds(email, 0, email.length(), rect);
            canvas.drawText(email, 792 - rect.width() / 2, contactY, p6);

            Paint p7 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p7.setColor(Color.WHITE);
            p7.setTextSize(40);
            p7.setTypeface(typeface);
            p7.getTextBounds(website, 0, website.length(), rect);
            canvas.drawText(website, 1322 - rect.width() / 2, contactY, p7);

            // Radius-80 accent circles at the three column centers on y 752, above the contact
            // texts.
            canvas.drawCircle(263, 752, 80, paint);
            canvas.drawCircle(792, 752, 80, paint);
            canvas.drawCircle(1320, 752, 80, paint);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 80,80, false);
            // One black SRC_IN filter tints all three icons; each 80 px icon has its left edge 40
            // px left of its circle's center and its top at 712, so it is centered in the circle.
            // Example: the phone icon at 223 spans 223 to 303, centered on 263.
            p = new Paint();
            p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bPhoneMini, 223, 712, p);

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 80);
            canvas.drawBitmap(bEmailMini, 752, 712, p);

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 80,80, false);
            canvas.drawBitmap(bWebMini, 1280, 712, p);

        } else if (4 == card.getId()) {

            // Layout 4: optional card4 background under a translucent dark left half and bottom
            // strip, an accent right panel holding the company block, and a left column of icon
            // rows split by thin gray lines with accent tabs on the left edge.
            Paint p;
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            if (isSave) {
                try {
                    // card4.webp is shared by layouts 4, 7 and 8.
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card4.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, new Paint());
            }

            p = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Eight-digit colors carry the alpha byte first, so this fill is partly transparent
            // and the background shows through it.
            p.setColor(Color.parseColor("#bf242424"));
            canvas.drawRect(0, 0, 793, 1000, p);
            canvas.drawRect(793, 880, 1586, 1000, p);

            Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The color string is rebuilt as a hash sign plus everything after its first
            // character; for a value that already begins with a hash sign the result equals
            // textColor.
            p1.setColor(Color.parseColor("#"+textColor.substring(1,textColor.length())));
            canvas.drawRect(793, 0, 1586, 879, p1);
            // Three 25 px accent tabs on the left edge, one per contact row, each 150 px tall with
            // 2 px gaps between them that the gray lines below fill.
            canvas.drawRect(0, 425, 25, 575, p1);
            canvas.drawRect(0, 577, 25, 727, p1);
            canvas.drawRect(0, 729, 25, 879, p1);

            Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p2.setColor(Color.parseColor("#515050"));
            // One-pixel gray line at y 879 across the full width, between the end of the tabs and
            // the bottom strip starting at 880.
            canvas.drawRect(0, 879, 1586, 880, p2);

            Paint p6 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p6.setColor(Color.parseColor("#515050"));
            canvas.drawRect(0, 423, 793, 425, p6);
            canvas.drawRect(0, 575, 793, 577, p6);
            canvas.drawRect(0, 727, 793, 729, p6);

            // p6 is reused for the name, post, company name and subtitle; each step resets size,
            // color and typeface, so the order of these setter calls matters when editing.
            Rect rect = new Rect();
            p6.setTextSize(75);
            p6.setColor(Color.parseColor("#e3e0e0"));
            p6.setTypeface(typefaceThick);
            p6.getTextBounds(name, 0, name.length(), rect);
            // The name limit here is 642 px from a 75 px start, with the post at 60% of a fitted
            // size. Example: a fit at 65 gives a post of 39; otherwise the post keeps 45.
            int size2 = 45;
            if (rect.width() > 642) {
                int size1 = adjustSize(name, 75, 642, typefaceThick);
                p6.setTextSize(size1);
                size2 = (int)(size1*0.6);
            } else {
                p6.setTextSize(75);
            }
            p6.getTextBounds(name, 0, name.length(), rect);
            canvas.drawText(name, 65, 280, p6);
            p6.setTextSize(size2);
            p6.setTypeface(typeface);
            p6.setColor(Color.parseColor("#d5d5d5"));
            Rect rect3 = new Rect();
            p6.getTextBounds(post, 0, post.length(), rect3);
            // A separate Rect keeps the post's bounds apart from the name's.
            canvas.drawText(post, 65, 280 + rect3.height()+20, p6);

            Rect rectCompanyName = new Rect();
            p6.setTextSize(75);
            p6.setColor(Color.parseColor("#e3e0e0"));
            p6.setTypeface(typefaceThick);
            p6.getTextBounds(companyName, 0, companyName.length(), rectCompanyName);
            int size4 = 45;
            if (rectCompanyName.width() > 642) {
                int size3 = adjustSize(companyName, 75, 642, typefaceThick);
                p6.setTextSize(size3);
                size4 = (int)(size3*0.6);
            } else {
                p6.setTextSize(75);
            }
            p6.getTextBounds(companyName, 0, companyName.length(), rectCompanyName);
            // The company name is left-aligned at 855 inside the accent panel, on baseline 745.
            canvas.drawText(companyName, 855, 745, p6);
            p6.setTextSize(size4);
            p6.setTypeface(typeface);
            p6.setColor(Color.parseColor("#d5d5d5"));
            Rect rectCompanySubTitle = new Rect();
            p6.getTextBounds(companySubTitle, 0, companySubTitle.length(), rectCompanySubTitle);
            canvas.drawText(companySubTitle, 855, 745 + rectCompanySubTitle.height()+20, p6);

            Paint mImage = new Paint();
            // One light-gray SRC_IN filter tints all four icons; the same paint, filter included,
            // later draws the contact texts.
            mImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_IN));

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 56, 56, false);
            // Icons at x 65 for the website, email and phone rows at y 778, 628 and 478, and the
            // address at 920 in the bottom strip, matching the tab rows.
            canvas.drawBitmap(bWebMini, 65, 778, mImage);

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 52);
            canvas.drawBitmap(bEmailMini, 65, 628, mImage);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 51, 51, false);
            canvas.drawBitmap(bPhoneMini, 65, 478, mImage);

            Bitmap bAddressMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_address);
            bAddressMini = Bitmap.createScaledBitmap(bAddressMini, 51, 51, false);
            canvas.drawBitmap(bAddressMini, 65, 920, mImage);

            mImage.setColor(Color.parseColor("#d5d5d5"));
            Rect r1 = new Rect();
            mImage.setTextSize(40);
            mImage.getTextBounds(cell, 0, cell.length(), r1);
            // Contact texts are left-aligned at 150 on fixed baselines beside their icons and are
            // not shrunk.
            canvas.drawText(cell, 150, 515, mImage);

            Rect r2 = new Rect();
            mImage.setTextSize(40);
            mImage.getTextBounds(email, 0, email.length(), r2);
            canvas.drawText(email, 150, 665, mImage);

            Rect r3 = new Rect();
            mImage.setTextSize(40);
            mImage.getTextBounds(website, 0, website.length(), r3);
            canvas.drawText(website, 150, 818, mImage);

            Rect r4 = new Rect();
            mImage.setTextSize(37);
            mImage.getTextBounds(address, 0, address.length(), r4);
            // When the address is wider than 1340 at 37 px, its size is recomputed by adjustSize
            // starting from 40 with the regular face.
            if (r4.width() > 1340) {
                int s7 = adjustSize(address, 40, 1340, typeface);
                mImage.setTextSize(s7);
            }
            mImage.getTextBounds(address, 0, address.length(), r4);
            // Baseline 945 plus half the bound height centers the address on y 945 inside the
            // bottom strip.
            canvas.drawText(address, 150, 945 + r4.height() / 2, mImage);

        } else if (5 == card.getId()) {

            // Layout 5 draws no asset: a white card with a dark middle band from y 340 to 870
            // framed by 5 px accent lines, the company line on top, name and post in the band's
            // left half, three tinted icon rows at x 849, and the address centered at the bottom.
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawRect(0, 0, 1586, 1000, paint);

            Paint p1 = new Paint();
            p1.setColor(Color.parseColor("#464d53"));
            canvas.drawRect(0, 340, 1586, 870, p1);

            Paint p2 = new Paint();
            p2.setColor(Color.parseColor(textColor));
            canvas.drawRect(0, 330, 1586, 335, p2);
            canvas.drawRect(0, 875, 1586, 880, p2);

            Paint p3, p4;
            Rect rect1 = new Rect();
            Rect rect = new Rect();

            p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p3.setColor(Color.parseColor(textColor));
            p3.setTextSize(100);
            p3.setTypeface(typefaceThick);
            p3.getTextBounds(companyName, 0, companyName.length(), rect);
            // size2 keeps the company name width, used to place the subtitle after it; the
            // baseline centers the line on y 165.
            int size2 = rect.width();
            int y1 = 165 + rect.height() / 2;

            p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p4.setColor(Color.parseColor("#454c52"));
            p4.setTextSize(60);
            p4.setTypeface(typeface);
            p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);

            int x1 = 80;

            canvas.drawText(companyName, x1, y1, p3);
            // The subtitle starts at name width plus 100, which is 20 px past the name's right
            // edge because the name starts at x 80. Neither line is shrunk.
            canvas.drawText(companySubTitle, size2 + 100, y1, p4);

            Paint paintName = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintName.setColor(Color.parseColor(textColor));
            paintName.setTextSize(85);
            paintName.setTypeface(typefaceThick);
            paintName.getTextBounds(name, 0, name.length(), rect1);
            int size31 = 50;
            // Name limit 720 from an 85 px start; the post gets 60% of a fitted size or 50 by
            // default. Example: a fit at 75 gives 45.
            if (rect1.width() > 720) {
                int size3 = adjustSize(name, 85, 720, typefaceThick);
                paintName.setTextSize(size3);
                size31 = (int)(size3*0.6);
            } else {
                paintName.setTextSize(85);
            }
            paintName.getTextBounds(name, 0, name.length(), rect1);
            canvas.drawText(name, 80, 585, paintName);

            Paint paintPost = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintPost.setColor(Color.WHITE);
            paintPost.setTextSize(size31);
            paintPost.setTypeface(typeface);
            paintPost.getTextBounds(post, 0, post.length(), rect1);
            // The post baseline is 605 plus its height plus 10, below the name baseline at 585.
            canvas.drawText(post,80, 605 + rect1.height() + 10, paintPost);

            Paint paint1Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1Mini.setColor(Color.WHITE);
            paint1Mini.setTextSize(47);
            paint1Mini.setTypeface(typeface);
            Rect r5 = new Rect();
            paint1Mini.getTextBounds(email, 0, email.length(), r5);
            // The email baseline anchors the contact column: 605 plus half its bound height minus
            // 10.
            canvas.drawText(email, 960, 605 + r5.height() / 2-10, paint1Mini);

            Paint mImage1 = new Paint();
            mImage1.setColorFilter(new PorterDuffColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_IN));
            // The icons are tinted with the accent color and sit at fixed y values 445, 570 and
            // 685, independent of the text heights.
            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 70);
            canvas.drawBitmap(bEmailMini, 849, 570, mImage1);

            Paint paint2Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2Mini.setColor(Color.WHITE);
            paint2Mini.setTextSize(47);
            paint2Mini.setTypeface(typeface);
            Rect r6 = new Rect();
            paint2Mini.getTextBounds(cell, 0, cell.length(), r6);
            // The cell goes two cell heights plus 45 above the email, and the website two website
            // heights plus 25 below it. Example: with every bound height 34 the email sits at 612,
            // the cell at 612 - 68 - 45 = 499 and the website at 612 + 68 + 25 = 705.
            canvas.drawText(cell, 960, 605 +r5.height() / 2 - 10 - r6.height() * 2 - 45, paint2Mini);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 70, 70, false);
            canvas.drawBitmap(bPhoneMini, 849, 445, mImage1);

            Paint paint3Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3Mini.setColor(Color.WHITE);
            paint3Mini.setTextSize(47);
            paint3Mini.setTypeface(typeface);
            Rect r7 = new Rect();
            paint3Mini.getTextBounds(website, 0, website.length(), r7);
            canvas.drawText(website, 960, 605 + r5.height() / 2 - 10 + r7.height()*2 + 25, paint3Mini);

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 70, 70, false);
            canvas.drawBitmap(bWebMini, 849, 685, mImage1);

            Rect r4 = new Rect();
            Paint paintadd = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintadd.setColor(Color.parseColor("#454c52"));
            paintadd.setTextSize(40);
            paintadd.setTypeface(typeface);
            paintadd.getTextBounds(address, 0, address.length(), r4);
            // Measured at 40; when wider than 1410 the search starts at 47 and the bounds are
            // remeasured inside the branch, so the centering on x 793 uses the final width either
            // way.
            if (r4.width() > 1410) {
                int size7 = adjustSize(address, 47, 1410, typeface);
                paintadd.setTextSize(size7);
                paintadd.getTextBounds(address, 0, address.length(), r4);
            }
            canvas.drawText(address, 793 - r4.width() / 2, 951, paintadd);

        } else if (6 == card.getId()) {

            // Layout 6: optional card6 background, a 3 px accent frame splitting the card into a
            // top-left person cell, a bottom-left company cell and a right column of three rounded
            // icon tiles with contact texts, plus the address below a rule.
            Paint p;
            Paint p1;
            Paint p2;
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            if (isSave) {
                try {
                    // card6.webp is shared with layout 2.
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card6.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, new Paint());
            }

            Paint framePaint = new Paint();
            framePaint.setColor(Color.parseColor(textColor));
            // Frame lines: the left, right, top and bottom edges of the lower-left cell, a divider
            // between the upper-left cell and the right half, and a rule at y 881 across the right
            // half above the address.
            canvas.drawRect(0, 500, 3, 1000, framePaint);
            canvas.drawRect(790, 500, 793, 1000, framePaint);
            canvas.drawRect(0, 500, 793, 503, framePaint);
            canvas.drawRect(0, 997, 793, 1000, framePaint);
            canvas.drawRect(790, 0, 793, 500, framePaint);
            canvas.drawRect(793, 881, 1586, 884, framePaint);

            // 80 px rounded tiles centered on x 1190 behind the icons; each 56 px icon at left
            // 1162 is centered on that x, since 1162 + 28 = 1190.
            canvas.drawRoundRect(new RectF(1150, 95, 1230, 175), 10, 10, framePaint);
            canvas.drawRoundRect(new RectF(1150, 365, 1230, 445), 10, 10, framePaint);
            canvas.drawRoundRect(new RectF(1150, 640, 1230, 720), 10, 10, framePaint);

            Rect rect = new Rect();
            if (bUserImage == null) {
                p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.parseColor(textColor));
                p1.setTextSize(90);
                p1.setTypeface(typeface);
                Rect rect1 = new Rect();
                p1.getTextBounds(name, 0, name.length(), rect1);
                int size2 = 55;
                if (rect1.width() > 720) {
                    int size1 = adjustSize(name, 90, 720, typeface);
                    size2 = (int)(size1*0.6);
                    p1.setTextSize(size1);
                } else {
                    p1.setTextSize(90);
                }
                Rect rect2 = new Rect();
                p1.getTextBounds(name, 0, name.length(), rect2);
                canvas.drawText(name, 396 - rect2.width() / 2, 240, p1);

                p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                rect2 = new Rect();
                p2.getTextBounds(post, 0, post.length(), rect2);
                canvas.drawText(post, 396 - rect2.width() / 2, 240 + rect2.height()+20, p2);
            } else {
                p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.parseColor("#cdcdcd"));
                // A light gray disc of radius 115 sits under a 220 px circular picture at 286,53,
                // whose center 396,163 matches the disc's, leaving a 5 px border.
                canvas.drawCircle(396, 163, 115, p);

                Bitmap bDisplay= Functions.getCircleBitmap(Bitmap.createScaledBitmap(bUserImage,220,220, false));
                canvas.drawBitmap(bDisplay,286,53,new Paint());

                p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p1.setColor(Color.parseColor(textColor));
                p1.setTextSize(65);
                p1.setTypeface(typefaceThick);
                Rect rect1 = new Rect();
                p1.getTextBounds(name, 0, name.length(), rect1);
                int size2 = 45;
                if (rect1.width() > 720) {
                    int size1 = adjustSize(name, 65, 720, typefaceThick);
                    p1.setTextSize(size1);
                    size2 = (int)(size1*0.6);
                } else {
                    p1.setTextSize(65);
                }
                Rect rect2 = new Rect();
                p1.getTextBounds(name, 0, name.length(), rect2);
                // The name moves to baseline 370, below the disc that ends at y 278.
                canvas.drawText(name, 396 - rect2.width() / 2, 370, p1);

                p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p2.setColor(Color.WHITE);
                p2.setTextSize(size2);
                p2.setTypeface(typeface);
                rect2 = new Rect();
                p2.getTextBounds(post, 0, post.length(), rect2);
                canvas.drawText(post, 396 - rect2.width() / 2, rect2.height() + 370 + 20, p2);
            }

            if(bCompanyLogo==null){

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(90);
                p3.setTypeface(typeface);
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                int size4 = 55;
                if (rect.width() > 720) {
                    int size3 = adjustSize(companyName, 90, 720, typeface);
                    p3.setTextSize(size3);
                    size4 = (int)(size3*0.6);
                } else {
                    p3.setTextSize(90);
                }
                p3.getTextBounds(companyName, 0, companyName.length(), rect);
                canvas.drawText(companyName, 396 - rect.width() / 2, 740, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect);
                canvas.drawText(companySubTitle, 396 - rect.width() / 2, 740 + rect.height()+40, p4);
            } else {
                p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.parseColor("#cdcdcd"));
                // Same disc and picture arrangement for the logo, 500 px lower in the bottom-left
                // cell.
                canvas.drawCircle(396, 663, 115, p);

                Bitmap bDisplay= Functions.getCircleBitmap(Bitmap.createScaledBitmap(bCompanyLogo,220,220, false));
                canvas.drawBitmap(bDisplay,286,553,new Paint());

                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p3.setColor(Color.parseColor(textColor));
                p3.setTextSize(65);
                p3.setTypeface(typefaceThick);
                Rect rect1 = new Rect();
                p3.getTextBounds(companyName, 0, companyName.length(), rect1);
                int size4 = 45;
                if (rect1.width() > 720) {
                    int size3 = adjustSize(companyName, 65, 720, typefaceThick);
                    p3.setTextSize(size3);
                    // Here the subtitle takes 73% of a fitted size. Example: a fit at 61 gives
                    // (int) 44.53 = 44; otherwise it keeps 45.
                    size4 = (int)(size3*0.73);
                } else {
                    p3.setTextSize(65);
                }
                Rect rect2 = new Rect();
                p3.getTextBounds(companyName, 0, companyName.length(), rect2);
                canvas.drawText(companyName, 396 - rect2.width() / 2, 870, p3);

                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                p4.setColor(Color.WHITE);
                p4.setTextSize(size4);
                p4.setTypeface(typeface);
                rect2 = new Rect();
                p4.getTextBounds(companySubTitle, 0, companySubTitle.length(), rect2);
                canvas.drawText(companySubTitle, 396 - rect2.width() / 2, 870 + rect2.height()+20, p4);
            }
            Paint paint1Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1Mini.setColor(Color.WHITE);
            paint1Mini.setTextSize(40);
            paint1Mini.setTypeface(typeface);
            Rect rect2 = new Rect();
            paint1Mini.getTextBounds(cell, 0, cell.length(), rect2);
            // Contact texts are centered on x 1190 below their tiles, with baselines at 220, 480
            // and 754 plus their bound heights.
            canvas.drawText(cell, 1190 - rect2.width() / 2, 220 + rect2.height(), paint1Mini);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini,  56, 56, false);
            Paint mImage = new Paint();
            // The phone and website icons are drawn without a filter, in their own colors; only
            // the email icon is tinted white.
            canvas.drawBitmap(bPhoneMini, 1162, 104, mImage);

            Paint paint2Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2Mini.setColor(Color.WHITE);
            paint2Mini.setTextSize(40);
            paint2Mini.setTypeface(typeface);
            Rect rect3 = new Rect();
            paint2Mini.getTextBounds(email, 0, email.length(), rect3);
            canvas.drawText(email, 1190 - rect3.width() / 2, 480 + rect3.height(), paint2Mini);

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 56);
            mImage = new Paint();
            mImage.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bEmailMini, 1162, 378, mImage);

            Paint paint3Mini = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint3Mini.setColor(Color.WHITE);
            paint3Mini.setTextSize(40);
            paint3Mini.setTypeface(typeface);
            Rect rect4 = new Rect();
            paint3Mini.getTextBounds(website, 0, website.length(), rect4);
            canvas.drawText(website, 1190 - rect4.width() / 2, 754 + rect4.height(), paint3Mini);

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 56, 56, false);
            mImage = new Paint();
            canvas.drawBitmap(bWebMini, 1162, 650, mImage);

            Rect rect5 = new Rect();
            // paint3Mini is reused for the address at 36 px against a 743 px limit; remeasuring
            // inside the branch keeps the centering on 1190 based on the final width.
            paint3Mini.setTextSize(36);
            paint3Mini.getTextBounds(address, 0, address.length(), rect5);
            if (rect5.width() > 743) {
                int s5 = adjustSize(address, 36, 743, typeface);
                paint3Mini.setTextSize(s5);
                paint3Mini.getTextBounds(address, 0, address.length(), rect5);
            }
            canvas.drawText(address, 1190 - rect5.width() / 2, 932 + rect5.height(), paint3Mini);

        } else if (7 == card.getId()) {

            // Layout 7: optional card4 background, an accent right half, white rules and icons on
            // the left for the contacts, the person block top right beside a profile icon, and a
            // curve image across the middle that carries the company block.
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            if (isSave) {
                try {
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card4.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false), matrix, new Paint());
            }

            Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p1.setColor(Color.parseColor("#" + textColor.substring(1, textColor.length())));
            canvas.drawRect(793, 0, 1586, 1000, p1);

            Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p2.setColor(Color.parseColor("#ffffff"));
            // One-pixel white rules: one above each contact block on the left at y 260, 499 and
            // 740, and one at y 260 on the right above the name.
            canvas.drawRect(80, 260, 713, 261, p2);
            canvas.drawRect(873, 260, 1506, 261, p2);
            canvas.drawRect(80, 499, 713, 500, p2);
            canvas.drawRect(80, 740, 713, 741, p2);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 56, 56, false);
            canvas.drawBitmap(bPhoneMini, 83, 180, new Paint());

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 56);
            Paint p = new Paint();
            p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bEmailMini, 83, 425, p);

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 56, 56, false);
            canvas.drawBitmap(bWebMini, 83, 670, new Paint());

            Bitmap bProfile = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_username_small);
            bProfile = Bitmap.createScaledBitmap(bProfile, 80, 80, false);
            canvas.drawBitmap(bProfile, 876, 160, new Paint());

            Bitmap bCurve = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_canvas_card8_vector);
            bCurve = Bitmap.createScaledBitmap(bCurve, 868, 228, false);
            // The 868 by 228 curve starts at x 723, 70 px left of the halfway line, so it overlaps
            // both halves and spans y 510 to 738.
            canvas.drawBitmap(bCurve, 723, 510, new Paint());

            // p2 carries on from the rules, still white and anti-aliased, and gets the bold face
            // for the name.
            Rect rName = new Rect();
            p2.setTextSize(80);
            p2.setTypeface(typefaceThick);
            p2.getTextBounds(name, 0, name.length(), rName);
            int size = 50;
            if (rName.width() > 642) {
                int size1 = adjustSize(name, 80, 642, typefaceThick);
                p2.setTextSize(size1);
                size = (int)(size1*0.6);
            } else {
                p2.setTextSize(80);
            }
            p2.getTextBounds(name, 0, name.length(), rName);
            // Example: a name whose bounds are 58 px tall gets baseline 260 + 58 + 40 = 358.
            int nameY = 260 + rName.height()+40;
            canvas.drawText(name, 873, nameY, p2);

            p2.setTextSize(size);
            p2.setTypeface(typeface);
            Rect rPost = new Rect();
            p2.getTextBounds(post, 0, post.length(), rPost);
            canvas.drawText(post, 873, nameY + rPost.height() + 20, p2);

            Rect rCompanyName = new Rect();
            p2.setTextSize(85);
            p2.setColor(Color.parseColor("#353336"));
            p2.setTypeface(typefaceThick);
            p2.getTextBounds(companyName, 0, companyName.length(), rCompanyName);
            int size2 = 55;
            // Company name limit is 655; it is centered on x 1149 and vertically on y 620 inside
            // the curve, and its dark color is replaced by white again for the subtitle.
            if (rCompanyName.width() > 655) {
                int size1 = adjustSize(companyName, 85, 655, typefaceThick);
                size2 = (int)(size1*0.65);
                p2.setTextSize(size1);
            } else {
                p2.setTextSize(85);
            }
            p2.getTextBounds(companyName, 0, companyName.length(), rCompanyName);
            canvas.drawText(companyName, 1149 - rCompanyName.width() / 2, 620 + rCompanyName.height() / 2, p2);

            p2.setTextSize(size2);
            p2.setColor(Color.parseColor("#ffffff"));
            p2.setTypeface(typeface);
            Rect rSubTitle = new Rect();
            p2.getTextBounds(companySubTitle, 0, companySubTitle.length(), rSubTitle);
            canvas.drawText(companySubTitle, 1149 - rSubTitle.width() / 2, 765 + rSubTitle.height() / 2, p2);

            Rect r4 = new Rect();
            p2.setTextSize(37);
            // Contact lines at 37 px keep the regular face and white from the subtitle step; each
            // sits 30 px plus its height below the rule above it.
            p2.getTextBounds(cell, 0, cell.length(), r4);
            canvas.drawText(cell, 80, 260 + r4.height()+30, p2);

            Rect r5 = new Rect();
            p2.setTextSize(37);
            p2.getTextBounds(email, 0, email.length(), r5);
            canvas.drawText(email, 80, 500 + r5.height()+30, p2);

            Rect r6 = new Rect();
            p2.setTextSize(37);
            p2.getTextBounds(website, 0, website.length(), r6);
            canvas.drawText(website, 80, 740 + r6.height()+30, p2);

        } else if (8 == card.getId()) {

            // Layout 8: optional card4 background under a translucent overlay, an accent vertical
            // strip and bottom band, dark discs holding four tinted icons, a curve image on the
            // left with the company block, and name and contacts right of the strip.
            Matrix matrix = new Matrix();
            Bitmap bmImg = null;

            if (isSave) {
                try {
                    InputStream i = context.getAssets().open(Constants.pathToCanvasCard + File.separator + "card4.webp");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false),matrix,new Paint());
            }

            Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p1.setColor(Color.parseColor("#80403c3c"));
            // The eight-digit color carries alpha first, so the overlay is partly transparent over
            // the background.
            canvas.drawRect(0, 0, 1586, 1000, p1);

            // accent strips
            Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p2.setColor(Color.parseColor("#"+textColor.substring(1,textColor.length())));
            // The strip runs from x 696 to 868 and the band from y 898; the discs at x 801 sit
            // inside the strip.
            canvas.drawRect(696, 0, 868, 898, p2);
            canvas.drawRect(0, 898, 1586, 1000, p2);

            // for icons background
            Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p3.setColor(Color.parseColor("#2e2c2c"));
            canvas.drawCircle(801, 770, 50, p3);
            canvas.drawCircle(801, 600, 50, p3);
            canvas.drawCircle(801, 430, 50, p3);
            canvas.drawCircle(801, 210, 50, p3);

            // for icons
            Paint p4 = new Paint();
            p4.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d5d5d5"), PorterDuff.Mode.SRC_IN));

            Bitmap bWebMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_website);
            bWebMini = Bitmap.createScaledBitmap(bWebMini, 56, 56, false);
            canvas.drawBitmap(bWebMini, 771, 740, p4);

            Bitmap bEmailMini = getBitmapFromDrawableSize(context, R.drawable.ic_email, 52);
            canvas.drawBitmap(bEmailMini, 776, 574, p4);

            Bitmap bPhoneMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_phone2);
            bPhoneMini = Bitmap.createScaledBitmap(bPhoneMini, 51, 51, false);
            canvas.drawBitmap(bPhoneMini, 774, 404, p4);

            Bitmap bProfile = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_username_small);
            bProfile = Bitmap.createScaledBitmap(bProfile, 51, 51, false);
            canvas.drawBitmap(bProfile, 776, 180, p4);

            // curve
            Bitmap bCurve = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_canvas_card9_vector);
            bCurve = Bitmap.createScaledBitmap(bCurve, 696, 310, false);
            canvas.drawBitmap(bCurve, 0, 287, new Paint());

            // small markers tinted with the text color
            Paint p5 = new Paint();
            p5.setColorFilter(new PorterDuffColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_IN));

            // The marker bitmap is drawn at the strip's right edge, x 868, beside the website,
            // email and phone rows, tinted with the accent color.
            Bitmap bDown = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_canvas_card9_vector21);
            bDown = Bitmap.createScaledBitmap(bDown, 32, 32, false);
            canvas.drawBitmap(bDown, 868, 752, p5);
            canvas.drawBitmap(bDown, 868, 582, p5);
            canvas.drawBitmap(bDown, 868, 412, p5);

            Rect r1 = new Rect();
            Paint p11 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p11.setTextSize(85);
            p11.setColor(Color.parseColor("#2b2929"));
            p11.setTypeface(typefaceThick);
            p11.getTextBounds(companyName, 0, companyName.length(), r1);
            int size2 = 55;
            // Company name limit 645, centered on x 348, the middle of the 696 px area left of the
            // strip, on baseline 440 over the curve that spans y 287 to 597.
            if(r1.width()>645) {
                int size1 = adjustSize(companyName, 85, 645, typefaceThick);
                size2 = (int)(size1*0.65);
                p11.setTextSize(size1);
            }
            else {
                p11.setTextSize(85);
            }
            p11.getTextBounds(companyName, 0, companyName.length(), r1);
            canvas.drawText(companyName, 348 - r1.width() / 2, 440, p11);

            p11.setTextSize(size2);
            p11.setTypeface(typeface);
            Rect r2 = new Rect();
            p11.getTextBounds(companySubTitle, 0, companySubTitle.length(), r2);
            canvas.drawText(companySubTitle, 348 - r2.width() / 2, 440 + r2.height()+20, p11);

            // p11 switches to light gray and keeps the regular face set for the subtitle; cell,
            // email and website are 40 px, left-aligned at 930 and centered vertically on 427, 587
            // and 758.
            p11.setColor(Color.parseColor("#d5d5d5"));
            Rect r3 = new Rect();
            p11.setTextSize(40);
            p11.getTextBounds(cell, 0, cell.length(), r3);
            canvas.drawText(cell, 930, 427 + r3.height() / 2, p11);

            Rect r4 = new Rect();
            p11.setTextSize(40);
            p11.getTextBounds(email, 0, email.length(), r4);
            canvas.drawText(email, 930, 587 + r4.height() / 2, p11);

            Rect r5 = new Rect();
            p11.setTextSize(40);
            p11.getTextBounds(website, 0, website.length(), r5);
            canvas.drawText(website, 930, 758 + r5.height() / 2, p11);

            Rect r9 = new Rect();
            p11.setTextSize(40);
            p11.getTextBounds(address, 0, address.length(), r9);
            // Address limit 1340 at 40 px, centered on x 793 and vertically on 948 inside the
            // bottom band.
            if(r9.width()>1340) {
                int s9 = adjustSize(address, 40, 1340, typeface);
                p11.setTextSize(s9);
            }
            p11.getTextBounds(address, 0, address.length(), r9);
            canvas.drawText(address, 793 - r9.width() / 2, 948 + r9.height() / 2, p11);

            Rect rName = new Rect();
            // The name is drawn last with p11, so size, color and bold face are set again; its
            // limit is 642 and the post takes 60% of a fitted size or 45.
            p11.setTextSize(72);
            p11.setColor(Color.parseColor("#d5d5d5"));
            p11.setTypeface(typefaceThick);
            p11.getTextBounds(name, 0, name.length(), rName);
            int size3 = 45;
            if(rName.width()>642) {
                int size1 = adjustSize(name, 72, 642, typefaceThick);
                p11.setTextSize(size1);
                size3 = (int)(size1*0.6);
            }
            else {
                p11.setTextSize(72);
            }
            p11.getTextBounds(name, 0, name.length(), rName);
            canvas.drawText(name, 930, 200, p11);

            p11.setTextSize(size3);
            p11.setTypeface(typeface);
            p11.setColor(Color.parseColor("#d5d5d5"));
            Rect rPost = new Rect();
            p11.getTextBounds(post, 0, post.length(), rPost);
            canvas.drawText(post, 930, 200+ rPost.height()+20, p11);

        } else if (9 == card.getId()) {

            // Layout 9: optional background from a fixed asset path, a translucent dark overlay,
            // two accent boxes from y 400 to 800 and a bottom band, the company block centered
            // across the top, name and post in the left box and contacts in the right one, with
            // the address below.
            Matrix matrix = new Matrix();
            Paint p1;
            p1 = new Paint(Paint.ANTI_ALIAS_FLAG);

            Bitmap bmImg = null;

            if (isSave) {
                try {
                    // This layout opens its asset by a literal path, not through
                    // Constants.pathToCanvasCard.
                    InputStream i = context.getAssets().open("canvascard/bg/canvascard6.jpg");
                    BitmapDrawable d = (BitmapDrawable) Drawable.createFromStream(i, null);
                    bmImg = d.getBitmap();
                    i.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(Bitmap.createScaledBitmap(bmImg, 1586, 1000, false),matrix,new Paint());
            }

            p1.setColor(Color.parseColor("#99141414"));
            canvas.drawRect(0, 0, 1586, 1000, p1);

            Paint accent = new Paint(Paint.ANTI_ALIAS_FLAG);
            accent.setColor(Color.parseColor("#"+textColor.substring(1,textColor.length())));
            canvas.drawRect(32, 400, 777, 800, accent);
            canvas.drawRect(809, 400, 1554, 800, accent);
            canvas.drawRect(0, 955, 1586, 1000, accent);

            Rect r1 = new Rect();
            Paint p11 = new Paint(Paint.ANTI_ALIAS_FLAG);
            p11.setTextSize(85);
            p11.setColor(Color.parseColor("#ebf0f0"));
            p11.setTypeface(typefaceThick);
            p11.getTextBounds(companyName, 0, companyName.length(), r1);
            int subTitleSize = 55;
            // The company name may span nearly the whole width, so its limit is 1150 and it is
            // centered on x 793; the subtitle takes 65% of a fitted size or 55.
            if (r1.width() > 1150) {
                int titleSize = adjustSize(companyName, 85, 1150, typefaceThick);
                subTitleSize = (int)(titleSize*0.65);
                p11.setTextSize(titleSize);
            } else {
                p11.setTextSize(85);
            }
            p11.getTextBounds(companyName, 0, companyName.length(), r1);
            canvas.drawText(companyName, 793 - r1.width() / 2, 215, p11);

            p11.setTextSize(subTitleSize);
            p11.setColor(Color.parseColor("#aaabac"));
            p11.setTypeface(typeface);
            Rect r2 = new Rect();
            p11.getTextBounds(companySubTitle, 0, companySubTitle.length(), r2);
            canvas.drawText(companySubTitle, 793 - r2.width() / 2, 215 + r2.height()+20, p11);

            Rect rName = new Rect();
            Paint paintName = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintName.setTextSize(85);
            paintName.setColor(Color.parseColor("#ebf0f0"));
            paintName.setTypeface(typefaceThick);
            paintName.getTextBounds(name, 0, name.length(), rName);
            int size3 = 55;
            if (rName.width() > 645) {
                int size4 = adjustSize(name, 85, 645, typefaceThick);
                size3 = (int)(size4*0.65);
                paintName.setTextSize(size4);
            } else {
                paintName.setTextSize(85);
            }
            paintName.getTextBounds(name, 0, name.length(), rName);
            // The name is centered on x 406, close to the left box's middle at 404.5, with a 645
            // limit.
            canvas.drawText(name, 406 - rName.width() / 2, 600, paintName);

            paintName.setTextSize(size3);
            paintName.setColor(Color.parseColor("#d1d1d1"));
            paintName.setTypeface(typeface);
            Rect rPost = new Rect();
            paintName.getTextBounds(post, 0, post.length(), rPost);
            canvas.drawText(post, 406 - rPost.width() / 2, 600 + rPost.height()+20, paintName);

            Rect r4 = new Rect();
            paintName.setColor(Color.parseColor("#dddede"));
            paintName.setTextSize(37);
            paintName.getTextBounds(cell, 0, cell.length(), r4);
            // Contacts at 37 px are left-aligned at 862 inside the right box, each baseline a
            // fixed y plus its bound height.
            canvas.drawText(cell, 862, 482 + r4.height(), paintName);

            Rect r5 = new Rect();
            paintName.setTextSize(37);
            paintName.getTextBounds(email, 0, email.length(), r5);
            canvas.drawText(email, 862, 575 + r5.height(), paintName);

            Rect r6 = new Rect();
            paintName.setTextSize(37);
            paintName.getTextBounds(website, 0, website.length(), r6);
            canvas.drawText(website, 862, 682 + r6.height(), paintName);

            Rect r7 = new Rect();
            paintName.setColor(Color.parseColor("#d1d1d1"));
            paintName.setTextSize(37);
            paintName.getTextBounds(address, 0, address.length(), r7);
            // Address limit 1400 at 37 px, centered on x 793 with baseline 864 plus its height,
            // between the boxes and the bottom band.
            if(r7.width()>1400) {
                int s7 = adjustSize(address, 37, 1400, typeface);
                paintName.setTextSize(s7);
            }
            paintName.getTextBounds(address, 0, address.length(), r7);
            canvas.drawText(address, 793 - r7.width() / 2, 864 + r7.height(), paintName);
        }

    }

    // Lowers the text size in steps of 2 until the text fits within maxWidth
    public static int adjustSize(String text, int size, int maxWidth, Typeface tf) {
        // Each call builds a fresh anti-aliased paint, measures the whole string at the given size
        // and recurses with size minus 2 while the width exceeds maxWidth. Text that already fits
        // returns the starting size unchanged. Example: starting at 95 with maxWidth 720, a name
        // measuring 760 at 95, 745 at 93 and 715 at 91 returns 91 after three measurements.
        Rect rect = new Rect();
        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.setTextSize(size);
        p1.setTypeface(tf);
        p1.getTextBounds(text, 0, text.length(), rect);
        if (rect.width() > maxWidth) {
            return adjustSize(text, size - 2, maxWidth, tf);
        }
        return size;
    }

    /**
     * Returns a bitmap for a drawable resource: a BitmapDrawable's own bitmap, or a vector
     * drawable rasterized into a new size by size ARGB_8888 bitmap. Any other drawable type throws
     * IllegalArgumentException, so callers have to pass bitmap or vector resources.
     */
    public static Bitmap getBitmapFromDrawableSize(Context context, @DrawableRes int drawableId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            // The size argument is not applied on this path; the bitmap comes back at its decoded
            // dimensions.
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            // The drawable is laid out in a size x size square that fills the target bitmap.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            // Drawing into a Canvas backed by the new bitmap is what rasterizes the vector paths
            // into pixels.
            drawable.draw(canvas);

            return bitmap;
        } else {
            // Also reached when the resource lookup yields null, because null fails both
            // instanceof checks.
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }
}
