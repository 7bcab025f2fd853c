/*
 * Builds a business card as a 1586x1000 bitmap from details passed in the starting intent, shows
 * it, and lets the user save or share it at one of three sizes. onCreate reads the extras and
 * wires the buttons, then onLoad draws a fresh MyView into a new bitmap that becomes both card and
 * bm. Each color swatch from setColorList_Text changes txt_color and calls onLoad again. The save
 * and share handlers scale card into bm at the chosen size and pass it to Const helpers, and
 * saving also counts toward a rate-us prompt. Tapping the card slides the save/share and color
 * bars in or out, while ads and analytics events are sent along the way.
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
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.sharedpref.SharedPrefClass;

public class CanvasCard3 extends Activity {
	private ImageView img;
	/**
	 * After onLoad, bm and card are the same bitmap; the save and share handlers then point bm at
	 * a scaled copy, while card keeps the drawing.
	 */
	Bitmap bm, card;
	/**
	 * Holds the cropped photo from the latest onDraw that ran with Const.bm1 set.
	 */
	private Bitmap resizedBitmap;
	private LinearLayout lt_color;

	// for text color
	int pos = 0;
	/**
	 * txt_color starts as the default text color and must always be a string Color.parseColor
	 * accepts, because onDraw parses it on every draw; onCreate overwrites the empty text fields
	 * from the intent.
	 */
	String businessTitle = "", businesssubTitle = "", txt_color = "#ff7f02",
			yourname = "", your_Post = "", your_Address = "",
			your_Address2 = "", your_Number = "", your_Email = "",
			your_Website = "";
	/**
	 * Chosen in onCreate from the font extra; onDraw and adjustSize both measure with it, so the
	 * shrink sizes match the drawn text.
	 */
	Typeface tFace;
	int font;
	/**
	 * The off-screen MyView last built by onLoad; it is never added to the layout.
	 */
	View v;
	private Bitmap b;
	/**
	 * llSaveShare and llColor slide in and out together on card taps; llAd follows llSaveShare's
	 * visibility without an animation of its own.
	 */
	LinearLayout llSaveShare;
	LinearLayout llAd;
	LinearLayout llColor;
	ImageView btnSave, btnShare;
	ImageView btnWA;
	ImageView btnFB;
	ImageView btnTwitter;
	ImageView btnGmail;
	/**
	 * The two hide animations are loaded once in onCreate and carry listeners that set the bars
	 * GONE when they end; the two show animations are reloaded on each reveal.
	 */
	Animation slideShow, slideHide, slideShowTop, slideHideTop;
	/**
	 * Set once in onCreate from whether each target app is installed; a false flag hides that
	 * app's share button.
	 */
	boolean flagWA, flagFB, flagTwitter, flagGmail;
	AdView adView;
	/**
	 * Created only on the creations where Const.adcount reaches a multiple of 7, so it is null on
	 * all others.
	 */
	InterstitialAd interstitial;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_activity_main);
		// Const.adcount lives outside this activity and goes up by one on each creation, so the
		// interstitial is requested only when the new count is 7, 14, 21 and so on, and it is
		// shown the moment its load finishes.
		Const.adcount++;
		if (Const.adcount % 7 == 0) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});

		}
		// Sends one screen-view hit per creation under a fixed screen name.
		tracker = ((App) getApplication())
				.getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Canvas Card 3 Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		adView = findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// The banner stays GONE, taking no layout space, until its ad loads; a failed load leaves
		// it hidden.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		img = findViewById(R.id.img);
		lt_color = findViewById(R.id.lt_color);

		// getStringExtra returns null for an absent key, and onDraw calls length() on each of
		// these strings but the address, which it does not draw. The starting intent must
		// therefore supply every one of the others.
		businessTitle = getIntent().getStringExtra("bTitle");
		businesssubTitle = getIntent().getStringExtra("bDescription");
		yourname = getIntent().getStringExtra("yourName");
		your_Post = getIntent().getStringExtra("yourPost");
		your_Address = getIntent().getStringExtra("yourAddress");
		your_Number = getIntent().getStringExtra("yourNumber");
		your_Email = getIntent().getStringExtra("yourEmail");
		your_Website = getIntent().getStringExtra("yourWebsite");
		// A missing font extra falls back to 0; Const.setFont turns the number into the typeface
		// used for all card text.
		font = getIntent().getIntExtra("font", 0);
		tFace = Const.setFont(this, font);
		llSaveShare = findViewById(R.id.ll_save_share);

		llAd = findViewById(R.id.ll_ad);
		llColor = findViewById(R.id.layout_color);

		btnWA = findViewById(R.id.btn_wa);
		btnFB = findViewById(R.id.btn_fb);
		btnTwitter = findViewById(R.id.btn_twitter);
		btnGmail = findViewById(R.id.btn_gmail);

		// A share button is kept only when its target package is installed, and it then shows that
		// app's own icon; if the icon lookup throws, the button stays visible with its layout
		// image.
		flagWA = Const.appInstalledOrNot(this, Const.PACKAGE_WA);
		flagFB = Const.appInstalledOrNot(this, Const.PACKAGE_FB);
		flagTwitter = Const.appInstalledOrNot(this, Const.PACKAGE_TWITTER);
		flagGmail = Const.appInstalledOrNot(this, Const.PACKAGE_GMAIL);

		if (flagWA) {
			Drawable icon = null;
			try {
				icon = getPackageManager().getApplicationIcon(Const.PACKAGE_WA);
				btnWA.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnWA.setVisibility(View.GONE);
		}
		if (flagFB) {
			Drawable icon = null;
			try {
				icon = getPackageManager().getApplicationIcon(Const.PACKAGE_FB);
				btnFB.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnFB.setVisibility(View.GONE);
		}
		if (flagTwitter) {
			Drawable icon = null;
			try {
				icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_TWITTER);
				btnTwitter.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnTwitter.setVisibility(View.GONE);
		}
		if (flagGmail) {
			Drawable icon = null;
			try {
				icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_GMAIL);
				btnGmail.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnGmail.setVisibility(View.GONE);
		}
		// The four app-specific share buttons differ only in their analytics labels and the
		// package the send is limited to, so a change to sizing or to the intent has to be made in
		// each of them.
		btnWA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// share
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									// The list starts with item 0 checked and has no item
									// listener, so the chosen size is read from the list view only
									// when Share is pressed.
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory("Canvas Card 3 WA")
												.setAction("Action Canvas Card 3 WA")
												.setLabel("Label Canvas Card 3 WA")
												.build());

										dialog.dismiss();

										// If the checked position is none of 0, 1 or 2, no branch
										// runs and bm keeps whatever it held, by default the
										// full-size card from onLoad.
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										// Each size is scaled from card, the drawing made in
										// onLoad, whatever an earlier save or share chose. All
										// three sizes keep the 1586x1000 ratio of about 1.586
										// (1269/800, 952/600).
										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);

										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);

										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}

										// Const.shareImage(bm) runs before the intent is built;
										// the intent then streams the Uri parsed from Const.path2
										// as a JPEG.
										Const.shareImage(bm);

										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										// setPackage limits the send to the one installed app, so
										// the chooser offers only that app's targets.
										share.setPackage(Const.PACKAGE_WA);

										startActivity(Intent.createChooser(
												share, "Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		// Same flow as the first share button, with Const.PACKAGE_FB as the target and its own
		// analytics labels.
		btnFB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// share
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory("Canvas Card 3 FB")
												.setAction("Action Canvas Card 3 FB")
												.setLabel("Label Canvas Card 3 FB")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);

										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);

										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}

										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_FB);
										startActivity(Intent.createChooser(
												share, "Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		// Same flow again, limited to Const.PACKAGE_TWITTER.
		btnTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// share
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory("Canvas Card 3 Twitter")
												.setAction("Action Canvas Card 3 Twitter")
												.setLabel("Label Canvas Card 3 Twitter")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);

										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);

										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}

										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_TWITTER);
										startActivity(Intent.createChooser(
												share, "Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		// Same flow again, limited to Const.PACKAGE_GMAIL.
		btnGmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// share
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory("Canvas Card 3 Gmail")
												.setAction("Action Canvas Card 3 Gmail")
												.setLabel("Label Canvas Card 3 Gmail")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);

										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);

										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}

										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_GMAIL);
										startActivity(Intent.createChooser(
												share, "Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});

		// Loaded once so that the listeners attached below sit on the same instances the tap
		// handler starts.
		slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_hide);
		slideHideTop = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_hide_top);
		// toggle the save/share and color bars
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only llSaveShare's visibility decides the direction; it stays VISIBLE until the
				// hide animation ends, so a tap during the slide-out starts the hide again.
				if (llSaveShare.getVisibility() == View.VISIBLE) {
					llSaveShare.startAnimation(slideHide);
					llColor.startAnimation(slideHideTop);
				} else {
					// The bars are made visible before their slide-in starts; llAd appears at once
					// with no animation.
					llSaveShare.setVisibility(View.VISIBLE);
					llAd.setVisibility(View.VISIBLE);
					llColor.setVisibility(View.VISIBLE);
					slideShow = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_show);
					slideShowTop = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_show_top);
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

				// Hiding llAd here ties the ad bar to the end of the save/share bar's slide-out.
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

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// save
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Save",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder().setCategory("Canvas Card 3 Save")
												.setAction("Action Canvas Card 3 Save")
												.setLabel("Label Canvas Card 3 Save")
												.build());
										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										// Const.takeScreenShot gets this activity and the scaled
										// bm; the rating counter advances only after it returns.
										Const.takeScreenShot(CanvasCard3.this,
												bm);


										showRatingDialog();


									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		// Unlike the app-specific buttons, this send sets no package and uses no chooser, so the
		// system resolves the handler itself; it carries an sms_body extra and the type image/jpg.
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// share
				new AlertDialog.Builder(CanvasCard3.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory("Canvas Card 3 Share")
												.setAction("Action Canvas Card 3 Share")
												.setLabel("Label Canvas Card 3 Share")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();

										if (selectedPosition == 0) {
											// high
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);

										} else if (selectedPosition == 1) {
											// medium
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);

										} else if (selectedPosition == 2) {
											// low
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}

										Const.shareImage(bm);
										Intent sendIntent = new Intent();
										sendIntent
												.setAction(Intent.ACTION_SEND);
										sendIntent.putExtra("sms_body",
												"some text");
										sendIntent
												.putExtra(Intent.EXTRA_STREAM,
														Uri.parse(Const.path2));
										sendIntent.setType("image/jpg");
										startActivity(sendIntent);
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}
		});

		// onLoad needs img, the text fields and tFace set above; the swatch row is built after the
		// first draw, and each swatch redraws through onLoad.
		onLoad();

		setColorList_Text();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Adds one oval swatch to lt_color for each entry of Const.arrColors, tagging it with the
	 * entry's index, which the click handler reads back to set txt_color and redraw. Each call
	 * appends a full set, so calling it twice would duplicate the row.
	 */
	public void setColorList_Text() {

		for (int i = 0; i < Const.arrColors.length; i++) {

			ImageView iv = new ImageView(this);
			iv.setScaleType(ScaleType.FIT_START);
			iv.setAdjustViewBounds(true);
			// These are raw pixels, not dp, so the 75 px swatches look smaller on denser screens.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(75, 75);
			lp.setMargins(2, 4, 2, 4);

			iv.setLayoutParams(lp);
			ShapeDrawable sd = new ShapeDrawable(new OvalShape());
			sd.setIntrinsicHeight(75);
			sd.setIntrinsicWidth(75);
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so
			// every Const.arrColors entry must be a valid color.
			sd.getPaint().setColor(Color.parseColor(Const.arrColors[i]));
			// setBackground exists only from API 16 (JELLY_BEAN); older versions use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(sd);
			} else {
				iv.setBackgroundDrawable(sd);
			}

			iv.setTag(i);

			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The tag is the Integer boxed from i, and joining it to an empty string and
					// parsing gives the index back: tag 3 yields pos 3 and txt_color
					// Const.arrColors[3].
					pos = Integer.parseInt(v.getTag() + "");
					txt_color = Const.arrColors[pos];

					// A full redraw: onLoad builds a new bitmap, so any scaled bm is dropped and
					// the next save or share scales the recolored card.
					onLoad();
				}
			});

			lt_color.addView(iv);
		}

	}

	/**
	 * Renders the card off screen: View.draw on a never-measured MyView runs its onDraw straight
	 * onto a new 1586x1000 ARGB_8888 bitmap, about 6.3 MB at 4 bytes per pixel (1586 x 1000 x 4 =
	 * 6,344,000). The result becomes both card and bm and is shown in img.
	 */
	public void onLoad() {
		v = new MyView(getApplicationContext());

		bm = card = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		v.draw(canvas);

		img.setImageBitmap(bm);
	}

	/**
	 * Draws the whole card at fixed pixel positions on a 1586x1000 canvas, reading the activity's
	 * text fields, txt_color, tFace and Const.bm1 each time it draws.
	 */
	public class MyView extends View {
		private Bitmap spareBitmap;

		public MyView(Context context) {
			super(context);
		}

		@Override
		@SuppressLint("DrawAllocation")
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// This paint fills the dark background (its setColor replaces the white set just
			// before) and is later reused for the three icons, where only its full alpha affects a
			// bitmap draw.
			Paint mBitmapPaint = new Paint();
			mBitmapPaint.setARGB(255, 255, 255, 255);
			mBitmapPaint.setColor(Color.parseColor("#4b4b49"));
			mBitmapPaint.setTextAlign(Paint.Align.RIGHT);
			mBitmapPaint.setTextSize(11);
			canvas.drawRect(0, 0, 1586, 1000, mBitmapPaint);
			Rect r = new Rect();

			// Without a photo in Const.bm1 the title block sits at baseline 490; with one it moves
			// down to 600 to leave room for the round photo above it.
			if (Const.bm1 == null) {
				// set title for noimage
				Paint p_title = new Paint(Paint.ANTI_ALIAS_FLAG);
				p_title.setColor(Color.parseColor(txt_color));
				p_title.setTextSize(105);
				p_title.setTypeface(tFace);
				p_title.getTextBounds(businessTitle, 0, businessTitle.length(),
						r);
				// A title wider than 720 px at size 105 is shrunk by adjustSize, and the subtitle
				// follows at 73% of the new size, truncated: a title that fits only at 95 gives a
				// subtitle of (int) 69.35 = 69, while a title that fits at 105 leaves the subtitle
				// at 70.
				int subtitle_size = 70;
				if (r.width() > 720) {
					int s = adjustSize(businessTitle, 105, 720);
					subtitle_size = (int) (0.73 * s);
					p_title.setTextSize(s);
				}
				// Measured again at the final size so the centering uses the shrunken width.
				p_title.getTextBounds(businessTitle, 0, businessTitle.length(),
						r);
				// Centers the measured width on x = 396; the paint keeps left alignment, so a 600
				// px wide title starts at 396 - 300 = 96.
				int title1x = 396 - (r.width() / 2);
				int title1y = 490;

				canvas.drawText(businessTitle, title1x, title1y, p_title);

				// set subtitle
				Paint title2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				title2Paint.setColor(Color.WHITE);
				title2Paint.setTextSize(subtitle_size);
				title2Paint.setTypeface(tFace);
				title2Paint.getTextBounds(businesssubTitle, 0,
						businesssubTitle.length(), r);

				int subtitle_x = 396 - r.width() / 2;
				// The subtitle's baseline sits below the title's by the subtitle's own bounds
				// height plus a 30 px gap.
				int subtitle_y = title1y + r.height() + 30;
				canvas.drawText(businesssubTitle, subtitle_x, subtitle_y, title2Paint);
			} else {

				Paint p_title = new Paint(Paint.ANTI_ALIAS_FLAG);
				p_title.setColor(Color.parseColor(txt_color));
				p_title.setTextSize(105);
				p_title.setTypeface(tFace);
				p_title.getTextBounds(businessTitle, 0, businessTitle.length(),
						r);
				int subtitle_size = 70;
				if (r.width() > 720) {
					int s = adjustSize(businessTitle, 105, 720);
					subtitle_size = (int) (0.73 * s);
					p_title.setTextSize(s);
				}
				p_title.getTextBounds(businessTitle, 0, businessTitle.length(),
						r);
				int title1x = 396 - (r.width() / 2);
				int title1y = 600;

				canvas.drawText(businessTitle, title1x, title1y, p_title);

				// The ring uses the title paint, so it takes txt_color. If getCroppedBitmap
				// returns a 286 px square, drawing it at (278, 157) centers it at (278 + 143, 157
				// + 143) = (421, 300), the circle's center, leaving a 7 px colored rim (150 -
				// 143).
				canvas.drawCircle(421, 300, 150, p_title);
				resizedBitmap = Const.getCroppedBitmap(Const.bm1, 286);

				canvas.drawBitmap(resizedBitmap, 278, 157, new Paint());

				// set subtitle
				Paint title3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				title3Paint.setColor(Color.WHITE);
				title3Paint.setTextSize(subtitle_size);
				title3Paint.setTypeface(tFace);
				title3Paint.getTextBounds(businesssubTitle, 0,
						businesssubTitle.length(), r);
				int title3x = 396 - (r.width() / 2);
				// Same rule as the subtitle without a photo, but with a 27 px gap below baseline
				// 600.
				int title3y = 600 + r.height() + 27;

				canvas.drawText(businesssubTitle, title3x, title3y, title3Paint);
			}

			Paint p_p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p_p.setColor(Color.parseColor(txt_color));
			p_p.setTextSize(105);
			p_p.setTypeface(tFace);

			p_p.getTextBounds(yourname, 0, yourname.length(), r);
			int pos_size = 70;
			// The name uses the same shrink rule as the title, and the post line takes 73% of the
			// name's final size, or 70 when the name fits at 105.
			if (r.width() > 720) {
				int s = adjustSize(yourname, 105, 720);
				pos_size = (int) (0.73 * s);
				p_p.setTextSize(s);
			}
			// Measured again at the final size, although the name is drawn at a fixed left x
			// rather than centered.
			p_p.getTextBounds(yourname, 0, yourname.length(), r);

			// vertical divider line
			canvas.drawOval(new RectF(788, 70, 798, 930), p_p);

			// The contact column starts at x 855, right of the 10 px wide divider oval that spans
			// x 788 to 798 and y 70 to 930 and is filled in the name's color.
			int p_x = 855;
			int p_y = 240;

			canvas.drawText(yourname, p_x, p_y, p_p);

			/** **** Post ********** */
			Paint p_n = new Paint(Paint.ANTI_ALIAS_FLAG);
			p_n.setColor(Color.WHITE);
			p_n.setTextSize(pos_size);
			p_n.setTypeface(tFace);
			p_n.getTextBounds(your_Post, 0, your_Post.length(), r);
			int p_n_x = p_x;
			// The post line sits below the name by the post's bounds height plus 35 px and shares
			// the name's left edge.
			int p_n_y = p_y + r.height() + 35;
			canvas.drawText(your_Post, p_n_x, p_n_y, p_n);

			/** **** number *********** */
			Paint p_number = new Paint(Paint.ANTI_ALIAS_FLAG);
			p_number.setColor(Color.WHITE);
			p_number.setTextSize(47);
			p_number.setTypeface(tFace);
			p_number.getTextBounds(your_Number, 0, your_Number.length(), r);
			// Number, email and website share size 47 and left edge 970; each baseline is its
			// row's line (538, 670, 807) plus half the text's bounds height, which roughly centers
			// the text on that line.
			int p_number_x = 970;
			int p_number_y = 538 + (r.height() / 2);
			canvas.drawText(your_Number, p_number_x, p_number_y, p_number);

			/**
			 * ***** Email ************
			 */

			Paint p_email = new Paint(Paint.ANTI_ALIAS_FLAG);
			p_email.setColor(Color.WHITE);
			p_email.setTextSize(47);
			p_email.setTypeface(tFace);
			p_email.getTextBounds(your_Email, 0, your_Email.length(), r);
			int p_email_x = 970;
			int p_email_y = 670 + (r.height() / 2);
			canvas.drawText(your_Email, p_email_x, p_email_y, p_email);

			/** ***website** */

			Paint p_web = new Paint(Paint.ANTI_ALIAS_FLAG);
			p_web.setColor(Color.WHITE);
			p_web.setTextSize(47);
			p_web.setTypeface(tFace);
			p_web.getTextBounds(your_Website, 0, your_Website.length(), r);
			int p_web_x = 970;
			int p_web_y = 807 + (r.height() / 2);
			canvas.drawText(your_Website, p_web_x, p_web_y, p_web);

			// The icons are decoded and scaled to 70x70 on every draw. In the column at x 849 to
			// 919, their tops at 506, 640 and 780 put their centers at 541, 675 and 815, close to
			// the text rows at 538, 670 and 807.
			Bitmap bmTel = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.telephone_icn_wt2), 70, 70, false);
			canvas.drawBitmap(bmTel, 849, 506, mBitmapPaint);
			Bitmap bmMail = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.ic_mail_w), 70,
					70, false);
			canvas.drawBitmap(bmMail, 849, 640, mBitmapPaint);
			Bitmap bmWeb = Bitmap.createScaledBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.ic_web_w), 70,
					70, false);
			canvas.drawBitmap(bmWeb, 849, 780, mBitmapPaint);

		}
	}

	/**
	 * Returns the first size, counting down from textSize in steps of 2, at which text's bounds
	 * fit within width, measuring with tFace just as onDraw draws. Text that already fits returns
	 * textSize unchanged, and starting from 105 the results are always odd (103, 101, ...), with
	 * one recursive call for each 2 px step.
	 */
	public int adjustSize(String text, int textSize, int width) {

		Rect r = new Rect();
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(textSize);
		p.setTypeface(tFace);
		p.getTextBounds(text, 0, text.length(), r);

		if (r.width() > width) {
			return adjustSize(text, textSize - 2, width);
		} else {
			return textSize;
		}

	}
	/**
	 * Counts one saved card and, unless the user has opted out, asks for a rating when the count
	 * reaches a multiple of 3. The new count is written before it is read back, so the prompt
	 * appears at totals 3, 6, 9 and so on.
	 */
	public void showRatingDialog()	{
		// Called with this activity before any of the static getters and setters below.
		SharedPrefClass.SharedPrefClass(CanvasCard3.this);
		int numSavedCard = SharedPrefClass.getNumSavedCard();
		SharedPrefClass.setNumSavedCard(numSavedCard+1);
		// A rating pref of 0 means the prompt is still on; either button sets it to 1 when the
		// skip box is checked, which turns the prompt off for later saves.
		if(SharedPrefClass.getRatingDialogPref() == 0 && SharedPrefClass.getNumSavedCard() % 3 == 0) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);

			LayoutInflater adbInflater = LayoutInflater.from(this);
			View ratingLayout = adbInflater.inflate(R.layout.dialog_rating, null);
			final CheckBox dontShowAgain = ratingLayout.findViewById(R.id.skip);
			adb.setView(ratingLayout);
			adb.setTitle("Rate Us");
			adb.setMessage(Html.fromHtml("Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!"));
			adb.setPositiveButton("Rate", new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(dontShowAgain.isChecked()) {
						SharedPrefClass.setRatingDialogPref(1);
					}

					// The store app's market scheme is tried first; if no activity handles it,
					// ActivityNotFoundException falls back to the web listing.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}

					// The checkbox state is appended as true or false, so opted-out and one-time
					// ratings land under separate event names.
					tracker.send(new HitBuilders.EventBuilder().setCategory("Rate from dialog"+dontShowAgain.isChecked())
							.setAction("Rate from dialog"+dontShowAgain.isChecked())
							.setLabel("Rate from dialog"+dontShowAgain.isChecked()).build());
				}
			});
			adb.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(dontShowAgain.isChecked()) {
						SharedPrefClass.setRatingDialogPref(1);
					}
					// Mirrors the Rate button's opt-out and logging, but opens nothing.
					tracker.send(new HitBuilders.EventBuilder().setCategory("Cancel Rate from dialog"+dontShowAgain.isChecked())
							.setAction("Cancel Rate from dialog"+dontShowAgain.isChecked())
							.setLabel("Cancel Rate from dialog"+dontShowAgain.isChecked()).build());
				}
			});
			adb.show();
		}

	}
}
