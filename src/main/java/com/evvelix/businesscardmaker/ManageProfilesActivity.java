/*
 * Lists the saved business-card profiles from the "BCard" table in a spinner and shows the
 * selected profile's fields in pairs of label and value text views. Rows are read through
 * DbAdapter into arrProfile in onCreate, again in onResume and after each delete. Each reload
 * either hides the details when the table is empty, or binds a new ProfilesAdapter and selects the
 * last row. The spinner listener keeps curPos, which the edit and delete buttons use to pick their
 * profile. The database adapter opened in onCreate stays open until onDestroy, and every seventh
 * screen creation, counted across activities, also shows an interstitial ad.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.adapters.ProfilesAdapter;
import com.evvelix.businesscardmaker.classes.Profile;
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

public class ManageProfilesActivity extends Activity {
	/**
	 * Label views (txtBusinessTitle and the like) and their matching Value views are shown and
	 * hidden together by showDetails and hideDetails, but only the Value views get text, in
	 * fillDetails.
	 */
	TextView txtHeadBusiness, txtHeadName, txtHeadContact, txtHeadAddress,
			txtBusinessTitle, txtBusinessSubtitle, txtFirstName, txtLastName,
			txtPostDesignation, txtNumber, txtEmail, txtWebsite, txtAddress,
			txtBusinessTitleValue, txtBusinessSubtitleValue,
			txtFirstNameValue, txtLastNameValue, txtPostDesignationValue,
			txtNumberValue, txtEmailValue, txtWebsiteValue, txtAddressValue;
	Spinner spnProfiles;
	ImageView imgAddProfile, imgEditProfile, imgDeleteProfile;
	DbAdapter ad;
	/**
	 * Shared cursor field, reassigned by every reload and closed as soon as its rows are copied
	 * into arrProfile.
	 */
	Cursor c;
	ProfilesAdapter adpProfiles;
	/**
	 * Replaced by a new list on every reload, so the spinner adapter is rebuilt each time to point
	 * at the current list; curPos indexes into whichever list is current.
	 */
	ArrayList<Profile> arrProfile = new ArrayList<Profile>();
	/**
	 * Stays false until the spinner's first onItemSelected callback, which it lets the listener
	 * tell apart from later user choices.
	 */
	boolean flagSpnProfiles = false;
	/**
	 * Index into arrProfile of the profile on screen; the edit and delete handlers read it, so it
	 * must be a valid index in the current list when they run.
	 */
	int curPos = 0;
	Tracker tracker;
	// The Google Mobile Ads variables
	AdView adView;
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_profiles);
		// Const.adcount is a static counter that SelectionActivity also increments, so the
		// interstitial is requested only when the shared count reaches a multiple of 7, for
		// example on the 7th or 14th screen creation in total.
		Const.adcount++;
		if(Const.adcount % 7 == 0){
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The ad is shown from onAdLoaded, so it appears as soon as the request finishes
			// instead of at a fixed point in the screen's setup.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
				}
				});
		}

		// The shared application tracker records one screen view under this name on each creation.
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Manage Profile Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		// Start loading the Google Mobile Ad
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// GONE keeps the banner out of the layout until an ad actually loads; the listener below
		// then makes it visible.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		txtHeadBusiness = findViewById(R.id.txt_head_business_title);
		txtHeadName = findViewById(R.id.txt_head_your_name);
		txtHeadContact = findViewById(R.id.txt_head_contact);
		txtHeadAddress = findViewById(R.id.txt_head_your_address);
		txtBusinessTitle = findViewById(R.id.txt_business_title);
		txtBusinessSubtitle= findViewById(R.id.txt_business_subtitle);
		txtFirstName = findViewById(R.id.txt_first_name);
		txtLastName= findViewById(R.id.txt_last_name);
		txtPostDesignation = findViewById(R.id.txt_post_designation);
		txtNumber = findViewById(R.id.txt_number);
		txtEmail= findViewById(R.id.txt_email);
		txtWebsite = findViewById(R.id.txt_website);
		txtAddress = findViewById(R.id.txt_address);
		txtBusinessTitleValue = findViewById(R.id.txt_business_title_value);
		txtBusinessSubtitleValue= findViewById(R.id.txt_business_subtitle_value);
		txtFirstNameValue = findViewById(R.id.txt_first_name_value);
		txtLastNameValue= findViewById(R.id.txt_last_name_value);
		txtPostDesignationValue = findViewById(R.id.txt_post_designation_value);
		txtNumberValue = findViewById(R.id.txt_number_value);
		txtEmailValue= findViewById(R.id.txt_email_value);
		txtWebsiteValue = findViewById(R.id.txt_website_value);
		txtAddressValue = findViewById(R.id.txt_address_value);
		
		spnProfiles = findViewById(R.id.spn_profiles);
		
		imgAddProfile = findViewById(R.id.img_add_profile);
		imgEditProfile = findViewById(R.id.img_edit_profile);
		imgDeleteProfile = findViewById(R.id.img_delete_profile);

		// The adapter stays open until onDestroy, because onResume and the delete handler query it
		// again.
		ad = new DbAdapter(this);
		ad.open();
		// Columns are read by position, column 0 as the int id and the rest as strings, so the
		// Profile constructor's argument order has to match the table's column order.
		c = ad.selall("BCard");
		
		while(c.moveToNext()){
			arrProfile.add(new Profile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(11)));
		}
		c.close();
		// With no rows, the details are hidden and edit, delete and the spinner are disabled, so
		// those handlers cannot run against an empty list.
		if(arrProfile.size() == 0){
			hideDetails();
		}else{
			showDetails();
			adpProfiles = new ProfilesAdapter(this, arrProfile, this);
			spnProfiles.setAdapter(adpProfiles);
			// Selects the last row returned; with 3 profiles this is index 2.
			spnProfiles.setSelection(arrProfile.size() - 1);
		}
		
		spnProfiles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first callback takes the last index no matter which position it reports,
				// matching the setSelection call made after binding the adapter.
				if (flagSpnProfiles == false) {
					// First callback comes from the initial selection of the last profile
					flagSpnProfiles = true;
					fillDetails(arrProfile.get(arrProfile.size() - 1));
					curPos = arrProfile.size() - 1;
				} else {
					// Later callbacks use the position the user picked and store it for the edit
					// and delete buttons.
					fillDetails(arrProfile.get(position));
					curPos = position;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});



		imgAddProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageProfilesActivity.this,
						AddProfilesActivity.class);
				startActivity(i);
			}
		});
		
		imgEditProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManageProfilesActivity.this,
						EditProfilesActivity.class);
				Bundle b= new Bundle();
				// Every field goes to EditProfilesActivity as a string extra; the int id becomes a
				// string by concatenation, so id 5 is sent as "5".
				b.putString("business_title", arrProfile.get(curPos).getTitle());
				b.putString("business_subtitle", arrProfile.get(curPos).getSubtitle());
				b.putString("post_designation", arrProfile.get(curPos).getPost());
				b.putString("first_name", arrProfile.get(curPos).getFirstname());
				b.putString("last_name", arrProfile.get(curPos).getLastname());
				b.putString("number", arrProfile.get(curPos).getContactno());
				b.putString("email", arrProfile.get(curPos).getEmail());
				b.putString("website", arrProfile.get(curPos).getWebsite());
				b.putString("address", arrProfile.get(curPos).getAddress1());
				b.putString("id", arrProfile.get(curPos).getId() + "");
				i.putExtras(b);
				startActivity(i);
			}
			
		});
		
		imgDeleteProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes by a where clause built from the id, for example "id=5", and then
				// reloads the whole table instead of removing the item from the list.
				ad.delete("BCard", "id=" + arrProfile.get(curPos).getId());
				c = ad.selall("BCard");
				arrProfile = new ArrayList<Profile>();
				while(c.moveToNext()){
					arrProfile.add(new Profile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(11)));
				}
				c.close();
				// Deleting the only remaining profile takes this branch, which hides the details
				// and disables the controls.
				if(arrProfile.size() == 0){
					hideDetails();
				}else{
					showDetails();
					adpProfiles = new ProfilesAdapter(ManageProfilesActivity.this, arrProfile, ManageProfilesActivity.this);
					spnProfiles.setAdapter(adpProfiles);
					spnProfiles.setSelection(arrProfile.size() - 1);
				}
				tracker.send(new HitBuilders.EventBuilder()
				.setCategory("Delete Profile")
				.setAction("Action Delete Profile")
				.setLabel("Label Delete Profile").build());
				
			}
			
		});
		
}
	
	/**
	 * Disables editing, deleting and the spinner, and removes every label and value view from the
	 * layout; used when the table has no rows.
	 */
	public void hideDetails(){
		imgDeleteProfile.setEnabled(false);
		imgEditProfile.setEnabled(false);
		spnProfiles.setEnabled(false);
		txtHeadBusiness.setVisibility(View.GONE);
		txtHeadName.setVisibility(View.GONE);
		txtHeadContact.setVisibility(View.GONE);
		txtHeadAddress.setVisibility(View.GONE);
		txtBusinessTitle.setVisibility(View.GONE);
		txtBusinessSubtitle.setVisibility(View.GONE);
		txtPostDesignation.setVisibility(View.GONE);
		txtFirstName.setVisibility(View.GONE);
		txtLastName.setVisibility(View.GONE);
		txtNumber.setVisibility(View.GONE);
		txtEmail.setVisibility(View.GONE);
		txtWebsite.setVisibility(View.GONE);
		txtAddress.setVisibility(View.GONE);
		txtBusinessTitleValue.setVisibility(View.GONE);
		txtBusinessSubtitleValue.setVisibility(View.GONE);
		txtPostDesignationValue.setVisibility(View.GONE);
		txtFirstNameValue.setVisibility(View.GONE);
		txtLastNameValue.setVisibility(View.GONE);
		txtNumberValue.setVisibility(View.GONE);
		txtEmailValue.setVisibility(View.GONE);
		txtWebsiteValue.setVisibility(View.GONE);
		txtAddressValue.setVisibility(View.GONE);
	}
	
	/**
	 * Reverses hideDetails by enabling the controls and making every label and value view visible
	 * again.
	 */
	public void showDetails(){
		imgDeleteProfile.setEnabled(true);
		imgEditProfile.setEnabled(true);
		spnProfiles.setEnabled(true);
		txtHeadBusiness.setVisibility(View.VISIBLE);
		txtHeadName.setVisibility(View.VISIBLE);
		txtHeadContact.setVisibility(View.VISIBLE);
		txtHeadAddress.setVisibility(View.VISIBLE);
		txtBusinessTitle.setVisibility(View.VISIBLE);
		txtBusinessSubtitle.setVisibility(View.VISIBLE);
		txtPostDesignation.setVisibility(View.VISIBLE);
		txtFirstName.setVisibility(View.VISIBLE);
		txtLastName.setVisibility(View.VISIBLE);
		txtNumber.setVisibility(View.VISIBLE);
		txtEmail.setVisibility(View.VISIBLE);
		txtWebsite.setVisibility(View.VISIBLE);
		txtAddress.setVisibility(View.VISIBLE);
		txtBusinessTitleValue.setVisibility(View.VISIBLE);
		txtBusinessSubtitleValue.setVisibility(View.VISIBLE);
		txtPostDesignationValue.setVisibility(View.VISIBLE);
		txtFirstNameValue.setVisibility(View.VISIBLE);
		txtLastNameValue.setVisibility(View.VISIBLE);
		txtNumberValue.setVisibility(View.VISIBLE);
		txtEmailValue.setVisibility(View.VISIBLE);
		txtWebsiteValue.setVisibility(View.VISIBLE);
		txtAddressValue.setVisibility(View.VISIBLE);
	}


	/**
	 * Copies the profile's fields into the value views only; the label texts come from the layout.
	 */
	public void fillDetails(Profile p){
		txtBusinessTitleValue.setText(p.getTitle());
		txtBusinessSubtitleValue.setText(p.getSubtitle());
		txtPostDesignationValue.setText(p.getPost());
		txtFirstNameValue.setText(p.getFirstname());
		txtLastNameValue.setText(p.getLastname());
		txtNumberValue.setText(p.getContactno());
		txtEmailValue.setText(p.getEmail());
		txtWebsiteValue.setText(p.getWebsite());
		txtAddressValue.setText(p.getAddress1());
	}
	
	/**
	 * onResume also runs when the user comes back from the add or edit screen, so reloading here
	 * makes the spinner show the changes made there.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		c = ad.selall("BCard");
		arrProfile = new ArrayList<Profile>();
		while(c.moveToNext()){
			arrProfile.add(new Profile(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(11)));
		}
		c.close();
		if(arrProfile.size() == 0){
			hideDetails();
		}else{
			showDetails();
			adpProfiles = new ProfilesAdapter(this, arrProfile, this);
			spnProfiles.setAdapter(adpProfiles);
			spnProfiles.setSelection(arrProfile.size() - 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter that onCreate opened; no query may use ad after this.
		ad.close();
	}
	
}
