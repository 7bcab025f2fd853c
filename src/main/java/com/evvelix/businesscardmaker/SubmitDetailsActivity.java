/*
 * Collects business card details (business title and subtitle, first and last name, post, address,
 * number, email and website), which can be typed, dictated through the platform speech recognizer,
 * or filled from a saved profile, then passes them as extras to FontActivity. loadDbData reads
 * every BCard row into parallel lists and puts a leading "none" title in front, so spinner
 * position n maps to arrProfile entry n-1. The spinner listener, onReload and onDelete all route
 * through setEdittextData with that offset. Each microphone button starts recognition with its own
 * request code from 11 to 19, and onActivityResult maps that code back to one field. The DbAdapter
 * opened in loadDbData is closed in onDelete before the data is reloaded, and again in onDestroy.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.adapters.ProfileAdapter;
import com.evvelix.businesscardmaker.classes.Profile;
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

/**
 * Receives onDelete and onReload with a spinner position; this activity is passed as that listener
 * when the adapter is built in loadDbData.
 */
public class SubmitDetailsActivity extends Activity implements ProfileAdapter.onDeleteListener {

	TextView title;
	EditText edtBusinessTitle,edtBusinessSubtitle,edtFirstName,edtLastName,edtPostDesignation,edtAddress,edtNumber,edtEmail,edtWebsite;
	ImageView imgMicBusinessTitle,imgMicBusinessSubtitle,imgMicFirstName,imgMicLastName,imgMicPostDesignation,
	imgMicAddress,imgMicNumber,imgMicEmail,imgMicWebsite, submit;

	Tracker tracker;
	Intent i;
	/**
	 * Holds column 12 of the row being read in loadDbData; it is stored in each Profile but is not
	 * put into the submit intent.
	 */
	String filePath="";
	AdView adView;
	DbAdapter ad;
	Cursor c;
	int ID;

	RelativeLayout ltProfile;
	/**
	 * spnProfileFlag stays 0 until the first onItemSelected after an adapter is set, and that call
	 * is swallowed, so attaching the adapter neither clears nor overwrites the fields.
	 */
	int pos_profile=0,spnProfileFlag=0;
	Spinner spnProfile;
	ProfileAdapter profileAdapter;

	/**
	 * loadDbData overwrites these row by row, so after loading they hold the last row's values;
	 * the submit handler then reloads them from the edit texts.
	 */
	String businessTitle="", businesssubTitle="", yourFn="", yourLn="",your_Post="", your_Address1="",
			your_Address2="",your_Number="", your_Email="", your_Website="",your_Profile_title="";
	/**
	 * Values written into the edit texts by setEdittextData and setEditTextsBlank, after doubled
	 * quotes are collapsed.
	 */
	String _businessTitle="", _businesssubTitle="", _yourFn="", _yourLn="",_your_Post="", _your_Address1="",
			_your_Number="", _your_Email="", _your_Website="";
	/**
	 * arrProfile and arrProfileID have one entry per row, while arrProfileTitle is one longer
	 * because of the leading "none".
	 */
	ArrayList<Profile> arrProfile=new ArrayList<Profile>();
	ArrayList<String> arrProfileTitle=new ArrayList<String>();
	ArrayList<Integer> arrProfileID=new ArrayList<Integer>();

	InterstitialAd interstitial;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened by the most recent loadDbData.
		ad.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_detail);
		
		/* Interstitial Ad Code here: shown on every 7th visit */
		
		Const.adcount += 1;
		// Const.adcount is incremented on every creation just above, so at counts 7, 14, 21 and so
		// on the remainder is 0 and an interstitial is requested.
		if(Const.adcount%7 == 0)
		{
			interstitial = new InterstitialAd(SubmitDetailsActivity.this);

			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			
	           AdRequest adRequest1 = new AdRequest.Builder().build();

			interstitial.loadAd(adRequest1);
			// Shows the interstitial as soon as it finishes loading; there is no other show call.
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}

			});
		}
		
		
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		// Set screen name.
		tracker.setScreenName("Submit Details Screen");
		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		adView = findViewById(R.id.adView);
		// Kept hidden until onAdLoaded makes it visible, so no empty banner space remains if no ad
		// arrives.
		adView.setVisibility(View.GONE);
	           AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE); 
			}

		});
		
		
		title = findViewById(R.id.title);
		title.setTypeface(Const.setFont(getApplicationContext(), 0));
		
		edtBusinessTitle = findViewById(R.id.edt_business_title);
		edtBusinessSubtitle = findViewById(R.id.edt_business_subtitle);
		edtFirstName = findViewById(R.id.edt_first_name);
		edtLastName = findViewById(R.id.edt_last_name);
		edtPostDesignation = findViewById(R.id.edt_post_designation);
		edtAddress = findViewById(R.id.edt_address);
		edtNumber = findViewById(R.id.edt_number);
		edtEmail = findViewById(R.id.edt_email);
		edtWebsite = findViewById(R.id.edt_website);
		
		// Only business title and first name get the red asterisk, matching the two fields the
		// submit handler requires.
		edtBusinessTitle.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Business Title</font><font color = 'red'> *</font>"));
		edtFirstName.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>First Name</font><font color = 'red'> *</font>"));
		edtBusinessSubtitle.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Business Subtitle</font>"));
		edtLastName.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Last Name</font>"));
		edtPostDesignation.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Post/Designation</font>"));
		edtAddress.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Address</font>"));
		edtNumber.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Number</font>"));
		edtEmail.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Email</font>"));
		edtWebsite.setHint(Html
				.fromHtml("<font color = '#c0c0c0'>Website</font>"));

		imgMicBusinessTitle = findViewById(R.id.img_mic_business_title);
		imgMicBusinessSubtitle = findViewById(R.id.img_mic_business_subtitle);
		imgMicFirstName = findViewById(R.id.img_mic_first_name);
		imgMicLastName = findViewById(R.id.img_mic_last_name);
		imgMicPostDesignation = findViewById(R.id.img_mic_post_designation);
		imgMicAddress = findViewById(R.id.img_mic_address);
		imgMicNumber = findViewById(R.id.img_mic_number);
		imgMicEmail = findViewById(R.id.img_mic_email);
		imgMicWebsite = findViewById(R.id.img_mic_website);
		submit = findViewById(R.id.submit);
		
		ltProfile = findViewById(R.id.ltProfile);
		spnProfile = findViewById(R.id.spnProfile);
		
		// Must run after spnProfile is found, because it sets the adapter on it and resets
		// spnProfileFlag to 0.
		loadDbData();
		
		spnProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The first selection after the adapter is set is ignored
				if(spnProfileFlag==1)
				{
					// Position 0 is the "none" entry and clears the fields; any other position n
					// loads arrProfile entry n-1.
					if(position==0)
					{
						setEditTextsBlank();								
					}
					else
					{
						pos_profile=position;
						setEdittextData(pos_profile);
					}
				}
				else
				{					
					// Only arms the flag, so later selections take effect.
					spnProfileFlag=1;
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
				// Reads the text at click time, replacing whatever loadDbData or an earlier click
				// left in these fields.
				businessTitle=edtBusinessTitle.getText().toString();
				businesssubTitle=edtBusinessSubtitle.getText().toString();
				yourFn=edtFirstName.getText().toString();
				yourLn=edtLastName.getText().toString();
				your_Post=edtPostDesignation.getText().toString();
				your_Address1=edtAddress.getText().toString();
				your_Number=edtNumber.getText().toString();
				your_Email=edtEmail.getText().toString();
				your_Website=edtWebsite.getText().toString();
				
				// Trimming makes whitespace-only input count as empty, so "  " as a first name
				// shows the toast and nothing is launched.
				if (businessTitle.trim().equals("")|| yourFn.trim().equals("")) {
					 Toast.makeText(SubmitDetailsActivity.this,
							 "please enter mandatory fields", Toast.LENGTH_SHORT).show();	
				}
				else
				{
					// Doubles single quotes in the profile title only, e.g. O'Neil becomes
					// O''Neil; the title is not among the extras below.
					if(your_Profile_title.contains("'")){
						your_Profile_title = your_Profile_title.replace("'", "''");
			    	}
					
					i=new Intent(SubmitDetailsActivity.this, FontActivity.class);
					// Each extra collapses doubled quotes, e.g. "Joe''s" becomes "Joe's". yourName
					// joins first and last names with a space, so an empty last name gives "Ann ".
					i.putExtra("bTitle", businessTitle.replace("''", "'"));
					i.putExtra("bDescription", businesssubTitle.replace("''", "'"));
					i.putExtra("yourFName", yourFn.replace("''", "'"));
					i.putExtra("yourLName", yourLn.replace("''", "'"));
					i.putExtra("yourName", yourFn.replace("''", "'") + " "+ yourLn.replace("''", "'"));
					i.putExtra("yourPost", your_Post.replace("''", "'"));
					i.putExtra("yourAddress", your_Address1.replace("''", "'"));
					i.putExtra("yourNumber", your_Number.replace("''", "'"));
					i.putExtra("yourEmail", your_Email.replace("''", "'"));
					i.putExtra("yourWebsite", your_Website.replace("''", "'"));
					startActivity(i);					
				}
				
			}
		});
		
		imgMicBusinessTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request codes 11 to 19 pick the target field; the switch in onActivityResult
				// must keep the same mapping, e.g. 11 is business title and 19 is address.
				onSpeechRecognition("Speak your Business Title", 11);
			}
		});
		imgMicBusinessSubtitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Business Subtitle", 12);
			}
		});
		imgMicPostDesignation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Post or Designation", 13);
			}
		});
		imgMicFirstName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your First Name", 14);
			}
		});
		imgMicLastName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Last Name", 15);
			}
		});
		imgMicNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Number", 16);
			}
		});
		imgMicEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Email", 17);
			}
		});
		imgMicWebsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Website", 18);
			}
		});
		imgMicAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Address", 19);
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
		super.onActivityResult(requestCode, resultcode, intent);
		
		// A cancelled recognition leaves every field untouched; on success only the first of the
		// returned matches is used.
		if (resultcode == RESULT_OK) {
			
			ArrayList<String> matches ;
			
			switch (requestCode) {
			case 11:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtBusinessTitle.setText(matches.get(0));				
				break;

			case 12:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtBusinessSubtitle.setText(matches.get(0));
				break;
				
			case 13:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtPostDesignation.setText(matches.get(0));
				break;
				
			case 14:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtFirstName.setText(matches.get(0));
				break;
				
			case 15:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtLastName.setText(matches.get(0));
				break;
				
			case 16:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtNumber.setText(matches.get(0));
				break;
				
			case 17:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtEmail.setText(matches.get(0));
				break;
				
			case 18:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtWebsite.setText(matches.get(0));
				break;
				
			case 19:
				matches= intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtAddress.setText(matches.get(0));
				break;
				
			default:
				break;
			}
		}
	}
	
	public void loadDbData() {
		// Each call opens a new DbAdapter, so onDelete closes the previous one before calling
		// this.
		ad = new DbAdapter(this);
		ad.open();
		// Columns are read by index: 0 id, 1 profile title, 2 to 11 the card fields in order, and
		// 12 the file path. The table's column order must match.
		c = ad.selall("BCard");
		
		arrProfile.clear();
		arrProfileTitle.clear();
		arrProfileID.clear();
		// The leading "none" shifts every profile title up by one spinner position.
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
			your_Address2 = c.getString(8);
			your_Number = c.getString(9);
			your_Email = c.getString(10);
			your_Website = c.getString(11);
			filePath = c.getString(12);
			
			arrProfile.add(new Profile(ID, your_Profile_title, businessTitle, businesssubTitle, 
					yourFn, yourLn, your_Post, your_Address1, your_Address2, your_Number, your_Email, 
					your_Website, filePath));
			arrProfileTitle.add(your_Profile_title);
			arrProfileID.add(ID);
		}
		c.close();
		// Reset before setAdapter so that the selection callback triggered by the new adapter is
		// ignored.
		spnProfileFlag=0;
		profileAdapter=new ProfileAdapter(this, arrProfileTitle, this);
		spnProfile.setAdapter(profileAdapter);
		
	}

	// pos is a spinner position; position 0 is the "none" entry
	public void setEdittextData(int pos) {
		
		// pos must be between 1 and arrProfile.size(), since entry pos-1 is read; the spinner
		// listener sends position 0 to setEditTextsBlank instead.
		if(arrProfile.size()>0)
		{
			// The profile layout is shown only while at least one saved profile exists.
			ltProfile.setVisibility(View.VISIBLE);
			pos_profile=pos;
			_businessTitle=arrProfile.get(pos-1).getTitle().replace("''", "'");
			_businesssubTitle=arrProfile.get(pos-1).getSubtitle().replace("''", "'");
			_yourFn=arrProfile.get(pos-1).getFirstname().replace("''", "'");
			_yourLn=arrProfile.get(pos-1).getLastname().replace("''", "'");
			_your_Post=arrProfile.get(pos-1).getPost().replace("''", "'");
			_your_Address1=arrProfile.get(pos-1).getAddress1().replace("''", "'");
			// The contact number is copied as stored; doubled quotes are not collapsed here,
			// unlike the other fields.
			_your_Number=arrProfile.get(pos-1).getContactno();
			_your_Email=arrProfile.get(pos-1).getEmail().replace("''", "'");
			_your_Website=arrProfile.get(pos-1).getWebsite().replace("''", "'");
			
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
		else
		{
			// With no saved profiles, the profile layout is hidden and every field is blanked.
			ltProfile.setVisibility(View.GONE);
			
			_businessTitle="";
			_businesssubTitle="";
			_yourFn="";
			_yourLn="";
			_your_Post="";
			_your_Address1="";
			_your_Number="";
			_your_Email="";
			_your_Website="";
			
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

	@Override
	public void onDelete(int position) {
		// Deletes the row whose id sits at this position in arrProfileID.
		ad.delete("BCard", "id="
				+ String.valueOf(arrProfileID.get(position)));
		// Closed here because loadDbData opens a new DbAdapter.
		ad.close();
		
		loadDbData();
		profileAdapter.notifyDataSetChanged();
		// Loads the last remaining profile: with 3 left, pos 3 reads arrProfile entry 2. With none
		// left, size 0 takes the else branch, which hides the layout and clears the fields.
		setEdittextData(arrProfile.size());				
	}

	@Override
	public void onReload(int position) {
		// Fills the fields from the profile at this spinner position, using the same offset by one
		// as setEdittextData.
		pos_profile=position;
		setEdittextData(pos_profile);
	}
		
	/**
	 * Builds a free-form en-US recognition request for up to 5 results, showing txtDialog as the
	 * prompt. If no activity can handle it, a toast is shown and no result is ever delivered.
	 */
	public void onSpeechRecognition(String txtDialog,int requestCode) {	    
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,txtDialog);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(SubmitDetailsActivity.this, getString(R.string.str_speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Clears both the underscore copies and the edit texts; the visibility of ltProfile is left
	 * unchanged.
	 */
	public void setEditTextsBlank(){
		
		_businessTitle="";
		_businesssubTitle="";
		_yourFn="";
		_yourLn="";
		_your_Post="";
		_your_Address1="";
		_your_Number="";
		_your_Email="";
		_your_Website="";
		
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
