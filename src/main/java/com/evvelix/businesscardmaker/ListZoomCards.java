/*
 * Shows the saved business card images from the shared list Const.images_path in a swipeable
 * ViewPager, starting at the index passed in the "pos" intent extra. The field pos_default holds
 * the index of the card on screen. Page swipes and the prev/next arrows update it, and the share,
 * delete and per-app buttons read it to pick the file path. Deleting removes the file and its list
 * entry, sets Const.deleteCard and closes the screen. Tapping a card slides the share bar and
 * arrows out or back in, while a banner ad, an occasional interstitial and analytics hits run
 * alongside.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;

public class ListZoomCards extends Activity {

    private ViewPager mpg_card;
    /**
     * Index into Const.images_path of the visible card. It starts from the "pos" extra and is kept
     * in step with the pager by onPageSelected and the arrow handlers, so every button that reads
     * it acts on the card the user sees.
     */
    int pos_default = 0;
    TextView title;
    ImageView btn_prev, btn_next, btn_save, btn_share, btn_delete;
    LinearLayout ll_save_share;
    ImageView btn_wa, btn_fb, btn_twitter, btn_gmail;
    /**
     * Set once in onCreate by Const.appInstalledOrNot, and they decide which per-app share buttons
     * stay visible.
     */
    boolean flag_wa, flag_fb, flag_twitter, flag_gmail;
    Animation slideShow, slideHide, slideShowLeft, slideHideLeft,
            slideShowRight, slideHideRight;
    AdView adView;
    /**
     * Set only by the banner's onAdLoaded callback. The tap handler reads it so the banner only
     * comes back after a request has actually filled.
     */
    boolean adLoaded;
    /**
     * Stays null unless this opening hits the interstitial count in onCreate.
     */
    InterstitialAd interstitial;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zoom_image);
        // Interstitial is shown only on every seventh opening
        Const.adcount++;
        // The shared counter is raised before the test, so the count includes this opening: going
        // from 6 to 7 gives 7 % 7 == 0 and loads an interstitial, while going from 7 to 8 does
        // not.
        if (Const.adcount % 7== 0) {
            interstitial = new InterstitialAd(ListZoomCards.this);
            interstitial.setAdUnitId("YOUR_AD_UNIT_ID");


            AdRequest adRequest = new AdRequest.Builder().build();


            interstitial.loadAd(adRequest);
            // show() is called straight from onAdLoaded, so the interstitial covers this screen as
            // soon as it arrives, with no user action needed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }
            });
        }
        // The cast requires the application class to be App, which supplies the analytics tracker
        // used for the screen view and every button event below.
        App application = (App) getApplication();
        tracker = application.getTracker(App.TrackerName.APP_TRACKER);
        tracker.setScreenName("Viewpager Screen");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        /*
         * ADS
         */
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner starts hidden and only becomes visible in the listener once an ad loads, so
        // no empty ad space shows while the request is pending or after it fails.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                adView.setVisibility(View.VISIBLE);
            }
        });

        /*
         * ADS ENDS
         */
        mpg_card = findViewById(R.id.pg_card);
        title = findViewById(R.id.title);
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);
        title.setTypeface(Const.setFont(getApplicationContext(), 0));
        // Falls back to the first card when the caller passes no "pos" extra.
        pos_default = getIntent().getIntExtra("pos", 0);

        // The adapter is given the same list object as Const.images_path, so its page count
        // follows later changes to that list.
        mpg_card.setAdapter(new ViewPagerAdapter(ListZoomCards.this,
                Const.images_path));
        // Called after setAdapter so the pager already knows how many pages exist when it jumps to
        // the requested card.
        mpg_card.setCurrentItem(pos_default);

        mpg_card.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps pos_default in step with swipes, so share and delete target the page that
                // settled on screen and not the one first opened.
                pos_default = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Upper bound check: with 5 cards and pos_default 4, 4 + 1 < 5 is false, so the
                // last card does not advance past the end.
                if (pos_default + 1 < Const.images_path.size()) {
                    pos_default++;
                    mpg_card.setCurrentItem(pos_default);
                }
            }
        });
        btn_prev.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops at the first card, so pos_default never goes negative and never makes an
                // invalid list index.
                if (pos_default > 0) {
                    pos_default--;
                    mpg_card.setCurrentItem(pos_default);
                }
            }
        });
        btn_delete = findViewById(R.id.btn_delete);
        // This screen shows cards that are already saved, so delete is offered and save is hidden.
        btn_delete.setVisibility(View.VISIBLE);
        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);
        btn_save.setVisibility(View.GONE);

        btn_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Share Viewpager Image")
                        .setAction("Action Share Viewpager Image")
                        .setLabel("Label Share Viewpager Image").build());

                // A plain ACTION_SEND with no chooser or target package. The sms_body extra
                // carries the app name for messaging apps that read it.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent
                        .putExtra("sms_body", getResources().getString(R.string.app_name));

                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file://" + Const.images_path.get(pos_default)));
                sendIntent.setType("image/jpg");
                ListZoomCards.this.startActivity(sendIntent);
            }
        });
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ListZoomCards.this)
                        .setTitle("Delete Business Card")
                        .setMessage(
                                "Do you really want to delete this business card?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // The path is read with the current pos_default before the
                                        // entry is removed from the list a few lines below, so the
                                        // file deleted and the entry removed are the same card.
                                        File file = new File(
                                                Uri.parse(
                                                        "file://"
                                                                + Const.images_path
                                                                .get(pos_default))
                                                        .getPath());
                                        file.delete();
                                        Toast.makeText(
                                                ListZoomCards.this,
                                                "Your business card has been deleted.",
                                                Toast.LENGTH_SHORT).show();
                                        // remove(int) drops the entry by index, so the remaining
                                        // cards shift down by one.
                                        Const.images_path.remove(pos_default);
                                        // Left set to 1 in the shared Const state before the
                                        // screen finishes, so other code can see that a card was
                                        // removed.
                                        Const.deleteCard = 1;
                                        // Giving the pager a fresh adapter drops the pages built
                                        // for the old list, and then the activity finishes
                                        // straight away.
                                        mpg_card.setAdapter(new ViewPagerAdapter(
                                                ListZoomCards.this,
                                                Const.images_path));
                                        finish();
                                    }
                                }).setNegativeButton(android.R.string.no, null)
                        .show();
            }
        });
        ll_save_share = findViewById(R.id.ll_save_share);
        btn_wa = findViewById(R.id.btn_wa);
        btn_fb = findViewById(R.id.btn_fb);
        btn_twitter = findViewById(R.id.btn_twitter);
        btn_gmail = findViewById(R.id.btn_gmail);
        flag_wa = Const.appInstalledOrNot(ListZoomCards.this, Const.PACKAGE_WA);
        flag_fb = Const.appInstalledOrNot(ListZoomCards.this, Const.PACKAGE_FB);
        flag_twitter = Const.appInstalledOrNot(ListZoomCards.this,
                Const.PACKAGE_TWITTER);
        flag_gmail = Const.appInstalledOrNot(ListZoomCards.this,
                Const.PACKAGE_GMAIL);

        // When the app is installed, its own launcher icon replaces the button image. If the icon
        // lookup throws, the button stays visible with its layout image. The same pattern repeats
        // for the other three apps.
        if (flag_wa) {


            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_WA);
                btn_wa.setImageDrawable(icon);
            } catch (NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btn_wa.setVisibility(View.GONE);
        }

        if (flag_fb) {


            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_FB);
                btn_fb.setImageDrawable(icon);
            } catch (NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btn_fb.setVisibility(View.GONE);
        }

        if (flag_twitter) {


            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_TWITTER);
                btn_twitter.setImageDrawable(icon);
            } catch (NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btn_twitter.setVisibility(View.GONE);
        }

        if (flag_gmail) {


            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_GMAIL);
                btn_gmail.setImageDrawable(icon);
            } catch (NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btn_gmail.setVisibility(View.GONE);
        }

        // Each per-app handler below builds the same image/jpeg ACTION_SEND. Only the event labels
        // and the target package set with setPackage differ, and setPackage restricts the chooser
        // to that one app.
        btn_wa.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Viewpager WA")
                        .setAction("Action Viewpager WA")
                        .setLabel("Label Viewpager WA").build());

                // Hiding and showing the bar both run within this one click, so the bar ends the
                // handler visible, as it started.
                ll_save_share.setVisibility(View.GONE);

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("file://" + Const.images_path.get(pos_default)));
                share.setPackage(Const.PACKAGE_WA);
                startActivity(Intent.createChooser(share, "Share Image"));
                // Restores the share bar hidden at the start of this handler.
                ll_save_share.setVisibility(View.VISIBLE);
            }
        });

        // Same flow as the first per-app button, aimed at Const.PACKAGE_FB.
        btn_fb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Viewpager FB")
                        .setAction("Action Viewpager FB")
                        .setLabel("Label Viewpager FB").build());

                ll_save_share.setVisibility(View.GONE);

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("file://" + Const.images_path.get(pos_default)));
                share.setPackage(Const.PACKAGE_FB);
                startActivity(Intent.createChooser(share, "Share Image"));
                ll_save_share.setVisibility(View.VISIBLE);
            }
        });

        // Same flow as the first per-app button, aimed at Const.PACKAGE_TWITTER.
        btn_twitter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Viewpager Twitter")
                        .setAction("Action Viewpager Twitter")
                        .setLabel("Label Viewpager Twitter").build());

                ll_save_share.setVisibility(View.GONE);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("file://" + Const.images_path.get(pos_default)));
                share.setPackage(Const.PACKAGE_TWITTER);
                startActivity(Intent.createChooser(share, "Share Image"));
                ll_save_share.setVisibility(View.VISIBLE);
            }
        });

        // Same flow as the first per-app button, aimed at Const.PACKAGE_GMAIL.
        btn_gmail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Viewpager Gmail")
                        .setAction("Action Viewpager Gmail")
                        .setLabel("Label Viewpager Gmail").build());

                ll_save_share.setVisibility(View.GONE);

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("file://" + Const.images_path.get(pos_default)));
                share.setPackage(Const.PACKAGE_GMAIL);
                startActivity(Intent.createChooser(share, "Share Image"));
                ll_save_share.setVisibility(View.VISIBLE);
            }
        });

		/*-------------ANIMATION-------------*/
        slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_hide);
        // The hide animations are loaded once here and reused on every tap. The show animations
        // are loaded again on each tap inside the adapter.
        slideHideLeft = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_hide_left);
        slideHideRight = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_hide_right);
        // Only slideHide has a listener, and its end hides the bar, both arrows and the banner
        // together. The left and right animations play only for looks and do not change visibility
        // on their own.
        slideHide.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_save_share.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                btn_prev.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            }
        });
		/*-------------ANIMATION-------------*/
    }

    /**
     * Builds one full-screen ImageView per card on demand. The pager keeps only a few pages alive
     * and calls destroyItem for pages it drops.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        ArrayList<String> imageArray;
        Activity activity;

        public ViewPagerAdapter(Activity act, ArrayList<String> images) {
            this.imageArray = images;
            this.activity = act;
        }

        @Override
        public int getCount() {
            // The page count comes from the list passed in the constructor, which here is the
            // shared Const.images_path.
            return this.imageArray.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ScaleType.FIT_CENTER);
            Bitmap bmp = BitmapFactory.decodeFile(Const.images_path
                    .get(position));
            imageView.setImageBitmap(bmp);
            // Tapping the card toggles the share bar, the arrows and the ad
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The share bar's visibility acts as the toggle state. Visible means the
                    // controls are showing and get animated away. Otherwise they are made visible
                    // first and then slid in.
                    if (ll_save_share.getVisibility() == View.VISIBLE) {
                        ll_save_share.startAnimation(slideHide);
                        btn_prev.startAnimation(slideHideRight);
                        btn_next.startAnimation(slideHideLeft);

                    } else {
                        ll_save_share.setVisibility(View.VISIBLE);
                        btn_prev.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.VISIBLE);
                        // The banner only returns if an ad has loaded. If not, it stays hidden, as
                        // it was before any ad arrived.
                        adView.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
                        slideShow = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.slide_show);
                        slideShowLeft = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.slide_show_left);
                        slideShowRight = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.slide_show_right);

                        // The prev arrow uses the right-hand animation and the next arrow the
                        // left-hand one, matching the pairing used when hiding them.
                        ll_save_share.startAnimation(slideShow);
                        btn_prev.startAnimation(slideShowRight);
                        btn_next.startAnimation(slideShowLeft);

                    }
                }
            });

            ((ViewPager) container).addView(imageView, 0);
            // The ImageView itself serves as the page key, which is why isViewFromObject below can
            // compare by identity.
            return imageView;
        }

        /**
         * Removes the page view that instantiateItem added for this position, so only the pages
         * the pager keeps alive stay attached.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // True only for the exact view returned by instantiateItem for that page.
            return view == object;
        }


        @Override
        public Parcelable saveState() {
            // Returning null means the adapter contributes no saved state of its own when the
            // pager saves its state.
            return null;
        }

    }
}
