/*
 * Collects a business-card profile (name, titles, contact fields, a user photo and a company logo)
 * and stores it through DatabaseHelper, either as a new record or over an existing one. onCreate
 * finds the views and wires the click handlers, then init fills the form when the launching
 * intent's "action" extra is 1, carrying a Profile, or 2, carrying a SavedCard whose profile is
 * read from the database. Image taps ask for storage permissions and run ImagePickerUtility,
 * onActivityResult crops the pick, and onResume loads the finished image when the "crop_flag"
 * preference is set. Microphone taps start speech recognition, and the request code of each result
 * selects the field to fill. The field userOrCompany, shared by these callbacks, records which
 * image slot the current pick belongs to.
 */
package com.evvelix.businesscardmaker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.evvelix.businesscardmaker.Crop.Crop;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.ImagePickerUtility;
import com.evvelix.businesscardmaker.Utility.Preferences;
import com.evvelix.businesscardmaker.Utility.SpeechRecognitionUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class CreateProfileActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    private Preferences pref;

    //UI
    EditText etFirstName, etLastName, etBusinessTitle, etBusinessSubtitle, etPost, etCell, etEmail, etWebsite, etAddress;
    private TextView tvSave, tvUserImage, tvCompanyLogo;
    ImageView ivMicFirstName, ivMicLastName, ivMicBusinessTitle, ivMicBusinessSubtitle, ivMicPost, ivMicCell, ivMicEmail, ivMicWebsite, ivMicAddress;
    RelativeLayout rlUserImage, rlCompanyLogo;
    ImageView ivUserImage, ivCloseUserImage, ivCompanyLogo, ivCloseCompanyLogo;
    CardView cvSave;

    //profile image related
    Bitmap bUserImage, bCompanyLogo;

    //image related
    ImagePickerUtility imagePickerUtility;

    //STT
    SpeechRecognitionUtility speechRecognitionUtility;

    //other
    long time;
    /**
     * Only the close button moves this from 1 to 2, and only 2 makes the save handler delete the
     * stored file, so closing an image on a profile that had none stored leaves it at 0 and
     * deletes nothing.
     */
    int isUserImageRemoved = 0; //0 - no image   1 - previous image is present   2 - user image was removed
    int isCompanyLogoRemoved = 0; //0 - no image   1 - previous image is present   2 - company logo was removed
    /**
     * Set just before each picker launch and read later in onActivityResult and onResume to send
     * the cropped image to the right slot; any value other than 0 or 1 sends it nowhere.
     */
    int userOrCompany = 0; //0 - user   1 - company

    //edit related
    private Profile profile;
    private SavedCard savedCard;
    /**
     * -1 marks a new profile; init replaces it with the loaded profile's id, which makes the save
     * handler edit instead of add.
     */
    long id = -1;

    /**
     * Kept as a field because the crop result arrives in a later onActivityResult call that
     * carries only the request code, and that call still needs this file's location.
     */
    Uri uriOutput;

    /**
     * Lets the interstitial listener skip showing an ad that finishes loading while this screen is
     * in the background.
     */
    private boolean isPaused = false;
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        context = this;
        activity = this;

        pref = Preferences.getInstance(context);

        // The counter is static in Constants, so it keeps counting across screens; here an
        // interstitial is requested each time it reaches a multiple of 9, e.g. at 9 and 18 but not
        // at 10.
        Constants.adCounter++;

        if(Constants.adCounter % 9 == 0) {
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // If the ad loads while paused it is dropped, since nothing later calls show
                    // again.
                    if(!isPaused){
                        mInterstitialAd.show();
                    }
                }
            });
        }

        AdView adView = findViewById(R.id.adView);
        Functions.showBannerAd(context, adView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.str_add_profile));
        }

        // Seconds since the epoch, e.g. 1500000000, which names the image files
        // "user_image_1500000000" and "company_logo_1500000000" and fills both timestamps of a new
        // Profile. When editing, init replaces it with the stored timestamp, so new images
        // overwrite the existing files.
        time = System.currentTimeMillis() / 1000;

        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etBusinessTitle = findViewById(R.id.et_business_title);
        etBusinessSubtitle = findViewById(R.id.et_business_subtitle);
        etPost = findViewById(R.id.et_post);
        etCell = findViewById(R.id.et_cell);
        etEmail = findViewById(R.id.et_email);
        etWebsite = findViewById(R.id.et_website);
        etAddress = findViewById(R.id.et_address);

        tvSave = findViewById(R.id.tv_save);
        tvUserImage = findViewById(R.id.tv_user_image);
        tvCompanyLogo = findViewById(R.id.tv_company_logo);

        ivMicFirstName = findViewById(R.id.iv_mic_first_name);
        ivMicLastName = findViewById(R.id.iv_mic_last_name);
        ivMicBusinessTitle = findViewById(R.id.iv_mic_business_title);
        ivMicBusinessSubtitle = findViewById(R.id.iv_mic_business_subtitle);
        ivMicPost = findViewById(R.id.iv_mic_post);
        ivMicCell = findViewById(R.id.iv_mic_cell);
        ivMicEmail = findViewById(R.id.iv_mic_email);
        ivMicWebsite = findViewById(R.id.iv_mic_website);
        ivMicAddress = findViewById(R.id.iv_mic_address);

        rlUserImage = findViewById(R.id.rl_user_image);
        rlCompanyLogo = findViewById(R.id.rl_company_logo);

        ivUserImage = findViewById(R.id.iv_user_image);
        ivCloseUserImage = findViewById(R.id.iv_close_user_image);
        ivCompanyLogo = findViewById(R.id.iv_company_logo);
        ivCloseCompanyLogo = findViewById(R.id.iv_close_company_logo);

        cvSave = findViewById(R.id.cv_save);

        rlUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when every storage permission is granted; a permanent
                // denial opens the settings dialog instead, and a rationale request simply
                // continues the system prompt.
                Dexter.withActivity(CreateProfileActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    // Must be set before pickImage, because the crop result is
                                    // routed by this value and not by the picker's request code.
                                    userOrCompany = 0;
                                    // REQUEST_CODE_USER_IMAGE sends the picker's result into the
                                    // crop branch of onActivityResult; 400 matches the crop and
                                    // decode sizes used later.
                                    imagePickerUtility = new ImagePickerUtility(activity, getString(R.string.str_user_image), Constants.REQUEST_CODE_USER_IMAGE, 400);
                                    imagePickerUtility.pickImage();
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    Functions.openSettingsDialog(CreateProfileActivity.this, CreateProfileActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            }
        });
        ivCloseUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the preview and bUserImage, so the save handler has no new bitmap to
                // write.
                ivCloseUserImage.setVisibility(View.GONE);
                tvUserImage.setVisibility(View.VISIBLE);
                ivUserImage.setImageBitmap(null);
                bUserImage = null;
                // A stored image (state 1) becomes "removed" (2) so that saving deletes its file;
                // state 0 stays 0.
                if(1 == isUserImageRemoved){
                    isUserImageRemoved = 2;
                }
            }
        });

        // The same permission-then-pick flow as the user image, but it is registered on the logo
        // ImageView itself and marks slot 1.
        ivCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dexter.withActivity(CreateProfileActivity.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    // Marks the pick as the company logo so onActivityResult and
                                    // onResume route the cropped image to the logo slot.
                                    userOrCompany = 1;
                                    imagePickerUtility = new ImagePickerUtility(activity, getString(R.string.str_company_logo), Constants.REQUEST_CODE_COMPANY_LOGO, 400);
                                    imagePickerUtility.pickImage();
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    Functions.openSettingsDialog(CreateProfileActivity.this, CreateProfileActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            }
        });

        ivCloseCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the user image close button: clears the logo preview and bitmap, and
                // turns a stored logo (state 1) into state 2 so saving deletes its file.
                ivCloseCompanyLogo.setVisibility(View.GONE);
                tvCompanyLogo.setVisibility(View.VISIBLE);
                ivCompanyLogo.setImageBitmap(null);
                bCompanyLogo = null;
                if(1 == isCompanyLogoRemoved){
                    isCompanyLogoRemoved = 2;
                }
            }
        });

        // Each microphone passes its own request code, and setRecognizedSpeech maps that code back
        // to this field, so the numbers 104 to 111 used below must match its cases.
        ivMicFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_first_name), Constants.REQUEST_CODE_SPEECH_RECOGNITION);
            }
        });

        ivMicLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_last_name), 104);
            }
        });

        ivMicBusinessTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_business_title), 105);
            }
        });

        ivMicBusinessSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_business_subtitle), 106);
            }
        });

        ivMicPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_post), 107);
            }
        });

        ivMicCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_contact_number), 108);
            }
        });

        ivMicEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_email), 109);
            }
        });

        ivMicWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_website), 110);
            }
        });

        ivMicAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSpeechRecognition(getString(R.string.str_enter_address), 111);
            }
        });

        cvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All fields are trimmed; a blank field is stored as an empty string, and nothing
                // here rejects empty input.
                String firstName = etFirstName.getText().toString().trim();
                String lastName = etLastName.getText().toString().trim();
                String businessTitle = etBusinessTitle.getText().toString().trim();
                String businessSubtitle = etBusinessSubtitle.getText().toString().trim();
                String post = etPost.getText().toString().trim();
                String cell = etCell.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                String website = etWebsite.getText().toString().trim();
                String address = etAddress.getText().toString().trim();

                // A new bitmap is written to the path keyed by time; with no bitmap, state 2
                // deletes that path; otherwise the file is left alone. This keeps an unchanged
                // stored image, because init only previews stored files and never puts them in
                // bUserImage.
                if (null != bUserImage) {
                    Functions.saveBitmapToWebp(Constants.pathToProfile + File.separator + "user_image_" + String.valueOf(time), bUserImage);
                }else{
                    if(2 == isUserImageRemoved){
                        Functions.removeWebp(Constants.pathToProfile + File.separator + "user_image_" + String.valueOf(time));
                    }
                }

                if (null != bCompanyLogo) {
                    Functions.saveBitmapToWebp(Constants.pathToProfile + File.separator + "company_logo_" + String.valueOf(time), bCompanyLogo);
                }else{
                    if(2 == isCompanyLogoRemoved){
                        Functions.removeWebp(Constants.pathToProfile + File.separator + "company_logo_" + String.valueOf(time));
                    }
                }

                // A new profile gets time as both timestamps; when editing, time holds the stored
                // timestamp that init loaded.
                Profile newProfile = new Profile(firstName, lastName, businessTitle, businessSubtitle, post, cell, email, website, address, time, time);

                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                // id differs from -1 only after init loaded a profile, so profile is non-null
                // here; the type is copied from it because the constructor above does not take
                // one.
                if(-1l != id){
                    newProfile.setId(id);
                    newProfile.setType(profile.getType());
                    databaseHelper.editProfile(newProfile);
                }else{
                    databaseHelper.addProfile(newProfile);
                }

                // Action 2 goes on to SelectFontActivity with the same savedCard in "edit" mode
                // and leaves this screen on the back stack; any other case simply closes the
                // screen.
                if(null != CreateProfileActivity.this.getIntent().getExtras()){
                    int action = CreateProfileActivity.this.getIntent().getExtras().getInt("action", 0);
                    if(2 == action){
                        Intent intent = new Intent(context, SelectFontActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "edit");
                        bundle.putParcelable("savedcard", savedCard);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        });

        // Runs last because it writes into the views found above.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // The flag is cleared before decoding, so the same temp file is loaded only once and not
        // again on a later resume.
        boolean cropFlag = pref.getBoolean("crop_flag");

        if (cropFlag) {
            pref.setBoolean("crop_flag", false);
            // The image is read from temp.webp under pathToTemp, not from uriOutput.
            Uri uri = Uri.fromFile(new File(Constants.pathToTemp + File.separator + "temp.webp"));

            if (0 == userOrCompany) {
                try {
                    ivCloseUserImage.setVisibility(View.VISIBLE);
                    tvUserImage.setVisibility(View.GONE);
                    // Decoded with the limit 400 and kept in bUserImage, which is what the save
                    // handler writes to disk.
                    bUserImage = Functions.getBitmapFromUri(activity, uri, 400);
                    ivUserImage.setImageBitmap(bUserImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (1 == userOrCompany) {
                try {
                    ivCloseCompanyLogo.setVisibility(View.VISIBLE);
                    tvCompanyLogo.setVisibility(View.GONE);
                    bCompanyLogo = Functions.getBitmapFromUri(activity, uri, 400);
                    ivCompanyLogo.setImageBitmap(bCompanyLogo);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Action 1 edits the passed Profile, and action 2 edits the profile behind a passed SavedCard
     * before going on to font selection. A missing or different action leaves the empty form for a
     * new profile.
     */
    private void init() {
        if(null != getIntent().getExtras()){
            if(1 == getIntent().getExtras().getInt("action", 0)){
                getIntent().getExtras().remove("action");
                profile = getIntent().getExtras().getParcelable("profile");
                // If the Profile extra is missing, id stays -1 and the form stays empty, so saving
                // adds a new profile.
                if(null != profile){

                    id = profile.getId();

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(getString(R.string.str_edit_profile));
                    }

                    etFirstName.setText(profile.getFirstName());
                    etLastName.setText(profile.getLastName());
                    etBusinessTitle.setText(profile.getBusinessTitle());
                    etBusinessSubtitle.setText(profile.getBusinessSubtitle());
                    etPost.setText(profile.getPost());
                    etCell.setText(profile.getCell());
                    etEmail.setText(profile.getEmail());
                    etWebsite.setText(profile.getWebsite());
                    etAddress.setText(profile.getAddress());

                    // Reusing the stored timestamp points the file paths below, and every later
                    // save, at this profile's existing image files.
                    time = profile.getTimestamp();

                    File file = new File(Constants.pathToProfile + File.separator + "user_image_" + String.valueOf(time));
                    File file2 = new File(Constants.pathToProfile + File.separator + "company_logo_" + String.valueOf(time));

                    // A stored image is shown and marked state 1 but not held in bUserImage, so it
                    // survives saving unless it is closed.
                    if (file.exists()) {
                        ivCloseUserImage.setVisibility(View.VISIBLE);
                        tvUserImage.setVisibility(View.GONE);
                        ivUserImage.setImageBitmap(Functions.getBitmapFromPath(file.getPath()));
                        isUserImageRemoved = 1;
                    }

                    if (file2.exists()) {
                        ivCloseCompanyLogo.setVisibility(View.VISIBLE);
                        tvCompanyLogo.setVisibility(View.GONE);
                        ivCompanyLogo.setImageBitmap(Functions.getBitmapFromPath(file2.getPath()));
                        isCompanyLogoRemoved = 1;
                    }
                }
            }else if(2 == getIntent().getExtras().getInt("action",0)){
                getIntent().getExtras().remove("action");
                savedCard = getIntent().getExtras().getParcelable("savedcard");
                // The profile is read from the database by the card's profile id.
                profile = new DatabaseHelper(context).getProfile(savedCard.getProfileId());

                id = profile.getId();

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getString(R.string.str_edit_profile));
                }

                // The save button reads "next" here because saving in this mode continues to font
                // selection.
                tvSave.setText(getString(R.string.str_next));

                etFirstName.setText(profile.getFirstName());
                etLastName.setText(profile.getLastName());
                etBusinessTitle.setText(profile.getBusinessTitle());
                etBusinessSubtitle.setText(profile.getBusinessSubtitle());
                etPost.setText(profile.getPost());
                etCell.setText(profile.getCell());
                etEmail.setText(profile.getEmail());
                etWebsite.setText(profile.getWebsite());
                etAddress.setText(profile.getAddress());

                time = profile.getTimestamp();

                File file = new File(Constants.pathToProfile + File.separator + "user_image_" + String.valueOf(time));
                File file2 = new File(Constants.pathToProfile + File.separator + "company_logo_" + String.valueOf(time));

                if (file.exists()) {
                    ivCloseUserImage.setVisibility(View.VISIBLE);
                    tvUserImage.setVisibility(View.GONE);
                    ivUserImage.setImageBitmap(Functions.getBitmapFromPath(file.getPath()));
                    isUserImageRemoved = 1;
                }

                if (file2.exists()) {
                    ivCloseCompanyLogo.setVisibility(View.VISIBLE);
                    tvCompanyLogo.setVisibility(View.GONE);
                    ivCompanyLogo.setImageBitmap(Functions.getBitmapFromPath(file2.getPath()));
                    isCompanyLogoRemoved = 1;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the picker, the crop or speech leaves
        // every field and image as it was.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_USER_IMAGE:
                case Constants.REQUEST_CODE_COMPANY_LOGO:
                    // Both image slots crop into the same cache file; userOrCompany tells them
                    // apart later.
                    uriOutput = Uri.fromFile(new File(CreateProfileActivity.this.getCacheDir(), "cropped"));
                    // Picker results from either slot are cropped to a square of at most 400×400.
                    Crop.of(data.getData(), uriOutput).asSquare().withMaxSize(400, 400).asPng(true).start(this);
                    break;
                // The cropped file is wrapped in a new Intent and handed back to
                // imagePickerUtility under the slot's own request code, as though the picker had
                // returned it.
                case com.soundcloud.android.crop.Crop.REQUEST_CROP:
                    if(userOrCompany == 0){
                        Intent intent = new Intent();
                        intent.setData(uriOutput);
                        imagePickerUtility.onActivityResult(Constants.REQUEST_CODE_USER_IMAGE, resultCode, intent);
                    }else if(1 == userOrCompany){
                        Intent intent = new Intent();
                        intent.setData(uriOutput);
                        imagePickerUtility.onActivityResult(Constants.REQUEST_CODE_COMPANY_LOGO, resultCode, intent);
                    }
                    break;
                default:
                    // Any other request code is taken as speech, so this relies on
                    // speechRecognitionUtility having been set by openSpeechRecognition.
                    setRecognizedSpeech(requestCode, speechRecognitionUtility.onActivityResult(data));
                    break;
            }
        }
    }

    /**
     * Replaces the field on each call, so only the latest instance parses the next speech result
     * in onActivityResult.
     */
    public void openSpeechRecognition(String title, int type) {
        speechRecognitionUtility = new SpeechRecognitionUtility(activity, title, type);
        speechRecognitionUtility.startRecognize();
    }

    /**
     * type is the request code given to openSpeechRecognition; a code that matches no case changes
     * no field.
     */
    public void setRecognizedSpeech(int type, String recognizedSpeech) {
        switch (type) {
            case Constants.REQUEST_CODE_SPEECH_RECOGNITION:
                etFirstName.setText(recognizedSpeech);
                break;
            case 104:
                etLastName.setText(recognizedSpeech);
                break;
            case 105:
                etBusinessTitle.setText(recognizedSpeech);
                break;
            case 106:
                etBusinessSubtitle.setText(recognizedSpeech);
                break;
            case 107:
                etPost.setText(recognizedSpeech);
                break;
            case 108:
                etCell.setText(recognizedSpeech);
                break;
            case 109:
                etEmail.setText(recognizedSpeech);
                break;
            case 110:
                etWebsite.setText(recognizedSpeech);
                break;
            case 111:
                etAddress.setText(recognizedSpeech);
                break;

        }
    }
}
