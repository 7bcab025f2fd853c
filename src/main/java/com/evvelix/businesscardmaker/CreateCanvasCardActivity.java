/*
 * Renders a card from a canvas template in fullscreen landscape and lets the user recolour, save
 * or send it. onCreate reads the card, profile and font from the intent extras (plus an optional
 * saved card in edit mode) and derives the text colour and the background asset from the card id.
 * displayCard then draws a CreateCanvasView into a 1586x1000 bitmap shown in iv, with the
 * background shown in ivBg. The colour chips from setColorList change textColor and redraw. The
 * save, share and mail handlers share the fields b, textColor, background, p, f and data. Each
 * handler re-renders into b when a background is set, writes b as a JPEG, and then either stores
 * database rows or hands the file to another app.
 */
package com.evvelix.businesscardmaker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvelix.businesscardmaker.CustomView.CreateCanvasView;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Font;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CreateCanvasCardActivity extends AppCompatActivity {

	LinearLayout llControls;
	ImageView ivBg, ivSave, ivShare, ivMail;
	ImageView iv;
	HorizontalScrollView hsvColor;
	LinearLayout llColor;
	/**
	 * The last rendered card. When background is empty, the save, share and mail handlers skip the
	 * redraw and write whatever displayCard last left here.
	 */
	Bitmap b;
	/**
	 * Decoded once from assets and reused on every redraw, for example after each colour change.
	 */
	Bitmap bBackground;
	CreateCanvasView cv;
	Profile p;
	Font f;
	Context c;
	SavedCard scEdit;
	Card data = null;
	/**
	 * Hex colour string. It is set from the card id, replaced by the stored colour in edit mode,
	 * and replaced again by any chip tap.
	 */
	String textColor = "";
	/**
	 * Left empty for card ids without a template background; an empty value also means the
	 * handlers reuse b as it is.
	 */
	String background = "";
	private boolean isPaused = false;
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_create_canvas_card);

		// Same shared counter and every-ninth rule as in CanvasCardActivity.
		Constants.adCounter++;
		if (Constants.adCounter % 9 == 0) {
			final InterstitialAd mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mInterstitialAd.loadAd(adRequest);
			
			mInterstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (!isPaused) mInterstitialAd.show();
				}
			});
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		c = this;
		hsvColor = findViewById(R.id.hsv_color);
		llColor = findViewById(R.id.ll_color);
		llControls = findViewById(R.id.ll_controls);
		ivBg = findViewById(R.id.iv_bg);
		iv = findViewById(R.id.iv);
		ivSave = findViewById(R.id.iv_save);
		ivShare = findViewById(R.id.iv_share);
		ivMail = findViewById(R.id.iv_mail);
		
		// getExtras() is dereferenced without a check, so the launching intent must carry extras,
		// including "card".
		if (getIntent().getExtras().containsKey("isedit")) {
			if (getIntent().getExtras().getBoolean("isedit", false)) {
				scEdit = getIntent().getExtras().getParcelable("savedcard");
			}
		}

		data = getIntent().getExtras().getParcelable("card");
		
		// Ids 2 to 9 get a preset colour; for example, id 7 gives "#248d88". Any other id keeps ""
		// unless edit mode replaces it below.
		switch ((int)data.getId()) {
		case 2: textColor = "#ff7f02";break;
		case 3: textColor = "#ff7f02";break;
		case 4: textColor = "#ff7f02";break;
		case 5: textColor = "#e8753e";break;
		case 6: textColor = "#e8753e";break;
		case 7: textColor = "#248d88";break;
		case 8: textColor = "#e8753e";break;
		case 9: textColor = "#e8753e";break;
		default: break;
		}
		
		// Both branches read the profile and font the same way. Edit mode also hides share and
		// takes the saved card's colour, which overrides the id-based choice above.
		if (scEdit == null) {
			p = getIntent().getExtras().getParcelable("profile");
			f = new Font(getIntent().getExtras().getString("fontname"), getIntent().getExtras().getInt("fonttype"));
			ivMail.setVisibility(View.GONE);
		} else {
			p = getIntent().getExtras().getParcelable("profile");
			f = new Font(getIntent().getExtras().getString("fontname"), getIntent().getExtras().getInt("fonttype"));
			ivMail.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
			textColor = scEdit.getTextColor();
		}
		
		// "Normal" uses the system typefaces. Any other name loads <name>/<name>-Regular.otf and
		// -Bold.otf, or the .ttf of each; if neither loads, that typeface is left unset.
		if ("Normal".equals(f.getName())) {
			f.setTf(Typeface.DEFAULT);
			f.setTfBold(Typeface.DEFAULT_BOLD);
		} else {
			//regular
			try {
				f.setTf(Typeface.createFromAsset(getAssets(), Constants.pathToDoubleFonts + File.separator + f.getName() + File.separator + f.getName() + "-Regular.otf"));
			} catch (RuntimeException re) {
				// families shipped as TrueType
				try {
					f.setTf(Typeface.createFromAsset(getAssets(), Constants.pathToDoubleFonts + File.separator + f.getName() + File.separator + f.getName() + "-Regular.ttf"));
				} catch (RuntimeException e) {
				}
			}
			
			//bold
			try {
				f.setTfBold(Typeface.createFromAsset(getAssets(), Constants.pathToDoubleFonts + File.separator + f.getName() + File.separator + f.getName() + "-Bold.otf"));
			} catch (RuntimeException re) {
				try {
					f.setTfBold(Typeface.createFromAsset(getAssets(), Constants.pathToDoubleFonts + File.separator + f.getName() + File.separator + f.getName() + "-Bold.ttf"));
				} catch (RuntimeException e) {
				}
			}
		}
		
		// Only ids strictly between 1 and 10 get the colour bar. For example, id 3 maps to
		// card4.webp, while id 5 falls to the default case and keeps background "" even though the
		// bar is shown.
		if (1L < data.getId() && data.getId() < 10L) {
			background = "";
			switch ((int)data.getId()) {
			case 2: background = Constants.pathToCanvasCard + File.separator + "card6.webp";break;
			case 3: background = Constants.pathToCanvasCard + File.separator + "card4.webp";break;
			case 4: background = Constants.pathToCanvasCard + File.separator + "card4.webp";break;
			case 6: background = Constants.pathToCanvasCard + File.separator + "card6.webp";break;
			case 7: background = Constants.pathToCanvasCard + File.separator + "card4.webp";break;
			case 8: background = Constants.pathToCanvasCard + File.separator + "card4.webp";break;
			case 9: background = Constants.pathToCanvasCard + File.separator + "card6.webp";break;
			default:break;
			}
			hsvColor.setVisibility(View.VISIBLE);
			// Called only here; calling it again would append a second set of chips to llColor.
			setColorList();
		}
		displayCard();

		ivSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

	            if (scEdit == null) {
	            	// Redraws the card with isSave set into a new bitmap; without a background, b
	            	// from the last displayCard is saved as it is.
	            	if (!background.equals("")) {
	    				cv = new CreateCanvasView(c);
	    				cv.isSave = true;
	    				cv.init(data, p, f, textColor);
						//initialized Bitmap before creating a canvas
	    				b = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
						//pass bitmap for creating a canvas
	    				Canvas canvas = new Canvas(b);
	    				cv.draw(canvas);
	    			}
	    			
	    			DatabaseHelper dbh = new DatabaseHelper(c);
	    			// Each save inserts a new profile row of type 1; timestamps are in seconds. The
	    			// profile's images are copied to the names of its new timestamp, as
	    			// CreateCardActivity does.
	    			p.setType(1);
	    			long oldTimestamp = p.getTimestamp();
	    			p.setTimestamp(System.currentTimeMillis() / 1000);
	    			for (String image : new String[]{"user_image_", "company_logo_"}) {
	    				try {
	    					// A second save in the same second would copy a file onto itself.
	    					if (oldTimestamp != p.getTimestamp()) {
	    						Functions.copyFile(new File(Constants.pathToProfile, image + oldTimestamp), new File(Constants.pathToProfile, image + p.getTimestamp()));
	    					}
	    				} catch (IOException e) {
	    				}
	    			}
	    			// The returned row id links the SavedCard below to this newly inserted
	    			// profile.
	    			long profileId = dbh.addProfile(p);
	    			
	    			SavedCard sc = new SavedCard();
	    			sc.setCardId(data.getId());
	    			sc.setType(data.getType());
	    			sc.setFontName(f.getName());
	    			sc.setFontType(f.getType());
	    			sc.setTextColor(textColor);
	    			sc.setProfileId(profileId);
	    			// This seconds timestamp names the JPEG; for example, a timestamp of 1234
	    			// gives "1234side1.jpg" in pathToSavedCards.
	    			sc.setTimestamp(System.currentTimeMillis() / 1000);
	    			
	    			File file = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg");
	    			Functions.saveBitmapToJpeg(c, file.getPath(), b);
	                
	    			String[] pathsTemp = new String[1];
	                pathsTemp[0] = file.getAbsolutePath();
	                //Scan the file
	                
	                MediaScannerConnection.scanFile(c, pathsTemp, null,
	                        new MediaScannerConnection.OnScanCompletedListener() {
	                    public void onScanCompleted(String path, Uri uri) {
	                    }
	                });
	    			
	    			// The card row is inserted only after the JPEG has been written.
	    			dbh.addSavedCard(sc);
	            } else {
	            	if (!background.equals("")) {
	    				cv = new CreateCanvasView(c);
	    				cv.isSave = true;
	    				cv.init(data, p, f, textColor);
						//initialized Bitmap before creating a canvas
	    				b = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
						//pass bitmap for creating a canvas
	    				Canvas canvas = new Canvas(b);
	    				cv.draw(canvas);
	    			}

	            	// Edit mode updates the colour and the font and overwrites the jpeg named from
	            	// the card's original timestamp, so the file stays linked to its record.
	            	scEdit.setTextColor(textColor);
	            	scEdit.setFontName(f.getName());
	            	scEdit.setFontType(f.getType());
	            	DatabaseHelper dbh = new DatabaseHelper(c);
	            	// The row keeps its original timestamp, so the JPEG path built next matches
	            	// the one written at first save.
	            	dbh.editSavedCard(scEdit);
	    			File file = new File(Constants.pathToSavedCards + File.separator + scEdit.getTimestamp() + "side1.jpg");
	    			Functions.saveBitmapToJpeg(c, file.getPath(), b);
	            }
				// Shown after either branch; failed image copies were swallowed above and do not
				// block this message.
				Functions.showToast(c, c.getString(R.string.str_save_msg));
			}
		});

		ivShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

            	if (!background.equals("")) {
    				cv = new CreateCanvasView(c);
    				cv.isSave = true;
    				cv.init(data, p, f, textColor);
    				b = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
    				Canvas canvas = new Canvas(b);
    				cv.draw(canvas);
    			}
                // Android 7 and above need a content URI from the FileProvider
    			File file = new File(Constants.pathToTemp + File.separator + "side1.jpg");
    			Functions.saveBitmapToJpeg(c, file.getPath(), b);

				MimeTypeMap mime = MimeTypeMap.getSingleton();
			    // Takes the text after the last dot ("jpg") and maps it to a MIME type through
			    // MimeTypeMap.
			    String ext = file.getName().substring(file.getName().lastIndexOf(".")+1);
			    String type = mime.getMimeTypeFromExtension(ext);
			    try {
			        Intent sendIntent = new Intent();
			        sendIntent.setAction(Intent.ACTION_SEND);
			        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_share_text));
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BCMApplication.getContext(), "com.evvelix.businesscardmaker.fileProvider", file));
						sendIntent.setType(type);
					} else {
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						sendIntent.setType(type);
					}
			        // The chooser lets the user pick the target app; if no activity can handle the
			        // intent, the error toast is shown instead.
			        startActivity(Intent.createChooser(sendIntent, c.getString(R.string.str_share)));
			    } catch (ActivityNotFoundException e) {
			        Functions.showToast(CreateCanvasCardActivity.this, c.getString(R.string.str_share_error));
			    }
			}
		});

		ivMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

            	// Same conditional redraw as in save and share, so the file written below reflects
            	// the current colour.
            	if (!background.equals("")) {
    				cv = new CreateCanvasView(c);
    				cv.isSave = true;
    				cv.init(data, p, f, textColor);
    				b = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
    				Canvas canvas = new Canvas(b);
    				cv.draw(canvas);
    			}
    			File file = new File(Constants.pathToTemp + File.separator + File.separator + "side1.jpg");
    			Functions.saveBitmapToJpeg(c, file.getPath(), b);

				MimeTypeMap mime = MimeTypeMap.getSingleton();
			    String ext = file.getName().substring(file.getName().lastIndexOf(".")+1);
			    String type = mime.getMimeTypeFromExtension(ext);
			    try {
			        Intent sendIntent = new Intent();
			        // Unlike share, this opens the image with ACTION_VIEW and sets it as the
			        // intent data rather than as EXTRA_STREAM.
			        sendIntent.setAction(Intent.ACTION_VIEW);
			        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_share_text));
			        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						sendIntent.setDataAndType(FileProvider.getUriForFile(BCMApplication.getContext(), "com.evvelix.businesscardmaker.fileProvider", file), type);
					} else {
						sendIntent.setDataAndType(Uri.fromFile(file), type);
					}
			        // Started for a result under REQUEST_CODE_SHARE_CARD.
			        startActivityForResult(sendIntent, Constants.REQUEST_CODE_SHARE_CARD);				
			    } catch (ActivityNotFoundException e) {
			        Functions.showToast(CreateCanvasCardActivity.this, c.getString(R.string.str_share_error));
			    }

			}
		});

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Tapping the card toggles the controls and the colour bar together; a
				// View.INVISIBLE state matches neither branch and is left unchanged.
				if (llControls.getVisibility() == View.VISIBLE) {
					llControls.setVisibility(View.GONE);
					llColor.setVisibility(View.GONE);
				} else if (View.GONE == llControls.getVisibility()) {
					llControls.setVisibility(View.VISIBLE);
					llColor.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds a fresh CreateCanvasView on every call and draws it into a new ARGB_8888 bitmap of
	 * 1586 × 1000 × 4 = 6,344,000 bytes. The result replaces b and is shown in iv.
	 */
	public void displayCard() {

		cv = new CreateCanvasView(c);
		cv.init(data, p, f, textColor);
		
		b = Bitmap.createBitmap(1586, 1000, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		cv.draw(canvas);
		iv.setImageBitmap(b);

		// The asset is decoded only on the first call; any open or decode failure is printed and
		// leaves ivBg without an image.
		if (!background.equals("")) {
			try {
				if (bBackground == null) {
					InputStream is = getAssets().open(background);
					// The cast assumes the asset decodes to a BitmapDrawable.
					bBackground = ((BitmapDrawable) Drawable.createFromStream(is, null)).getBitmap();
					is.close();
					ivBg.setImageBitmap(bBackground);
				} else {
					ivBg.setImageBitmap(bBackground);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds one 75-pixel oval chip per entry of Constants.colors to llColor. Each chip's tag holds
	 * its index, so a tap maps straight back to its colour string.
	 */
	public void setColorList() {

		for (int i = 0; i < Constants.colors.length; i++) {
			
			ImageView ivColor = new ImageView(c);
			ivColor.setScaleType(ImageView.ScaleType.FIT_START);
			ivColor.setAdjustViewBounds(true);
			
	        // Sizes are raw pixels, so each chip takes 75 + 2 + 2 = 79 px of width whatever the
	        // screen density.
	        LinearLayout.LayoutParams llP1 = new LinearLayout.LayoutParams(75, 75);
			llP1.setMargins(2, 4, 2, 4);
			ivColor.setLayoutParams(llP1);
			
			ShapeDrawable sd = new ShapeDrawable(new OvalShape());
			sd.setIntrinsicHeight(75);
			sd.setIntrinsicWidth(75);
			// Color.parseColor throws IllegalArgumentException for a malformed entry, which would
			// abort building the list.
			sd.getPaint().setColor(Color.parseColor(Constants.colors[i]));
			ivColor.setBackground(sd);
			ivColor.setTag(i);
			ivColor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag was stored as an Integer, so it is read back through toString and
					// parseInt; for example, tag 3 selects colors[3] before the redraw.
					int tag = Integer.parseInt(v.getTag().toString());
					textColor = Constants.colors[tag];
					displayCard();
				}
			});
			llColor.addView(ivColor);
		}
	}
}
