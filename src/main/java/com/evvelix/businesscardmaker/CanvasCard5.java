/*
 * Renders one business-card layout into a 1586x1000 bitmap and lets the user save it or share it
 * at one of three sizes. onCreate reads the card text and font from the launching intent, wires
 * the ad, share, save and panel-toggle listeners, and finally calls onLoad. onLoad draws a MyView
 * onto a new bitmap kept in card and shows it in img. Every save or share handler scales card to
 * the chosen size into bm and hands bm to a Const helper before sending an intent or showing the
 * rating prompt. MyView.onDraw reads the activity's text fields, tFace and the optional images
 * Const.bm1 and Const.bm2, and shrinks long headings through adjustSize.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.sharedpref.SharedPrefClass;

public class CanvasCard5 extends Activity {
	/**
	 * Holds the MyView created in onLoad; it is drawn once onto a bitmap and is not added to any
	 * layout here.
	 */
	View v;
	private ImageView img;
	/**
	 * Card text read by MyView.onDraw; onCreate overwrites each empty default with the matching
	 * intent extra.
	 */
	String businessTitle = "", businesssubTitle = "", yourname = "",
			your_Post = "", your_Address = "", your_Address2 = "",
			your_Number = "", your_Email = "", your_Website = "";
	/**
	 * Typeface chosen by Const.setFont from the font extra; every text Paint in onDraw and
	 * adjustSize uses it, so measuring and drawing agree.
	 */
	Typeface tFace;
	LinearLayout llSaveShare, llAd;
	/**
	 * Reloaded on every reveal of the save/share panel, whereas slideHide is loaded once and keeps
	 * the listener that hides the panels.
	 */
	Animation slideShow;
	/**
	 * Created only on screens where Const.adcount is a multiple of 7, and stays null otherwise.
	 */
	InterstitialAd interstitial;
	// COLOR CHANGE
	LinearLayout layout_color;
	Tracker tracker;
	AdView adView;
	Animation slideHide;
	ImageView btnSave, btnShare;
	/**
	 * card is the full 1586x1000 render from onLoad and the source of every scaled copy; bm starts
	 * as that same bitmap and is then replaced by the last scaled copy a dialog produced.
	 */
	Bitmap bm, card;
	ImageView btnWA, btnFB, btnTwitter, btnGmail;
	/**
	 * Whether each target app is installed, computed once in onCreate; a false flag hides that
	 * app's share button.
	 */
	boolean flagWA, flagFB, flagTwitter, flagGmail;
	/**
	 * Font index from the font extra, 0 when the extra is absent, passed to Const.setFont.
	 */
	int font;

	/**
	 * Sets the screen up in a fixed order: ads and analytics, intent data, share buttons, panel
	 * toggling, the save and share dialogs, and finally the card render.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; a window feature requested after content is added
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_activity_main);
		// show an interstitial on every 7th card screen
		Const.adcount++;
		// Const.adcount counts card screens opened; going from 6 to 7, or from 13 to 14, makes the
		// remainder 0 and loads an interstitial.
		if (Const.adcount % 7 == 0) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, so it can appear some time
			// after the screen opens; if loading fails, this listener never shows it.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}
		// Get tracker.
				tracker = ((App) getApplication()).getTracker(
						App.TrackerName.APP_TRACKER);
				// Set screen name.
				tracker.setScreenName("Canvas Card 5 Screen");

				// Send a screen view.
				tracker.send(new HitBuilders.AppViewBuilder().build());
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner stays GONE and takes no space until its listener reports a loaded ad.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		img = findViewById(R.id.img);
		// COLOR CHANGE
		layout_color = findViewById(R.id.layout_color);
		// Starts hidden; the image click shows it and the slideHide end callback hides it,
		// together with the save/share panel.
		layout_color.setVisibility(View.GONE);

		// Each text extra but the second address must be present: onDraw calls length() on every
		// other one of these strings, and getStringExtra returns null for a missing key.
		businessTitle = getIntent().getStringExtra("bTitle");
		businesssubTitle = getIntent().getStringExtra("bDescription");
		yourname = getIntent().getStringExtra("yourName");
		your_Post = getIntent().getStringExtra("yourPost");
		your_Address = getIntent().getStringExtra("yourAddress");
		your_Address2 = getIntent().getStringExtra("yourAddress2");
		your_Number = getIntent().getStringExtra("yourNumber");
		your_Email = getIntent().getStringExtra("yourEmail");
		your_Website = getIntent().getStringExtra("yourWebsite");
		font = getIntent().getIntExtra("font", 0);
		tFace = Const.setFont(CanvasCard5.this, font);
		llSaveShare = findViewById(R.id.ll_save_share);
		llAd = findViewById(R.id.ll_ad);
		btnWA = findViewById(R.id.btn_wa);
		btnFB = findViewById(R.id.btn_fb);
		btnTwitter = findViewById(R.id.btn_twitter);
		btnGmail = findViewById(R.id.btn_gmail);

		flagWA = Const.appInstalledOrNot(CanvasCard5.this,
				Const.PACKAGE_WA);
		flagFB = Const.appInstalledOrNot(CanvasCard5.this,
				Const.PACKAGE_FB);
		flagTwitter = Const.appInstalledOrNot(CanvasCard5.this,
				Const.PACKAGE_TWITTER);
		flagGmail = Const.appInstalledOrNot(CanvasCard5.this,
				Const.PACKAGE_GMAIL);

		// When the app is installed, its own launcher icon replaces the button image; a failed
		// icon lookup only logs and leaves the layout's image in place.
		if (flagWA == true) {
			Drawable icon;
			try {
				icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_WA);
				btnWA.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnWA.setVisibility(View.GONE);
		}
		if (flagFB == true) {
			Drawable icon;
			try {
				icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_FB);
				btnFB.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnFB.setVisibility(View.GONE);
		}
		if (flagTwitter == true) {
			Drawable icon;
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
		if (flagGmail == true) {
			Drawable icon;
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
		btnWA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 0 starts checked in the size list, so pressing Share without choosing a
				// size gives the full-size image.
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Build and send an Event.
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 5 WA")
												.setAction(
														"Action Canvas Card 5 WA")
												.setLabel(
														"Label Canvas Card 5 WA")
												.build());
										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										// Each size keeps the card's 1.586 aspect ratio: 1586x1000
										// is full size, 1269x800 is 80% (1586*0.8=1268.8) and
										// 952x600 is 60% (1586*0.6=951.6); any other position
										// leaves bm holding its previous bitmap.
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										// The stream URI comes from Const.path2, which is read
										// only after Const.shareImage has been given the scaled
										// bm.
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										// setPackage limits the send to the Const.PACKAGE_WA app,
										// with the chooser still wrapped around it; the button is
										// visible only when flagWA found that package.
										share.setPackage(Const.PACKAGE_WA);
										startActivity(Intent
												.createChooser(share,
														"Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		// Same size dialog and share flow as the first button, with FB analytics labels and
		// Const.PACKAGE_FB as the target package.
		btnFB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Build and send an Event.
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 5 FB")
												.setAction(
														"Action Canvas Card 5 FB")
												.setLabel(
														"Label Canvas Card 5 FB")
												.build());
										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_FB);
										startActivity(Intent
												.createChooser(share,
														"Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		// Same size dialog and share flow again, with Twitter analytics labels and
		// Const.PACKAGE_TWITTER as the target package.
		btnTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Build and send an Event.
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 5 Twitter")
												.setAction(
														"Action Canvas Card 5 Twitter")
												.setLabel(
														"Label Canvas Card 5 Twitter")
												.build());
										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_TWITTER);
										startActivity(Intent
												.createChooser(share,
														"Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		// Same flow for Const.PACKAGE_GMAIL; this handler sends no analytics event before sharing.
		btnGmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_GMAIL);
										startActivity(Intent
												.createChooser(share,
														"Share Image"));
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		// Loaded once and given its end listener below; the image click replays it each time the
		// panel is hidden.
		slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_hide);
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A visible panel is not hidden at once: slideHide plays first, and its end
				// callback sets the three layouts to GONE.
				if (llSaveShare.getVisibility() == View.VISIBLE) {
					llSaveShare.startAnimation(slideHide);
				} else {
					llSaveShare.setVisibility(View.VISIBLE);
					llAd.setVisibility(View.VISIBLE);
					// COLOR CHANGE
					layout_color.setVisibility(View.VISIBLE);
					// The three layouts are made visible before the freshly loaded slide-in
					// starts, so the animation runs on views that are showing.
					slideShow = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_show);
					llSaveShare.startAnimation(slideShow);
				}
			}

		});

		slideHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation input) {
			}

			@Override
			public void onAnimationRepeat(Animation input) {
			}

			@Override
			public void onAnimationEnd(Animation input) {
				// Hiding waits until the slide-out ends, so all three layouts stay on screen while
				// the animation plays.
				llSaveShare.setVisibility(View.GONE);
				layout_color.setVisibility(View.GONE);
				llAd.setVisibility(View.GONE);
			}
		});

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);
		// Save uses the same size dialog as the share buttons, but it writes the scaled bitmap
		// through Const.takeScreenShot and then counts the save for the rating prompt.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Save",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Build and send an Event.
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 5 Save")
												.setAction(
														"Action Canvas Card 5 Save")
												.setLabel(
														"Label Canvas Card 5 Save")
												.build());

										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										Const.takeScreenShot(
												CanvasCard5.this, bm);
										// Called only from the save path, so the counter in
										// showRatingDialog counts saves and not shares.
										showRatingDialog();
									}

								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		// Generic share: it sets no target package and no chooser, so the system resolves the
		// image/jpg ACTION_SEND intent on its own.
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(CanvasCard5.this)
						.setSingleChoiceItems(Const.item_save, 0, null)

						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Build and send an Event.
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 5 Share")
												.setAction(
														"Action Canvas Card 5 Share")
												.setLabel(
														"Label Canvas Card 5 Share")
												.build());

										dialog.dismiss();
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1586,
															1000,
															false);
										} else if (selectedPosition == 1) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															1269,
															800,
															false);
										} else if (selectedPosition == 2) {
											bm = Bitmap
													.createScaledBitmap(
															card,
															952,
															600,
															false);

										}
										Const.shareImage(bm);
										Intent sendIntent = new Intent(
												Intent.ACTION_SEND);
										// Fixed text under the sms_body key, added next to the
										// image stream.
										sendIntent.putExtra("sms_body",
												"some text");
										sendIntent
												.putExtra(
														Intent.EXTRA_STREAM,
														Uri.parse(Const.path2));
										sendIntent.setType("image/jpg");
										startActivity(sendIntent);
									}

								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			}

		});

		// Runs last so that card is rendered before any of the dialogs above can scale it.
		onLoad();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Renders the card off screen: a new 1586x1000 ARGB_8888 bitmap becomes both card and bm,
	 * MyView is drawn onto it, and the result is shown in img.
	 */
	public void onLoad() {
		v = new MyView(getApplicationContext());
		bm = card = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		// draw() runs MyView.onDraw against this canvas even though the view has no size or
		// parent, because onDraw uses fixed coordinates and not the view's bounds.
		v.draw(canvas);
		img.setImageBitmap(bm);
	}

	/**
	 * Draws the whole card at fixed pixel positions for a 1586x1000 canvas: a background image, a
	 * left column centred on x=175, a right column centred on x=1411 (1586-175), and contact lines
	 * starting at x=585.
	 */
	public class MyView extends View {
		public MyView(Context applicationContext) {
			super(applicationContext);
		}

		/**
		 * Paints white, then the bc5 drawable stretched to 1586x1000, then the text; Const.bm1 and
		 * Const.bm2 decide whether each column also gets a 280x280 image above its heading.
		 */
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint p = new Paint();
			p.setARGB(255, 255, 255, 255);
			p.setTextAlign(Paint.Align.RIGHT);
			p.setTextSize(11);
			Bitmap resizedBitmap;
			Matrix matrix = new Matrix();
			// p is opaque white, so this rect clears the canvas to white before the background
			// bitmap is drawn over it.
			canvas.drawRect(0, 0, 1586, 1000, p);
			resizedBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bc5);
			resizedBitmap = Bitmap
					.createScaledBitmap(resizedBitmap, 1586, 1000, false);
			// The identity Matrix draws the scaled bitmap unchanged at (0,0).
			canvas.drawBitmap(resizedBitmap, matrix, p);
			System.out.println(canvas.getWidth());
			System.out.println(canvas.getHeight());
			Rect r = new Rect();
			if (Const.bm1 == null) {
				// names (HEADER)
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.WHITE);
				paint.setTextSize(50);
				paint.setTypeface(tFace);
				// Measured at size 50 first; a name wider than 335 px is shrunk and the post line
				// follows at 80% of the new size, otherwise the post uses 40.
				paint.getTextBounds(yourname, 0, yourname.length(), r);
				int s = 40;
				if (r.width() > 335) {
					int size = adjustSize(yourname, 50, 335);
					// Example: if adjustSize returns 44, the post size is (int)(44*0.8)=35.
					s = (int) (size * 0.8);
					paint.setTextSize(size);
				}
				// Re-measured after any resize, because the centring below needs the width at the
				// final size.
				paint.getTextBounds(yourname, 0, yourname.length(), r);
				// Text is drawn left-aligned from x, so subtracting half the width centres it on
				// x=175; a 300 px name starts at x=25, and its baseline sits half the text height
				// below 500.
				int x = 175 - r.width() / 2;
				int y = 500 + r.height() / 2;
				canvas.drawText(yourname, x, y, paint);

				// post (HEADER)
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint1.setColor(Color.WHITE);
				paint1.setTextSize(s);
				paint1.setTypeface(tFace);
				paint1.getTextBounds(your_Post, 0, your_Post.length(), r);
				int x1 = 175 - r.width() / 2;
				// The post baseline goes 20 px plus its own height below the name baseline, so a
				// taller post line sits lower.
				int y1 = y + 20 + r.height();
				canvas.drawText(your_Post, x1, y1, paint1);
			} else {
				// signature image
				resizedBitmap = Bitmap.createScaledBitmap(Const.bm1, 280, 280,
						false);
				canvas.drawBitmap(resizedBitmap, 35, 85, p);

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.WHITE);
				paint.setTextSize(50);
				paint.setTypeface(tFace);
				paint.getTextBounds(yourname, 0, yourname.length(), r);
				int s = 40;
				// With a signature image the name may be 350 px wide before shrinking, against 335
				// px without one.
				if (r.width() > 350) {
					int size = adjustSize(yourname, 50, 350);
					s = (int) (size * 0.8);
					paint.setTextSize(size);
				}
				paint.getTextBounds(yourname, 0, yourname.length(), r);
				int x = 175 - r.width() / 2;
				int y = 500 + r.height() / 2;
				canvas.drawText(yourname, x, y, paint);

				// post (HEADER)
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint1.setColor(Color.WHITE);
				paint1.setTextSize(s);
				paint1.setTypeface(tFace);
				paint1.getTextBounds(your_Post, 0, your_Post.length(), r);
				int x1 = 175 - r.width() / 2;
				int y1 = y + 20 + r.height();
				canvas.drawText(your_Post, x1, y1, paint1);
			}
			// business text
			if (Const.bm2 == null) {
				// b title
				Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint3.setColor(Color.WHITE);
				paint3.setTextSize(50);
				paint3.setTypeface(tFace);
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				int s4 = 40;
				// Without a logo the title may be 350 px wide before shrinking; with a logo the
				// limit is 335.
				if (r.width() > 350) {
					int size = adjustSize(businessTitle, 50, 350);
					s4 = (int) (size * 0.8);
					paint3.setTextSize(size);
				}
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				// Centred on x=1411, the same 175 px from the right edge as the left column is
				// from the left.
				int x4 = 1411 - r.width() / 2;
				int y4 = 500 + r.height() / 2;
				canvas.drawText(businessTitle, x4, y4, paint3);

				// b Desc
				Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint4.setColor(Color.WHITE);
				paint4.setTextSize(s4);
				paint4.setTypeface(tFace);
				paint4.getTextBounds(businesssubTitle, 0,
						businesssubTitle.length(), r);
				int x6 = 1411 - r.width() / 2;
				// The description sits 15 px plus its own height below the title baseline, a
				// smaller gap than the 20 px used for the post line.
				int y6 = y4 + 15 + r.height();
				canvas.drawText(businesssubTitle, x6, y6, paint4);
			} else {
				// logo image
				resizedBitmap = Bitmap.createScaledBitmap(Const.bm2, 280, 280,
						false);
				// Drawn at (1271,85); its centre x, 1271+140=1411, matches the right-column text.
				canvas.drawBitmap(resizedBitmap, 1271, 85, p);

				// b title
				Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint3.setColor(Color.WHITE);
				paint3.setTextSize(50);
				paint3.setTypeface(tFace);
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				int s4 = 40;
				if (r.width() > 335) {
					int size = adjustSize(businessTitle, 50, 335);
					s4 = (int) (size * 0.8);
					paint3.setTextSize(size);
				}
				paint3.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				int x4 = 1411 - r.width() / 2;
				int y4 = 500 + r.height() / 2;
				canvas.drawText(businessTitle, x4, y4, paint3);

				// b Desc
				Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint4.setColor(Color.WHITE);
				paint4.setTextSize(s4);
				paint4.setTypeface(tFace);
				paint4.getTextBounds(businesssubTitle, 0,
						businesssubTitle.length(), r);
				int x6 = 1411 - r.width() / 2;
				int y6 = y4 + 15 + r.height();
				canvas.drawText(businesssubTitle, x6, y6, paint4);
			}
			// text
			Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint5.setColor(Color.WHITE);
			paint5.setTextSize(50);
			paint5.setTypeface(tFace);
			paint5.getTextBounds(your_Number, 0, your_Number.length(), r);
			int x7 = 585;
			// Baselines fall at 90, 286, 632 and 827 plus half each line's measured height, one
			// row per field.
			int y7 = 90 + r.height() / 2;
			canvas.drawText(your_Number, x7, y7, paint5);
			Paint paint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint6.setColor(Color.WHITE);
			paint6.setTextSize(50);
			paint6.setTypeface(tFace);
			paint6.getTextBounds(your_Email, 0, your_Email.length(), r);
			int x8 = 585;
			int y8 = 286 + r.height() / 2;
			canvas.drawText(your_Email, x8, y8, paint6);
			Paint paint7 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint7.setColor(Color.WHITE);
			paint7.setTextSize(50);
			paint7.setTypeface(tFace);
			paint7.getTextBounds(your_Website, 0, your_Website.length(), r);
			int x9 = 585;
			int y9 = 632 + r.height() / 2;
			canvas.drawText(your_Website, x9, y9, paint7);
			paint7.setColor(Color.WHITE);
			paint7.setTextSize(50);
			paint7.setTypeface(tFace);
			Paint paint8 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint8.setColor(Color.WHITE);
			paint8.setTextSize(50);
			paint8.setTypeface(tFace);
			paint8.getTextBounds(your_Address, 0, your_Address.length(), r);
			int x10 = 585;
			int y10 = 827 + r.height() / 2;
			canvas.drawText(your_Address, x10, y10, paint8);
			Paint paint88 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint88.setColor(Color.WHITE);
			paint88.setTextSize(50);
			paint88.setTypeface(tFace);
		}
	}

	/**
	 * Returns the largest size, stepping down by 2 from size, at which data in tFace measures no
	 * wider than width. Each call measures again with a new Paint, and an empty string measures 0
	 * wide, so size comes back unchanged. onDraw calls it with 50 only after a size-50 measurement
	 * overflowed, so the result there is an even number of 48 or less; for example, text that
	 * first fits at 46 is measured at 50, 48 and 46, and 46 is returned.
	 */
	public int adjustSize(String data, int size, int width) {
		Rect r = new Rect();
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		p.setTypeface(tFace);
		p.getTextBounds(data, 0, data.length(), r);

		// shrink by 2 until the text fits the width
		if (r.width() > width) {
			return adjustSize(data, size - 2, width);
		} else {
			return size;
		}
	}

	/**
	 * Counts saved cards in SharedPrefClass and shows a rate prompt on every third save while the
	 * stored rating preference is still 0.
	 */
	public void showRatingDialog() {
		// Given this activity before any stored value below is read or written.
		SharedPrefClass.SharedPrefClass(this);
		int count = SharedPrefClass.getNumSavedCard();
		// The pre-increment stores the new total: a stored 2 becomes 3, and that 3 is what the
		// check below reads back.
		SharedPrefClass.setNumSavedCard(++count);
		// A rating preference of 1 turns the prompt off for good; either button sets it when the
		// skip box is ticked.
		if (SharedPrefClass.getRatingDialogPref() == 0) {
			// Example: totals of 3, 6 and 9 show the prompt, while 4 and 5 do not.
			if (SharedPrefClass.getNumSavedCard() % 3 == 0) {
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				LayoutInflater adbInflater = LayoutInflater.from(this);
				View ratingLayout = adbInflater.inflate(R.layout.dialog_rating,
						null);
				// final so that both button listeners can read its checked state at click time.
				final CheckBox dontShowAgain = ratingLayout
						.findViewById(R.id.skip);
				adb.setView(ratingLayout);
				adb.setTitle("Rate Us");
				String message = "Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!";
				adb.setMessage(Html.fromHtml(message));

				adb.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dontShowAgain.isChecked()) {
							SharedPrefClass.setRatingDialogPref(1);
						}

						// Opens the store app through the market: scheme; if no activity handles
						// that, the catch retries with the store's web page for the same package
						// name.
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ getPackageName())));
						} catch (ActivityNotFoundException anf) {
							startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("http://play.google.com/store/apps/details?id="
													+ getPackageName())));
						}
						// The checkbox state is appended to each field, giving values such as Rate
						// from dialogtrue.
						tracker.send(new HitBuilders.EventBuilder()
								.setCategory(
										"Rate from dialog"
												+ dontShowAgain.isChecked())
								.setAction(
										"Rate from dialog"
												+ dontShowAgain.isChecked())
								.setLabel(
										"Rate from dialog"
												+ dontShowAgain.isChecked())
								.build());
					}
				});
				adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dontShowAgain.isChecked()) {
							SharedPrefClass.setRatingDialogPref(1);
						}
						tracker.send(new HitBuilders.EventBuilder()
								.setCategory(
										"Cancel Rate from dialog"
												+ dontShowAgain.isChecked())
								.setAction(
										"Cancel Rate from dialog"
												+ dontShowAgain.isChecked())
								.setLabel(
										"Cancel Rate from dialog"
												+ dontShowAgain.isChecked())
								.build());
					}
				});
				adb.show();
			}
		}
	}
}
