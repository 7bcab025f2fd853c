/*
 * Collects business card details in a form and hands them to CanvasFontActivity as intent extras.
 * onCreate wires the views and loads saved profiles from the "BCard" table into a spinner through
 * loadDbData. Picking a spinner item fills the fields through setEdittextData or clears them
 * through setEditTextsBlank. Logo picks return through onActivityResult, which decodes the chosen
 * image at reduced size and opens a square crop dialog with rotation. The crop is stored in the
 * shared Const.bm1 (user) or Const.bm2 (company), and the submit intent carries only text and the
 * template position, so the logos reach later screens only through Const.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.adapters.CanvasProfileAdapter;
import com.evvelix.businesscardmaker.classes.Profile;
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

public class CanvasSubmit_detail extends Activity {
	EditText edtBusinessTitle, edtBusinessSubtitle, edtFirstName, edtLastName,
			edtPostDesignation, edtAddress,edtNumber, edtEmail, edtWebsite;
	TextView txtChooseImageUser,txtChooseImageCompany;
	RelativeLayout rlImgCompany;
	LinearLayout lt_logos;
	ImageView imgUserLogoClose,imgCompanyLogoClose;
	Cursor c;
	/**
	 * Set by loadDbData to column 12 of each row, so it ends holding the last loaded profile's
	 * image path, or "" when the table is empty; onCreate decodes it into the user logo preview.
	 */
	private String filePath="";
	DbAdapter ad;
	private Bitmap bmp;
	/**
	 * Working copies of the card text; loadDbData overwrites them row by row, and submit refills
	 * them from the EditTexts before validating.
	 */
	String businessTitle = "", businesssubTitle = "", yourFn = "",
			yourLn = "", your_Post = "", your_Address1 = "",
			your_Number = "", your_Email="", your_Website="", your_Profile_title="";
	/**
	 * Underscore copies hold whatever setEdittextData or setEditTextsBlank last wrote into the
	 * EditTexts.
	 */
	String _businessTitle = "", _businesssubTitle = "", _yourFn = "",
			_yourLn = "", _your_Post = "", _your_Address1 = "",
			_your_Number = "", _your_Email="", _your_Website="", _your_Profile_title="";

	int font = 0, pos_profile;
	/**
	 * Spinner guard: while 0, the next selection callback is skipped and only flips it to 1.
	 * loadDbData resets it to 0 each time it sets an adapter, so the selection that follows
	 * setAdapter does not overwrite the form.
	 */
	int profSel = 0;
	private ImageView submit;
	private TextView title;
	AlertDialog alert;
	Spinner spnProfile;
	RelativeLayout ltProfile;
	ImageView img_user_logo, img_company_logo;
	CanvasProfileAdapter profileAdapter;
	private int ID;
	ArrayList<Profile> arrProfile = new ArrayList<Profile>();
	ArrayList<String> arrProfileTitle = new ArrayList<String>();
	ArrayList<Integer> arrProfileID = new ArrayList<Integer>();

	private Bitmap userLogoBitmap,companyLogoBitmap;
	/**
	 * Used for both sides of the crop ratio, so 10:10 gives a square crop.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	AdView adView;
	Intent i;
	InterstitialAd interstitial;
	/**
	 * Template position from the launching intent (default 0); 3 hides the company logo area, and
	 * the value is forwarded unchanged on submit.
	 */
	int pos = 0;
	Tracker tracker;

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_detail);
		// Const.adcount is a shared counter bumped on every creation of this screen; the
		// interstitial is requested only when it is a multiple of 7, e.g. on counts 7, 14 and 21.
		Const.adcount++;
		if(Const.adcount%7==0)
		{
			interstitial = new InterstitialAd(CanvasSubmit_detail.this);
			interstitial
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The interstitial is shown as soon as it finishes loading, whatever the user is doing
			// at that moment.
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Submit Details Canvas Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner stays hidden until a load succeeds, so a failed request leaves no empty gap
		// in the layout.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
		title = findViewById(R.id.title);
		title.setTypeface(Const.setFont(getApplicationContext(), 0));
		lt_logos = findViewById(R.id.lt_logos);
		edtBusinessTitle = findViewById(R.id.edt_business_title);
		edtBusinessSubtitle = findViewById(R.id.edt_business_subtitle);
		edtFirstName = findViewById(R.id.edt_first_name);
		edtLastName = findViewById(R.id.edt_last_name);
		edtPostDesignation = findViewById(R.id.edt_post_designation);
		edtAddress = findViewById(R.id.edt_address);
		edtNumber = findViewById(R.id.edt_number);
		edtEmail = findViewById(R.id.edt_email);
		edtWebsite = findViewById(R.id.edt_website);
		txtChooseImageUser = findViewById(R.id.txt_choose_user_image);
		txtChooseImageCompany = findViewById(R.id.txt_choose_user_company);
		imgUserLogoClose = findViewById(R.id.img_user_logo_close);
		imgCompanyLogoClose = findViewById(R.id.img_company_logo_close);
		rlImgCompany = findViewById(R.id.rl_img_company);
		submit = findViewById(R.id.submit);
		img_user_logo = findViewById(R.id.img_user_logo);
		img_company_logo = findViewById(R.id.img_company_logo);
		ltProfile = findViewById(R.id.ltProfile);
		lt_logos.setVisibility(View.VISIBLE);
		spnProfile = findViewById(R.id.spnProfile);
		pos=getIntent().getIntExtra("pos", 0);
		//-------------clear profile images
		Const.bm1=null;
		Const.bm2=null;
		// Template 3 has no company logo, so its picker is hidden.
		if(pos==3)
		{
			rlImgCompany.setVisibility(View.GONE);
		}
		// Hints are rendered from HTML: grey labels, with a red asterisk on the two fields that
		// submit requires.
		edtBusinessTitle.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Business Title</font><font color = 'red'> *</font>"));
		edtFirstName.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>First Name</font><font color = 'red'> *</font>"));
		edtBusinessSubtitle.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Business Subtitle</font>"));
		edtLastName.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Last Name</font>"));
		edtPostDesignation
		.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Post/Designation</font>"));
		edtAddress.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Address</font>"));
		edtNumber
		.setHint(Html.fromHtml("<font color = '#c0c0c0'>Number</font>"));
		edtEmail.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Email</font>"));
		edtWebsite.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Website</font>"));

		// Must run after spnProfile is looked up, since it attaches the spinner adapter; it also
		// sets filePath, which is used just below.
		loadDbData();
		// Exceptions are swallowed so that an unreadable saved path only leaves the preview
		// without an image instead of failing creation.
		try {
			bmp = BitmapFactory.decodeFile(filePath);
			img_user_logo.setImageBitmap(bmp);

		} catch (Exception e) {

		}








		// Request code 1 routes the picked image to the user logo branch of onActivityResult; the
		// company picker below uses 2.
		img_user_logo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setType("image/*");
				startActivityForResult(pickIntent, 1);
			}
		});

		img_company_logo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setType("image/*");
				startActivityForResult(pickIntent, 2);
			}
		});

		// Clearing also nulls Const.bm1, so the next screen receives no user logo, and the "choose
		// image" prompt comes back.
		imgUserLogoClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.bm1=null;
				img_user_logo.setImageResource(R.drawable.ic_blank);
				txtChooseImageUser.setVisibility(View.VISIBLE);
				imgUserLogoClose.setVisibility(View.GONE);
			}
		});

		imgCompanyLogoClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Const.bm2=null;
				img_company_logo.setImageResource(R.drawable.ic_blank);
				txtChooseImageCompany.setVisibility(View.VISIBLE);
				imgCompanyLogoClose.setVisibility(View.GONE);
			}
		});

		spnProfile
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Item 0 is the "none" entry that loadDbData adds first, so it blanks the form;
				// item n maps to arrProfile index n-1 inside setEdittextData.
				if (profSel == 1) {
					if (position == 0) {
						setEditTextsBlank();
					} else {
						pos_profile = position;
						setEdittextData(pos_profile);
					}
				} else {
					profSel = 1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			private Intent i;

			@Override
			public void onClick(View v) {

				businessTitle = edtBusinessTitle.getText().toString();
				businesssubTitle = edtBusinessSubtitle.getText().toString();
				yourFn = edtFirstName.getText().toString();
				yourLn = edtLastName.getText().toString();
				your_Post = edtPostDesignation.getText().toString();
				your_Address1 = edtAddress.getText().toString();
				your_Number = edtNumber.getText().toString();
				your_Email = edtEmail.getText().toString();
				your_Website = edtWebsite.getText().toString();

				// Only business title and first name are mandatory; trim makes a whitespace-only
				// entry count as empty.
				if (businessTitle.trim().equals("")
						|| yourFn.trim().equals("")) {
					Toast.makeText(CanvasSubmit_detail.this,
							"please enter mandatory fields", Toast.LENGTH_SHORT)
							.show();
				} else {

					i = new Intent(CanvasSubmit_detail.this,
							CanvasFontActivity.class);
					// Each doubled single quote collapses to one, e.g. "O''Neil" is sent as
					// "O'Neil".
					i.putExtra("bTitle", businessTitle.replace("''", "'"));
					i.putExtra("bDescription", businesssubTitle.replace("''", "'"));
					i.putExtra("yourFName", yourFn.replace("''", "'"));
					i.putExtra("yourLName", yourLn.replace("''", "'"));
					// First and last name are joined with a space, so an empty last name gives a
					// trailing space, e.g. "Ann ".
					i.putExtra("yourName", yourFn.replace("''", "'") + " " + yourLn.replace("''", "'"));
					i.putExtra("yourPost", your_Post.replace("''", "'"));
					i.putExtra("yourAddress", your_Address1.replace("''", "'"));
					// The second address line is always sent empty.
					i.putExtra("yourAddress2", "");
					i.putExtra("yourNumber", your_Number.replace("''", "'"));
					i.putExtra("yourEmail", your_Email.replace("''", "'"));
					i.putExtra("yourWebsite", your_Website.replace("''", "'"));
					i.putExtra("pos",pos);
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				try {
					Uri contentURI = data.getData();
					// The file path comes from the DATA column of the first result row; a missing
					// row or column throws and lands in the outer catch.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(contentURI,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					String mImagePath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
					cursor.close();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves each dimension, e.g. a 4000x3000 photo decodes as
					// 2000x1500, about a quarter of the pixels.
					options.inSampleSize = 2;
					userLogoBitmap = BitmapFactory
							.decodeFile(mImagePath, options);

					
					Builder settingsDialog = new AlertDialog.Builder(this);
					alert = settingsDialog.create();
					View view = getLayoutInflater().inflate(
							R.layout.canvas_layout_crop_img, null);
					settingsDialog.setView(view);
					final ImageView btn_rotate = view
							.findViewById(R.id.btn_rotate);
					final CropImageView cropImageView = view
							.findViewById(R.id.CropImageView);
					cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
							DEFAULT_ASPECT_RATIO_VALUES);
					cropImageView.setFixedAspectRatio(true);
					cropImageView.setImageBitmap(userLogoBitmap);

					// Each tap builds a new bitmap turned 90 degrees with width and height
					// swapped, e.g. 2000x1500 becomes 1500x2000. It replaces userLogoBitmap, so
					// repeated taps add up, and the crop view is reloaded with the new bitmap.
					btn_rotate.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Matrix mtx = new Matrix();
								mtx.postRotate(90);
								userLogoBitmap = Bitmap.createBitmap(
										userLogoBitmap, 0, 0,
										userLogoBitmap.getWidth(),
										userLogoBitmap.getHeight(), mtx, true);
								cropImageView.setImageBitmap(userLogoBitmap);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					

					// On OK the crop becomes Const.bm1, which is how the user logo reaches later
					// screens, and the preview swaps its prompt for the image and a close button.
					// If cropping throws, a toast is shown and Const.bm1 keeps its previous value.
					settingsDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								Const.bm1 = cropImageView
										.getCroppedImage();
								img_user_logo.setImageBitmap(Const.bm1);
								txtChooseImageUser.setVisibility(View.GONE);
								imgUserLogoClose.setVisibility(View.VISIBLE);
								alert.dismiss();
							} catch (Exception e) {
								Toast.makeText(
										CanvasSubmit_detail.this,
										"image is failed to load, please try again",
										Toast.LENGTH_LONG).show();
								alert.dismiss();
							}
						}
					});
					alert = settingsDialog.create();
					alert.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// Mirrors case 1 but fills companyLogoBitmap, Const.bm2 and the company views.
		case 2:
			if (data != null) {
				try {
					Uri contentURI = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(contentURI,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					String mImagePath = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));
					cursor.close();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					companyLogoBitmap = BitmapFactory
							.decodeFile(mImagePath, options);

					
					Builder settingsDialog = new AlertDialog.Builder(this);
					alert = settingsDialog.create();
					View view = getLayoutInflater().inflate(
							R.layout.canvas_layout_crop_img, null);
					settingsDialog.setView(view);
					final ImageView btn_rotate = view
							.findViewById(R.id.btn_rotate);
					final CropImageView cropImageView = view
							.findViewById(R.id.CropImageView);
					cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
							DEFAULT_ASPECT_RATIO_VALUES);
					cropImageView.setFixedAspectRatio(true);
					cropImageView.setImageBitmap(companyLogoBitmap);

					btn_rotate.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Matrix mtx = new Matrix();
								mtx.postRotate(90);
								companyLogoBitmap = Bitmap.createBitmap(
										companyLogoBitmap, 0, 0,
										companyLogoBitmap.getWidth(),
										companyLogoBitmap.getHeight(), mtx, true);
								cropImageView.setImageBitmap(companyLogoBitmap);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					// Same OK flow as the user logo, writing Const.bm2 and the company preview.
					settingsDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								// As for the user logo, a failed crop leaves Const.bm2 and the
								// preview as they were.
								Const.bm2 = cropImageView
										.getCroppedImage();
								img_company_logo.setImageBitmap(Const.bm2);
								txtChooseImageCompany.setVisibility(View.GONE);
								imgCompanyLogoClose.setVisibility(View.VISIBLE);
								alert.dismiss();
							} catch (Exception e) {
								Toast.makeText(
										CanvasSubmit_detail.this,
										"image is failed to load, please try again",
										Toast.LENGTH_LONG).show();
								alert.dismiss();
							}
						}
					});
					alert = settingsDialog.create();
					alert.show();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reads every row of the "BCard" table by column index: 0 is the id, 1 the profile title, 2 to
	 * 7 the card text, 9 to 11 the number, email and website, and 12 the image path. Column 8 is
	 * not read, and the second address is stored as "". A new adapter is built and set after each
	 * row, with profSel reset each time; when there are no rows the spinner gets no adapter. The
	 * shared text fields end up holding the last row's values.
	 */
	public void loadDbData() {
		ad = new DbAdapter(this);
		ad.open();
		c = ad.selall("BCard");
		arrProfile.clear();
		arrProfileTitle.clear();
		arrProfileID.clear();
		// Putting "none" first keeps every spinner position one ahead of its arrProfile index.
		arrProfileTitle.add("none");
		while (c.moveToNext()) {
			ID = c.getInt(0);
			your_Profile_title = c.getString(1);
			businessTitle = c.getString(2);
			businesssubTitle = c.getString(3);
			yourFn = c.getString(4);
			yourLn = c.getString(5);
			your_Post = c.getString(6);
			your_Address1 = c.getString(7);
			your_Number =c.getString(9);
			your_Email =c.getString(10);
			your_Website =c.getString(11);
			filePath = c.getString(12);
			
			// adding data in array list
			arrProfile.add(new Profile(ID, your_Profile_title,
					businessTitle, businesssubTitle, yourFn, yourLn, your_Post,
					your_Address1, "", your_Number, your_Email,
					your_Website,filePath));
			arrProfileTitle.add(your_Profile_title);
			arrProfileID.add(ID);
			profSel = 0;
			profileAdapter = new CanvasProfileAdapter(CanvasSubmit_detail.this,
					arrProfileTitle,CanvasSubmit_detail.this);
			spnProfile.setAdapter(profileAdapter);
		}
		// Cursor and database are closed before returning; the lists keep the loaded copies.
		c.close();
		ad.close();

	}

	/**
	 * Expects a spinner position of 1 or more and reads arrProfile.get(pos - 1), so position 2
	 * loads the second stored profile. It shows ltProfile and collapses doubled single quotes in
	 * every field except the contact number. When arrProfile is empty, it hides ltProfile and
	 * blanks all the fields instead.
	 */
	public void setEdittextData(int pos) {
		if (arrProfile.size() > 0) {

			ltProfile.setVisibility(View.VISIBLE);
			// setting the textviews from the db
			pos_profile = pos;
			_businessTitle = arrProfile.get(pos - 1).getTitle()
					.replace("''", "'");

			_businesssubTitle = arrProfile.get(pos - 1).getSubtitle()
					.replace("''", "'");
			_yourFn = arrProfile.get(pos - 1).getFirstname()
					.replace("''", "'");
			_yourLn = arrProfile.get(pos - 1).getLastname()
					.replace("''", "'");
			_your_Post = arrProfile.get(pos - 1).getPost()
					.replace("''", "'");
			_your_Address1 = arrProfile.get(pos - 1).getAddress1()
					.replace("''", "'");
			// The number is copied as stored, without collapsing quotes.
			_your_Number = arrProfile.get(pos - 1).getContactno();
			_your_Email = arrProfile.get(pos - 1).getEmail()
					.replace("''", "'");
			_your_Website = arrProfile.get(pos - 1).getWebsite()
					.replace("''", "'");
			
			edtBusinessTitle.setText(_businessTitle);
			edtBusinessSubtitle.setText(_businesssubTitle);
			edtFirstName.setText(_yourFn);
			edtLastName.setText(_yourLn);
			edtPostDesignation.setText(_your_Post);
			edtAddress.setText(_your_Address1);
			edtNumber.setText(_your_Number);
			edtEmail.setText(_your_Email);
			edtWebsite.setText(_your_Website);
		} else {
			ltProfile.setVisibility(View.GONE);
			_businessTitle = "";
			_businesssubTitle = "";
			_yourFn = "";
			_yourLn = "";
			_your_Post = "";
			_your_Address1 = "";
			_your_Number = "";
			_your_Email = "";
			_your_Website = "";
			edtBusinessTitle.setText(_businessTitle);
			edtBusinessSubtitle.setText(_businesssubTitle);
			edtFirstName.setText(_yourFn);
			edtLastName.setText(_yourLn);
			edtPostDesignation.setText(_your_Post);
			edtAddress.setText(_your_Address1);
			edtNumber.setText(_your_Number);
			edtEmail.setText(_your_Email);
			edtWebsite.setText(_your_Website);
		}
	}

	/**
	 * Empties both the underscore copies and all nine fields; unlike the empty branch of
	 * setEdittextData, it leaves the visibility of ltProfile unchanged.
	 */
	public void setEditTextsBlank() {
		_businessTitle = "";
		_businesssubTitle = "";
		_yourFn = "";
		_yourLn = "";
		_your_Post = "";
		_your_Address1 = "";
		_your_Number = "";
		_your_Email = "";
		_your_Website = "";
		edtBusinessTitle.setText(_businessTitle);
		edtBusinessSubtitle.setText(_businesssubTitle);
		edtFirstName.setText(_yourFn);
		edtLastName.setText(_yourLn);
		edtPostDesignation.setText(_your_Post);
		edtAddress.setText(_your_Address1);
		edtNumber.setText(_your_Number);
		edtEmail.setText(_your_Email);
		edtWebsite.setText(_your_Website);
		
	}
}
