/*
 * Renders a business card as a 1586 x 1000 bitmap from values passed in the launching intent,
 * shows it, and lets the user save it or share it at one of three sizes. onCreate reads the extras
 * and the font, sets up ads, analytics and the buttons, and calls onLoad last. onLoad draws an
 * unattached MyView into the full-size bitmap card. Each save or share handler scales card into
 * bm, hands bm to Const, and then either starts a send intent pointing at Const.path2 or shows the
 * rating prompt. MyView and adjustSize read the activity's text fields and tFace, so these must be
 * set before onLoad runs.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

public class CanvasCard1 extends Activity {
	/**
	 * Card text read from the intent in onCreate; MyView calls length() on the drawn ones, so each
	 * must be non-null by the time onLoad runs.
	 */
	String businessTitle = "", businesssubTitle = "", yourname = "",
			your_Post = "", your_Address = "", your_Address2 = "",
			your_Number = "", your_Email = "", your_Website = "";
	View v;
	Animation slideShow, slideHide;
	/**
	 * card keeps the full-size drawing made by onLoad; bm starts as the same bitmap and is then
	 * replaced by each scaled copy a handler makes.
	 */
	Bitmap bm, card;
	LinearLayout layout_color;
	private ImageView img;
	LinearLayout llAd, llSaveShare;
	Typeface tFace;
	int font;
	ImageView btnWA, btnFB, btnTwitter, btnGmail, btnSave, btnShare;
	/**
	 * Set once in onCreate from Const.appInstalledOrNot; a false flag hides the matching button
	 * for the life of the screen.
	 */
	boolean flagWA, flagFB, flagTwitter, flagGmail;
	InterstitialAd interstitial;
	AdView adView;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires window features to be requested before content is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canvas_activity_main);
		// Const.adcount is static and grows on each onCreate, so the interstitial is requested
		// only when it reaches a multiple of 7 (7, 14, 21...).
		Const.adcount ++ ;
		if(Const.adcount %7 ==0){
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener(){
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// The interstitial is shown as soon as it finishes loading, with no
						// separate trigger.
						interstitial.show();
					}
					
				});
		}
		// Obtain the shared Tracker instance.
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Canvas Card 1 Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner stays hidden until its listener reports a loaded ad, so a failed load leaves
		// no empty space.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		img = findViewById(R.id.img);
		layout_color = findViewById(R.id.layout_color);
		layout_color.setVisibility(View.GONE);
		// getStringExtra returns null for a missing key; the launching screen must supply every
		// drawn field.
		businessTitle = getIntent().getStringExtra("bTitle");
		businesssubTitle = getIntent().getStringExtra("bDescription");
		yourname = getIntent().getStringExtra("yourName");
		your_Post = getIntent().getStringExtra("yourPost");
		your_Address = getIntent().getStringExtra("yourAddress");
		your_Number = getIntent().getStringExtra("yourNumber");
		your_Email = getIntent().getStringExtra("yourEmail");
		your_Website = getIntent().getStringExtra("yourWebsite");
		// A missing "font" extra gives 0. tFace is set on every text paint in MyView and in
		// adjustSize, so measuring and drawing use the same face.
		font = getIntent().getIntExtra("font", 0);
		tFace = Const.setFont(this, font);
		llSaveShare = findViewById(R.id.ll_save_share);
		llAd = findViewById(R.id.ll_ad);
		btnWA = findViewById(R.id.btn_wa);
		btnFB = findViewById(R.id.btn_fb);
		btnTwitter = findViewById(R.id.btn_twitter);
		btnGmail = findViewById(R.id.btn_gmail);
		flagWA = Const.appInstalledOrNot(this, Const.PACKAGE_WA);
		flagFB = Const.appInstalledOrNot(this, Const.PACKAGE_FB);
		flagTwitter = Const.appInstalledOrNot(this, Const.PACKAGE_TWITTER);
		flagGmail = Const.appInstalledOrNot(this, Const.PACKAGE_GMAIL);
		// An installed app supplies its own icon for the button; if the icon lookup fails, the
		// exception is only printed and the layout's image stays.
		if (flagWA) {
			try {
				Drawable icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_WA);
				btnWA.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnWA.setVisibility(View.GONE);
		}

		if (flagFB) {
			try {
				Drawable icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_FB);
				btnFB.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}
		} else {
			btnFB.setVisibility(View.GONE);
		}

		if (flagTwitter) {
			try {
				Drawable icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_TWITTER);
				btnTwitter.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}

		} else {
			btnTwitter.setVisibility(View.GONE);
		}

		if (flagGmail) {
			try {
				Drawable icon = getPackageManager().getApplicationIcon(
						Const.PACKAGE_GMAIL);
				btnGmail.setImageDrawable(icon);
			} catch (PackageManager.NameNotFoundException nnfe) {
				nnfe.printStackTrace();
			}

		} else {
			btnGmail.setVisibility(View.GONE);
		}
		// Each of the four app buttons opens the same size picker from Const.item_save with item 0
		// preselected, then shares only to its own package.
		btnWA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 WA")
												.setAction(
														"Action Canvas Card 1 WA")
												.setLabel(
														"Label Canvas Card 1 WA")
												.build());

										dialog.dismiss();

										// The cast holds because the dialog passed in is the
										// AlertDialog built above; the checked position is read
										// after dismiss from the same object.
										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											// Each choice keeps the 1586 x 1000 proportions. 1269
											// x 800 is 0.8 of it (1586 x 0.8 = 1268.8), and 952 x
											// 600 is 0.6 (951.6). Any position other than 0 to 2
											// leaves bm as it is. Each size is scaled from card,
											// the drawing made in onLoad.
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										// The stream below is Uri.parse(Const.path2), so sharing
										// relies on Const.shareImage(bm) having left the image to
										// send at that path first.
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										// setPackage limits the chooser to the one app whose icon
										// was pressed; its presence was checked in onCreate.
										share.setPackage(Const.PACKAGE_WA);
										startActivity(Intent.createChooser(
												share, "Share Image"));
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
		// Same flow as the Const.PACKAGE_WA button, with its own event labels and target package.
		btnFB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 FB")
												.setAction(
														"Action Canvas Card 1 FB")
												.setLabel(
														"Label Canvas Card 1 FB")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_FB);
										startActivity(Intent.createChooser(
												share, "Share Image"));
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
		// Same flow as the Const.PACKAGE_WA button, targeting Const.PACKAGE_TWITTER.
		btnTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 Twitter")
												.setAction(
														"Action Canvas Card 1 Twitter")
												.setLabel(
														"Label Canvas Card 1 Twitter")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_TWITTER);
										startActivity(Intent.createChooser(
												share, "Share Image"));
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
		// Same flow as the Const.PACKAGE_WA button, targeting Const.PACKAGE_GMAIL.
		btnGmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 Gmail")
												.setAction(
														"Action Canvas Card 1 Gmail")
												.setLabel(
														"Label Canvas Card 1 Gmail")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										Const.shareImage(bm);
										Intent share = new Intent(
												Intent.ACTION_SEND);
										share.setType("image/jpeg");
										share.putExtra(
												Intent.EXTRA_STREAM,
												Uri.parse(Const.path2));
										share.setPackage(Const.PACKAGE_GMAIL);
										startActivity(Intent.createChooser(
												share, "Share Image"));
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

		// slideHide is loaded once because its end listener, attached below, is what actually
		// hides the panel; slideShow is reloaded on each show.
		slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_hide);
		// Tapping the card toggles the save/share panel, the color layout and the ad strip
		// together.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (llSaveShare.getVisibility() == View.VISIBLE) {
					// The panel stays VISIBLE while sliding out, so a second tap during the
					// animation restarts the hide rather than showing it.
					llSaveShare.startAnimation(slideHide);
				} else {
					llSaveShare.setVisibility(View.VISIBLE);
					layout_color.setVisibility(View.VISIBLE);
					llAd.setVisibility(View.VISIBLE);
					slideShow = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_show);
					llSaveShare.startAnimation(slideShow);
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
				// The three views are hidden only here, after the slide finishes, so they stay on
				// screen for the whole animation.
				llSaveShare.setVisibility(View.GONE);
				layout_color.setVisibility(View.GONE);
				llAd.setVisibility(View.GONE);

			}
		});

		btnSave = findViewById(R.id.btn_save);
		btnShare = findViewById(R.id.btn_share);

		// Save uses the same size picker, writes bm through Const.takeScreenShot, then counts the
		// save toward the rating prompt.
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Save",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 Save")
												.setAction(
														"Action Canvas Card 1 Save")
												.setLabel(
														"Label Canvas Card 1 Save")
												.build());

										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										Const.takeScreenShot(CanvasCard1.this,
												bm);
										// Runs only on a confirmed save; Cancel and the share
										// paths never advance the saved-card count.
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
		// Unlike the app buttons, this sends without setPackage or a chooser, so the system
		// resolves any app that takes image/jpg.
		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(CanvasCard1.this)
						.setSingleChoiceItems(Const.item_save, 0, null)
						.setPositiveButton("Share",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										tracker.send(new HitBuilders.EventBuilder()
												.setCategory(
														"Canvas Card 1 Share")
												.setAction(
														"Action Canvas Card 1 Share")
												.setLabel(
														"Label Canvas Card 1 Share")
												.build());
										dialog.dismiss();

										int selectedPosition = ((AlertDialog) dialog)
												.getListView()
												.getCheckedItemPosition();
										if (selectedPosition == 0) {
											bm = Bitmap.createScaledBitmap(card,
													1586, 1000, false);
										} else if (selectedPosition == 1) {
											bm = Bitmap.createScaledBitmap(card,
													1269, 800, false);
										} else if (selectedPosition == 2) {
											bm = Bitmap.createScaledBitmap(card,
													952, 600, false);
										}
										// As in the app handlers, the intent below relies on
										// Const.path2 naming the image written by this call.
										Const.shareImage(bm);
										Intent sendIntent = new Intent(
												Intent.ACTION_SEND);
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
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});
		// Called last so that the text fields, tFace and img are set before MyView draws and the
		// result is shown.
		onLoad();
	}

	public void onLoad() {

		// The view is never attached to a window; calling draw directly runs onDraw on the given
		// canvas, and only that output is used.
		v = new MyView(getApplicationContext());
		// Both fields point at one bitmap here; later handlers reassign bm to scaled copies while
		// card keeps this full-size drawing, so every resize starts from 1586 x 1000.
		bm = card = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		v.draw(canvas);
		img.setImageBitmap(bm);
		
	}

	/**
	 * Lays the card out on fixed 1586 x 1000 coordinates: the left block is centered on x = 396,
	 * the right block on x = 1189, and the bottom row on 264, 792 and 1322.
	 */
	public class MyView extends View {
		public MyView(Context context) {
			super(context);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint paint = new Paint();
			paint.setARGB(255, 255, 255, 255);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(11f);
			Matrix matrix = new Matrix();
			// The white fill is covered at once by the bc1 background, scaled to the full canvas
			// and drawn with an identity matrix at the origin.
			canvas.drawRect(0, 0, 1586, 1000, paint);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.bc1);
			bmp = Bitmap.createScaledBitmap(bmp, 1586, 1000, false);
			canvas.drawBitmap(bmp, matrix, paint);

			System.out.println(canvas.getWidth());
			System.out.println(canvas.getHeight());
			Rect r = new Rect();
			// Const.bm1 decides the left block: with no image, name and post are drawn larger and
			// higher; with one, the image sits above smaller text.
			if (Const.bm1 == null) {
				Paint p11 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p11.setColor(Color.WHITE);
				p11.setTextSize(105);
				p11.setTypeface(tFace);
				p11.getTextBounds(yourname, 0, yourname.length(), r);
				int size = 70;
				// A name wider than 720 px is shrunk and the post is set to 0.73 of the new size,
				// e.g. name 84 gives post (int)(84 x 0.73) = 61; otherwise the post stays at 70.
				if (r.width() > 720) {
					int newSize = adjustSize(yourname, 105, 720);
					size = (int) (newSize * 0.73);
					p11.setTextSize(newSize);
				}
				// Bounds are measured again after any resize so centering uses the final width,
				// e.g. a 600 px name gives x = 396 - 300 = 96.
				p11.getTextBounds(yourname, 0, yourname.length(), r);
				int calculate_x = 396 - r.width() / 2;
				int calculate_y = 240;
				canvas.drawText(yourname, calculate_x, calculate_y, p11);

				Paint p12 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p12.setColor(Color.WHITE);
				p12.setTextSize(size);
				p12.setTypeface(tFace);
				p12.getTextBounds(your_Post, 0, your_Post.length(), r);
				calculate_x = 396 - r.width() / 2;
				// The post baseline is its own bounds height plus 268, so taller text sits lower
				// under the name baseline at 240.
				calculate_y = (r.height() + 18 + 250);
				canvas.drawText(your_Post, calculate_x, calculate_y, p12);
			} else {
				
					int calculate_x, calculate_y;
					int size = 55;
					// A 250 px image at x = 271 is centered on 396 (271 + 125), matching the text
					// center, and spans y 50 to 300.
					calculate_x = 271;
					calculate_y = 50;
					bmp = Bitmap.createScaledBitmap(Const.bm1, 250, 250, false);
					canvas.drawBitmap(bmp, calculate_x, calculate_y, paint);
				

				Paint p11 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p11.setColor(Color.WHITE);
				p11.setTextSize(75);
				p11.setTypeface(tFace);
				p11.getTextBounds(yourname, 0, yourname.length(), r);
				calculate_y = 390;
				// Same shrink rule as the no-image case but starting from 75, with the post
				// defaulting to 55 unless the name had to shrink.
				if (r.width() > 720) {
					int newSize = adjustSize(yourname, 75, 720);
					size = (int) (newSize * 0.73);
					p11.setTextSize(newSize);
				}
				p11.getTextBounds(yourname, 0, yourname.length(), r);
				calculate_x = 396 - r.width() / 2;

				canvas.drawText(yourname, calculate_x, calculate_y, p11);

				Paint p12 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p12.setColor(Color.WHITE);
				p12.setTextSize(size);
				p12.setTypeface(tFace);
				p12.getTextBounds(your_Post, 0, your_Post.length(), r);
				// The post baseline follows the name baseline at 390 plus its own height plus 23.
				calculate_y = r.height() + calculate_y + 23;
				calculate_x = 396 - r.width() / 2;

				canvas.drawText(your_Post, calculate_x, calculate_y, p12);

			}
			// Const.bm2 chooses the right block's layout the same way, using business title and
			// subtitle centered on x = 1189.
			if (Const.bm2 == null) {

				Paint p21 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p21.setColor(Color.WHITE);
				p21.setTextSize(105);
				p21.setTypeface(tFace);
				p21.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				int size = 70;
				if (r.width() > 720) {
					int newSize = adjustSize(businessTitle, 105, 720);
					size = (int) (newSize * 0.73);
					p21.setTextSize(newSize);
				}
				p21.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				int calculate_x = 1189 - r.width() / 2;
				int calculate_y = 240;
				canvas.drawText(businessTitle, calculate_x, calculate_y, p21);

				Paint p22 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p22.setColor(Color.WHITE);
				p22.setTextSize(size);
				p22.setTypeface(tFace);
				p22.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), r);
				calculate_x = 1189 - r.width() / 2;
				// Same as the left block but with a 10 px gap instead of 18, giving a baseline of
				// height + 260.
				calculate_y = (r.height() + 10 + 250);
				canvas.drawText(businesssubTitle, calculate_x, calculate_y, p22);
			}

			else {
				
				
					int calculate_x, calculate_y;
					int size = 55;
					// 1064 + 125 = 1189, so the 250 px image centers on the right column.
					calculate_x = 1064;
					calculate_y = 50;
					bmp = Bitmap.createScaledBitmap(Const.bm2, 250, 250, false);
					canvas.drawBitmap(bmp, calculate_x, calculate_y, paint);
				

				Paint p21 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p21.setColor(Color.WHITE);
				p21.setTextSize(75);
				p21.setTypeface(tFace);
				p21.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				calculate_y = 390;
				if (r.width() > 720) {
					int newSize = adjustSize(businessTitle, 75, 720);
					size = (int) (newSize * 0.73);
					p21.setTextSize(newSize);
				}
				p21.getTextBounds(businessTitle, 0, businessTitle.length(), r);
				calculate_x = 1189 - r.width() / 2;

				canvas.drawText(businessTitle, calculate_x, calculate_y, p21);

				Paint p22 = new Paint(Paint.ANTI_ALIAS_FLAG);
				p22.setColor(Color.WHITE);
				p22.setTextSize(size);
				p22.setTypeface(tFace);
				p22.getTextBounds(businesssubTitle, 0, businesssubTitle.length(), r);
				// Uses a 25 px gap after the title baseline, against 23 on the left side.
				calculate_y = r.height() + calculate_y + 25;
				calculate_x = 1189 - r.width() / 2;

				canvas.drawText(businesssubTitle, calculate_x, calculate_y, p22);

			}
			Paint p23 = new Paint(Paint.ANTI_ALIAS_FLAG);
			p23.setColor(Color.WHITE);
			p23.setTextSize(40);
			p23.setTypeface(tFace);
			p23.getTextBounds(your_Number, 0, your_Number.length(), r);
			// Contact fields start at 40 and are shrunk to fit 500 px; they have no paired line,
			// so only their own size changes.
			if (r.width() > 500) {
				int newSize = adjustSize(your_Number, 40, 500);
				p23.setTextSize(newSize);
			}
			p23.getTextBounds(your_Number, 0, your_Number.length(), r);
			int xPos = 264 - r.width() / 2;
			// Number, e-mail and website share one baseline
			int yPos = r.height() + 905;
			canvas.drawText(your_Number, xPos, yPos, p23);

			Paint p24 = new Paint(Paint.ANTI_ALIAS_FLAG);
			p24.setColor(Color.WHITE);
			p24.setTextSize(40);
			p24.setTypeface(tFace);
			p24.getTextBounds(your_Email, 0, your_Email.length(), r);
			if (r.width() > 500) {
				int newSize = adjustSize(your_Email, 40, 500);
				p24.setTextSize(newSize);
			}
			p24.getTextBounds(your_Email, 0, your_Email.length(), r);
			xPos = 792 - r.width() / 2;
			canvas.drawText(your_Email, xPos, yPos, p24);

			Paint p25 = new Paint(Paint.ANTI_ALIAS_FLAG);
			p25.setColor(Color.WHITE);
			p25.setTextSize(40);
			p25.setTypeface(tFace);
			p25.getTextBounds(your_Website, 0, your_Website.length(), r);
			if (r.width() > 500) {
				int newSize = adjustSize(your_Website, 40, 500);
				p25.setTextSize(newSize);
			}
			p25.getTextBounds(your_Website, 0, your_Website.length(), r);
			xPos = 1322 - r.width() / 2;
			canvas.drawText(your_Website, xPos, yPos, p25);
		}
	}

	/**
	 * Shrinks the text size in steps of 2 until text fits within maxWidth, and returns the first
	 * size that fits. A size that already fits comes back unchanged. For example, text 900 px wide
	 * at 105 needs about 84 to fit 720, which takes twelve calls (105, 103, ... 83).
	 */
	public int adjustSize(String text, int size, int maxWidth) {
		int result = size;
		Rect r = new Rect();
		Paint pn = new Paint(Paint.ANTI_ALIAS_FLAG);
		pn.setTextSize(size);
		// The face matches the drawing paints, so the size found here fits the same way when
		// drawn.
		pn.setTypeface(tFace);
		pn.getTextBounds(text, 0, text.length(), r);

		if (r.width() > maxWidth) {
			// Each call measures with a fresh Paint two points smaller and the first fitting size
			// is passed back up the chain unchanged.
			result = adjustSize(text, result - 2, maxWidth);
		}

		return result;
	}

	public void showRatingDialog() {
		SharedPrefClass.SharedPrefClass(this);
		// The count is read, raised by one and saved, so it counts every confirmed save across app
		// runs.
		int numSavedCard = SharedPrefClass.getNumSavedCard();
		SharedPrefClass.setNumSavedCard(numSavedCard + 1);
		if (SharedPrefClass.getRatingDialogPref() == 0) {
			// The prompt appears only while the stored preference is 0 and the new count is a
			// multiple of 3, e.g. on the 3rd, 6th and 9th save.
			if (SharedPrefClass.getNumSavedCard() % 3 == 0) {
				// This is the builder object for the dialog
				AlertDialog.Builder adb = new AlertDialog.Builder(this);

				// Here we'll inflate the xml layout that we made
				View ratingLayout = LayoutInflater.from(this).inflate(
						R.layout.dialog_rating, null);

				// This check box is used for 'Don't show this again'
				final CheckBox dontShowAgain = ratingLayout
						.findViewById(R.id.skip);
				adb.setView(ratingLayout);

				// The title of the dialog
				adb.setTitle("Rate Us");

				// The dialog message
				String eula = "Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!";

				adb.setMessage(Html.fromHtml(eula));
				adb.setPositiveButton("Rate",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Either button stores 1 when the box is ticked, which stops the
								// prompt from appearing again through this method.
								if (dontShowAgain.isChecked())
									SharedPrefClass.setRatingDialogPref(1);
								// Opens the store app first; if no activity handles the market:
								// URI, the same listing is opened as a web page.
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ getPackageName())));
								} catch (ActivityNotFoundException e) {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://play.google.com/store/apps/details?id="
													+ getPackageName())));
								}

								// The tick state is appended to each string, e.g. "Rate from
								// dialogtrue", so events split by whether the box was ticked.
								tracker.send(new HitBuilders.EventBuilder()
										.setCategory(
												"Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.setAction(
												"Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.setLabel(
												"Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.build());

							}
						});

				adb.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (dontShowAgain.isChecked())
									SharedPrefClass.setRatingDialogPref(1);
								// Cancel records the same split, with its own "Cancel Rate from
								// dialog" prefix, and opens nothing.
								tracker.send(new HitBuilders.EventBuilder()
										.setCategory(
												"Cancel Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.setAction(
												"Cancel Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.setLabel(
												"Cancel Rate from dialog"
														+ dontShowAgain
																.isChecked())
										.build());
							}
						});
				adb.show();
			}
		}
	}
}
