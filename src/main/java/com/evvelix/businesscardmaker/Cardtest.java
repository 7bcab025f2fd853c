/*
 * Runs a business-card editor that keeps a list of text, symbol and photo items over a background
 * chosen from card drawables, color swatches or a gallery photo. Button, spinner and dialog
 * handlers change the item at index item in texts and then mostly call onLoad, which draws a fresh
 * MyView into a new bitmap shown in img while imgBg shows the background. Long presses post
 * repeating runnables on repeatUpdateHandler that step the item while a press flag stays set, and
 * touch-up clears the flag. Saving sets isSave, so the next onLoad paints the background, leaves
 * out the selection frame and passes the bitmap to SaveActivity.
 */
package com.evvelix.businesscardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.adapters.CanvasItemAdapter;
import com.evvelix.businesscardmaker.adapters.CanvasSymbolAdapter;
import com.evvelix.businesscardmaker.adapters.ColorAdapter;
import com.evvelix.businesscardmaker.adapters.FontAdapter;
import com.evvelix.businesscardmaker.classes.CanvasSymbol;
import com.evvelix.businesscardmaker.classes.CanvasText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * The activity is also the adapter's listener: the spinner rows report deletes and selections back
 * through onDelete, onCanvasText, onCanvasImage and onImage.
 */
public class Cardtest extends Activity implements CanvasItemAdapter.onDeleteListener {

	/**
	 * Panel groups for the bottom toolbar. allViewHide sets every one of these to GONE, and each
	 * tab handler then makes its own group visible again.
	 */
	LinearLayout llMainControls, llBodyBackground, llContentBackground,
			llBodyAdd, llContentAdd, llBodySelect, llContentSelect,
			llBackgroundListCard;

	/**
	 * Analytics tracker taken from the App class; it gets one screen hit in onCreate and one event
	 * when a save is confirmed.
	 */
	Tracker tracker;

	RelativeLayout rlBackground, rlAdd, rlSelect, rlSave,
			rlBackgroundCard, rlBackgroundColor, rlBackgroundCustom, rlAddText,
			rlAddSymbol, rlAddImage, rlContentSelect, rlContentAddText,
			rlContentAddSymbol, rlContentSelectNew, rlMainContainer;

	/**
	 * Highlight strips under the tabs and sub-tabs. The active one gets the translucent #9919bfb8
	 * color and allViewHide resets all of them to transparent.
	 */
	View vBackground, vAdd, vSelect, vSave, vBackgroundCard,
			vBackgroundColor, vBackgroundCustom, vAddText, vAddSymbol,
			vAddImage;

	EditText edtAddText;

	Spinner spnAddSymbols, spnSelect, spnSelectNew;

	/**
	 * img shows the rendered overlay bitmap and imgBg the background. The controls ending in New
	 * repeat the main controls in the side panel and change the same fields, so both sets act on
	 * the same selected item.
	 */
	ImageView img, imgBg, btnLeft, btnRight, btnUp, btnDown, btnPlus,
			btnMinus, btnColor, btnFont, btnLeftNew, btnRightNew, btnUpNew,
			btnDownNew, btnPlusNew, btnMinusNew, btnColorNew, btnFontNew, btnMicroOn, btnMicroOff,
			btnLeftTop, btnCenterTop, btnRightTop, btnLeftCenter,
			btnCenterCenter, btnRightCenter, btnLeftBottom, btnCenterBottom,
			btnRightBottom;

	TextView txtAddTextBtn, txtAddSymbolBtn;

	String path1 = "", path2 = "r";

	/**
	 * Index into texts of the selected item, read by every move, size, align, color and font
	 * handler. It is valid only while texts is not empty; onDelete sets it to texts.size() - 1,
	 * which is -1 once the last item is removed.
	 */
	int item = 0;

	/**
	 * The five press flags are set by long-click listeners and cleared by touch listeners on
	 * ACTION_UP or ACTION_CANCEL; the repeat runnables poll them to decide whether to step again.
	 * isSave switches MyView into export mode for a single onLoad call.
	 */
	boolean pressLeft = false, pressRight = false, pressUp = false,
			pressDown = false, pressPlus = false, pressMinus = false, isSave = false;

	Bitmap bmpBg;

	HorizontalScrollView hsvBackground;

	/**
	 * Canvas items in draw order: MyView paints them by index, so later items land on top of
	 * earlier ones. The spinner adapter shares this same list, so spinner positions equal list
	 * indices.
	 */
	ArrayList<CanvasText> texts;

	/**
	 * Created in a field initializer on the activity's thread, so the posted runnables run on the
	 * UI thread and can call onLoad and touch views.
	 */
	private Handler repeatUpdateHandler = new Handler();

	CanvasItemAdapter ciaCanvasItems;
	CanvasSymbolAdapter csaSymbols;

	/**
	 * Background kind: 0 is a card drawable at index imgNo, 1 the gallery photo in finalB, 2 the
	 * color Const.arrColors[imgNo]. onLoad uses it to size the bitmap and MyView to paint the
	 * background when saving.
	 */
	int type = 0;
	int imgNo = 0;
	/**
	 * Canvas size in pixels used by the alignment buttons. It is 1586 x 1000 for card and color
	 * backgrounds and the decoded size of the photo for a photo background.
	 */
	int imgX = 1586;
	int imgY = 1000;
	int imgId = 1;
	float density;

	/**
	 * slideHide's end listener sets the animated panel to GONE, so a hidden panel stays visible
	 * until its animation finishes.
	 */
	Animation slideHide, slideShow;

	// flag for extra tool demo
	boolean flagSelect = false;

	/**
	 * finalB holds the decoded photo background drawn when saving; temp is the working bitmap in
	 * the crop dialog, replaced on each rotation and finally by the cropped result.
	 */
	Bitmap finalB,temp;
	
	/**
	 * Holds the MyView built by the latest onLoad; each call replaces it with a new instance.
	 */
	View v;
	BitSet bsViewType;
	
	/**
	 * The crop dialog. The OK button's listener dismisses it through this field, so it must point
	 * at the dialog that is actually shown.
	 */
	AlertDialog alert;
	
	InterstitialAd interstitial;

	/**
	 * Finds the views, fills the background and symbol lists, draws an empty overlay, and
	 * registers every listener. The listeners assume that texts and ciaCanvasItems exist before
	 * any user input arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cardtest);
		
		// Const.adcount is a static counter that survives across instances of this screen, so the
		// interstitial is requested only on every seventh creation, for example the 7th and the
		// 14th.
		Const.adcount++;
		if (Const.adcount % 7 == 0) {
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The ad is shown as soon as it finishes loading, so it can appear over the editor at any
		// moment after onCreate.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
			}
		});
		}
		
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Custom Card Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Steps and item sizes are multiplied by the display density factor, so one nudge of
		// 5 * 2.0 moves 10 pixels on a density-2.0 screen.
		density = metrics.density;

		Log.e("test", "density: " + density);

		// The list starts empty; the control handlers test texts.size() before indexing so that
		// taps do nothing until an item exists.
		texts = new ArrayList<CanvasText>();

		img = findViewById(R.id.img);
		imgBg = findViewById(R.id.img_bg);

		llMainControls = findViewById(R.id.ll_main_controls);
		llBodyBackground = findViewById(R.id.ll_body_background);
		llBodyAdd = findViewById(R.id.ll_body_add);
		llBodySelect = findViewById(R.id.ll_body_select);
		llContentBackground = findViewById(R.id.ll_content_background);
		llContentAdd = findViewById(R.id.ll_content_add);
		llContentSelect = findViewById(R.id.ll_content_select);
		llBackgroundListCard = findViewById(R.id.ll_background_list_card);

		rlBackground = findViewById(R.id.rl_background);
		rlAdd = findViewById(R.id.rl_add);
		rlSelect = findViewById(R.id.rl_select);
		rlSave = findViewById(R.id.rl_save);
		rlBackgroundCard = findViewById(R.id.rl_background_card);
		rlBackgroundColor = findViewById(R.id.rl_background_color);
		rlBackgroundCustom = findViewById(R.id.rl_background_custom);
		rlAddText = findViewById(R.id.rl_add_text);
		rlAddSymbol = findViewById(R.id.rl_add_symbol);
		rlAddImage = findViewById(R.id.rl_add_image);
		rlContentSelect = findViewById(R.id.rl_content_select);
		rlContentAddText = findViewById(R.id.rl_content_add_text);
		rlContentAddSymbol = findViewById(R.id.rl_content_add_symbol);
		rlContentSelectNew = findViewById(R.id.rl_content_select_new);
		rlMainContainer = findViewById(R.id.rl_main_container);

		vBackground = findViewById(R.id.v_background);
		vAdd = findViewById(R.id.v_add);
		vSelect = findViewById(R.id.v_select);
		vSave = findViewById(R.id.v_save);
		vBackgroundCard = findViewById(R.id.v_background_card);
		vBackgroundColor = findViewById(R.id.v_background_color);
		vBackgroundCustom = findViewById(R.id.v_background_custom);
		vAddText = findViewById(R.id.v_add_text);
		vAddSymbol = findViewById(R.id.v_add_symbol);
		vAddImage = findViewById(R.id.v_add_image);

		edtAddText = findViewById(R.id.edt_add_text);

		spnAddSymbols = findViewById(R.id.spn_add_symbol);
		spnSelect = findViewById(R.id.spn_select);
		spnSelectNew = findViewById(R.id.spn_select_new);

		btnLeft = findViewById(R.id.btn_left);
		btnRight = findViewById(R.id.btn_right);
		btnUp = findViewById(R.id.btn_up);
		btnDown = findViewById(R.id.btn_down);
		btnPlus = findViewById(R.id.btn_plus);
		btnMinus = findViewById(R.id.btn_minus);
		btnColor = findViewById(R.id.btn_color);
		btnFont = findViewById(R.id.btn_font);
		btnLeftNew = findViewById(R.id.btn_left_new);
		btnRightNew = findViewById(R.id.btn_right_new);
		btnUpNew = findViewById(R.id.btn_up_new);
		btnDownNew = findViewById(R.id.btn_down_new);
		btnPlusNew = findViewById(R.id.btn_plus_new);
		btnMinusNew = findViewById(R.id.btn_minus_new);
		btnColorNew = findViewById(R.id.btn_color_new);
		btnFontNew = findViewById(R.id.btn_font_new);
		btnMicroOn = findViewById(R.id.btn_micro_on);
		btnMicroOff = findViewById(R.id.btn_micro_off);
		btnLeftTop = findViewById(R.id.btn_left_top);
		btnCenterTop = findViewById(R.id.btn_center_top);
		btnRightTop = findViewById(R.id.btn_right_top);
		btnLeftCenter = findViewById(R.id.btn_left_center);
		btnCenterCenter = findViewById(R.id.btn_center_center);
		btnRightCenter = findViewById(R.id.btn_right_center);
		btnLeftBottom = findViewById(R.id.btn_left_bottom);
		btnCenterBottom = findViewById(R.id.btn_center_bottom);
		btnRightBottom = findViewById(R.id.btn_right_bottom);

		txtAddTextBtn = findViewById(R.id.txt_add_text_btn);
		txtAddSymbolBtn = findViewById(R.id.txt_add_symbol_btn);

		// The screen opens on the Background tab with the card list showing.
		llMainControls.setVisibility(View.VISIBLE);
		llBodyBackground.setVisibility(View.VISIBLE);
		llContentBackground.setVisibility(View.VISIBLE);

		vBackground.setBackgroundColor(Color.parseColor("#9919bfb8"));
		vBackgroundCard.setBackgroundColor(Color.parseColor("#9919bfb8"));
		
		// initCards fills the thumbnail strip, onLoad draws an empty 1586 x 1000 overlay because
		// type is still 0, and setSymbols fills Const.arrSymbols and the symbol spinner. onLoad
		// does not touch ciaCanvasItems, so calling it before the adapter exists is fine.
		initCards();
		onLoad();
		setSymbols();
		
		// initialise background image
		Bitmap bc1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.bc1);
		// This is only the editing preview. With type 0 and imgNo 0, a save paints
		// Const.lstCustomBGFull[0] rather than this drawable.
		imgBg.setImageBitmap(bc1);

		
		// One adapter serves both spinners, so a single notifyDataSetChanged refreshes the main
		// and the side panel lists.
		ciaCanvasItems = new CanvasItemAdapter(this, texts, this,1);
		spnSelect.setAdapter(ciaCanvasItems);
		spnSelectNew.setAdapter(ciaCanvasItems);

		// top click events

		slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_hide);
		// Both animations come from resources; their listeners are attached at the end of
		// onCreate.
		slideShow = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_show);

		// Switches back to the Background tab without rebuilding the strip, so it shows whichever
		// list initCards or initColors built last.
		rlBackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyBackground.setVisibility(View.VISIBLE);
				llContentBackground.setVisibility(View.VISIBLE);
				llBackgroundListCard.setVisibility(View.VISIBLE);

				vBackground.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vBackgroundCard.setBackgroundColor(Color
						.parseColor("#9919bfb8"));
			}

		});

		// Opens the Add tab on its text page, the same state that rlAddText produces.
		rlAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyAdd.setVisibility(View.VISIBLE);
				llContentAdd.setVisibility(View.VISIBLE);
				rlContentAddText.setVisibility(View.VISIBLE);

				vAdd.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vAddText.setBackgroundColor(Color.parseColor("#9919bfb8"));
			}
		});

		// Asks before exporting. Yes sends the analytics event, sets isSave and calls onLoad,
		// which renders the final card and leaves this screen; No only closes the dialog.
		rlSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						Cardtest.this);
				builder1.setMessage("Tap \"Yes\" to save your business card. Tap \"No\" if you want to go back and want to modify the card.");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								tracker.send(new HitBuilders.EventBuilder()
										.setCategory("Custom Card Created")
										.setAction("Action Custom Card Created")
										.setLabel("Label Custom Card Created")
										.build());
								dialog.cancel();
								isSave = true;
									onLoad();
							}
						});
				builder1.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});

		// Rebuilds the strip with card thumbnails; picking one changes the background without
		// redrawing the overlay.
		rlBackgroundCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyBackground.setVisibility(View.VISIBLE);
				llContentBackground.setVisibility(View.VISIBLE);
				llBackgroundListCard.setVisibility(View.VISIBLE);

				vBackground.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vBackgroundCard.setBackgroundColor(Color
						.parseColor("#9919bfb8"));

				initCards();
			}
		});

		// Rebuilds the strip with round color swatches in place of card thumbnails.
		rlBackgroundColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyBackground.setVisibility(View.VISIBLE);
				llContentBackground.setVisibility(View.VISIBLE);
				llBackgroundListCard.setVisibility(View.VISIBLE);

				vBackground.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vBackgroundColor.setBackgroundColor(Color
						.parseColor("#9919bfb8"));

				initColors();
			}
		});

		// Opens the gallery with request code 0; onActivityResult case 0 turns the picked photo
		// into the background. The content list stays hidden while the picker is open.
		rlBackgroundCustom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyBackground.setVisibility(View.VISIBLE);

				vBackground.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vBackgroundCustom.setBackgroundColor(Color
						.parseColor("#9919bfb8"));

				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 0);

			}
		});

		rlAddText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyAdd.setVisibility(View.VISIBLE);
				llContentAdd.setVisibility(View.VISIBLE);
				rlContentAddText.setVisibility(View.VISIBLE);

				vAdd.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vAddText.setBackgroundColor(Color.parseColor("#9919bfb8"));
			}
		});

		// Shows the symbol page, where the spinner lists Const.arrSymbols and txtAddSymbolBtn adds
		// the chosen entry.
		rlAddSymbol.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyAdd.setVisibility(View.VISIBLE);
				llContentAdd.setVisibility(View.VISIBLE);
				rlContentAddSymbol.setVisibility(View.VISIBLE);

				vAdd.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vAddSymbol.setBackgroundColor(Color.parseColor("#9919bfb8"));
			}
		});

		// Adds a text item from the edit field and switches to the Select tab with the new item
		// selected. An empty string is rejected with a toast and nothing is added.
		txtAddTextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = edtAddText.getText().toString();
				if (!text.equals("")) {
					texts.add(new CanvasText(100, 100, 50, text, "#ffffff", -1,
							0));
					// item points at the new last entry before onLoad runs, so the first render
					// already frames it.
					item = texts.size() - 1;
					onLoad();
					edtAddText.setText("");
					// The adapter must see the new row before setSelection, or the spinner could
					// not move to the new index.
					ciaCanvasItems.notifyDataSetChanged();
					allViewHide();
					llMainControls.setVisibility(View.VISIBLE);
					llBodySelect.setVisibility(View.VISIBLE);
					llContentSelect.setVisibility(View.VISIBLE);
					rlContentSelect.setVisibility(View.VISIBLE);

					vSelect.setBackgroundColor(Color.parseColor("#9919bfb8"));

					spnSelect.setSelection(item);
				} else {
					Toast.makeText(Cardtest.this, "please enter text",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Adds a symbol item. The image id comes from Const.arrSymbolsID at the spinner position,
		// so that array has to list ids in the same order that setSymbols adds entries to
		// Const.arrSymbols.
		txtAddSymbolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				texts.add(new CanvasText(100, 100, 50, 1, Const.arrSymbolsID[spnAddSymbols.getSelectedItemPosition()]));
				item = texts.size() - 1;
				ciaCanvasItems.notifyDataSetChanged();
				spnSelect.setSelection(texts.size() - 1);
				onLoad();
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodySelect.setVisibility(View.VISIBLE);
				llContentSelect.setVisibility(View.VISIBLE);
				rlContentSelect.setVisibility(View.VISIBLE);

				vSelect.setBackgroundColor(Color.parseColor("#9919bfb8"));

				spnSelect.setSelection(item);
			}

		});

		// Opens an image picker with request code 1; the chosen photo goes through the crop dialog
		// in onActivityResult case 1 and becomes a photo item.
		rlAddImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodyAdd.setVisibility(View.VISIBLE);

				vAdd.setBackgroundColor(Color.parseColor("#9919bfb8"));
				vAddImage.setBackgroundColor(Color.parseColor("#9919bfb8"));

				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setType("image/*");
				startActivityForResult(pickIntent, 1);
			}
		});

		// Opens the Select tab and re-selects the current item so the spinner matches item.
		rlSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allViewHide();
				llMainControls.setVisibility(View.VISIBLE);
				llBodySelect.setVisibility(View.VISIBLE);
				llContentSelect.setVisibility(View.VISIBLE);
				rlContentSelect.setVisibility(View.VISIBLE);

				vSelect.setBackgroundColor(Color.parseColor("#9919bfb8"));

				spnSelect.setSelection(item);
			}
		});

		// Selecting a row makes it the current item. Color and font buttons in both panels are
		// disabled and greyed for symbol and photo items (any type other than 0) and enabled for
		// text, then onLoad moves the selection frame.
		spnSelect.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				item = position;
				if (texts.get(position).getType() != 0) {
					btnColor.setEnabled(false);
					btnColorNew.setEnabled(false);
					btnFont.setEnabled(false);
					btnFontNew.setEnabled(false);

					// For disable color and font button for image canvas item
					// in ui
					btnColor.setBackgroundResource(R.drawable.ic_color_disable);
					btnColorNew
							.setBackgroundResource(R.drawable.ic_color_disable);
					btnFont.setBackgroundResource(R.drawable.ic_font_disable);
					btnFontNew.setBackgroundResource(R.drawable.ic_font_disable);

				} else {
					btnColor.setEnabled(true);
					btnColorNew.setEnabled(true);
					btnFont.setEnabled(true);
					btnFontNew.setEnabled(true);
					btnColor.setBackgroundResource(R.drawable.btn_color);
					btnColorNew.setBackgroundResource(R.drawable.btn_color);
					btnFont.setBackgroundResource(R.drawable.btn_font);
					btnFontNew.setBackgroundResource(R.drawable.btn_font);
				}
				onLoad();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Same behavior as the main spinner; both write the same item field, so a choice in either
		// panel applies to the other.
		spnSelectNew.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				item = position;
				if (texts.get(position).getType() != 0) {
					btnColor.setEnabled(false);
					btnColorNew.setEnabled(false);
					btnFont.setEnabled(false);
					btnFontNew.setEnabled(false);

					// For disable color and font button for image canvas item
					// in ui
					btnColor.setBackgroundResource(R.drawable.ic_color_disable);
					btnColorNew
							.setBackgroundResource(R.drawable.ic_color_disable);
					btnFont.setBackgroundResource(R.drawable.ic_font_disable);
					btnFontNew.setBackgroundResource(R.drawable.ic_font_disable);

				} else {
					btnColor.setEnabled(true);
					btnColorNew.setEnabled(true);
					btnFont.setEnabled(true);
					btnFontNew.setEnabled(true);
					btnColor.setBackgroundResource(R.drawable.btn_color);
					btnColorNew.setBackgroundResource(R.drawable.btn_color);
					btnFont.setBackgroundResource(R.drawable.btn_font);
					btnFontNew.setBackgroundResource(R.drawable.btn_font);
				}
				onLoad();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// demo for showing extra tool right side of canvas
		btnMicroOn.setOnClickListener(new OnClickListener() {

			// Swaps the bottom toolbar for the side panel. flagSelect then makes taps on the
			// canvas slide the side panel instead of the main container.
			@Override
			public void onClick(View v) {
				allViewHide();
				rlContentSelectNew.setVisibility(View.VISIBLE);
				spnSelectNew.setSelection(item);
				flagSelect = true;
				btnMicroOn.setVisibility(View.GONE);
				btnMicroOff.setVisibility(View.VISIBLE);
			}
		});

		btnMicroOff.setOnClickListener(new OnClickListener() {

			// Closes the side panel and returns to the Select tab of the bottom toolbar, clearing
			// flagSelect so canvas taps toggle the main container again.
			@Override
			public void onClick(View v) {
				rlContentSelectNew.setVisibility(View.GONE);
				llMainControls.setVisibility(View.VISIBLE);
				llBodySelect.setVisibility(View.VISIBLE);
				llContentSelect.setVisibility(View.VISIBLE);
				rlContentSelect.setVisibility(View.VISIBLE);

				vSelect.setBackgroundColor(Color.parseColor("#9919bfb8"));

				spnSelect.setSelection(item);
				flagSelect = false;
				btnMicroOn.setVisibility(View.VISIBLE);
				btnMicroOff.setVisibility(View.GONE);

			}
		});

		// Tap handlers: each one changes the selected item by a fixed step and re-renders. An item
		// moved to X or Y of 0 or less, or shrunk to size 0 or less, stays in the list but MyView
		// stops drawing it.
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getX();
					// A tap moves 5 * density pixels sideways and 3 * density vertically, and changes
					// size by 1 * density. The cast truncates, so below density 1.0 the size step is 0.
					texts.get(item).setX(temp - ((int) (5 * density)));
					onLoad();
				}
			}
		});

		btnRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getX();
					texts.get(item).setX(temp + ((int) (5 * density)));
					onLoad();
				}
			}
		});

		// Y grows downward, so Up subtracts. For text Y is the baseline; for symbols and photos it
		// is the top edge.
		btnUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp - ((int) (3 * density)));
					onLoad();
				}
			}
		});

		btnDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp + ((int) (3 * density)));
					onLoad();
				}
			}
		});

		// Size is in density-independent units; MyView multiplies it by density both for text size
		// and for image width and height.
		btnPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp + ((int) (1 * density)));
					onLoad();
				}
			}
		});

		btnMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp - ((int) (1 * density)));
					onLoad();
				}
			}
		});

		// The side panel buttons repeat the main handlers step for step.
		btnLeftNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getX();
					texts.get(item).setX(temp - ((int) (5 * density)));
					onLoad();
				}
			}
		});

		btnRightNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getX();
					texts.get(item).setX(temp + ((int) (5 * density)));
					onLoad();
				}
			}
		});

		btnUpNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp - ((int) (3 * density)));
					onLoad();
				}
			}
		});

		btnDownNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp + ((int) (3 * density)));
					onLoad();
				}
			}
		});

		btnPlusNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp + ((int) (1 * density)));
					onLoad();
				}
			}
		});

		btnMinusNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp - ((int) (1 * density)));
					onLoad();
				}
			}
		});

		// Alignment buttons put the item in one of nine spots with a 25-pixel margin. Text is
		// measured with the same typeface and size MyView uses, because text is drawn from its
		// baseline: Y = height + 25 puts the top of the glyphs about 25 pixels below the edge.
		btnLeftTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX(25);
						texts.get(item).setY(r.height() + 25);

					} else {
						texts.get(item).setX(25);
						texts.get(item).setY(25);
					}
					onLoad();
				}
			}
		});

		// Centering halves the canvas width: with imgX 1586 and text 200 pixels wide, X = 793 -
		// 100 = 693.
		btnCenterTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX((imgX / 2) - (r.width() / 2));
						texts.get(item).setY(r.height() + 25);

					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);
						// Image items are size * density pixels square, so the same halving uses
						// that size. A size of 50 at density 2.0 gives X = 793 - 50 = 743.
						texts.get(item).setX((imgX / 2) - (pixelSize / 2));
						texts.get(item).setY(25);
					}
					onLoad();
				}
			}
		});

		// The right edge subtracts the width plus the margin: a 300-pixel text on a 1586-wide
		// canvas gets X = 1586 - 300 - 25 = 1261.
		btnRightTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);
						texts.get(item).setX(imgX - r.width() - 25);
						texts.get(item).setY(r.height() + 25);
					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);

						texts.get(item).setX(imgX - pixelSize - 25);
						texts.get(item).setY(25);
					}
					onLoad();
				}
			}
		});

		// Vertical centering puts the baseline half a text height below the middle: imgY 1000 and
		// a 60-pixel height give Y = 500 + 30 = 530.
		btnLeftCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX(25);
						texts.get(item).setY(imgY / 2 + r.height() / 2);

					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);
						texts.get(item).setX(25);
						texts.get(item).setY((imgY / 2) - (pixelSize / 2));
					}
					onLoad();
				}
			}
		});

		btnCenterCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX((imgX / 2) - (r.width() / 2));
						texts.get(item).setY(imgY / 2 + r.height() / 2);
					} else {
						// Images are placed by their top-left corner, so half of the square's side
						// is taken off both axes: size 50 at density 2.0 on 1586 x 1000 gives X
						// 743 and Y 450.
						int pixelSize = (int) (texts.get(item).getSize() * density);
						texts.get(item).setX((imgX / 2) - (pixelSize / 2));
						texts.get(item).setY((imgY / 2) - (pixelSize / 2));
					}
					onLoad();
				}
			}
		});

		btnRightCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX(imgX - r.width() - 25);
						texts.get(item).setY(imgY / 2 + r.height() / 2);
					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);
						texts.get(item).setX(imgX - pixelSize - 25);
						texts.get(item).setY((imgY / 2) - (pixelSize / 2));
					}
					onLoad();
				}
			}
		});

		// Bottom text puts the baseline 25 pixels above the bottom edge, so Y = imgY - 25 whatever
		// the text height; the measured bounds are not used here.
		btnLeftBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {

					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX(25);
						texts.get(item).setY(imgY - 25);
					} else {
						// An image's full side comes off the bottom: a 100-pixel square on a
						// 1000-high canvas gets Y = 1000 - 100 - 25 = 875.
						int pixelSize = (int) (texts.get(item).getSize() * density);

						texts.get(item).setX(25);
						texts.get(item).setY(imgY - pixelSize - 25);
					}
					onLoad();
				}
			}
		});

		btnCenterBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX((imgX / 2) - (r.width() / 2));
						texts.get(item).setY(imgY - 25);
					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);

						texts.get(item).setX((imgX / 2) - (pixelSize / 2));
						texts.get(item).setY(imgY - pixelSize - 25);
					}
					onLoad();
				}
			}
		});

		btnRightBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					if (texts.get(item).getType() == 0) {
						Rect r = new Rect();
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						String s1 = texts.get(item).getText();
						p.setTypeface(Const.setFont(Cardtest.this, texts.get(
								item).getFont()));
						p.setColor(Color.parseColor(texts.get(item).getColor()));
						p.setTextSize(texts.get(item).getSize() * density);
						p.getTextBounds(s1, 0, s1.length(), r);

						texts.get(item).setX(imgX - r.width() - 25);
						texts.get(item).setY(imgY - 25);
					} else {
						int pixelSize = (int) (texts.get(item).getSize() * density);
						texts.get(item).setX(imgX - pixelSize - 25);
						texts.get(item).setY(imgY - pixelSize - 25);
					}
					onLoad();
				}
			}
		});

		// Opens a color grid and writes the tapped color to the selected item. The grid position
		// indexes Const.arrColors directly, so ColorAdapter must list colors in that array's
		// order.
		btnColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {

					View dialoglayout = getLayoutInflater().inflate(
							R.layout.dialog_color, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Cardtest.this);
					builder.setView(dialoglayout);
					final AlertDialog alertDialog = builder.create();

					GridView grdColor = dialoglayout
							.findViewById(R.id.grd_color);
					ColorAdapter ca = new ColorAdapter(Cardtest.this);
					grdColor.setAdapter(ca);

					grdColor.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							texts.get(item).setColor(Const.arrColors[position]);
							onLoad();
							alertDialog.dismiss();

						}

					});
					alertDialog.show();

				}
			}
		});

		// Opens a font list; the chosen row is stored as position - 1, so row 0 gives -1 (the
		// value new text items are created with) and row 3 gives 2.
		btnFont.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					View dialoglayout = getLayoutInflater().inflate(
							R.layout.dialog_font, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Cardtest.this);
					builder.setView(dialoglayout);
					final AlertDialog alertDialog = builder.create();

					ListView lstFont = dialoglayout
							.findViewById(R.id.lst_font);

					FontAdapter fa = new FontAdapter(Cardtest.this);
					lstFont.setAdapter(fa);

					lstFont.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							texts.get(item).setFont(position - 1);
							onLoad();
							alertDialog.dismiss();
						}

					});

					alertDialog.show();
				}
			}
		});

		// long click touch for controls

		btnDown.setOnLongClickListener(new OnLongClickListener() {

			// Starts the vertical repeater. Returning false leaves the long press unconsumed, so
			// the framework still delivers a click on release and adds one tap step after the
			// repeated ones.
			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressDown = true;
					repeatUpdateHandler.post(new RptUpdaterY());
				}
				return false;
			}
		});

		btnDown.setOnTouchListener(new OnTouchListener() {

			// Ends the repeat by clearing the flag on release or cancel; the running RptUpdaterY
			// sees false on its next tick and stops reposting. Returning false keeps the button's
			// own touch handling, which long-click detection depends on.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL) && pressDown) {
						pressDown = false;
					}
				}
				return false;
			}
		});

		// btnUp and btnDown each post a new RptUpdaterY; the runnable reads both flags and handles
		// the direction.
		btnUp.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressUp = true;
					repeatUpdateHandler.post(new RptUpdaterY());
				}
				return false;
			}
		});

		btnUp.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL) && pressUp) {
						pressUp = false;
					}
				}
				return false;
			}
		});

		// Horizontal long presses share RptUpdaterX; pressLeft is checked first.
		btnLeft.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressLeft = true;
					repeatUpdateHandler.post(new RptUpdaterX());
				}
				return false;
			}
		});

		btnLeft.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressLeft) {
						pressLeft = false;
					}
				}
				return false;
			}
		});

		btnRight.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressRight = true;
					repeatUpdateHandler.post(new RptUpdaterX());
				}
				return false;
			}
		});

		btnRight.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressRight) {
						pressRight = false;
					}
				}
				return false;
			}
		});

		// Size long presses share RptUpdaterSize.
		btnPlus.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressPlus = true;
					repeatUpdateHandler.post(new RptUpdaterSize());
				}
				return false;
			}
		});

		btnPlus.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressPlus) {
						pressPlus = false;
					}
				}
				return false;
			}
		});

		btnMinus.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressMinus = true;
					repeatUpdateHandler.post(new RptUpdaterSize());
				}
				return false;
			}
		});

		btnMinus.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressMinus) {
						pressMinus = false;
					}
				}
				return false;
			}
		});

		// controls for selected View (New)

		btnColorNew.setOnClickListener(new OnClickListener() {

			// The side panel's color and font buttons open the same dialogs as the main ones and
			// write to the same selected item.
			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {

					View dialoglayout = getLayoutInflater().inflate(
							R.layout.dialog_color, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Cardtest.this);
					builder.setView(dialoglayout);
					final AlertDialog alertDialog = builder.create();

					GridView grdColor = dialoglayout
							.findViewById(R.id.grd_color);
					ColorAdapter ca = new ColorAdapter(Cardtest.this);
					grdColor.setAdapter(ca);

					grdColor.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							texts.get(item).setColor(Const.arrColors[position]);
							onLoad();
							alertDialog.dismiss();

						}

					});
					alertDialog.show();

				}
			}
		});

		btnFontNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (texts.size() != 0) {
					View dialoglayout = getLayoutInflater().inflate(
							R.layout.dialog_font, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Cardtest.this);
					builder.setView(dialoglayout);
					final AlertDialog alertDialog = builder.create();

					ListView lstFont = dialoglayout
							.findViewById(R.id.lst_font);

					FontAdapter fa = new FontAdapter(Cardtest.this);
					lstFont.setAdapter(fa);

					lstFont.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							texts.get(item).setFont(position - 1);
							onLoad();
							alertDialog.dismiss();
						}

					});

					alertDialog.show();
				}
			}
		});

		// The side panel's long-press handlers set and clear the same flags as the main buttons,
		// so a repeat started on one can be stopped only by releasing the button that set its
		// flag, or any other button sharing it.
		btnDownNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressDown = true;
					repeatUpdateHandler.post(new RptUpdaterY());
				}
				return false;
			}
		});

		btnDownNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL) && pressDown) {
						pressDown = false;
					}
				}
				return false;
			}
		});

		btnUpNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressUp = true;
					repeatUpdateHandler.post(new RptUpdaterY());
				}
				return false;
			}
		});

		btnUpNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL) && pressUp) {
						pressUp = false;
					}
				}
				return false;
			}
		});

		btnLeftNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressLeft = true;
					repeatUpdateHandler.post(new RptUpdaterX());
				}
				return false;
			}
		});

		btnLeftNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressLeft) {
						pressLeft = false;
					}
				}
				return false;
			}
		});

		btnRightNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressRight = true;
					repeatUpdateHandler.post(new RptUpdaterX());
				}
				return false;
			}
		});

		btnRightNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressRight) {
						pressRight = false;
					}
				}
				return false;
			}
		});

		btnPlusNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressPlus = true;
					repeatUpdateHandler.post(new RptUpdaterSize());
				}
				return false;
			}
		});

		btnPlusNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressPlus) {
						pressPlus = false;
					}
				}
				return false;
			}
		});

		btnMinusNew.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (texts.size() != 0) {
					pressMinus = true;
					repeatUpdateHandler.post(new RptUpdaterSize());
				}
				return false;
			}
		});

		btnMinusNew.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (texts.size() != 0) {
					if ((event.getAction() == MotionEvent.ACTION_UP || event
							.getAction() == MotionEvent.ACTION_CANCEL)
							&& pressMinus) {
						pressMinus = false;
					}
				}
				return false;
			}
		});

		// Tapping the canvas slides the active panel in or out. Showing sets VISIBLE before the
		// slide-in; hiding runs the slide-out and leaves the GONE to the animation listener.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flagSelect) {
					if (rlContentSelectNew.getVisibility() == View.VISIBLE)
						rlContentSelectNew.startAnimation(slideHide);
					else {
						rlContentSelectNew.setVisibility(View.VISIBLE);
						rlContentSelectNew.startAnimation(slideShow);
					}
				} else {
					if (rlMainContainer.getVisibility() == View.VISIBLE)
						rlMainContainer.startAnimation(slideHide);
					else {
						rlMainContainer.setVisibility(View.VISIBLE);
						rlMainContainer.startAnimation(slideShow);
					}
				}
			}
		});

		// flagSelect is read when the animation ends, not when it starts, so toggling the side
		// panel during a slide changes which panel gets hidden.
		slideHide.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (flagSelect)
					rlContentSelectNew.setVisibility(View.GONE);
				else
					rlMainContainer.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Renders the overlay: a new MyView draws into a new ARGB bitmap that replaces img's image. It
	 * is called after nearly every change, so each call allocates a fresh full-size bitmap.
	 */
	public void onLoad() {

		v = new MyView(this.getApplicationContext());
		// The folder is created on every render, though only saveImage writes into it.
		File f = new File("/sdcard/test/");
		if (!f.isDirectory()) {
			f.mkdirs();
		}

		Bitmap bitmap=null;
		
		// type is set only to 0, 1 or 2 in this class. Card and color backgrounds use a fixed 1586
		// x 1000 bitmap, and a photo background uses the photo's own size so items align against
		// it.
		if (type == 0)
			 bitmap = Bitmap.createBitmap(1586, 1000,
					Bitmap.Config.ARGB_8888); // creating a new bitmap
		else if (type == 1)
			bitmap = Bitmap.createBitmap(imgX, imgY,
					Bitmap.Config.ARGB_8888); // creating a new bitmap
		else if (type == 2)
			bitmap = Bitmap.createBitmap(1586, 1000,
					Bitmap.Config.ARGB_8888); // creating a new bitmap

		try {

			// Calling draw on an offscreen canvas runs MyView.onDraw without attaching the view to
			// the window; MyView ignores its own bounds, so the bitmap size sets the drawing area.
			// In edit mode only the items are painted and the rest stays transparent.
			Canvas canvas = new Canvas(bitmap);
			v.draw(canvas);
			img.setImageBitmap(bitmap);

		} catch (Exception e1) {
			// Any failure while drawing shows a dialog whose OK button closes the editor.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Something went wrong.");
			builder1.setCancelable(true);
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();
						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.show();
		}
		
		// After a save render the bitmap goes to SaveActivity through the static Const.saveB,
		// isSave is cleared, and this activity finishes, so the items are not kept here.
		if(isSave){
			// hand the rendered card to the save activity
			Const.saveB=bitmap;
			isSave=false;
			Intent i=new Intent(Cardtest.this,SaveActivity.class);
			startActivity(i);
			finish();

		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to a fixed file name, overwriting any earlier file,
	 * then asks the media scanner to index it so the gallery sees it. Exceptions are swallowed, so
	 * a failed write shows no message.
	 */
	public void saveImage(Bitmap b) {

		File wallpaperDirectory = new File("/sdcard/test/");

		// create the path if not exist
		if (!wallpaperDirectory.isDirectory()) {

			wallpaperDirectory.mkdirs();
		}

		String name = "testing.jpg";

		File outputFile = new File(wallpaperDirectory, name);

		try {

			OutputStream fout = new FileOutputStream(outputFile);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();
			Toast.makeText(Cardtest.this, "Image is saved in gallery",
					Toast.LENGTH_SHORT).show();

			MediaScannerConnection
					.scanFile(
							Cardtest.this,
							new String[] { outputFile.toString() },
							null,
							new MediaScannerConnection.OnScanCompletedListener() {

								@Override
								public void onScanCompleted(String path, Uri uri) {
									Log.i("ExternalStorage", "Scanned " + path
											+ ":");
									Log.i("ExternalStorage", "-> uri=" + uri);
								}
							});

		} catch (Exception e1) {

		}
	}

	/**
	 * Rebuilds the shared symbol list on every onCreate as 20 entries, mostly light and dark pairs
	 * of each icon, and binds it to the add-symbol spinner. Adding reads Const.arrSymbolsID by the
	 * same position, so reordering here changes which image is added.
	 */
	public void setSymbols() {
		Const.arrSymbols = new ArrayList<CanvasSymbol>();
		
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_contact_s,
				"telephone"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_contact_b_s,
				"telephone black"));
		Const.arrSymbols
				.add(new CanvasSymbol(R.drawable.ic_mail_s, "mail"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_mail_b_s,
				"mail black"));
		Const.arrSymbols
				.add(new CanvasSymbol(R.drawable.ic_web_s, "website"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_web_b_s,
				"website black"));
		Const.arrSymbols
				.add(new CanvasSymbol(R.drawable.ic_home, "home"));
		Const.arrSymbols
				.add(new CanvasSymbol(R.drawable.ic_home_b, "home black"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_location_s,
				"address"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_location_b_s,
				"address black"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_fb_s, "facebook"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_fb_b_s,
				"facebook black"));
		
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_twitter_s, "twitter"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_twitter_b_s,
				"twitter black"));
		
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_google_s, "google"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_google_b_s,
				"google black"));
		
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_linkedin_s, "linkedin"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_linkedin_b_s,
				"linkedin"));
		
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_flickr_s, "flickr"));
		Const.arrSymbols.add(new CanvasSymbol(R.drawable.ic_flickr_b_s,
				"flickr black"));
		
		csaSymbols = new CanvasSymbolAdapter(Cardtest.this, Const.arrSymbols);
		spnAddSymbols.setAdapter(csaSymbols);
	}

	/**
	 * Request code 0 sets a photo background and code 1 crops a photo into a new item. Code 0
	 * needs RESULT_OK; code 1 only checks that data came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bitmap tempB = null;
		switch (requestCode) {
		case 0:

			if (resultCode == RESULT_OK && intent != null) {
				Uri selectedImage = intent.getData();
				// Resolves the picked content URI to a file path through the DATA column so the
				// file can be decoded in two passes.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver()
						.query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				// Clears a tint left by a color background; without this the photo would be
				// painted over by that color.
				try {
					imgBg.setColorFilter(null);
				} catch (Exception e) {
				}

				try {
					tempB = loadPrescaledBitmap(picturePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A photo that can't be read or decoded leaves the background as it was.
				if (tempB == null) {
					break;
				}
				// The canvas takes the photo's decoded size, so the alignment buttons and the
				// overlay bitmap match the photo. Existing items keep their coordinates.
				imgX = tempB.getWidth();
				imgY = tempB.getHeight();

				finalB = tempB;
				imgBg.setImageBitmap(tempB);

				// type is set before onLoad so the new overlay is created at imgX x imgY.
				type = 1;

				onLoad();
			}
			break;

		case 1:

			if (intent != null) {
				try {

					Uri imageUri = intent.getData();
					String[] columnNames = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(imageUri,
							columnNames, null, null, null);
					cursor.moveToFirst();
					String path = cursor.getString(cursor
							.getColumnIndex(columnNames[0]));
					cursor.close();
					// inSampleSize 2 halves both sides before cropping, so a 4000 x 3000 photo is
					// decoded at 2000 x 1500.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					temp = BitmapFactory.decodeFile(path, options);

					// crop dialog
					AlertDialog.Builder settingsDialog = new AlertDialog.Builder(
							this);

					// Created again further down once the view and OK button are set on the
					// builder; that later dialog is the one shown and dismissed.
					alert = settingsDialog.create();

					LayoutInflater inflater = this.getLayoutInflater();
					int resId = R.layout.canvas_layout_crop_img;
					View content = inflater.inflate(resId, null);
					settingsDialog.setView(content);

					final ImageView btnRotate = content
							.findViewById(R.id.btn_rotate);

					final CropImageView cropImageView = content
							.findViewById(R.id.CropImageView);

					// A fixed 10:10 ratio keeps crops square, matching the square size * density at
					// which photo items are drawn.
					cropImageView.setAspectRatio(10, 10);
					cropImageView.setFixedAspectRatio(true);

					cropImageView.setImageBitmap(temp);

					// Each tap rotates the working bitmap 90 degrees clockwise and swaps it into
					// the crop view, so a later crop works on the rotated image.
					btnRotate.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Matrix matrix = new Matrix();
								matrix.postRotate(90);

								temp = Bitmap.createBitmap(temp, 0, 0,
										temp.getWidth(), temp.getHeight(),
										matrix, true);

								cropImageView.setImageBitmap(temp);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

					settingsDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The cropped square becomes a photo item (type 2); the list
									// is refreshed before setSelection so the spinner can move to
									// the new last row, and the Select tab is opened on it.
									try {
										temp = cropImageView.getCroppedImage();
										texts.add(new CanvasText(100, 100, 300, 2, temp));
										ciaCanvasItems.notifyDataSetChanged();
										item = texts.size() - 1;
										spnSelect.setSelection(texts.size() - 1);

										onLoad();
										alert.dismiss();

										allViewHide();
										llMainControls.setVisibility(View.VISIBLE);
										llBodySelect.setVisibility(View.VISIBLE);
										llContentSelect
												.setVisibility(View.VISIBLE);
										rlContentSelect.setVisibility(View.VISIBLE);

										vSelect.setBackgroundColor(Color
												.parseColor("#9919bfb8"));

										spnSelect.setSelection(item);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					alert = settingsDialog.create();
					alert.show();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			break;
		}

	}

	/**
	 * Paints the card onto whatever canvas onLoad hands it. It reads the activity's texts, item,
	 * type, imgNo, finalB, density and isSave directly and keeps no state of its own.
	 */
	public class MyView extends View {

		public MyView(Context context) {
			super(context);

		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			Paint textPaint=new Paint();
			
			Bitmap resizedBitmap=null;
			// The background is painted only when saving; while editing, imgBg shows it beneath
			// the transparent overlay.
			if(isSave){
				// A card background decodes the full-size drawable and stretches it to 1586 x
				// 1000. A photo background draws finalB unscaled at the origin, which matches the
				// bitmap size onLoad chose.
				if (type == 0) {
					resizedBitmap = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(getResources(),
											Const.lstCustomBGFull[imgNo]), 1586,
							1000, false);
					canvas.drawBitmap(resizedBitmap, 0, 0, textPaint);
				} else if (type == 1) {
					canvas.drawBitmap(finalB, 0, 0, textPaint);
				} else if (type == 2) {
					// The color fill rectangle reaches past the 1000-pixel bitmap height and is
					// clipped to the bitmap.
					textPaint.setColor(Color.parseColor(Const.arrColors[imgNo]));
					canvas.drawRect(0, 0, 1586, 1586, textPaint);
				}
			}
			Rect r = new Rect();

			{
				Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

				// Items that are hidden or have X, Y or size of 0 or less are skipped, so an item
				// pushed off the top or left edge vanishes from both the preview and the saved
				// card.
				for (int i = 0; i < texts.size(); i++) {
					if (!texts.get(i).isHidden() && texts.get(i).getX() > 0
							&& texts.get(i).getY() > 0
							&& texts.get(i).getSize() > 0) {
						
						if (texts.get(i).getType() == 0) {
							String s1 = texts.get(i).getText();
							paint1.setTypeface(Const.setFont(Cardtest.this, texts
									.get(i).getFont()));
							paint1.setColor(Color.parseColor(texts.get(i)
									.getColor()));
							paint1.setTextSize(texts.get(i).getSize() * density);
							// Bounds are measured with the item's own typeface and size; the frame
							// runs from the baseline (X, Y) up to Y - height and across the
							// measured width.
							paint1.getTextBounds(s1, 0, s1.length(), r);

							// The selection frame is a 3-pixel black outline drawn only for the
							// current item and never during a save render.
							if (i == item && !isSave) {
								Paint paint = new Paint();
								paint.setStrokeWidth(3);
								paint.setStyle(Paint.Style.STROKE);
								canvas.drawRect(texts.get(i).getX(), texts.get(i).getY(),
										texts.get(i).getX() + r.width(), texts.get(i).getY()
												- r.height(), paint);
							}

							canvas.drawText(s1, texts.get(i).getX(), texts.get(i)
									.getY(), paint1);
							
						} else if (texts.get(i).getType() == 1) {
							// Symbols and photos are drawn as squares of size * density pixels, with
							// (X, Y) as the top-left corner. At density 2.0 a size of 50 gives 100 x
							// 100. Symbols are decoded from resources on every draw.
							Bitmap b = BitmapFactory.decodeResource(getResources(),
									texts.get(i).getImgID());
							resizedBitmap = Bitmap
									.createScaledBitmap(b, (int) (texts.get(i)
											.getSize() * density), (int) (texts.get(i)
											.getSize() * density), false);

							if (i == item && !isSave) {
								Paint paint = new Paint();
								paint.setStrokeWidth(3);
								paint.setStyle(Paint.Style.STROKE);
								canvas.drawRect(texts.get(i).getX(), texts.get(i).getY(),
										texts.get(i).getX() + resizedBitmap.getWidth(),
										texts.get(i).getY() + resizedBitmap.getHeight(),
										paint);
							}
							
							canvas.drawBitmap(resizedBitmap, texts.get(i).getX(), texts
									.get(i).getY(), textPaint);

						} else if (texts.get(i).getType() == 2) {

							// Photo items keep their cropped bitmap in memory and are rescaled on
							// each draw to size * density on both sides; the frame uses the scaled
							// bitmap's size from the top-left corner.
							Bitmap b = texts.get(i).getImg();
							resizedBitmap = Bitmap
									.createScaledBitmap(b, (int) (texts.get(i)
											.getSize() * density), (int) (texts.get(i)
											.getSize() * density), false);
							
							if (i == item && !isSave) {
								Paint paint = new Paint();
								paint.setStrokeWidth(3);
								paint.setStyle(Paint.Style.STROKE);
								canvas.drawRect(texts.get(i).getX(), texts.get(i).getY(),
										texts.get(i).getX() + resizedBitmap.getWidth(),
										texts.get(i).getY() + resizedBitmap.getHeight(),
										paint);
							}
							
							canvas.drawBitmap(resizedBitmap, texts.get(i).getX(), texts
									.get(i).getY(), textPaint);
						}

					}
				}

			}
		}

	}

	/**
	 * Long-press size repeater. Each tick changes the size by 2 * density, twice the tap step, and
	 * posts a fresh runnable 50 ms later. It stops once the size is no longer positive or neither
	 * flag is set, and pressPlus wins when both are set.
	 */
	class RptUpdaterSize implements Runnable {

		/**
		 * At 50 ms per tick the size changes about 20 times a second, for example by 4 per tick
		 * and 80 per second at density 2.0.
		 */
		@Override
		public void run() {

			// The positive-size test comes before the step, so a shrink can take the size to 0 or
			// below in one tick; MyView then stops drawing the item and the chain ends.
			if (texts.get(item).getSize() > 0) {
				if (pressPlus) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp + ((int) (2 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterSize(), 50);
				} else if (pressMinus) {
					int temp = texts.get(item).getSize();
					texts.get(item).setSize(temp - ((int) (2 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterSize(), 50);
				}
			}
		}
	}

	class RptUpdaterX implements Runnable {

		@Override
		public void run() {
			// A long press moves 10 * density per tick, double the tap step, and stops once X is no
			// longer positive.
			if (texts.get(item).getX() > 0) {
				if (pressLeft) {
					// At density 2.0 each tick moves 20 pixels, about 400 pixels a second. The X
					// check runs before the step, so X 10 moving left lands at -10 and the item is
					// no longer drawn.
					int temp = texts.get(item).getX();
					texts.get(item).setX(temp - ((int) (10 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterX(), 50);
				} else if (pressRight) {
					int temp = texts.get(item).getX();
					texts.get(item).setX(temp + ((int) (10 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterX(), 50);
				}
			}
		}
	}

	class RptUpdaterY implements Runnable {

		@Override
		public void run() {
			// A vertical long press moves 7 * density per tick and stops once Y is no longer
			// positive. pressDown wins over pressUp.
			if (texts.get(item).getY() > 0) {
				// The cast truncates the step: at density 1.5 a tick moves (int) 10.5 = 10 pixels.
				if (pressDown) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp + ((int) (7 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterY(), 50);
				} else if (pressUp) {
					int temp = texts.get(item).getY();
					texts.get(item).setY(temp - ((int) (7 * density)));
					onLoad();
					repeatUpdateHandler.postDelayed(new RptUpdaterY(), 50);
				}
			}
		}
	}

	/**
	 * Removes the row, refreshes both spinners and selects the last remaining item. With an empty
	 * list item becomes -1, which the handlers avoid because they test texts.size() first.
	 */
	@Override
	public void onDelete(int position) {
		texts.remove(position);
		ciaCanvasItems.notifyDataSetChanged();
		item = texts.size() - 1;

		onLoad();
	}

	/**
	 * These two callbacks only change the selection; the frame moves with the next onLoad.
	 */
	@Override
	public void onCanvasText(int position) {
		item = position;
	}

	@Override
	public void onCanvasImage(int position) {
		item = position;
	}

	/**
	 * Adds a symbol whose id comes from Const.arrSymbolsID at the given position, selects it and
	 * re-renders.
	 */
	@Override
	public void onImage(int position) {
		texts.add(new CanvasText(100, 100, 50, 1, Const.arrSymbolsID[position]));
		item = texts.size() - 1;

		onLoad();
	}

	/**
	 * Resets the toolbar before a tab handler shows its own group. rlContentSelect and
	 * rlContentSelectNew are not touched here.
	 */
	public void allViewHide() {
		llMainControls.setVisibility(View.GONE);
		llBodyBackground.setVisibility(View.GONE);
		llBodyAdd.setVisibility(View.GONE);
		llBodySelect.setVisibility(View.GONE);
		llContentBackground.setVisibility(View.GONE);
		llContentAdd.setVisibility(View.GONE);
		llContentSelect.setVisibility(View.GONE);
		llBackgroundListCard.setVisibility(View.GONE);

		rlContentAddText.setVisibility(View.GONE);
		rlContentAddSymbol.setVisibility(View.GONE);

		vBackground.setBackgroundColor(Color.TRANSPARENT);
		vAdd.setBackgroundColor(Color.TRANSPARENT);
		vSelect.setBackgroundColor(Color.TRANSPARENT);
		vSave.setBackgroundColor(Color.TRANSPARENT);
		vBackgroundCard.setBackgroundColor(Color.TRANSPARENT);
		vBackgroundColor.setBackgroundColor(Color.TRANSPARENT);
		vBackgroundCustom.setBackgroundColor(Color.TRANSPARENT);
		vAddText.setBackgroundColor(Color.TRANSPARENT);
		vAddSymbol.setBackgroundColor(Color.TRANSPARENT);
		vAddImage.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Fills the strip with card thumbnails 100 * density wide, tagged with their index.
	 * Const.lstCustomBG holds thumbnails and Const.lstCustomBGFull the full images at the same
	 * indices.
	 */
	public void initCards() {
		llBackgroundListCard.removeAllViews();
		for (int i = 0; i < Const.lstCustomBG.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ScaleType.FIT_START);
			iv.setAdjustViewBounds(true);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (100 * density), LayoutParams.WRAP_CONTENT);
			lp.setMargins(2, 4, 2, 4);
			iv.setLayoutParams(lp);
			iv.setImageResource(Const.lstCustomBG[i]);

			iv.setTag(i);

			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the index, read back through its string form.
					int temp = Integer.parseInt(v.getTag().toString());
					// Clears a color tint so the card drawable shows as it is.
					try {
						imgBg.setColorFilter(null);
					} catch (Exception e) {

					}
					imgBg.setImageResource(Const.lstCustomBGFull[temp]);
					// Sets a card background and resets the canvas to 1586 x 1000; the overlay
					// keeps its old size until the next onLoad.
					type = 0;
					imgNo = temp;

					imgX = 1586;
					imgY = 1000;
				}
			});
			llBackgroundListCard.addView(iv);
		}

	}

	/**
	 * Fills the strip with round swatches, one per entry of Const.arrColors, each tagged with its
	 * index.
	 */
	@SuppressLint("NewApi")
	public void initColors() {

		llBackgroundListCard.removeAllViews();
		for (int i = 0; i < Const.arrColors.length; i++) {
			ImageView iv = new ImageView(this);

			iv.setScaleType(ScaleType.FIT_START);
			iv.setAdjustViewBounds(true);
			// Swatches are 100 raw pixels, while card thumbnails are 100 * density wide.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100,
					100);
			lp.setMargins(2, 4, 2, 4);
			iv.setLayoutParams(lp);

			ShapeDrawable sd = new ShapeDrawable(new OvalShape());
			sd.setIntrinsicHeight(100);
			sd.setIntrinsicWidth(100);
			sd.getPaint().setColor(Color.parseColor(Const.arrColors[i]));

			// View.setBackground exists from API 16; older devices use the older setter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				iv.setBackground(sd);
			} else {
				iv.setBackgroundDrawable(sd);
			}

			iv.setTag(i);

			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int temp = Integer.parseInt(v.getTag().toString());
					// SRC_ATOP tints imgBg's current image with the color wherever the image is
					// opaque, so on screen the background becomes a solid color. type 2 makes a
					// save paint the same color.
					imgBg.setColorFilter(Color.parseColor(Const.arrColors[temp]),
							PorterDuff.Mode.SRC_ATOP);
					type = 2;
					imgNo = temp;

					imgX = 1586;
					imgY = 1000;
				}
			});
			llBackgroundListCard.addView(iv);
		}

	}

	/**
	 * Confirms before leaving; OK finishes and drops every item, Cancel stays on the screen.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(Cardtest.this);
		builder.setMessage(
				"Are you sure you want to exit? " + "Your existing changes will be lost.")
				.setTitle("Exit");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Decodes a photo file in two passes: the first reads only its size, the second decodes with a
	 * power-of-two inSampleSize. Returns whatever BitmapFactory returns, which the caller treats
	 * as a failure when null.
	 */
	private Bitmap loadPrescaledBitmap(String filename) throws IOException {
		BitmapFactory.Options opts;

		File file = new File(filename);
		opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first decodeStream reads the stream, so a second FileInputStream is opened for the
		// real decode.
		FileInputStream fis = new FileInputStream(file);
		BitmapFactory.decodeStream(fis, null, opts);
		fis.close();

		int resizeScale = 1;

		// pick a power-of-two sample size so the longer side fits within 1586
		if (opts.outHeight > 1586 || opts.outWidth > 1586) {
			// The exponent is log2(longer side / 1586) rounded to the nearest integer. A
			// 4000-pixel side gives 1.33, rounded to 1, scale 2 and 2000 pixels; 6000 gives 1.92,
			// scale 4 and 1500 pixels; 1700 gives 0.10, scale 1.
			resizeScale = (int) Math.pow(
					2,
					Math.round(Math.log(1586
							/ (double) Math.max(opts.outHeight, opts.outWidth))
							/ Math.log(0.5)));
		}

		BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		decodeOpts.inSampleSize = resizeScale;
		fis = new FileInputStream(file);
		Bitmap bmp = BitmapFactory.decodeStream(fis, null, decodeOpts);
		fis.close();
		return bmp;
	}
}
