/*
 * Draws a business card as a 1586×1000 bitmap from text extras in the launching Intent, shows it
 * in an ImageView, and lets the user save it or share it at one of three sizes. onCreate sets up
 * ads, analytics, the share buttons and the panel animations, then calls onLoad, which draws a
 * detached MyView onto a new bitmap held in both bm and card. Each colour swatch added by
 * setColorList_Text sets txt_color and calls onLoad again to redraw. The save and share handlers
 * rescale card into bm and pass it to Const helpers, and each save also advances the counter in
 * showRatingDialog. MyView.onDraw reads the activity's fields directly, and adjustSize shrinks
 * headings that are too wide.
 */
package com.evvelix.businesscardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.sharedpref.SharedPrefClass;

/**
 * Single-screen activity; the card's text, colour and typeface live in instance fields so that the
 * inner MyView can read them while drawing.
 */
public class CanvasCard4 extends Activity {

	/**
	 * Typeface built from the "font" extra; every Paint in onDraw and in adjustSize uses it, so
	 * text measurement and drawing stay consistent.
	 */
	Typeface tFace;

	/**
	 * Created only on the creations where the shared ad counter hits a multiple of 7; otherwise it
	 * stays null.
	 */
	InterstitialAd interstitial;
	AdView adView;
	Tracker tracker;
	
	/**
	 * Row that receives one round swatch per entry of Const.arrColors.
	 */
	private LinearLayout lt_color;
	
	/**
	 * Hex colour for the name, the business title, the photo rings and the icon discs; a swatch
	 * tap replaces it with a Const.arrColors entry.
	 */
	String txt_color = "#ff7f02";
	private ImageView img;		

	/**
	 * Scratch bitmaps that onDraw overwrites on every render; they carry no state between renders.
	 */
	private Bitmap resizedBitmap;
	private Bitmap b;
	/**
	 * Holds the most recent MyView; onLoad creates it but never adds it to the layout, so it only
	 * draws when called directly.
	 */
	View v;

	Animation slideShow;
	Animation slideHide;
	Animation slideShowTop;
	Animation slideHideTop;

	LinearLayout llSaveShare;
	LinearLayout llAd;
	LinearLayout llColor;
	ImageView btnWA;
	ImageView btnFB;
	
	ImageView btnTwitter;
	
	ImageView btnGmail;
	ImageView btnSave;
	ImageView btnShare;
	
	/**
	 * Index of the last tapped swatch, recovered from the view tag.
	 */
	private int pos = 0;
	public String[] lst_color = { "#ff7f02", "#aeff00", "#62beff", "#ff3b3b","#de5cff","#b91551","#ffed58"};
	int font;

	/**
	 * Card text taken from Intent extras in onCreate; onDraw calls length() on each drawn string,
	 * so those extras must be present.
	 */
	String businessTitle = "";
	String businesssubTitle = "";
	String yourname = "";
	String your_Post = "";
	String your_Address = "";
	String your_Address2 = "";
	String your_Number = "";
	String your_Email = "";
	String your_Website = "";
	private ImageView imgBG;
	
	/**
	 * Starts true and is not changed here, so every render paints the bundled background into the
	 * bitmap first.
	 */
	boolean isSave = true;
	/**
	 * Set from Const.appInstalledOrNot in onCreate; each flag decides whether its share button is
	 * shown or GONE.
	 */
	boolean flagWA;
	boolean flagFB;
	boolean flagTwitter;
	boolean flagGmail;
	
	/**
	 * card keeps the full 1586×1000 render from onLoad, and bm starts as the same object; the
	 * dialogs replace bm with a scaled copy, so every rescale starts from the unscaled card.
	 */
	Bitmap bm, card;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_activity_main);

		// Shared counter: with the test below the interstitial is built on every seventh
		// increment, e.g. counts 7, 14, 21.
		Const.adcount++;
		
		if (Const.adcount % 7 == 0)
		{
			// Create an ad.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
	
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
	
			// Shows the interstitial as soon as loading finishes rather than at a chosen moment.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
	
					interstitial.show();
				}
			});
		}
		adView = findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Hidden until the listener below reports a loaded ad, so the layout leaves no empty
		// banner slot while a request is pending or after it fails.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				adView.setVisibility(View.VISIBLE);
			}
		});
		
		// Records a screen view under a fixed name each time the activity is created.
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Canvas Card 4 Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		//Initialize ImageViews.
		img = findViewById(R.id.img);
		imgBG = findViewById(R.id.imgBG);
		lt_color = findViewById(R.id.lt_color);

		//Get Extra from Intent
		businessTitle = getIntent().getStringExtra("bTitle");
		businesssubTitle = getIntent().getStringExtra("bDescription");
		yourname = getIntent().getStringExtra("yourName");
		your_Post = getIntent().getStringExtra("yourPost");
		your_Address = getIntent().getStringExtra("yourAddress");
		your_Number = getIntent().getStringExtra("yourNumber");
		your_Email = getIntent().getStringExtra("yourEmail");
		your_Website = getIntent().getStringExtra("yourWebsite");
		font = getIntent().getIntExtra("font", 0);
		// Const.setFont maps the integer "font" extra (default 0) to the typeface used for all
		// card text.
		tFace = Const.setFont(this, font);

		llSaveShare = findViewById(R.id.ll_save_share);
		llAd = findViewById(R.id.ll_ad);
		llColor = findViewById(R.id.layout_color);
		btnWA = findViewById(R.id.btn_wa);
		btnFB = findViewById(R.id.btn_fb);		
		btnTwitter = findViewById(R.id.btn_twitter);		
		btnGmail = findViewById(R.id.btn_gmail);
		
		// These four flags decide whether each app-specific share button is shown below.
		flagWA = Const.appInstalledOrNot(CanvasCard4.this, Const.PACKAGE_WA);
		flagFB = Const.appInstalledOrNot(CanvasCard4.this, Const.PACKAGE_FB);
		flagTwitter = Const.appInstalledOrNot(CanvasCard4.this, Const.PACKAGE_TWITTER);
		flagGmail = Const.appInstalledOrNot(CanvasCard4.this, Const.PACKAGE_GMAIL);
		
		// If the target app is present its launcher icon replaces the button image; a
		// NameNotFoundException is only logged, so the button keeps the image the layout gave it.
		if(flagWA) {			
			try {
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_WA);
				btnWA.setImageDrawable(icon);
				} catch (PackageManager.NameNotFoundException nnfe) {
					nnfe.printStackTrace();
				}
		} else {
			btnWA.setVisibility(View.GONE);
		}
		
		if(flagFB) {			
			try {
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_FB);
				btnFB.setImageDrawable(icon);
				} catch (PackageManager.NameNotFoundException nnfe) {
					nnfe.printStackTrace();
				}
		} else {
			btnFB.setVisibility(View.GONE);
		}
		
		if(flagTwitter) {			
			try {
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_TWITTER);
				btnTwitter.setImageDrawable(icon);
				} catch (PackageManager.NameNotFoundException nnfe) {
					nnfe.printStackTrace();
				}
		} else {
			btnTwitter.setVisibility(View.GONE);
		}
		
		if(flagGmail) {			
			try {
				Drawable icon = getPackageManager().getApplicationIcon(Const.PACKAGE_GMAIL);
				btnGmail.setImageDrawable(icon);
				} catch (PackageManager.NameNotFoundException nnfe) {
					nnfe.printStackTrace();
				}
		} else {
			btnGmail.setVisibility(View.GONE);
		}
		
		// The dialog preselects item 0 of Const.item_save; the Share handler reads the checked row
		// and maps rows 0, 1 and 2 to widths and heights that keep the card's 1.586 aspect ratio
		// (1586×1000, 1269×800, 952×600).
		btnWA.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// BUTTON_POSITIVE = Share button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Share",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 WA")
								.setAction("Action Canvas Card 4 WA")
								.setLabel("Label Canvas Card 4 WA")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                // The dialog passed to this listener is the AlertDialog that owns
				                // the choice list, so the cast gives access to its checked row
				                // even after dismiss().
				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                // If none of rows 0 to 2 is reported as checked, bm is left as the
				                // bitmap from the last render or share.
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                // Const.path2 is read only after Const.shareImage(bm) returns, and
				                // is handed to the intent as its EXTRA_STREAM.
				                Const.shareImage(bm);
				                Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/jpeg");
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
								// setPackage limits the send to that one app, so the chooser lists
								// only its share targets.
								share.setPackage(Const.PACKAGE_WA);
								startActivity(Intent.createChooser(share, "Share Image"));
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();				
			}
		});
		
		// Same flow as the first button, differing only in the analytics labels and the target
		// package.
		btnFB.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// BUTTON_POSITIVE = Share button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Share",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 FB")
								.setAction("Action Canvas Card 4 FB")
								.setLabel("Label Canvas Card 4 FB")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                Const.shareImage(bm);
				                Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/jpeg");
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
								share.setPackage(Const.PACKAGE_FB);
								startActivity(Intent.createChooser(share, "Share Image"));
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();
				
			}
		});
		
		// Same flow again with Twitter labels and package.
		btnTwitter.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// BUTTON_POSITIVE = Share button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Share",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 Twitter")
								.setAction("Action Canvas Card 4 Twitter")
								.setLabel("Label Canvas Card 4 Twitter")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                Const.shareImage(bm);
				                Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/jpeg");
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
								share.setPackage(Const.PACKAGE_TWITTER);
								startActivity(Intent.createChooser(share, "Share Image"));
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();				
			}
		});
		
		// Same flow again with Gmail labels and package.
		btnGmail.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// BUTTON_POSITIVE = Share button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Share",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 Gmail")
								.setAction("Action Canvas Card 4 Gmail")
								.setLabel("Label Canvas Card 4 Gmail")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                Const.shareImage(bm);
				                Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/jpeg");
								share.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
								share.setPackage(Const.PACKAGE_GMAIL);
								startActivity(Intent.createChooser(share, "Share Image"));
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();				
			}
		});

		// Create animations for panel hiding
		slideHide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_hide);
		// The hide animations are loaded once and reused, because their listeners below are
		// attached to these specific instances.
		slideHideTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_hide_top);

		// Create events for panel clicks
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the card toggles the panels. While a hide animation runs the panels are
				// still VISIBLE, so a second tap during it starts the hide again instead of
				// showing them.
				if (llSaveShare.getVisibility() == View.VISIBLE) {
					llSaveShare.startAnimation(slideHide);
					llColor.startAnimation(slideHideTop);
				} else {
					llSaveShare.setVisibility(View.VISIBLE);
					llAd.setVisibility(View.VISIBLE);
					llColor.setVisibility(View.VISIBLE);
					// Show animations are loaded again on each tap; they need no end listener
					// because the panels are already visible when they start.
					slideShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_show);
					slideShowTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_show_top);
					llSaveShare.startAnimation(slideShow);
					llColor.startAnimation(slideShowTop);
				}
			}
		});

		slideHide.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panels become GONE only after the slide-out ends; setting this before the
				// animation finished would cut the slide short.
				llSaveShare.setVisibility(View.GONE);
				llAd.setVisibility(View.GONE);
			}
		}); 

		slideHideTop.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llColor.setVisibility(View.GONE);
			}
		}); 

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);
		
		// Uses the same size choice as the share dialogs, but passes the scaled bitmap to
		// Const.takeScreenShot and then advances the rating counter.
		btnSave.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {

				// BUTTON_POSITIVE = Save button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Save",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 Save")
								.setAction("Action Canvas Card 4 Save")
								.setLabel("Label Canvas Card 4 Save")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                // Save runs before showRatingDialog, so the counter that decides
				                // the rating prompt goes up only after a save attempt.
				                Const.takeScreenShot(CanvasCard4.this,bm);
				                showRatingDialog();
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();
			}
		});

		// Generic share: no package and no chooser, so the system picks among all handlers for the
		// image type; the "sms_body" extra is read only by receivers that look for that key.
		btnShare.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// BUTTON_POSITIVE = Share button.
				// USE set SingleChoiceItems method.
				new AlertDialog.Builder(CanvasCard4.this).setSingleChoiceItems(Const.item_save, 0, null).setPositiveButton("Share",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	
				            	tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Canvas Card 4 Share")
								.setAction("Action Canvas Card 4 Share")
								.setLabel("Label Canvas Card 4 Share")
								.build());
								
				                //User clicked OK so do some stuff
				                dialog.dismiss();

				                AlertDialog alert = (AlertDialog) dialog;
				                ListView lv = alert.getListView();

				                //get selected RadioButton index... 0, 1 or 2
				                int selectedPosition = lv.getCheckedItemPosition();
				                if(selectedPosition==0){
				                	bm = Bitmap.createScaledBitmap(card, 1586, 1000, false);
				                }
				                else if(selectedPosition==1){
				                	bm = Bitmap.createScaledBitmap(card, 1269, 800, false);
				                }
				                else if(selectedPosition==2){
				                	bm = Bitmap.createScaledBitmap(card, 952, 600, false);
				                }
				                Const.shareImage(bm);
								Intent sendIntent = new Intent(Intent.ACTION_SEND);
								sendIntent.putExtra("sms_body", "some text");
								sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(Const.path2));
								sendIntent.setType("image/jpg");
								startActivity(sendIntent);
								
				            }

				        }).setNegativeButton("Cancel",
				        new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int whichButton) {

				                //User clicked cancel so do some stuff
				                dialog.dismiss();
				            }
				        }).show();
			}
		});

		// The first render happens only after img and imgBG are assigned above, since onLoad
		// writes to both.
		onLoad();
		setColorList_Text();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Builds one 75×75 pixel round swatch per entry in Const.arrColors and appends it to lt_color;
	 * the list is built only once, from onCreate.
	 */
	public void setColorList_Text() {

		for (int i = 0; i < Const.arrColors.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_START);
			iv.setAdjustViewBounds(true);

			// Sizes are raw pixels, not density-scaled, so swatches look smaller on dense screens.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(75,
					75);
			lp.setMargins(2, 4, 2, 4);

			iv.setLayoutParams(lp);

			ShapeDrawable sd = new ShapeDrawable(new OvalShape());
			sd.setIntrinsicHeight(75);
			sd.setIntrinsicWidth(75);
			sd.getPaint().setColor((Color.parseColor(Const.arrColors[i])));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(sd);
			} else {
				iv.setBackgroundDrawable(sd);
			}

			// The index is stored as the tag so that a single listener shape can recover which
			// colour was tapped.
			iv.setTag(i);

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the boxed int i, so toString and parseInt give back the same
					// index, e.g. the third swatch gives 2.
					pos = Integer.parseInt(v.getTag().toString());
					txt_color = Const.arrColors[pos];
					// A full re-render is needed because the colour is baked into the bitmap, not
					// applied as a view tint.
					onLoad();
				}
			});

			lt_color.addView(iv);
		}
	}

	/**
	 * Renders the card by calling draw on a view that has no size and no parent; draw still runs
	 * onDraw onto the supplied canvas, so the canvas size (1586×1000) alone sets the card size.
	 */
	public void onLoad() {

		v = new MyView(getApplicationContext());

		// A new bitmap is created on each call, so after a colour change bm and card refer to the
		// new render and earlier scaled copies are left behind.
		bm = card = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bm);
		v.draw(canvas);

		img.setImageBitmap(bm);
		
		// The same bundled background is set behind the card image, in addition to being painted
		// into the bitmap when isSave is true.
		imgBG.setImageResource(R.drawable.bc4_default);
	}

	/**
	 * Used only as an off-screen painter: all positions are absolute pixels on the 1586×1000 card,
	 * with the left column centred at x=396, the right at x=1189 and contact items at roughly
	 * one-sixth, one-half and five-sixths of the width.
	 */
	public class MyView extends View {

		public MyView(Context context) {
			super(context);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			Matrix matrix = new Matrix();
			
			Paint paintround = new Paint(Paint.ANTI_ALIAS_FLAG);
			paintround.setColor(Color.parseColor(txt_color));
			
			// Painting the background first matters because everything after it draws on top;
			// without it the exported bitmap would have a transparent background.
			if(isSave)
			{				
				b = BitmapFactory.decodeResource(getResources(), R.drawable.bc4_default);
				resizedBitmap = Bitmap.createScaledBitmap(b, 1586, 1000, false);				
				canvas.drawBitmap(resizedBitmap, matrix , new Paint());
			}
			
			Rect r = new Rect();
			
			// With no Const.bm1 the left block is text only, at size 105 near the top; with a
			// photo the text moves down to baseline 460 and shrinks to 75 to make room.
			if(Const.bm1==null)
			{
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint1.setColor(Color.parseColor(txt_color));
				paint1.setTextSize(105);
				paint1.setTypeface(tFace);
				
				//Get text dimensions
				paint1.getTextBounds(yourname, 0, yourname.length(), r);

				// The subtitle size follows the heading: it stays 70 unless the heading is shrunk,
				// and then becomes 73% of the new size, e.g. shrunk to 95 gives (int)(69.35) = 69.
				int s2Size = 70; 
				// 720 pixels is the column width limit; adjustSize lowers the size in steps of 2
				// from the starting size until the text fits.
				if(r.width() > 720 )
				{
					int s = adjustSize(yourname, 105, 720);					
					s2Size = (int)(s * 0.73);
					paint1.setTextSize(s);
				}
				
				//Get text dimensions
				paint1.getTextBounds(yourname, 0, yourname.length(), r);

				// Centres horizontally: a 400-pixel-wide name starts at 396 - 200 = 196. drawText
				// takes y as the baseline, so 240 is where the letters sit.
				int x1 = 396 - (r.width()/2);
				int y1 = 240;
				
				canvas.drawText(yourname, x1, y1, paint1);
				
				Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint2.setColor(Color.WHITE);
				paint2.setTextSize(s2Size);
				paint2.setTypeface(tFace);
				
				//Get text dimensions
				paint2.getTextBounds(your_Post, 0, your_Post.length(), r);

				int x2 = 396 - (r.width()/2);
				// The gap below the name is the subtitle's own bounds height plus 37, because r
				// was just refilled with the subtitle's measurement.
				int y2 = y1+r.height()+37;
				
				canvas.drawText(your_Post, x2, y2, paint2);	
			}
			else
			{
				// The coloured disc (radius 150) is drawn before the photo so that it shows as a
				// ring around it. If the cropped photo is 286 pixels wide, drawing it at (278, 57)
				// puts its centre at (421, 200), leaving a 7-pixel ring.
				canvas.drawCircle(421, 200, 150, paintround);
				resizedBitmap = Bitmap.createScaledBitmap(Const.bm1, 300, 300, false);				
				resizedBitmap = Const.getCroppedBitmap(resizedBitmap,286);
				canvas.drawBitmap(resizedBitmap, 278, 57 , new Paint());
				
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint1.setColor(Color.parseColor(txt_color));
				paint1.setTextSize(75);
				paint1.setTypeface(tFace);
				
				int s2Size = 55;
				//Get text dimensions
				paint1.getTextBounds(yourname, 0, yourname.length(), r);

				
				if(r.width() > 720 )
				{
					int s = adjustSize(yourname, 75, 720);					
					s2Size = (int)(s * 0.73);
					paint1.setTextSize(s);
				}
				
				//Get text dimensions
				paint1.getTextBounds(yourname, 0, yourname.length(), r);

				int x1 = 396 - (r.width()/2);
				int y1 = 460;
				
				canvas.drawText(yourname, x1, y1, paint1);
				
				Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint2.setColor(Color.WHITE);
				paint2.setTextSize(s2Size);
				paint2.setTypeface(tFace);
				
				//Get text dimensions
				paint2.getTextBounds(your_Post, 0, your_Post.length(), r);

				int y2 = y1+r.height()+30;				
				int x2 = 396 - (r.width()/2);
				
				canvas.drawText(your_Post, x2, y2, paint2);	
			}			
			
			// Right column mirrors the left: Const.bm2 picks between a text-only heading and a
			// photo with smaller text below, centred on x=1189 instead of 396.
			if(Const.bm2==null)
			{
				Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint3.setColor(Color.parseColor(txt_color));
				paint3.setTextSize(105);
				paint3.setTypeface(tFace);
				
				//Get text dimensions
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);

				int s4Size = 70; 
				if(r.width() > 720 )
				{
					int s = adjustSize(businessTitle, 105, 720);					
					s4Size = (int)(s * 0.73);
					paint3.setTextSize(s);
				}
				//Get text dimensions
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);

				int x3 = 1189 - (r.width()/2);
				int y3 = 240;
				
				canvas.drawText(businessTitle, x3, y3, paint3);
				
				Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint4.setColor(Color.WHITE);
				paint4.setTextSize(s4Size);
				paint4.setTypeface(tFace);
				
				//Get text dimensions
				paint4.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), r);

				int x4 = 1189 - (r.width()/2);
				int y4 = y3+r.height()+30;
				
				canvas.drawText(businesssubTitle, x4, y4, paint4);			
			}
			else
			{
				// Same ring geometry as the left photo: 1071 + 143 = 1214 and 57 + 143 = 200,
				// assuming a 286-pixel crop.
				canvas.drawCircle(1214, 200, 150, paintround);
				resizedBitmap = Bitmap.createScaledBitmap(Const.bm2, 300, 300, false);
				resizedBitmap = Const.getCroppedBitmap(resizedBitmap,286);
				canvas.drawBitmap(resizedBitmap, 1071, 57 , new Paint());
				
				Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint3.setColor(Color.parseColor(txt_color));
				paint3.setTextSize(75);
				paint3.setTypeface(tFace);
				
				int s4Size = 55; 
				
				//Get text dimensions
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);

				if(r.width() > 720 )
				{
					int s = adjustSize(businessTitle, 75, 720);					
					s4Size = (int)(s * 0.73);
					paint3.setTextSize(s);
				}
				
				//Get text dimensions
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);

				int x3 = 1189 - (r.width()/2);
				int y3 = 460;
				
				canvas.drawText(businessTitle, x3, y3, paint3);
				
				Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint4.setColor(Color.WHITE);
				paint4.setTextSize(s4Size);
				paint4.setTypeface(tFace);
				
				//Get text dimensions
				paint4.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), r);

				int y4 = y3+r.height()+26;				
				int x4 = 1189 - (r.width()/2);
				
				canvas.drawText(businesssubTitle, x4, y4, paint4);			
			}	
			
			Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint5.setColor(Color.WHITE);
			paint5.setTextSize(40);
			paint5.setTypeface(tFace);
			
			//Get text dimensions
			paint5.getTextBounds(your_Number, 0, your_Number.length(), r);

			int x5 = 264 -(r.width()/2);
			// All three contact lines share this baseline, derived from the phone number's height,
			// e.g. a 29-pixel-tall number gives 934; it must be computed before r is reused for
			// the email.
			int y5 = 905+r.height();
			canvas.drawText(your_Number, x5 , y5 , paint5);
			
			Paint paint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint6.setColor(Color.WHITE);
			paint6.setTextSize(40);
			paint6.setTypeface(tFace);
			
			//Get text dimensions
			paint6.getTextBounds(your_Email, 0, your_Email.length(), r);

			int x6 = 792 -(r.width()/2);
			canvas.drawText(your_Email, x6 , y5 , paint6);
			
			Paint paint7 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint7.setColor(Color.WHITE);
			paint7.setTextSize(40);
			paint7.setTypeface(tFace);
			
			//Get text dimensions
			paint7.getTextBounds(your_Website, 0, your_Website.length(), r);

			int x7 = 1322 -(r.width()/2);
			canvas.drawText(your_Website, x7 , y5 , paint7);
			
			// Discs centred on the same x positions as the contact text, above it at y=752.
			canvas.drawCircle(263, 752, 80, paintround);
			canvas.drawCircle(792, 752, 80, paintround);
			canvas.drawCircle(1320, 752, 80, paintround);
			
			// Each icon is scaled to 80×80 and drawn at its disc's centre minus 40, e.g. 223 + 40
			// = 263 and 712 + 40 = 752.
			Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_phone_b);
	    	b1 = Bitmap.createScaledBitmap(b1, 80, 80, false);
	    	canvas.drawBitmap(b1, 223, 712, paintround);
	    	
	    	Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mail_b);
	    	b2 = Bitmap.createScaledBitmap(b2, 80, 80, false);
	    	canvas.drawBitmap(b2, 752, 712, paintround);
	    	
	    	Bitmap b3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_web_b);
	    	b3 = Bitmap.createScaledBitmap(b3, 80, 80, false);
	    	canvas.drawBitmap(b3, 1280, 712, paintround);
		}
	}

	// this will adjust the size of text as per width passed.
	public int adjustSize(String text, int textSize, int width) {
		// Recursive: measures text at textSize with the card typeface and, while it is wider than
		// width, retries 2 smaller. Starting at 105, sizes 103, 101 and so on are tried, and the
		// first that fits is returned. Empty text has zero width and returns textSize unchanged.
		Rect r = new Rect();
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(textSize);
		p.setTypeface(tFace);
		p.getTextBounds(text, 0, text.length(), r);

		if (r.width() > width) {
			textSize -= 2;
			return adjustSize(text, textSize, width);
		} else {
			return textSize;
		}
	}
	
	public void showRatingDialog()
	{	
		// Prepares the preference store before the static getters and setters below are used.
		SharedPrefClass.SharedPrefClass(CanvasCard4.this);
		int numSavedCount = SharedPrefClass.getNumSavedCard();
		
		// The stored count goes up on every save, whether or not the dialog is then shown.
		SharedPrefClass.setNumSavedCard(numSavedCount+1);
		
		// The prompt appears on every third save (3, 6, 9 and so on) until the rating preference
		// is set to 1.
		if(SharedPrefClass.getRatingDialogPref() == 0 && SharedPrefClass.getNumSavedCard() % 3 == 0)
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(CanvasCard4.this);
			LayoutInflater adbInflater = LayoutInflater.from(CanvasCard4.this);
			View ratingLayout = adbInflater.inflate(R.layout.dialog_rating, null);
			final CheckBox dontShowAgain = ratingLayout.findViewById(R.id.skip);
			adb.setView(ratingLayout);
			adb.setTitle("Rate Us");
			adb.setMessage(Html.fromHtml("Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!"));
			adb.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Ticking the box makes both buttons set the preference to 1, which makes the
					// condition above false on later saves.
					if(dontShowAgain.isChecked())
					{
						SharedPrefClass.setRatingDialogPref(1);
					}
					// Tries the store app URI first; if no activity handles it, the web page for
					// the same package is opened instead.
					try {
						 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				 	} catch (ActivityNotFoundException e) {
				 		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				 	}
					
					// The checkbox state is appended to each field, giving values such as "Rate
					// from dialogtrue" or "Rate from dialogfalse".
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Rate from dialog"+dontShowAgain.isChecked())
							.setAction("Rate from dialog"+dontShowAgain.isChecked())
							.setLabel("Rate from dialog"+dontShowAgain.isChecked())
							.build());
				}
			});
			adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(dontShowAgain.isChecked())
					{
						SharedPrefClass.setRatingDialogPref(1);
					}
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Cancel Rate from dialog"+dontShowAgain.isChecked())
							.setAction("Cancel Rate from dialog"+dontShowAgain.isChecked())
							.setLabel("Cancel Rate from dialog"+dontShowAgain.isChecked())
							.build());
				}
			});
			adb.show();
		}
	}
}
