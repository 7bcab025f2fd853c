/*
 * Collects business card details in nine text fields, each of which can also be filled by speech,
 * and saves them as a new named row in the BCard table. onCreate wires the views and listeners and
 * ends by calling loadDbData, which reads the existing titles into arrProfileTitle so the save
 * dialog can refuse a name already taken. Each microphone icon starts a recognizer with its own
 * request code from 11 to 19. onActivityResult uses that code to send the first returned phrase
 * back to the matching field. Submit escapes the field text and checks the two required fields,
 * then asks for a profile name in a dialog whose SAVE button does the insert and closes the
 * activity. Along the way it bumps a shared visit counter for interstitial ads and reports a
 * screen view and a save event to the analytics tracker.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.adapters.ProfileAdapter;
import com.evvelix.businesscardmaker.classes.Profile;
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

public class AddProfilesActivity extends Activity{
	
	/**
	 * Each save and each load builds a fresh DbAdapter into this field, opens it and closes it
	 * again before the method returns.
	 */
	DbAdapter dbAdapter;
    Cursor cursor;
    int ID;
    TextView title;

	EditText edtBusinessTitle, edtBusinessSubtitle, edtFirstName, edtLastName, edtPostDesignation, edtAddress, edtNumber, edtEmail, edtWebsite;
	ImageView imgMicBusinessTitle, imgMicBusinessSubtitle, imgMicFirstName, imgMicLastName, imgMicPostDesignation, imgMicAddress, imgMicNumber, imgMicEmail, imgMicWebsite;
	
	ImageView submit;

	RelativeLayout ltProfile;
	Spinner spnProfile;
	ProfileAdapter profileAdapter;
	int pos_profile=0;int spnProfileFlag=0;

	/**
	 * Hold the field text after single quotes are doubled, ready to be placed between quotes in
	 * the insert values string.
	 */
	String strBusinessTitle="", strBusinessSubtitle="", strFirstName="", strLastName="", strPostDesignation="", strAddress1="", strNumber="", strEmail="", strWebsite="";
	String your_Profile_title="";
	
	String _businessTitle="", _businesssubTitle="", _yourFn="", _yourLn="", _your_Post="", _your_Address1="", _your_Number="", _your_Email="", _your_Website="";
	ArrayList<Profile>arrProfile=new ArrayList<Profile>();
	/**
	 * Titles read by loadDbData, with "none" always at index 0, so typing "none" as a profile name
	 * is refused as a duplicate.
	 */
	ArrayList<String>arrProfileTitle=new ArrayList<String>();
	ArrayList<Integer>arrProfileID=new ArrayList<Integer>();
	Tracker tracker;Intent intent;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.submit_detail);
		// The counter is a static field on Const, so it keeps counting across activity instances;
		// with it at 6 on entry it becomes 7 here and an ad is requested, at 8 nothing is
		// requested.
		Const.adcount=Const.adcount+1;
		// show an interstitial on every seventh visit
		if(Const.adcount%7==0){

			interstitial = new InterstitialAd(AddProfilesActivity.this);
  	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
      AdRequest adRequest = new AdRequest.Builder().build();
  	    interstitial.loadAd(adRequest);
  	// The listener is attached after loadAd is called, and it shows the ad as soon as loading
  	// finishes.
  	interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
              super.onAdLoaded();
              interstitial.show();
          }
      
      });
		}
		// Obtain the shared Tracker instance.
		App application = (App) getApplication();
		tracker = application.getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Business Card Grid Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		title = findViewById(R.id.title);
		edtBusinessTitle =findViewById(R.id.edt_business_title);
		edtBusinessSubtitle =findViewById(R.id.edt_business_subtitle);
		edtFirstName =findViewById(R.id.edt_first_name);
		edtLastName =findViewById(R.id.edt_last_name);
		edtPostDesignation =findViewById(R.id.edt_post_designation);
		edtAddress =findViewById(R.id.edt_address);
		edtNumber =findViewById(R.id.edt_number);
		edtEmail =findViewById(R.id.edt_email);
		edtWebsite =findViewById(R.id.edt_website);
		
		imgMicBusinessTitle=findViewById(R.id.img_mic_business_title);
		imgMicBusinessSubtitle=findViewById(R.id.img_mic_business_subtitle);
		imgMicFirstName=findViewById(R.id.img_mic_first_name);
		imgMicLastName=findViewById(R.id.img_mic_last_name);
		imgMicPostDesignation=findViewById(R.id.img_mic_post_designation);
		imgMicAddress=findViewById(R.id.img_mic_address);
		imgMicNumber=findViewById(R.id.img_mic_number);
		imgMicEmail=findViewById(R.id.img_mic_email);
		imgMicWebsite=findViewById(R.id.img_mic_website);
		submit=findViewById(R.id.submit);
		ltProfile=findViewById(R.id.ltProfile);
		spnProfile=findViewById(R.id.spnProfile);
		
		// The profile picker layout and its spinner are hidden here, so this screen only offers
		// the entry fields.
		spnProfile.setVisibility(View.GONE);
		ltProfile.setVisibility(View.GONE);
		
		// The red asterisk marks business title and first name, the only two fields submit insists
		// on.
		edtBusinessTitle.setHint(Html.fromHtml("<font color = '#c0c0c0'>Business Title</font><font color = 'red'> *</font>"));
		edtFirstName.setHint(Html.fromHtml("<font color = '#c0c0c0'>First Name</font><font color = 'red'> *</font>"));
		edtBusinessSubtitle.setHint(Html.fromHtml("<font color = '#c0c0c0'>Business Subtitle</font>"));
		edtLastName.setHint(Html.fromHtml("<font color = '#c0c0c0'>Last Name</font>"));
		edtPostDesignation.setHint(Html.fromHtml("<font color = '#c0c0c0'>Post/Designation</font>"));
		edtAddress.setHint(Html.fromHtml("<font color = '#c0c0c0'>Address</font>"));
		edtNumber.setHint(Html.fromHtml("<font color = '#c0c0c0'>Number</font>"));
		edtEmail.setHint(Html.fromHtml("<font color = '#c0c0c0'>Email</font>"));
		edtWebsite.setHint(Html.fromHtml("<font color = '#c0c0c0'>Website</font>"));
		
		submit.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
			
			@Override
			public void onClick(View v) {
				strBusinessTitle = escapeStringSQLite(edtBusinessTitle.getText().toString());
				strBusinessSubtitle = escapeStringSQLite(edtBusinessSubtitle.getText().toString());
				strFirstName = escapeStringSQLite(edtFirstName.getText().toString());
				strLastName = escapeStringSQLite(edtLastName.getText().toString());
				strPostDesignation = escapeStringSQLite(edtPostDesignation.getText().toString());
				strAddress1 = escapeStringSQLite(edtAddress.getText().toString());
				strNumber = escapeStringSQLite(edtNumber.getText().toString());
				strEmail = escapeStringSQLite(edtEmail.getText().toString());
				strWebsite = escapeStringSQLite(edtWebsite.getText().toString());
				
				// The check runs on the escaped text after trimming, so a field holding only
				// spaces counts as empty and the dialog never opens.
				if(!strBusinessTitle.trim().equals("") && !strFirstName.trim().equals("")){
					your_Profile_title=your_Profile_title.replace("'","''");
					// ask for a profile name before saving
					AlertDialog.Builder alert = new AlertDialog.Builder(AddProfilesActivity.this);

					alert.setTitle("Enter Your Profile Name");

					final EditText input = new EditText(AddProfilesActivity.this);
					alert.setView(input);

					alert.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// Read the name when SAVE is pressed; AlertDialog dismisses itself
							// after the positive button, so a refused name closes the dialog and
							// leaves the user on the form.
							your_Profile_title=input.getEditableText().toString();

							// Only an exactly empty name is refused here; a name made of spaces is
							// not trimmed and passes on to the duplicate check.
							if(!your_Profile_title.equals("")){
								// The duplicate check compares the raw typed name, while the
								// insert below stores the escaped form, so a name with a quote
								// such as O'Hara is compared unescaped.
								if(!arrProfileTitle.contains(your_Profile_title)){
									dbAdapter=new DbAdapter(AddProfilesActivity.this);
									dbAdapter.open();
									// The values string follows the column order one to one;
									// address2 and imagepath are stored as empty strings because
									// this form has no inputs for them.
									dbAdapter.ins("BCard", "profiletitle,title,subtitle,firstname,lastname,post,address1,address2,contactno,email,website,imagepath", "'"+escapeStringSQLite(your_Profile_title)+"','"+strBusinessTitle+"','"+strBusinessSubtitle+"','"+strFirstName+"','"+strLastName+"','"+strPostDesignation+"','"+strAddress1+"','','"+strNumber+"','"+strEmail+"','"+strWebsite+"',''");
									dbAdapter.close();
									Toast.makeText(AddProfilesActivity.this, "profile saved successfully", Toast.LENGTH_SHORT).show();
									tracker.send(new HitBuilders.EventBuilder()
							        .setCategory("Add Profile")
							        .setAction("Action Add Profile")
							        .setLabel("Label Add Profile")
							        .build());
									// Finishing happens only after a successful insert, so a
									// failed check keeps the entered data on screen.
									finish();
								}
								else
									Toast.makeText(AddProfilesActivity.this, "your profile name is alread exist", Toast.LENGTH_SHORT).show();
							}
							else
								Toast.makeText(AddProfilesActivity.this, "select profile name", Toast.LENGTH_SHORT).show();
						}
					});

					alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});

					AlertDialog alertDialog = alert.create();
					alertDialog.show();
				}
				else{
					Toast.makeText(AddProfilesActivity.this, "please enter mandatory fields", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		
		imgMicBusinessTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Business Title",11);
			}
		}); 
		
		imgMicBusinessSubtitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Business Subtitle",12);
			}
		}); 
		
		imgMicPostDesignation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Post or Designation",13);
			}
		}); 
		
		imgMicFirstName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your First Name", 14);
			}
		}); 
		
		imgMicLastName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Last Name", 15);
			}
		}); 
		
		imgMicNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Number",16);
			}
		}); 
		
		imgMicEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Email",17);
			}
		}); 
		
		
		imgMicWebsite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Website",18);
			}
		}); 
		
		
		imgMicAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSpeechRecognition("Speak your Address", 19);
			}
		}); 
		
		//load db
		loadDbData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
		super.onActivityResult(requestCode, resultcode, intent);
		// A cancelled or failed recognition leaves the field unchanged.
		if (resultcode == RESULT_OK) {
			
			switch (requestCode) {
			case 11:
				//business title
				ArrayList<String> matches11 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtBusinessTitle.setText(matches11.get(0));
				break;
				
			case 12:
				//business subtitle
				ArrayList<String> matches12 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtBusinessSubtitle.setText(matches12.get(0));
				break;
				
			case 13:
				//post-designation
				ArrayList<String> matches13 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtPostDesignation.setText(matches13.get(0));
				break;
				
			case 14:
				//first name
				ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtFirstName.setText(matches.get(0));
				break;
				
			case 15:
				//last name
				ArrayList<String> matches15 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtLastName.setText(matches15.get(0));
				break;
				
			case 16:
				//number
				ArrayList<String> matches16 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtNumber.setText(matches16.get(0));
				break;
				
			case 17:
				//email
				ArrayList<String> matches17 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtEmail.setText(matches17.get(0));
				break;
				
			case 18:
				//Website
				ArrayList<String> matches18 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtWebsite.setText(matches18.get(0));
				break;
				
			case 19:
				//address
				ArrayList<String> matches19 = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edtAddress.setText(matches19.get(0));
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Builds a free-form US English recognition intent that shows txtDialog as its prompt, then
	 * starts it with requestCode so the result can be routed to one field.
	 */
	public void onSpeechRecognition(String txtDialog,int requestCode) {
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// Names this app's package as the caller of the recognizer, using the package of the
		// activity class.
		i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
		i.putExtra(RecognizerIntent.EXTRA_PROMPT, txtDialog);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
		try {
			// On a device with no activity able to handle speech recognition this throws, and the
			// catch shows a notice in place of opening a recognizer.
			startActivityForResult(i, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(AddProfilesActivity.this, getString(R.string.str_speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Doubles each single quote, so O'Brien becomes O''Brien and stays one value inside the quoted
	 * literals built for the insert.
	 */
	public String escapeStringSQLite(String text){
		return text.replace("'", "''");
	}
	
	/**
	 * Reloads every row of BCard and rebuilds arrProfileTitle from scratch, so calling it twice
	 * does not duplicate titles.
	 */
	public void loadDbData(){
		dbAdapter=new DbAdapter(AddProfilesActivity.this);
		dbAdapter.open();
		cursor=dbAdapter.selall("BCard");

		// All three lists are cleared, but the loop below only adds to arrProfileTitle.
		arrProfile.clear();arrProfileTitle.clear();arrProfileID.clear();
		arrProfileTitle.add("none");
		while (cursor.moveToNext())
		{
			// ID and your_Profile_title are overwritten on each row, so after the loop they hold
			// the values from the last row read.
			ID=cursor.getInt(0);
			// Column 1 of each row is taken as the profile title used for the duplicate check.
			your_Profile_title=cursor.getString(1);
			arrProfileTitle.add(your_Profile_title);
		}
		// The cursor is closed before the adapter so no open cursor is left on a closed database.
		cursor.close();
		dbAdapter.close();
	}
}
