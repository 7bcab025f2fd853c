package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

public class EditProfilesActivity extends Activity {
	TextView title;
	EditText edtBusinessTitle,edtBusinessSubtitle,edtFirstName,edtLastName,edtPostDesignation,edtAddress,edtNumber,edtEmail,edtWebsite;
	ImageView imgMicBusinessTitle,imgMicBusinessSubtitle,imgMicFirstName,imgMicLastName,imgMicPostDesignation,imgMicAddress,imgMicNumber,imgMicEmail,imgMicWebsite,submit;
	Intent i;
	/**
	 * id holds the row key passed in by the launching intent; it becomes the WHERE condition of
	 * the update on submit.
	 */
	String filePath="",id="";
	DbAdapter ad;
	/**
	 * spnProfileFlag stays 0 until the spinner's first selection callback, and pos_profile keeps
	 * the last non-zero spinner position picked after that.
	 */
	int pos_profile=0,spnProfileFlag=0,ID;
	Spinner spnProfile;
	InterstitialAd interstitial;
	Cursor c;
	
	/**
	 * Hold the escaped text of each field, built fresh on every submit click and spliced into the
	 * update statement.
	 */
	String strBusinessTitle="",strBusinessSubtitle="",strFirstName="",strLastName="",strPostDesignation="",strAddress1="",strNumber="",strEmail="",strWebsite="";
	
	/**
	 * Only setEditTextsBlank writes these, always to empty strings, before copying them into the
	 * edit texts.
	 */
	String your_Profile_title="",_businessTitle="",_businesssubTitle="",_yourFn="",_yourLn="",_your_Post="",_your_Address1="",_your_Number="",_your_Email="",_your_Website="";
	
	RelativeLayout ltProfile;
	AdView adView;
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
		
		// show an interstitial on every seventh screen opening
		Const.adcount++;
		// Const.adcount is incremented before the test, so the interstitial is built on the 7th,
		// 14th, 21st… creation of any screen that bumps the same counter, not only this one.
		if(Const.adcount%7==0){
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    AdRequest adRequest=new AdRequest.Builder()
	    .build();

	    interstitial.loadAd(adRequest);
	    // The interstitial is shown from onAdLoaded, so it appears only once a load succeeds; a
	    // failed load shows nothing and the screen works as usual.
	    interstitial.setAdListener(new AdListener(){

			@Override
		    public void onAdLoaded() {
				super.onAdLoaded();
		      interstitial.show();
		    }
	});
		}

		
		// Records one screen view under a fixed screen name on the app-wide tracker obtained from
		// the App application class.
		tracker=((App)getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Edit Profile Screen");
        tracker.send(new HitBuilders.AppViewBuilder().build()); 
				
		adView=findViewById(R.id.adView);
        
        AdRequest adRequest=new AdRequest.Builder()
        .build();
        
        adView.loadAd(adRequest);
        // The banner starts hidden and the listener below reveals it only after an ad loads, so no
        // empty ad area takes space when nothing is served.
        adView.setVisibility(View.GONE);
        
        adView.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}});
        
        
		title=findViewById(R.id.title);
		edtBusinessTitle=findViewById(R.id.edt_business_title);
		edtBusinessSubtitle=findViewById(R.id.edt_business_subtitle);
		edtFirstName=findViewById(R.id.edt_first_name);
		edtLastName=findViewById(R.id.edt_last_name);
		edtPostDesignation=findViewById(R.id.edt_post_designation);
		edtAddress=findViewById(R.id.edt_address);
		edtNumber=findViewById(R.id.edt_number);
		edtEmail=findViewById(R.id.edt_email);
		edtWebsite=findViewById(R.id.edt_website);
		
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
		
		// Each field is prefilled from the launching intent; a missing extra gives null, which the
		// EditText shows as empty.
		edtBusinessTitle.setText(getIntent().getStringExtra("business_title"));
		edtBusinessSubtitle.setText(getIntent().getStringExtra("business_subtitle"));
		edtFirstName.setText(getIntent().getStringExtra("first_name"));
		edtLastName.setText(getIntent().getStringExtra("last_name"));
		edtPostDesignation.setText(getIntent().getStringExtra("post_designation"));
		edtAddress.setText(getIntent().getStringExtra("address"));
		edtNumber.setText(getIntent().getStringExtra("number"));
		edtEmail.setText(getIntent().getStringExtra("email"));
		edtWebsite.setText(getIntent().getStringExtra("website"));
		id=getIntent().getStringExtra("id");
		
		// The profile spinner is hidden here, so its listener below only runs on selections made
		// programmatically or by the initial layout pass.
		spnProfile.setVisibility(View.GONE);
		
		spnProfile.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long rowId)
            {
            	// the first selection event comes from the initial layout and is ignored
            	if(spnProfileFlag==1)
            	{
            		if(position==0)
                	{
                		setEditTextsBlank();
                	}
                	else
                	{
                		pos_profile=position;
                	}
            	}
            	else
            	{
            		spnProfileFlag=1;
            	}
            }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
		
		submit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				strBusinessTitle=edtBusinessTitle.getText().toString();
				strBusinessSubtitle=edtBusinessSubtitle.getText().toString();
				strFirstName=edtFirstName.getText().toString();
				strLastName=edtLastName.getText().toString();
				strPostDesignation=edtPostDesignation.getText().toString();
				strAddress1=edtAddress.getText().toString();
				strNumber=edtNumber.getText().toString();
				strEmail=edtEmail.getText().toString();
				strWebsite=edtWebsite.getText().toString();
				
				// Every value has its single quotes doubled so it can sit inside the single-quoted
				// SQL literals built below; these escaped strings replace the raw ones read just
				// above.
				strBusinessTitle=escapeStringSQLite(edtBusinessTitle.getText().toString());
				strBusinessSubtitle=escapeStringSQLite(edtBusinessSubtitle.getText().toString());
				strFirstName=escapeStringSQLite(edtFirstName.getText().toString());
				strLastName=escapeStringSQLite(edtLastName.getText().toString());
				strPostDesignation=escapeStringSQLite(edtPostDesignation.getText().toString());
				strAddress1=escapeStringSQLite(edtAddress.getText().toString());
				strNumber=escapeStringSQLite(edtNumber.getText().toString());
				strEmail=escapeStringSQLite(edtEmail.getText().toString());
				strWebsite=escapeStringSQLite(edtWebsite.getText().toString());
					
				// Business title and first name are required; trimming means input of only spaces,
				// such as "   ", counts as empty and shows the toast without touching the
				// database.
				if((strBusinessTitle.trim().equals(""))||(strFirstName.trim().equals("")))			
					Toast.makeText(EditProfilesActivity.this, "please enter mandatory fields", Toast.LENGTH_SHORT).show();			
				else
				{		
					your_Profile_title=your_Profile_title.replace("'", "''");
					
					// A new adapter is created and opened on each valid submit and closed straight
					// after the single update.
					ad=new DbAdapter(EditProfilesActivity.this);
					ad.open();					
								
									// Arguments are the table name, a comma-joined list of column
									// = 'value' assignments in SET form, and a condition matching
									// the row by id; the ternary keeps escapeStringSQLite from
									// being called on a null id, which would throw.
									ad.update("BCard", "title = '" + strBusinessTitle + "'," +
											           "subtitle = '" + strBusinessSubtitle + "'," +
                                                       "firstname = '" + strFirstName + "'," +
											           "lastname = '" + strLastName + "'," +
                                                       "post = '" + strPostDesignation + "'," +
											           "address1 = '" + strAddress1 + "'," +
                                                       "contactno = '" + strNumber + "'," +
											           "email = '" + strEmail + "'," +
                                                       "website = '" + strWebsite + "' ","id = '" + (id == null ? id : escapeStringSQLite(id)) + "'");
									ad.close();
									
									Toast.makeText(EditProfilesActivity.this, "profile modified successfully", Toast.LENGTH_SHORT).show();
									// Finishing returns the user to whichever screen started this
									// one once the row has been written.
									finish();
									
									}	
							}	});
		
		
		// Each mic icon launches the recognizer with its own request code from 11 to 19;
		// onActivityResult maps the code back to the matching field, so a code and its switch case
		// must be changed together.
		imgMicBusinessTitle.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onSpeechRecognition("Speak your Business Title",11);     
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
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        // Cancelled or failed recognition leaves the field untouched; only RESULT_OK results
	        // are applied.
	        if (resultCode == RESULT_OK)
	        {
	        	switch (requestCode)
	            {
	        	case 11:
	        	{
	        		// Up to five candidates are requested, but only the first, highest-ranked
	        		// match is written into the field, replacing any text it held.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtBusinessTitle.setText(matches.get(0));
	        	}
	        	break;
	        	
	        	case 12:
	        	{
	        		// Code 12 belongs to the business subtitle mic.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtBusinessSubtitle.setText(matches.get(0));
	        	}
	        	break;
	        	case 13:
	        	{
	        		// Code 13 belongs to the post/designation mic, not to a name field, matching
	        		// its listener above.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtPostDesignation.setText(matches.get(0));
	        	}
	        	break;
	        	case 14:
	        	{
	        		// Code 14 fills the first name.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtFirstName.setText(matches.get(0));
	        	}
	        	break;
	        	case 15:
	        	{
	        		// Code 15 fills the last name.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtLastName.setText(matches.get(0));
	        	}
	        	break;
	        	case 16:
	        	{
	        		// Code 16 fills the phone number with the recognized text as spoken, with no
	        		// digit formatting applied.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtNumber.setText(matches.get(0));
	        	}
	        	break;
	        	case 17:
	        	{
	        		// Code 17 fills the email field with the raw recognized words.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtEmail.setText(matches.get(0));
	        	}
	        	break;
	        	case 18:
	        	{
	        		// Code 18 fills the website field.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtWebsite.setText(matches.get(0));
	        	}
	        	break;
	        	case 19:
	        	{
	        		// Code 19, the last request code, fills the address.
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	                edtAddress.setText(matches.get(0));
	        	}
	        	break;
	        	
	        	// Request codes outside 11–19 fall through here and change nothing.
	        	default:break;
	        	
	        	}
	        	
	        }
	        }
	
	
	/**
	 * Launches the system speech recognizer in free-form mode for US English, asking for up to
	 * five results. The requestCode comes back in onActivityResult to pick the target field. If no
	 * recognizer activity is installed, a toast says so.
	 */
	public void onSpeechRecognition(String txtDialog,int requestCode)
	{		
		 Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);            
	        // The calling package is taken from this class's Java package name rather than from
	        // the application context.
	        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());           
	        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, txtDialog);           
	        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);            
	        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5); 
	        // The language is fixed to US English, whatever the device locale.
	        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");
	        try {
	        	// The requestCode given by the caller is passed through unchanged, so the result
	        	// lands in onActivityResult under that same code.
	        	startActivityForResult(intent, requestCode);
	        } catch (ActivityNotFoundException e) {
	        	Toast.makeText(EditProfilesActivity.this, getString(R.string.str_speech_not_supported), Toast.LENGTH_SHORT).show();
	        }
	}
		
	
	/**
	 * Clears all nine edit texts by first emptying the matching underscore fields and then copying
	 * them in; called only when the spinner reports position 0 after its first event.
	 */
	public void setEditTextsBlank()
	{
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
	/**
	 * Doubles each single quote so the text can be placed between single quotes in SQL, e.g.
	 * "O'Brien" becomes "O''Brien"; a null argument throws NullPointerException.
	 */
	public String escapeStringSQLite(String text){
	    return text.replace("'", "''");
	}
}
