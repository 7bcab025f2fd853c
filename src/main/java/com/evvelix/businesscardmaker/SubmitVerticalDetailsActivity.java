/*
 * Collects the text and an optional logo for a vertical business card, then hands the text to
 * VerticalFontActivity. On creation it sets up ads and analytics, links each field's microphone
 * button to a speech request, and fills a profile spinner from the BCard table through loadDbData.
 * Picking a profile copies its stored values into the fields, and picking "none" blanks them.
 * onActivityResult routes results by request code: 1 brings a gallery image to a square crop
 * dialog whose result lands in the static Const.bm_vertical, and 11 to 19 write recognized speech
 * into one field each. Submit requires a business title and a first name, then passes all nine
 * field values as Intent extras.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.evvelix.businesscardmaker.adapters.ProfileAdapter;
import com.evvelix.businesscardmaker.classes.Profile;
import com.evvelix.businesscardmaker.dbs.DbAdapter;

import java.util.ArrayList;

/**
 * Implements ProfileAdapter.onDeleteListener so the spinner's adapter can call onDelete and
 * onReload back with a position. The activity owns the DbAdapter and the lists that the adapter
 * shows.
 */
public class SubmitVerticalDetailsActivity extends Activity implements ProfileAdapter.onDeleteListener {

    
    /**
     * Built fresh on each loadDbData over arrProfileTitle, with this activity passed in as its
     * listener.
     */
    ProfileAdapter profileAdapter;
   
    /**
     * Holds the crop dialog; the OK handler dismisses it through this field, so the field must
     * point at the dialog that is actually shown.
     */
    AlertDialog alert;
    /**
     * Passed as both width and height to the cropper, so the ratio is 10:10 and the crop frame
     * stays square.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    /**
     * The decoded gallery image; the rotate button replaces it with each rotated copy, so repeated
     * rotations build on one another.
     */
    private Bitmap sourceBitmap;
    TextView title, txtChooseImageUser;
    EditText edtBusinessTitle, edtBusinessSubtitle, edtFirstName, edtLastName, edtPostDesignation, edtAddress,edtNumber, edtEmail, edtWebsite;    
    ImageView imgMicBusinessTitle,imgMicBusinessSubtitle,imgUserLogoClose,imgMicFirstName,imgMicLastName,imgMicPostDesignation,
                    imgMicAddress, imgMicNumber,imgMicEmail,imgMicWebsite, submit, img_user_logo;
    Spinner spnProfile;
    RelativeLayout ltProfile, rlImgCompany;
    AdView adView; 
    /**
     * Scratch for the row id while loadDbData walks the cursor.
     */
    int ID;
    LinearLayout lt_logos;
    
    InterstitialAd interstitial;
    Tracker tracker;
    
    String filePath = "";    
    /**
     * Spinner position of the chosen profile; position 0 is the "none" entry, so profile n sits at
     * arrProfile index n - 1.
     */
    int pos_profile = 0;
    /**
     * Set to 0 right after loadDbData installs a new adapter; the next selection callback only
     * sets it to 1, so that callback neither blanks nor refills the fields.
     */
    int spnProfileFlag = 0;
    /**
     * Working copies of the field values; loadDbData leaves them holding the last row it read, and
     * the submit handler overwrites the nine field values from the EditTexts before using them.
     */
    String businessTitle = "", businesssubTitle = "", yourFn = "", yourLn = "", your_Post = "", your_Address1 = "", your_Address2 = "",
            your_Number = "", your_Email = "", your_Website = "", your_Profile_title = "";    
    /**
     * Values shown by setEdittextData and setEditTextsBlank, with doubled single quotes already
     * collapsed.
     */
    String _businessTitle = "", _businesssubTitle = "", _yourFn = "", _yourLn = "", _your_Post = "", _your_Address1 = "", _your_Number = "",
                    _your_Email = "", _your_Website = "";
    /**
     * Parallel lists built by loadDbData: arrProfileTitle starts with "none" and so is one longer
     * than arrProfile and arrProfileID, which hold one entry per BCard row in cursor order.
     */
    ArrayList<Profile> arrProfile = new ArrayList<Profile>();
    ArrayList<String> arrProfileTitle = new ArrayList<String>();
    ArrayList<Integer> arrProfileID = new ArrayList<Integer>();
    /**
     * Opened in loadDbData, closed in onDelete before it reloads, and closed again in onDestroy.
     */
    DbAdapter ad;
    Cursor c;    
    Intent i;

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the adapter opened by the latest loadDbData call.
        ad.close();
    }

    /**
     * Sets up the screen once: ads, analytics, view lookups, logo picker visibility, the profile
     * spinner and every click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submit_detail);

        // Clears the shared logo, so each opening starts without a cropped image in
        // Const.bm_vertical until the user crops one here.
        Const.bm_vertical = null;
        
        Const.adcount++;
        // Const.adcount is static and the other screens count their openings in it too. The
        // interstitial is only requested when this opening makes it a multiple of 7, and it shows
        // as soon as it loads.
        if (Const.adcount % 7 == 0) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest1);
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }
            });
        }
        
        // analytics
        tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
        // Records one screen view under this name each time the activity is created.
        tracker.setScreenName("Vertical Card Submit Details Screen");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner stays hidden until the listener below reports a loaded ad, so no empty banner
        // space shows when nothing loads.
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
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
        
        // Hints are HTML, so each label is grey, and a red asterisk marks the two fields the
        // submit handler requires: business title and first name.
        edtBusinessTitle.setHint(Html.fromHtml("<font color = '#c0c0c0'>Business Title</font><font color = 'red'> *</font>"));
        edtFirstName.setHint(Html.fromHtml("<font color = '#c0c0c0'>First Name</font><font color = 'red'> *</font>"));
        edtBusinessSubtitle.setHint(Html.fromHtml("<font color = '#c0c0c0'>Business Subtitle</font>"));
        edtLastName.setHint(Html.fromHtml("<font color = '#c0c0c0'>Last Name</font>"));
        edtPostDesignation.setHint(Html.fromHtml("<font color = '#c0c0c0'>Post/Designation</font>"));
        edtAddress.setHint(Html.fromHtml("<font color = '#c0c0c0'>Address</font>"));
        edtNumber.setHint(Html.fromHtml("<font color = '#c0c0c0'>Number</font>"));
        edtEmail.setHint(Html.fromHtml("<font color = '#c0c0c0'>Email</font>"));
        edtWebsite.setHint(Html.fromHtml("<font color = '#c0c0c0'>Website</font>"));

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

        txtChooseImageUser = findViewById(R.id.txt_choose_user_image);
        imgUserLogoClose = findViewById(R.id.img_user_logo_close);
        img_user_logo = findViewById(R.id.img_user_logo);
        lt_logos = findViewById(R.id.lt_logos);
        rlImgCompany = findViewById(R.id.rl_img_company);

        // The logo row starts visible and the company image row hidden. The check below hides the
        // logo row again for Const.pos values 0, 2, 3, 4, 5 and 7, so only other values, such as 1
        // or 6, let the user pick an image.
        lt_logos.setVisibility(View.VISIBLE);
        rlImgCompany.setVisibility(View.GONE);
        

        if (Const.pos == 0 || Const.pos == 2 || Const.pos == 3 || Const.pos == 4 || Const.pos == 5 || Const.pos == 7) {
            lt_logos.setVisibility(View.GONE);
        }

        // Must run after spnProfile is looked up, because it sets the spinner's adapter.
        loadDbData();

        img_user_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 sends the picked image to the crop dialog in onActivityResult.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 1);
            }
        });

        imgUserLogoClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the logo clears the shared bitmap as well as the preview, and swaps the
                // close button back for the prompt text.
                Const.bm_vertical = null;
                img_user_logo.setImageResource(R.drawable.ic_blank);
                txtChooseImageUser.setVisibility(View.VISIBLE);
                imgUserLogoClose.setVisibility(View.GONE);
            }
        });

        spnProfile.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once the flag is 1, position 0 ("none") blanks the fields and position n fills
                // them from arrProfile index n - 1; for example, position 2 loads the second row
                // read from BCard.
                if (spnProfileFlag == 1) {
                    if (position == 0) {
                        setEditTextsBlank();
                    } else {
                        pos_profile = position;
                         setEdittextData(pos_profile);
                    }
                } else {
                    spnProfileFlag = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        
        submit.setOnClickListener(new OnClickListener() {
            Intent i;
            public void onClick(View v) {
                // Reads all nine fields at click time into the shared strings, overwriting
                // whatever loadDbData left there.
                businessTitle = edtBusinessTitle.getText().toString();
                businesssubTitle = edtBusinessSubtitle.getText().toString();
                yourFn = edtFirstName.getText().toString();
                yourLn = edtLastName.getText().toString();
                your_Post = edtPostDesignation.getText().toString();
                your_Address1 = edtAddress.getText().toString();
                your_Number = edtNumber.getText().toString();
                your_Email = edtEmail.getText().toString();
                your_Website = edtWebsite.getText().toString();

                // Only this check trims; the values passed on keep any surrounding spaces, so a
                // title of spaces alone is rejected but " Acme " is sent as typed.
                if(businessTitle.trim().equals("") || yourFn.trim().equals(""))
                {
                    Toast.makeText(SubmitVerticalDetailsActivity.this,"please enter mandatory fields",Toast.LENGTH_SHORT).show();
                }
                else {
                    your_Profile_title = your_Profile_title.replace("'", "''");
                    i = new Intent(SubmitVerticalDetailsActivity.this, VerticalFontActivity.class);

                    // Each extra collapses doubled single quotes, so typed text O''Brien is sent
                    // as O'Brien; text without doubled quotes goes through unchanged.
                    i.putExtra("bTitle", businessTitle.replace("''", "'"));
                    i.putExtra("bDescription", businesssubTitle.replace("''", "'"));
                    i.putExtra("yourFName", yourFn.replace("''", "'"));
                    i.putExtra("yourLName", yourLn.replace("''", "'"));
                    // The full name joins first and last name with one space even when the last
                    // name is empty, so "Ann" and "" give "Ann ".
                    i.putExtra("yourName", yourFn.replace("''", "'") + " " + yourLn.replace("''", "'"));
                    i.putExtra("yourPost", your_Post.replace("''", "'"));
                    i.putExtra("yourAddress", your_Address1.replace("''", "'"));
                    i.putExtra("yourNumber", your_Number.replace("''", "'"));
                    i.putExtra("yourEmail", your_Email.replace("''", "'"));
                    i.putExtra("yourWebsite", your_Website.replace("''", "'"));

                    startActivity(i);
                }

            }
        });


        // Each mic button starts speech input with its own request code from 11 to 19, which
        // onActivityResult maps back to the matching field.
        imgMicBusinessTitle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Business Title", 11);                
            }
        });

        imgMicBusinessSubtitle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Business Subtitle", 12);                
            }
        });

        
        imgMicPostDesignation.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Post or Designation", 13);
            }
        });

        imgMicFirstName.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your First Name", 14);
            }
        });

        imgMicLastName.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Last Name", 15);
            }
        });

        imgMicNumber.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Number", 16);
            }
        });

        imgMicEmail.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Email", 17);
            }
        });

        
        imgMicWebsite.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Website", 18);
            }
        });

        
        imgMicAddress.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onSpeechRecognition("Speak your Address", 19);
            }
        });
    }

    /**
     * Ignores any result that is not RESULT_OK, then routes by request code; codes not listed fall
     * to default and change nothing.
     */
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
        super.onActivityResult(requestCode, resultcode, intent);

        ArrayList<String> matches;
        if (resultcode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // A null intent from the picker leaves the logo unchanged.
                    if (null != intent) {
                        try {
                            // get image from gallery
                            Uri selectedImage = intent.getData();
                            // Resolves the content Uri to a file path through the MediaStore DATA
                            // column, because BitmapFactory.decodeFile needs a path.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            cursor.close();


                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at half the width and height, a quarter of the pixels; a
                            // 4000 x 3000 photo arrives as 2000 x 1500.
                            options.inSampleSize = 2;

                            sourceBitmap = BitmapFactory.decodeFile(imagePath, options);

                            AlertDialog.Builder b = new AlertDialog.Builder(this);
                            alert = b.create();
                            LayoutInflater li = getLayoutInflater();
                            View view = li.inflate(R.layout.canvas_layout_crop_img, null);
                            b.setView(view);

                            // The cropper and the rotate button live in the inflated layout, which
                            // the dialog built further down uses as its content.
                            ImageView btn_rotate = view.findViewById(R.id.btn_rotate);
                            final CropImageView cropImageView = view.findViewById(R.id.CropImageView);
                            cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
                            // A fixed ratio keeps the frame square while the user drags or resizes
                            // it.
                            cropImageView.setFixedAspectRatio(true);
                            cropImageView.setImageBitmap(sourceBitmap);

                            btn_rotate.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        Matrix m = new Matrix();
                                        m.postRotate(90);
                                        // Rotates 90 degrees with filtering, which swaps the
                                        // dimensions (2000 x 1500 becomes 1500 x 2000), then
                                        // reloads the cropper. If an exception is thrown, it is
                                        // printed and the previous image stays.
                                        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                                                sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
                                        cropImageView.setImageBitmap(sourceBitmap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // For Const.pos 1, the crop and its width go through
                                    // Const.getCroppedBitmap before being stored; for any other
                                    // value, the crop is stored as it is.
                                    if (Const.pos == 1)
                                        Const.bm_vertical = Const.getCroppedBitmap(cropImageView.getCroppedImage(), cropImageView.getCroppedImage().getWidth());
                                    else
                                        Const.bm_vertical = cropImageView.getCroppedImage();

                                    // The stored bitmap is also the preview, and the prompt text
                                    // gives way to the close button that can clear it.
                                    img_user_logo.setImageBitmap(Const.bm_vertical);

                                    txtChooseImageUser.setVisibility(View.GONE);
                                    imgUserLogoClose.setVisibility(View.VISIBLE);
                                    alert.dismiss();
                                }
                            });

                            // This is the dialog that is shown and that the OK handler dismisses
                            // through alert.
                            alert = b.create();
                            alert.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 11: {
                    // EXTRA_MAX_RESULTS asks for up to five guesses; only the first, the
                    // recognizer's best match, goes into the field and replaces its text.
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtBusinessTitle.setText(matches.get(0));
                    break;
                }
                case 12: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtBusinessSubtitle.setText(matches.get(0));
                    break;
                }

                case 13: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtPostDesignation.setText(matches.get(0));
                    break;
                }

                case 14: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtFirstName.setText(matches.get(0));
                    break;
                }

                case 15: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtLastName.setText(matches.get(0));
                    break;
                }

                case 16: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtNumber.setText(matches.get(0));
                    break;
                }

                case 17: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtEmail.setText(matches.get(0));
                    break;
                }

                case 18: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtWebsite.setText(matches.get(0));
                    break;
                }

                case 19: {
                    matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtAddress.setText(matches.get(0));
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the profile lists from every row of the BCard table and gives the spinner a new
     * adapter. Each call opens a new DbAdapter into ad, and onDelete closes the old one before
     * calling this again.
     */
    public void loadDbData() {
        ad = new DbAdapter(SubmitVerticalDetailsActivity.this);
        ad.open();
        c = ad.selall("BCard");
        // Clearing first keeps the three lists aligned with the table after a delete instead of
        // appending duplicates.
        arrProfile.clear();
        arrProfileTitle.clear();
        arrProfileID.clear();

        arrProfileTitle.add("none");
        // Columns are read by index: 0 is the id, 1 the profile title, 2 to 11 the card fields and
        // 12 a file path. The shared field strings serve as scratch and keep the last row's
        // values.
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

            arrProfile.add(new Profile(ID, your_Profile_title, businessTitle, businesssubTitle, yourFn, yourLn,
                    your_Post, your_Address1, your_Address2, your_Number, your_Email, your_Website, filePath));
            arrProfileTitle.add(your_Profile_title);
            arrProfileID.add(ID);
        }
        c.close();
        
        // Reset before setAdapter, so the selection callback that follows the new adapter is
        // skipped rather than acted on.
        spnProfileFlag = 0;
        profileAdapter = new ProfileAdapter(this, arrProfileTitle, this);
        spnProfile.setAdapter(profileAdapter);
        
    }

    /**
     * Fills the nine fields from the profile at spinner position pos, which maps to arrProfile
     * index pos - 1, and shows ltProfile. With no profiles loaded, it hides ltProfile and blanks
     * the fields instead.
     */
    public void setEdittextData(int pos) {
        if (arrProfile.size() > 0) {
            ltProfile.setVisibility(View.VISIBLE);
            pos_profile = pos;
            _businessTitle = arrProfile.get(pos - 1).getTitle().replace("''", "'");
            _businesssubTitle = arrProfile.get(pos - 1).getSubtitle().replace("''", "'");
            _yourFn = arrProfile.get(pos - 1).getFirstname().replace("''", "'");
            _yourLn = arrProfile.get(pos - 1).getLastname().replace("''", "'");
            _your_Post = arrProfile.get(pos - 1).getPost().replace("''", "'");
            _your_Address1 = arrProfile.get(pos - 1).getAddress1().replace("''", "'");
            // The contact number is the one value copied without collapsing doubled quotes.
            _your_Number = arrProfile.get(pos - 1).getContactno();
            _your_Email = arrProfile.get(pos - 1).getEmail().replace("''", "'");
            _your_Website = arrProfile.get(pos - 1).getWebsite().replace("''", "'");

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
            _businessTitle ="";
            _businesssubTitle = "";
            _yourFn = "";
            _yourLn = "";
            _your_Post = "";
            _your_Address1 = "";
            _your_Number = "";
            _your_Email = "";
            _your_Website =  "";
            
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
     * Deletes the BCard row whose id is at position in arrProfileID. It then closes the database
     * and reloads through loadDbData, which reopens it and rebuilds the lists and adapter from the
     * table.
     */
    @Override
    public void onDelete(int position) {
        ad.delete("BCard", "id=" + String.valueOf(arrProfileID.get(position)));
        ad.close();
        loadDbData();
        profileAdapter.notifyDataSetChanged();
        // spinner positions start at 1 for profiles, so the last profile is at size()
        setEdittextData(arrProfile.size());
    }

    @Override
    public void onReload(int position) {
        pos_profile = position;
        setEdittextData(pos_profile);
    }


    /**
     * Starts free-form speech input in US English, with txtDialog as the prompt and requestCode
     * identifying the target field. If no activity can handle the request, a toast is shown
     * instead.
     */
    public void onSpeechRecognition(String txtDialog, int requestCode) {
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speech.putExtra(RecognizerIntent.EXTRA_PROMPT, txtDialog);
        speech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");

        try {
            startActivityForResult(speech, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SubmitVerticalDetailsActivity.this, getString(R.string.str_speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the nine shown values and their fields for the "none" spinner entry, and leaves
     * ltProfile's visibility as it is.
     */
    public void setEditTextsBlank() {
        _businessTitle ="";
        _businesssubTitle = "";
        _yourFn = "";
        _yourLn = "";
        _your_Post = "";
        _your_Address1 = "";
        _your_Number = "";
        _your_Email = "";
        _your_Website =  "";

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
