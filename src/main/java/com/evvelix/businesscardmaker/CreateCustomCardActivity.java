/*
 * Runs the card editor, where the user places text, image and symbol items on a front and a back
 * face over a template background, then renders and saves the result. All placed items live in
 * alViews, and each Item pairs its on-screen view (getRl) with the values that CanvasView later
 * draws from. indexView marks the selected item, or -1 for none, and frontback picks the face that
 * is shown and that receives new items. The editing panels are built lazily by
 * setDisplayLayoutType, and their callbacks change alViews.get(indexView) and its view in step.
 * Saving draws both faces at save size and passes the bitmaps and data on through sticky EventBus
 * events, either to SaveActivity or to SaveDesignAsync when a stored design is updated.
 */
package com.evvelix.businesscardmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.evvelix.businesscardmaker.Adapter.ItemsAdapter;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.evvelix.businesscardmaker.Crop.Crop;
import com.evvelix.businesscardmaker.CustomView.AddViews;
import com.evvelix.businesscardmaker.CustomView.CanvasView;
import com.evvelix.businesscardmaker.CustomView.CustomImage1;
import com.evvelix.businesscardmaker.CustomView.CustomImage2;
import com.evvelix.businesscardmaker.CustomView.CustomSymbolList;
import com.evvelix.businesscardmaker.CustomView.CustomTemplates1;
import com.evvelix.businesscardmaker.CustomView.CustomTemplates2;
import com.evvelix.businesscardmaker.CustomView.CustomText1;
import com.evvelix.businesscardmaker.CustomView.CustomText2;
import com.evvelix.businesscardmaker.CustomView.DuplicateViews;
import com.evvelix.businesscardmaker.CustomView.LoadingDialog;
import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedBitmap;
import com.evvelix.businesscardmaker.Object.SavedBitmapArray;
import com.evvelix.businesscardmaker.Object.Templates;
import com.evvelix.businesscardmaker.Object.ViewsData;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.ImagePickerUtility;
import com.evvelix.businesscardmaker.Utility.SwipeAndDragHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for the colour picker and for the item-order list, so picker results
 * arrive in onColorSelected and list reorders arrive in onOrderChanged and onVisibilityChange.
 */
public class CreateCustomCardActivity extends AppCompatActivity implements ColorPickerDialogListener, ItemsAdapter.OnItemAdapterListener {

    /**
     * File name of the picker's output file; onActivityResult decodes this same path for the
     * template-crop and image-crop request codes.
     */
    public static String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    Context mContext;
    /**
     * On-screen card size in pixels. cardHeight keeps the Constants.saveWidth to saveHeight ratio,
     * so a position on screen maps to the saved image through scale.
     */
    int cardWidth, cardHeight;
    AddViews mAddView;
    CustomText1 mCustomText1 = null;
    CustomText2 mCustomText2 = null;
    CustomImage1 mCustomImage1 = null;
    CustomImage2 mCustomImage2 = null;
    CustomSymbolList mCustomSymbolList = null;
    CustomTemplates1 mCustomTemplates1;
    RelativeLayout rlRootView, rlSaveCard, rlCenterLine, rlEditTextView, rlFrontView, rlBackView, rlTextLayout1, rlTextLayout2, rlImageLayout1, rlImageLayout2, rlSymbolList, rlItems, rlBack, rlTemplatesLayout1, rlTemplatesLayout2;
    DisplayMetrics displayMetrics;
    /**
     * Ordered list of every placed item on both faces; its index is the view id and tag given by
     * setViewIds, and its order is the stacking order rebuilt in onOrderChanged.
     */
    ArrayList<Item> alViews = new ArrayList<>();
    /**
     * Rendered output: index 0 is the front and 1 the back, and when the front template is an
     * image, 2 and 3 hold the front and back template bitmaps.
     */
    ArrayList<Bitmap> alBitmap;
    LinearLayout llFrontBack;
    LoadingDialog mLoading;
    ImageView ivBack, ivTemplateFront, ivTemplateBack, ivBringToFront, ivCloseItems, ivAddProfile;
    TextView tvFrontBack, tvUpdateText, tvCancelUpdateText, tvUpdateDesign;
    Templates mTemplates;
    ViewsData mViewsData;
    SharedPreferences mPreference;
    File mFileTemp;
    ImagePickerUtility mImagePicker;
    EditText edtView;
    RecyclerView rvItems;
    ItemsAdapter itemsAdapter;
    /**
     * Ratio of save width to on-screen card width, which CanvasView uses to map screen coordinates
     * and sizes up to the saved bitmap.
     */
    float scale;
    /**
     * Tells setCropImage whether the next crop result replaces the template background (true) or
     * the selected item's bitmap (false).
     */
    private boolean isCropTemplate = false;
    /**
     * Cropped template images for faces whose template type is 2, kept in memory so CanvasView can
     * draw them when rendering.
     */
    private Bitmap frontB, backB;
    /**
     * frontback is 0 for the front and 1 for the back. back and doubleTap are short-lived flags
     * that CountDownTimers reset, for exiting on a second back press and for detecting a double
     * tap on an item.
     */
    int frontback = 0, indexView = 0, back = 0, doubleTap = 0;
    /**
     * folder names a saved design being edited; an empty string means a new card. timestamp comes
     * from the loaded design and is passed to SaveActivity.
     */
    String folder = "", timestamp = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes fullscreen and hides the action bar so the card can use the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_custom_card);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        mLoading = new LoadingDialog(mContext);
        mPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A "folder" extra opens a stored design for editing; init checks for it and loads the
        // design instead of a blank card.
        if (getIntent().hasExtra("folder")) {
            folder = getIntent().getStringExtra("folder");
        }
        try {
            // Places the temp photo on external storage when it is mounted and in the app's
            // private files directory otherwise.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            else
                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker writes to mFileTemp's path, so mFileTemp must be set before this line runs.
        mImagePicker = new ImagePickerUtility(CreateCustomCardActivity.this, getString(R.string.str_pick_image), Constants.REQUEST_CODE_TEMPLATE, 1600, mFileTemp.getAbsolutePath());

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Wide displays get a narrower card so its height still fits the screen. A 2340x1080
        // display gives a ratio of 2.17, above 1.9, so the width is 0.68 * 2340 = 1591; a
        // 1920x1080 display gives 1.78, so the width is 0.78 * 1920 = 1497.
        if (1.9 < (float) displayMetrics.widthPixels / displayMetrics.heightPixels) {
            cardWidth = (int) ((displayMetrics.widthPixels) * 0.68);
        } else {
            cardWidth = (int) ((displayMetrics.widthPixels) * 0.78);
        }
        // Multiplying before dividing keeps integer precision for the height. scale is the factor
        // used to blow the on-screen layout up to Constants.saveWidth.
        cardHeight = (Constants.saveHeight * cardWidth) / Constants.saveWidth;
        scale = Constants.saveWidth / ((float) cardWidth);

        rlCenterLine = findViewById(R.id.rl_center_line);
        rlEditTextView = findViewById(R.id.rl_edit_text_view);
        rlFrontView = findViewById(R.id.rl_front_view);
        rlBackView = findViewById(R.id.rl_back_view);
        rlTemplatesLayout1 = findViewById(R.id.rl_templates_layout1);
        rlTemplatesLayout2 = findViewById(R.id.rl_templates_layout2);
        rlTextLayout1 = findViewById(R.id.rl_text_layout1);
        rlTextLayout2 = findViewById(R.id.rl_text_layout2);
        rlImageLayout1 = findViewById(R.id.rl_image_layout1);
        rlImageLayout2 = findViewById(R.id.rl_image_layout2);
        rlSymbolList = findViewById(R.id.rl_symbol_list);
        ivBack = findViewById(R.id.iv_back);
        edtView = findViewById(R.id.edt_view);
        tvFrontBack = findViewById(R.id.tv_front_back);
        tvUpdateDesign = findViewById(R.id.tv_update_design);
        rvItems = findViewById(R.id.rv_items);
        rlItems = findViewById(R.id.rl_items);
        ivTemplateFront = findViewById(R.id.iv_template_front);
        ivTemplateBack = findViewById(R.id.iv_template_back);
        ivAddProfile = findViewById(R.id.iv_add_profile);
        // Lists the stored profiles by first and last name after migrating older profile records.
        // Choosing one drops its photo, logo and text lines onto the current face; with no
        // profiles a toast is shown instead.
        ivAddProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper mDatabaseHelper = new DatabaseHelper(mContext);
                mDatabaseHelper.migrateOldProfiles();
                final android.support.v7.app.AlertDialog.Builder builder;

                final ArrayList<Profile> profiles = mDatabaseHelper.getProfiles();
                // Select Profile
                if (profiles.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.str_no_preview), Toast.LENGTH_SHORT).show();
                } else {
                    builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.str_select_profile_add));
                    // arr is filled in profiles order, so the dialog's "which" index picks the
                    // same Profile in setProfileData.
                    final String arr[] = new String[profiles.size()];
                    for (int i = 0; i < profiles.size(); i++) {
                        arr[i] = profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName();
                    }
                    builder.setItems(arr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setProfileData(profiles.get(which));
                        }
                    });
                    android.support.v7.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        ivBringToFront = findViewById(R.id.iv_bring_to_front);
        ivBringToFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the layer list, where dragging changes the stacking order through
                // onOrderChanged.
                rlItems.setVisibility(View.VISIBLE);
                setUpItemsOrderView();
            }
        });
        ivCloseItems = findViewById(R.id.iv_close_items);
        ivCloseItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlItems.setVisibility(View.GONE);
            }
        });
        tvUpdateText = findViewById(R.id.tv_update_text);
        tvUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input is refused with a toast. Otherwise the trimmed text is
                // padded with one space on each side and written to both the model and the
                // TextView, so saved and shown text match.
                if (edtView.getText().toString().trim().length() > 0) {
                    alViews.get(indexView).setText(" " + edtView.getText().toString().trim() + " ");
                    alViews.get(indexView).getTv().setText(" " + edtView.getText().toString().trim() + " ");
                    rlEditTextView.setVisibility(View.GONE);
                } else {
                    Functions.showToast(mContext, getString(R.string.str_enter_text));
                }
            }
        });
        tvCancelUpdateText = findViewById(R.id.tv_cancel_update_text);
        tvCancelUpdateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlEditTextView.setVisibility(View.GONE);
            }
        });
        rlRootView = findViewById(R.id.rl_root_view);
        rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card outside any item clears the selection and closes the editing
                // panels.
                setDisplayLayoutType(-1);
            }
        });
        rlSaveCard = findViewById(R.id.rl_save_card);
        rlSaveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs only when both storage permissions are granted. A permanent denial
                // opens the settings dialog, and when a rationale is due the request simply
                // continues. back is reset so an earlier first back press does not combine with a
                // later one to exit.
                Dexter.withActivity(CreateCustomCardActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            back = 0;
                            saveCard();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Functions.openSettingsDialog(CreateCustomCardActivity.this, CreateCustomCardActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        });
        rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        llFrontBack = findViewById(R.id.ll_front_back);
        llFrontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the shown face. The template image, the face's item container and the
                // label all switch together, and frontback decides where new items go.
                if (frontback == 0) {
                    frontback = 1;
                    ivTemplateFront.setVisibility(View.GONE);
                    ivTemplateBack.setVisibility(View.VISIBLE);
                    rlFrontView.setVisibility(View.GONE);
                    rlBackView.setVisibility(View.VISIBLE);
                    tvFrontBack.setText(getString(R.string.str_back));
                } else {
                    frontback = 0;
                    ivTemplateFront.setVisibility(View.VISIBLE);
                    ivTemplateBack.setVisibility(View.GONE);
                    rlFrontView.setVisibility(View.VISIBLE);
                    rlBackView.setVisibility(View.GONE);
                    tvFrontBack.setText(getString(R.string.str_front));
                }
            }
        });

        // init runs last because it sizes rlRootView and fills the template image views found
        // above.
        init();
    }

    /**
     * Builds the adapter and its drag helper only once; later calls pass the current list and
     * selection to the existing adapter.
     */
    private void setUpItemsOrderView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(mLinearLayoutManager);
        if (itemsAdapter == null) {
            itemsAdapter = new ItemsAdapter(mContext, alViews, indexView, this);
            ItemTouchHelper.Callback callback = new SwipeAndDragHelper(itemsAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemsAdapter.setTouchHelper(itemTouchHelper);
            rvItems.setAdapter(itemsAdapter);
            itemTouchHelper.attachToRecyclerView(rvItems);
        } else {
            itemsAdapter.setData(alViews);
            itemsAdapter.onUpdateSelected(indexView);
        }
    }

    /**
     * Re-adds every item view to its face in alViews order, so a view later in the list is drawn
     * above earlier ones. The views are then renumbered, because ids and tags must match the new
     * list positions.
     */
    @Override
    public void onOrderChanged(int from, int to, int newIndex) {
        indexView = newIndex;
        rlFrontView.removeAllViews();
        rlBackView.removeAllViews();
        for (Item mItem : alViews) {
            if (mItem.getFrontback() == 0) {
                rlFrontView.addView(mItem.getRl());
            } else {
                rlBackView.addView(mItem.getRl());
            }
        }
        setViewIds();
        refreshViews(indexView);
    }

    /**
     * Reapplies each item's isVisible flag to its view while keeping the current selection.
     */
    @Override
    public void onVisibilityChange(int position) {
        refreshViews(indexView);
    }

    /**
     * Starts both faces on a light grey solid template and sizes the card. With a folder it loads
     * the saved JSON; otherwise it shows the first predefined template. setTemplatesAction must
     * run before the folder branch, which calls mCustomTemplates1.
     */
    public void init() {
        mAddView = new AddViews();
        mTemplates = new Templates();
        mTemplates.setFrontTemplatetype(0);
        mTemplates.setBackTemplatetype(0);
        mTemplates.setFrontTemplateColor(Color.parseColor("#e8e8e8"));
        mTemplates.setBackTemplateColor(Color.parseColor("#e8e8e8"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        rlRootView.setLayoutParams(params);
        ivTemplateBack.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight));
        ivTemplateFront.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight));

        setTemplatesAction();

        // Functions.setSavedDesignData re-creates the item views inside the two face containers
        // and returns the data rebuilt on them. alViews and mTemplates are replaced with that
        // result so that each Item refers to a view that is really on screen.
        if (!folder.equals("")) {
            mCustomTemplates1.setDesignButtonVisible();
            File file = new File(Constants.pathToSavedCustomCards + File.separator + folder + File.separator + "cardsdata.json");
            ViewsData mViewsData = Functions.loadSavedDesignData(mContext, Functions.readJsonFromSdcard(file.getAbsolutePath()));
            alViews = new ArrayList<>();
            alViews.addAll(mViewsData.getAlViews());
            mTemplates = new Templates();
            mTemplates = mViewsData.getmTemplates();

            this.mViewsData = new ViewsData();
            this.mViewsData = Functions.setSavedDesignData(mContext, rlFrontView, rlBackView, ivTemplateFront, ivTemplateBack, mTemplates, alViews);
            alViews = new ArrayList<>();
            alViews.addAll(this.mViewsData.getAlViews());
            mTemplates = new Templates();
            mTemplates = this.mViewsData.getmTemplates();
            // The timestamp is read from the ViewsData parsed from the file, which is the local
            // variable here rather than the field.
            timestamp = mViewsData.getTimestamp();

            // Type 2 means an image background, so its bitmap is rebuilt here and CanvasView and
            // the save paths have frontB or backB to draw.
            if (mTemplates.getFrontTemplatetype() == 2)
                frontB = Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight);
            if (mTemplates.getBackTemplatetype() == 2)
                backB = Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight);

            setViewIds();
            // Any type other than 0 to 3 deselects, so 4 hides every panel and sets indexView to
            // -1 after loading.
            setDisplayLayoutType(4);
            rlFrontView.invalidate();
            rlBackView.invalidate();

        } else {
            // A new card uses template type 1 on both faces, with the first entry of
            // Constants.alTemplatesFront.
            mTemplates.setFrontTemplatetype(1);
            mTemplates.setBackTemplatetype(1);
            mTemplates.setTemplateIndex(Constants.alTemplatesFront[0]);
            ivTemplateFront.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight));
            ivTemplateBack.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight));
        }
    }

    /**
     * Builds the two text panels. Every callback edits alViews.get(indexView), so a valid text
     * item must be selected when they fire. The step buttons keep text size within 4 to 200,
     * rotation within 0 to 360 and opacity within 0 to 100, while the slider callbacks store their
     * values unchecked.
     */
    public void setTextAction() {
        mCustomText1 = new CustomText1(mContext, null) {

            @Override
            public void onTextSizeChange(int size) {
                // Text size is applied in raw pixels to match the pixel value stored on the item.
                alViews.get(indexView).setTextsize(size);
                alViews.get(indexView).getTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, alViews.get(indexView).getTextsize());
            }

            @Override
            public void onTextSizeMinus() {
                // The step buttons refresh the panel through updateDetails so that its sliders and
                // labels follow the new value.
                if (alViews.get(indexView).getTextsize() > 4) {
                    alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() - 1);
                    alViews.get(indexView).getTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, alViews.get(indexView).getTextsize());
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onTextSizePlus() {
                if (alViews.get(indexView).getTextsize() < 200) {
                    alViews.get(indexView).setTextsize(alViews.get(indexView).getTextsize() + 1);
                    alViews.get(indexView).getTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, alViews.get(indexView).getTextsize());
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onRotate(int rotation) {
                alViews.get(indexView).getRl().setRotation(rotation);
                alViews.get(indexView).setRlrotation(rotation);
            }

            @Override
            public void onRotateIncrease() {
                // Rotation is held both on the view and on the Item, because refreshViews and
                // CanvasView read the Item's value.
                if (alViews.get(indexView).getRlrotation() < 360) {
                    alViews.get(indexView).setRlrotation(alViews.get(indexView).getRlrotation() + 1);
                    alViews.get(indexView).getRl().setRotation(alViews.get(indexView).getRlrotation());
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onRotateDecrease() {
                if (alViews.get(indexView).getRlrotation() > 0) {
                    alViews.get(indexView).setRlrotation(alViews.get(indexView).getRlrotation() - 1);
                    alViews.get(indexView).getRl().setRotation(alViews.get(indexView).getRlrotation());
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onOpacityChange(int opacity) {
                alViews.get(indexView).setOpacity(opacity);
                // Opacity percent becomes a view alpha from 0 to 1; 45 becomes 0.45.
                alViews.get(indexView).getTv().setAlpha((float) opacity / 100.0f);
            }

            @Override
            public void onOpacityIncrease() {
                if (alViews.get(indexView).getOpacity() < 100) {
                    alViews.get(indexView).setOpacity(alViews.get(indexView).getOpacity() + 1);
                    alViews.get(indexView).getTv().setAlpha((float) alViews.get(indexView).getOpacity() / 100.0f);
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onOpacityDecrease() {
                if (alViews.get(indexView).getOpacity() > 0) {
                    alViews.get(indexView).setOpacity(alViews.get(indexView).getOpacity() - 1);
                    alViews.get(indexView).getTv().setAlpha((float) alViews.get(indexView).getOpacity() / 100.0f);
                    mCustomText1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onAlignChange(int gravity) {
                alViews.get(indexView).setGravity(gravity);
                alViews.get(indexView).getTv().setGravity(gravity);
            }

            @Override
            public void onUnderline() {
                // Toggles underline by setting or clearing only the UNDERLINE_TEXT_FLAG bit,
                // leaving the TextView's other paint flags as they are.
                if (alViews.get(indexView).isTextunderline()) {
                    alViews.get(indexView).setTextunderline(false);
                    alViews.get(indexView).getTv().setPaintFlags(alViews.get(indexView).getTv().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    alViews.get(indexView).setTextunderline(true);
                    alViews.get(indexView).getTv().setPaintFlags(alViews.get(indexView).getTv().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }

            @Override
            public void onMoveLeft() {
                // Nudges move by 5 pixels. The model is written first and then copied to the view,
                // so a later refreshViews keeps the new place.
                alViews.get(indexView).setRlx(alViews.get(indexView).getRlx() - 5);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onMoveTop() {
                alViews.get(indexView).setRly(alViews.get(indexView).getRly() - 5);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onMoveRight() {
                alViews.get(indexView).setRlx(alViews.get(indexView).getRlx() + 5);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onMoveBottom() {
                alViews.get(indexView).setRly(alViews.get(indexView).getRly() + 5);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onDuplicateLayer() {
                Item mItem;
                DuplicateViews mDuplicateViews = new DuplicateViews();
                int x, y;
                // The copy goes 75 pixels right and down from the original, or to (100, 100) when
                // that would come near the bottom. An item at (40, 60) on a 400-pixel-high card
                // gives a copy at (115, 135); at y = 320, 320 + 100 > 400, so the copy lands at
                // (100, 100).
                if ((alViews.get(indexView).getRly() + 100) > cardHeight) {
                    x = 100;
                    y = 100;
                } else {
                    x = (int) alViews.get(indexView).getRlx() + 75;
                    y = (int) alViews.get(indexView).getRly() + 75;
                }
                // The copy is put on the face now shown, becomes the selection, and opens the
                // panel for its type.
                mItem = mDuplicateViews.add(mContext, alViews.get(indexView), x, y);
                mItem.setFrontback(frontback);
                alViews.add(mItem);
                indexView = alViews.size() - 1;
                if (frontback == 0) {
                    rlFrontView.addView(mItem.getRl());
                } else {
                    rlBackView.addView(mItem.getRl());
                }
                setViewIds();
                refreshViews(indexView);
                setDisplayLayoutType(mItem.getType());
            }

            @Override
            public void onAlignCenterHorizontal() {
                // Measures the item against the card width and centres it: on a 1000-pixel card, a
                // view 300 pixels wide gets x = 500 - 150 = 350.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                alViews.get(indexView).getRl().measure(widthMeasureSpec, heightMeasureSpec);
                int x = (cardWidth / 2) - (alViews.get(indexView).getRl().getMeasuredWidth() / 2);
                alViews.get(indexView).setRlx(x);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onAlignCenterVertical() {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                alViews.get(indexView).getRl().measure(widthMeasureSpec, heightMeasureSpec);
                // Same centring on the vertical axis: on a 600-pixel-high card, a view 80 pixels
                // high gets y = 300 - 40 = 260.
                int y = (cardHeight / 2) - (alViews.get(indexView).getRl().getMeasuredHeight() / 2);
                alViews.get(indexView).setRly(y);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onBold() {
                // Only font indices below 34 get a bold toggle. For other fonts the button is
                // hidden and the bold flag is left alone. The typeface is rebuilt from the font
                // index and the bold flag together.
                if (34 > alViews.get(indexView).getTextstyleindex()) {
                    mCustomText1.hideBoldBtn(false);
                    if (alViews.get(indexView).isBold()) {
                        alViews.get(indexView).setBold(false);
                    } else {
                        alViews.get(indexView).setBold(true);
                    }
                    Typeface tf = Functions.typeFace(mContext, alViews.get(indexView).getTextstyleindex(), alViews.get(indexView).isBold());
                    alViews.get(indexView).setTextstyle(tf);
                    alViews.get(indexView).getTv().setTypeface(tf);
                    mCustomText1.updateBold(alViews.get(indexView).isBold());
                } else {
                    mCustomText1.hideBoldBtn(true);
                }
            }

            @Override
            public void onEdit() {
                // The default placeholder text opens as an empty field, so the user does not have
                // to delete it before typing.
                if (!alViews.get(indexView).getText().trim().equals(getString(R.string.str_default_text))) {
                    edtView.setText(alViews.get(indexView).getText());
                } else {
                    edtView.setText("");
                }
                rlEditTextView.setVisibility(View.VISIBLE);
                edtView.requestFocus();
                edtView.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is requested first so the forced soft keyboard attaches to the edit field.
                imm.showSoftInput(edtView, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void onRemove() {
                RemoveView();
            }

            @Override
            public void isStroke(boolean isStroke) {
                // Turning stroke on with a stored width of 0 raises it to 1, so enabling it has a
                // visible effect.
                alViews.get(indexView).setStroke(isStroke);
                if (isStroke) {
                    alViews.get(indexView).setStrokeWidth(alViews.get(indexView).getStrokeWidth() == 0 ? 1 : alViews.get(indexView).getStrokeWidth());
                    alViews.get(indexView).getTv().setStrokeColor(alViews.get(indexView).getStrokeColor());
                    alViews.get(indexView).getTv().setStrokeWidth(alViews.get(indexView).getStrokeWidth());
                }
                alViews.get(indexView).getTv().invalidate();
                alViews.get(indexView).getTv().setStroke(isStroke);
                mCustomText1.updateDetails(alViews.get(indexView));
            }

            @Override
            public void onStrokeColorChange() {
                openColorPicker(2);
            }

            @Override
            public void onStroke(int width) {
                alViews.get(indexView).setStrokeWidth(width);
                alViews.get(indexView).getTv().setStrokeWidth(width);
                alViews.get(indexView).getTv().invalidate();
            }

            @Override
            public void isShadow(boolean isShadow) {
                // The shadow size and colour are pushed to the view before the flag is switched
                // on, so the first redraw already uses them.
                alViews.get(indexView).setShadow(isShadow);
                if (isShadow) {
                    alViews.get(indexView).getTv().setShadowWidth((int) alViews.get(indexView).getShadowSize());
                    alViews.get(indexView).getTv().setShadowColor(alViews.get(indexView).getShadowColor());
                }
                alViews.get(indexView).getTv().setShadow(isShadow);
                alViews.get(indexView).getTv().invalidate();
                mCustomText1.updateDetails(alViews.get(indexView));
            }

            @Override
            public void onShadowColorChange() {
                openColorPicker(3);
            }

            @Override
            public void onShadowRadius(int radius) {
                alViews.get(indexView).setShadowSize(radius);
                alViews.get(indexView).getTv().setShadowWidth(radius);
                alViews.get(indexView).getTv().invalidate();
            }

            @Override
            public void onShadowX(int x) {
                alViews.get(indexView).setShadowX(x);
                alViews.get(indexView).getTv().setShadowX(x);
                alViews.get(indexView).getTv().invalidate();
            }

            @Override
            public void onShadowY(int y) {
                alViews.get(indexView).setShadowY(y);
                alViews.get(indexView).getTv().setShadowY(y);
                alViews.get(indexView).getTv().invalidate();
            }
        };
        // The panel is attached and shown here, which is why the first call from
        // setDisplayLayoutType needs no visibility change of its own.
        rlTextLayout1.addView(mCustomText1);
        rlTextLayout1.setVisibility(View.VISIBLE);

        mCustomText2 = new CustomText2(mContext, null) {
            @Override
            public void onSelectFont(int index) {
                // A font at index 34 or above hides the bold button, matching the rule in onBold.
                if (34 > index) {
                    mCustomText1.hideBoldBtn(false);
                } else {
                    mCustomText1.hideBoldBtn(true);
                }
                alViews.get(indexView).setTextstyleindex(index);
                alViews.get(indexView).setTextstyle(Functions.typeFace(mContext, alViews.get(indexView).getTextstyleindex(), alViews.get(indexView).isBold()));
                alViews.get(indexView).getTv().setTypeface(Functions.typeFace(mContext, alViews.get(indexView).getTextstyleindex(), alViews.get(indexView).isBold()));
                // The layer list shows font and colour previews, so it is refreshed after either
                // one changes.
                if (itemsAdapter != null)
                    itemsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectCustomColor() {
                openColorPicker(1);
            }

            @Override
            public void onSelectColor(int color) {
                alViews.get(indexView).setTextcolor(color);
                alViews.get(indexView).getTv().setTextColor(color);
                if (itemsAdapter != null)
                    itemsAdapter.notifyDataSetChanged();
            }
        };
        rlTextLayout2.addView(mCustomText2);
        rlTextLayout2.setVisibility(View.VISIBLE);
        // Fills the new panel from the selected item, so indexView must point to a valid item when
        // the panel is first built.
        mCustomText1.updateDetails(alViews.get(indexView));
    }

    /**
     * The dialog id tells onColorSelected what to change: 0 the template colour, 1 the text
     * colour, 2 the stroke colour, 3 the shadow colour and 4 the image colour filter. The picker
     * opens on the last colour chosen, kept in preferences.
     */
    private void openColorPicker(final int dialogId) {
        ColorPickerDialog.newBuilder()
                .setDialogId(dialogId)
                .setDialogType(1)
                .setAllowPresets(false)
                .setColor(mPreference.getInt(Constants.PREF_CARD_COLOR, Color.parseColor("#302e2f")))
                .setShowAlphaSlider(false)
                .show(CreateCustomCardActivity.this);
    }

    /**
     * Builds the image panels. An image's box is ivSize times the item's scaleW and scaleH, with
     * the image_margin dimension on each side; size 200 with scaleW 1.5 and scaleH 1 gives a
     * 300x200 box.
     */
    public void setImageAction() {
        mCustomImage1 = new CustomImage1(mContext, null) {
            @Override
            public void onSizeChange(int size) {
                int w = Math.round(((float) size) * alViews.get(indexView).getScaleW());
                int h = Math.round(((float) size) * alViews.get(indexView).getScaleH());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin));
                alViews.get(indexView).getIv().setLayoutParams(params);
                alViews.get(indexView).setIvSize(size);
            }

            @Override
            public void onIncreaseSize() {
                // The step grows the box by 5 pixels on each axis and ivSize by 5, up to a size of
                // 600. Size 200 with scales 1.5 and 1 gives a 305x205 box and a stored size of
                // 205.
                if (alViews.get(indexView).getIvSize() <= 595) {
                    int w = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleW()) + 5;
                    int h = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleH()) + 5;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                    params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin));
                    alViews.get(indexView).getIv().setLayoutParams(params);
                    alViews.get(indexView).setIvSize(alViews.get(indexView).getIvSize() + 5);
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onDecreaseSize() {
                // The decrease step stops once ivSize reaches 15, so the buttons can shrink an
                // image down to 10.
                if (alViews.get(indexView).getIvSize() > 15) {
                    int w = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleW()) - 5;
                    int h = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleH()) - 5;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                    params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin));
                    alViews.get(indexView).getIv().setLayoutParams(params);
                    alViews.get(indexView).setIvSize(alViews.get(indexView).getIvSize() - 5);
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onRotationChange(int rotation) {
                alViews.get(indexView).getRl().setRotation(rotation);
                alViews.get(indexView).setRlrotation(rotation);
            }

            @Override
            public void onRotateIncrease() {
                if (alViews.get(indexView).getRlrotation() < 360) {
                    alViews.get(indexView).setRlrotation(alViews.get(indexView).getRlrotation() + 1);
                    alViews.get(indexView).getRl().setRotation(alViews.get(indexView).getRlrotation());
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onRotateDecrease() {
                if (alViews.get(indexView).getRlrotation() > 0) {
                    alViews.get(indexView).setRlrotation(alViews.get(indexView).getRlrotation() - 1);
                    alViews.get(indexView).getRl().setRotation(alViews.get(indexView).getRlrotation());
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            // The panel hands over an already rotated bitmap, and the scale factors swap so the
            // box follows it: a 1.5 by 1 box becomes 1 by 1.5 at the same ivSize.
            @Override
            public void onRotate90(Bitmap bmp) {
                float tempW = alViews.get(indexView).getScaleW();
                float tempH = alViews.get(indexView).getScaleH();
                alViews.get(indexView).setImagebitmap(bmp);
                alViews.get(indexView).setScaleW(tempH);
                alViews.get(indexView).setScaleH(tempW);

                int w = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleW());
                int h = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleH());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin));
                alViews.get(indexView).getIv().setLayoutParams(params);
                alViews.get(indexView).getIv().setImageBitmap(bmp);
                mCustomImage1.updateViews(alViews.get(indexView));
            }

            // The flipped bitmap keeps its proportions, so only the image is replaced and the box
            // is left unchanged.
            @Override
            public void onFlip(Bitmap bmp) {
                alViews.get(indexView).setImagebitmap(bmp);
                alViews.get(indexView).getIv().setImageBitmap(bmp);
                mCustomImage1.updateViews(alViews.get(indexView));
            }

            @Override
            public void onCropBitmap() {
                // The current bitmap is also posted as a sticky event, and a copy written under
                // the temp path feeds the crop screen. Output goes to "cropped" in the cache
                // directory as PNG and comes back through onActivityResult.
                SavedBitmap mSavedBitmap = new SavedBitmap();
                mSavedBitmap.setmBitmap(alViews.get(indexView).getImagebitmap());
                EventBus.getDefault().postSticky(mSavedBitmap);

                // Marks the coming crop result as a replacement for the selected item's bitmap.
                isCropTemplate = false;
                Uri src = Functions.bitmapToUri(Constants.pathToTemp + File.separator + "temp", mSavedBitmap.getmBitmap());
                Crop.of(src, Uri.fromFile(new File(getCacheDir(), "cropped"))).asPng(true).start(CreateCustomCardActivity.this);
            }

            @Override
            public void onOpacityChange(int opacity) {
                // Image opacity works like text opacity but acts on the ImageView; 100 is fully
                // opaque.
                alViews.get(indexView).setOpacity(opacity);
                alViews.get(indexView).getIv().setAlpha((float) opacity / 100.0f);
            }

            @Override
            public void onOpacityIncrease() {
                if (alViews.get(indexView).getOpacity() < 100) {
                    alViews.get(indexView).setOpacity(alViews.get(indexView).getOpacity() + 1);
                    alViews.get(indexView).getIv().setAlpha((float) alViews.get(indexView).getOpacity() / 100.0f);
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onOpacityDecrease() {
                if (alViews.get(indexView).getOpacity() > 0) {
                    alViews.get(indexView).setOpacity(alViews.get(indexView).getOpacity() - 1);
                    alViews.get(indexView).getIv().setAlpha((float) alViews.get(indexView).getOpacity() / 100.0f);
                    mCustomImage1.updateDetails(alViews.get(indexView));
                }
            }

            @Override
            public void onMoveLeft() {
                alViews.get(indexView).setRlx(alViews.get(indexView).getRlx() - 5);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onMoveTop() {
                alViews.get(indexView).setRly(alViews.get(indexView).getRly() - 5);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onMoveRight() {
                alViews.get(indexView).setRlx(alViews.get(indexView).getRlx() + 5);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onMoveBottom() {
                alViews.get(indexView).setRly(alViews.get(indexView).getRly() + 5);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onAlignCenterHorizontal() {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                alViews.get(indexView).getRl().measure(widthMeasureSpec, heightMeasureSpec);
                // Horizontal centring for image items, worked the same way as for text: measure
                // against the card width, then subtract half the measured width from half the card
                // width.
                int x = (cardWidth / 2) - (alViews.get(indexView).getRl().getMeasuredWidth() / 2);
                alViews.get(indexView).setRlx(x);
                alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
            }

            @Override
            public void onAlignCenterVertical() {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                alViews.get(indexView).getRl().measure(widthMeasureSpec, heightMeasureSpec);
                int y = (cardHeight / 2) - (alViews.get(indexView).getRl().getMeasuredHeight() / 2);
                alViews.get(indexView).setRly(y);
                alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
            }

            @Override
            public void onRemove() {
                RemoveView();
            }
        };
        rlImageLayout1.addView(mCustomImage1);
        // Chosen symbols become type 2 items at (75, 75) on the current face, are selected, and
        // open the image panel, which also handles type 2.
        mCustomImage2 = new CustomImage2(mContext, null) {
            @Override
            public void onSelectSymbol(Bitmap mBmp) {
                Item mItem = mAddView.add(mContext, 2, mBmp, 75, 75);
                mItem.setFrontback(frontback);
                alViews.add(mItem);
                indexView = alViews.size() - 1;
                if (frontback == 0)
                    rlFrontView.addView(mItem.getRl());
                else
                    rlBackView.addView(mItem.getRl());
                setViewIds();
                refreshViews(indexView);
                setDisplayLayoutType(1);
            }

            @Override
            public void onColorFilter() {
                // Colour filtering uses picker dialog 4, which tints the selected image item.
                openColorPicker(4);
            }
        };
        rlImageLayout2.addView(mCustomImage2);
        rlImageLayout1.setVisibility(View.VISIBLE);
        rlImageLayout2.setVisibility(View.VISIBLE);
        // Loads the selected item's current values into the new image panel.
        mCustomImage1.updateDetails(alViews.get(indexView));
    }

    /**
     * Builds the symbol list. Each chosen symbol is added exactly as in the image panel's symbol
     * picker and then shown with the image editing panel.
     */
    public void setSymbolAction() {
        mCustomSymbolList = new CustomSymbolList(mContext, null) {
            @Override
            public void onSelectSymbol(Bitmap mBmp) {
                Log.e("test", "symbole 2");
                Item mItem = mAddView.add(mContext, 2, mBmp, 75, 75);
                mItem.setFrontback(frontback);
                alViews.add(mItem);
                indexView = alViews.size() - 1;
                if (frontback == 0)
                    rlFrontView.addView(mItem.getRl());
                else
                    rlBackView.addView(mItem.getRl());
                setViewIds();
                refreshViews(indexView);
                setDisplayLayoutType(1);
            }
        };
        rlSymbolList.addView(mCustomSymbolList);
        rlSymbolList.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two template panels: one to switch faces, add items and update a stored design,
     * and one to pick a predefined template, a solid colour or a custom image background.
     */
    public void setTemplatesAction() {
        mCustomTemplates1 = new CustomTemplates1(mContext, null) {
            @Override
            public void onFrontClick() {
                // Switching face here updates the same visibility state as the front/back toggle
                // in onCreate.
                frontback = 0;
                ivTemplateFront.setVisibility(View.VISIBLE);
                ivTemplateBack.setVisibility(View.GONE);
                rlFrontView.setVisibility(View.VISIBLE);
                rlBackView.setVisibility(View.GONE);
            }

            @Override
            public void onBackClick() {
                frontback = 1;
                ivTemplateFront.setVisibility(View.GONE);
                ivTemplateBack.setVisibility(View.VISIBLE);
                rlFrontView.setVisibility(View.GONE);
                rlBackView.setVisibility(View.VISIBLE);
            }

            @Override
            public void addText() {
                // New text starts at (75, 75) as a type 0 item, is selected, and opens the text
                // panel.
                Item mItem = mAddView.add(mContext, 0, null, 75, 75);
                mItem.setFrontback(frontback);
                alViews.add(mItem);
                indexView = alViews.size() - 1;
                if (frontback == 0)
                    rlFrontView.addView(mItem.getRl());
                else
                    rlBackView.addView(mItem.getRl());
                setViewIds();
                refreshViews(indexView);
                setDisplayLayoutType(0);
            }

            @Override
            public void addSymbol() {
                setDisplayLayoutType(3);
            }

            // The picked image arrives in onActivityResult under REQUEST_CODE_IMAGE and is added
            // there.
            @Override
            public void addImage() {
                mImagePicker.pickImage(Constants.REQUEST_CODE_IMAGE);
            }

            // Renders the front (i = 0) and the back (i = 1) at save size. When the front template
            // is an image, both template bitmaps are appended, making four entries, and
            // SaveDesignAsync picks its path from that count.
            @Override
            public void updateDesign() {
                alBitmap = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    Bitmap mBmp = Bitmap.createBitmap(Constants.saveWidth, Constants.saveHeight, Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBmp);
                    CanvasView mCanvasView = new CanvasView(mContext, scale, alViews, mTemplates, i, frontB, backB);
                    mCanvasView.draw(mCanvas);
                    alBitmap.add(mBmp);
                }
                if (2 == mTemplates.getFrontTemplatetype()) {
                    alBitmap.add(frontB);
                    alBitmap.add(backB);
                }
                SaveDesignAsync mSaveDesignAsync = new SaveDesignAsync();
                mSaveDesignAsync.execute();
            }
        };
        rlTemplatesLayout1.addView(mCustomTemplates1);

        CustomTemplates2 mCustomTemplates2 = new CustomTemplates2(mContext, null) {
            @Override
            public void onSelectTemplate(int index) {
                // A predefined template is applied to both faces at once, and both previews are
                // redrawn.
                mTemplates.setFrontTemplatetype(1);
                mTemplates.setBackTemplatetype(1);
                mTemplates.setTemplateIndex(Constants.alTemplatesFront[index]);
                ivTemplateFront.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight));
                ivTemplateBack.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight));
            }

            @Override
            public void onSelectTemplateColor() {
                openColorPicker(0);
            }

            @Override
            public void onSelectTemplateImage() {
                // The picked background returns under REQUEST_CODE_TEMPLATE and is sent to the
                // crop screen with the card's aspect ratio.
                mImagePicker.pickImage(Constants.REQUEST_CODE_TEMPLATE);
            }
        };
        rlTemplatesLayout2.addView(mCustomTemplates2);
    }

    /**
     * Numbers each item by its list position. The index is stored as the Item id, the view id and
     * the view tag, and a fresh touch listener is attached. The listener reads the tag back to
     * find indexType, so this must run after any change to alViews.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setViewIds() {
        for (int i = 0; i < alViews.size(); i++) {
            alViews.get(i).setRlId(i);
            alViews.get(i).getRl().setId(i);
            alViews.get(i).getRl().setTag(i);
            alViews.get(i).getRl().setOnTouchListener(new View.OnTouchListener() {
                int lastX = 0, lastY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Raw screen coordinates are used, so the drag offset does not depend on the
                    // view's own position, which moves during the drag.
                    final int touchX = (int) event.getRawX(), touchY = (int) event.getRawY();
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Touching an item selects it. lastX and lastY hold the gap between
                            // the item and the finger: an item at x = 100 touched at 250 gives
                            // -150, so moving the finger to 300 places the item at 150.
                            indexView = Integer.parseInt(v.getTag().toString());
                            lastX = (int) alViews.get(indexView).getRlx() - touchX;
                            lastY = (int) alViews.get(indexView).getRly() - touchY;
                            setDisplayLayoutType(alViews.get(indexView).getType());
                            // While a finger is down the centre guide line shows and the top
                            // buttons are hidden; ACTION_UP reverses this.
                            rlCenterLine.setVisibility(View.VISIBLE);
                            llFrontBack.setVisibility(View.GONE);
                            ivAddProfile.setVisibility(View.GONE);
                            ivBringToFront.setVisibility(View.GONE);
                            alViews.get(indexView).getRl().setBackgroundResource(R.drawable.viewbg_normal);
                            refreshViews(indexView);
                            break;
                        case MotionEvent.ACTION_UP:
                            rlCenterLine.setVisibility(View.GONE);
                            llFrontBack.setVisibility(View.VISIBLE);
                            ivAddProfile.setVisibility(View.VISIBLE);
                            ivBringToFront.setVisibility(View.VISIBLE);
                            // The first release starts a 500 ms window. A second release within it
                            // opens the text editor if the item is text, and the flag is shared by
                            // all items.
                            if (doubleTap == 0) {
                                doubleTap = 1;
                                new CountDownTimer(500, 500) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        doubleTap = 0;
                                    }
                                }.start();
                            } else {
                                if (alViews.get(indexView).getType() == 0) {
                                    if (!alViews.get(indexView).getText().trim().equals(mContext.getResources().getString(R.string.str_default_text))) {
                                        edtView.setText("");
                                        edtView.append(alViews.get(indexView).getText().trim());
                                    } else {
                                        edtView.setText("");
                                    }
                                    rlEditTextView.setVisibility(View.VISIBLE);
                                    edtView.requestFocus();
                                    edtView.setFocusableInTouchMode(true);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(edtView, InputMethodManager.SHOW_FORCED);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Dragging writes the new position to the model first, so refreshViews
                            // and the canvas render use where the item was dropped.
                            alViews.get(indexView).setRlx(touchX + lastX);
                            alViews.get(indexView).setRly(touchY + lastY);
                            alViews.get(indexView).getRl().setX(alViews.get(indexView).getRlx());
                            alViews.get(indexView).getRl().setY(alViews.get(indexView).getRly());
                            break;
                        default:
                            break;
                    }
                    rlFrontView.invalidate();
                    rlBackView.invalidate();
                    // The listener consumes every event, so later events of the gesture keep
                    // arriving here.
                    return true;
                }
            });
        }
    }

    /**
     * Outlines the item at index and clears the rest, then copies each item's stored position and
     * visibility flag onto its view. An index of -1 outlines none.
     */
    public void refreshViews(int index) {
        for (int i = 0; i < alViews.size(); i++) {
            if (i == index) {
                alViews.get(i).getRl().setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                alViews.get(i).getRl().setBackgroundColor(Color.TRANSPARENT);
            }
            alViews.get(i).getRl().setX(alViews.get(i).getRlx());
            alViews.get(i).getRl().setY(alViews.get(i).getRly());

            if (alViews.get(i).isVisible()) {
                alViews.get(i).getRl().setVisibility(View.VISIBLE);
            } else {
                alViews.get(i).getRl().setVisibility(View.GONE);
            }
        }
        rlFrontView.invalidate();
        rlBackView.invalidate();
    }

    /**
     * Shows the panel for a type: 0 text, 1 or 2 image, 3 symbol list; any other value deselects.
     * A panel is built on first use, and later calls only refresh and show it. The text and image
     * branches read alViews.get(indexView), so a valid selection is required there.
     */
    public void setDisplayLayoutType(int type) {
        // Any panel change cancels a pending first back press, so the exit needs two presses close
        // together on the main view.
        back = 0;
        if (type == 0) {
            ivBack.setImageResource(R.drawable.ic_close);
            if (mCustomText1 == null && mCustomText2 == null) {
                setTextAction();
                rlImageLayout1.setVisibility(View.GONE);
                rlImageLayout2.setVisibility(View.GONE);
                rlSymbolList.setVisibility(View.GONE);
            } else {
                mCustomText1.updateDetails(alViews.get(indexView));
                rlTextLayout1.setVisibility(View.VISIBLE);
                rlTextLayout2.setVisibility(View.VISIBLE);
                rlImageLayout1.setVisibility(View.GONE);
                rlImageLayout2.setVisibility(View.GONE);
                rlSymbolList.setVisibility(View.GONE);
            }
        } else if (type == 1 || type == 2) {
            ivBack.setImageResource(R.drawable.ic_close);
            if (mCustomImage1 == null && mCustomImage2 == null) {
                setImageAction();
                rlTextLayout1.setVisibility(View.GONE);
                rlTextLayout2.setVisibility(View.GONE);
                rlSymbolList.setVisibility(View.GONE);
            } else {
                mCustomImage1.updateDetails(alViews.get(indexView));
                rlImageLayout1.setVisibility(View.VISIBLE);
                rlImageLayout2.setVisibility(View.VISIBLE);
                rlTextLayout1.setVisibility(View.GONE);
                rlTextLayout2.setVisibility(View.GONE);
                rlSymbolList.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            // The symbol branch leaves the back icon as it is, since no item is selected yet.
            if (mCustomSymbolList == null) {
                setSymbolAction();
                rlImageLayout1.setVisibility(View.GONE);
                rlImageLayout2.setVisibility(View.GONE);
                rlTextLayout1.setVisibility(View.GONE);
                rlTextLayout2.setVisibility(View.GONE);
            } else {
                rlSymbolList.setVisibility(View.VISIBLE);
                rlImageLayout1.setVisibility(View.GONE);
                rlImageLayout2.setVisibility(View.GONE);
                rlTextLayout1.setVisibility(View.GONE);
                rlTextLayout2.setVisibility(View.GONE);
            }
        } else {
            ivBack.setImageResource(R.drawable.ic_arrow_back2);
            rlTextLayout1.setVisibility(View.GONE);
            rlTextLayout2.setVisibility(View.GONE);
            rlImageLayout1.setVisibility(View.GONE);
            rlImageLayout2.setVisibility(View.GONE);
            rlSymbolList.setVisibility(View.GONE);
            // Clearing the selection also refreshes the layer list, so no row stays marked as
            // selected.
            indexView = -1;
            if (itemsAdapter != null)
                itemsAdapter.notifyDataSetChanged();
            refreshViews(indexView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Template image: the picked bitmap is posted as a sticky event and sent to the crop
        // screen with the card's aspect ratio. isCropTemplate routes the result to the template.
        if (requestCode == Constants.REQUEST_CODE_TEMPLATE && resultCode == RESULT_OK && null != data) {
            Bitmap mBmp = mImagePicker.onActivityResultNew(requestCode, resultCode, data);
            SavedBitmap mSavedBitmap = new SavedBitmap();
            mSavedBitmap.setmBitmap(mBmp);
            EventBus.getDefault().postSticky(mSavedBitmap);
            isCropTemplate = true;
            Uri src = Functions.bitmapToUri(Constants.pathToTemp + File.separator + "temp", mBmp);
            Crop.of(src, Uri.fromFile(new File(getCacheDir(), "cropped"))).withAspect(cardWidth, cardHeight).start(this);
        } else if (requestCode == Constants.REQUEST_CODE_IMAGE && resultCode == RESULT_OK && null != data) {
            Bitmap bmp = mImagePicker.onActivityResultNew(requestCode, resultCode, data), mBtmp;
            // The picked image is scaled by the helper with 600, then fitted inside a 500-pixel
            // box keeping proportions: 600x400 becomes 500x333 (400 * 500 / 600), 300x800 becomes
            // 187x500, and a square becomes 500x500. An image of 500 or less on both sides keeps
            // its size.
            bmp = Functions.getScaleBitmap(bmp, 600);
            int w = bmp.getWidth(), h = bmp.getHeight();
            if (bmp.getWidth() > 500 || bmp.getHeight() > 500) {
                if (bmp.getWidth() > bmp.getHeight()) {
                    h = (bmp.getHeight() * 500) / bmp.getWidth();
                    w = 500;
                } else if (bmp.getHeight() > bmp.getWidth()) {
                    w = (bmp.getWidth() * 500) / bmp.getHeight();
                    h = 500;
                } else {
                    w = 500;
                    h = 500;
                }
            }
            mBtmp = Functions.getResizedBitmap(bmp, w, h);
            // The fitted bitmap becomes a type 1 item at (75, 75) on the current face and is
            // selected.
            Item mItem = mAddView.add(mContext, 1, mBtmp, 75, 75);
            mItem.setFrontback(frontback);
            alViews.add(mItem);
            indexView = alViews.size() - 1;
            if (frontback == 0)
                rlFrontView.addView(mItem.getRl());
            else
                rlBackView.addView(mItem.getRl());
            setViewIds();
            refreshViews(indexView);
            setDisplayLayoutType(1);
        } else if (requestCode == Constants.REQUEST_CODE_CROP_TEMPLATES && null != data) {
            // This crop path reads the temp photo, resizes it to save size, and stores it as
            // front.jpg or back.jpg under the temp path. The face switches to template type 2 with
            // that file path.
            Bitmap mBitmap = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath());
            mBitmap = Functions.getResizedBitmap(mBitmap, Constants.saveWidth, Constants.saveHeight);
            if (null != mBitmap) {
                if (frontback == 0) {
                    String path = Functions.createFile(Constants.pathToTemp, "front.jpg");
                    Functions.saveBitmapToJpeg(mContext, path, mBitmap);
                    mTemplates.setFrontTemplatetype(2);
                    mTemplates.setFrontImagePath(path);
                    ivTemplateFront.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight));
                } else if (frontback == 1) {
                    String path = Functions.createFile(Constants.pathToTemp, "back.jpg");
                    Functions.saveBitmapToJpeg(mContext, path, mBitmap);
                    mTemplates.setBackTemplatetype(2);
                    mTemplates.setBackImagePath(path);
                    ivTemplateBack.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight));
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMAGE && null != data) {
            // Item crops that land in the temp photo file go through the same setCropImage routing
            // as the crop screen results.
            Bitmap mBitmap = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath());
            if (null != mBitmap) {
                setCropImage(mBitmap);
            }
        } else if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                Bitmap mBitmap = Functions.getBitmapFromUri(this, Uri.fromFile(new File(getCacheDir(), "cropped")));
                if (null != mBitmap) {
                    setCropImage(mBitmap);
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Applies a cropped bitmap either as the current face's image background or to the selected
     * item. For an item the longer side ends up 200 pixels: 400x200 gives scaleW 2, scaleH 1 and
     * ivSize 100, so a 200x100 box; 200x400 gives a 100x200 box; a square gives 200x200.
     */
    public void setCropImage(Bitmap mBmp) {
        if (isCropTemplate) {
            if (frontback == 0) {
                mTemplates.setFrontTemplatetype(2);
                // frontB or backB must be kept, because type 2 faces are drawn from these bitmaps
                // when saved.
                frontB = mBmp;
                ivTemplateFront.setImageBitmap(mBmp);
            } else {
                mTemplates.setBackTemplatetype(2);
                backB = mBmp;
                ivTemplateBack.setImageBitmap(mBmp);
            }
        } else {
            alViews.get(indexView).setImagebitmap(mBmp);
            alViews.get(indexView).getIv().setImageBitmap(mBmp);

            float ratioW, ratioH;
            int w, h;
            if (mBmp.getWidth() > mBmp.getHeight()) {
                ratioW = (float) mBmp.getWidth() / (float) mBmp.getHeight();
                ratioH = 1;
                w = (mBmp.getHeight() * 200) / mBmp.getWidth();
                alViews.get(indexView).setIvSize(w);
            } else if (mBmp.getHeight() > mBmp.getWidth()) {
                ratioW = 1;
                ratioH = (float) mBmp.getHeight() / (float) mBmp.getWidth();
                h = (mBmp.getWidth() * 200) / mBmp.getHeight();
                alViews.get(indexView).setIvSize(h);
            } else {
                ratioW = 1;
                ratioH = 1;
                w = 200;
                alViews.get(indexView).setIvSize(w);
            }

            alViews.get(indexView).setScaleW(ratioW);
            alViews.get(indexView).setScaleH(ratioH);

            w = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleW());
            h = Math.round(((float) alViews.get(indexView).getIvSize()) * alViews.get(indexView).getScaleH());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin), (int) mContext.getResources().getDimension(R.dimen.image_margin));
            alViews.get(indexView).getIv().setLayoutParams(params);
            alViews.get(indexView).getIv().setImageBitmap(mBmp);
            // Refreshes the image panel so its size control reflects the new ivSize.
            mCustomImage1.updateDetails(alViews.get(indexView));
        }
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        // Every chosen colour is stored so the next picker opens on it, whatever the dialog id.
        mPreference.edit().putInt(Constants.PREF_CARD_COLOR, color).apply();
        if (dialogId == 0) {
            // A template colour turns the current face into a solid colour, type 0, which drops
            // any image or predefined background on that face.
            if (frontback == 0) {
                mTemplates.setFrontTemplatetype(0);
                mTemplates.setFrontTemplateColor(color);
                ivTemplateFront.setImageBitmap(Functions.setFrontTemplate(mContext, mTemplates, cardWidth, cardHeight));
            } else {
                mTemplates.setBackTemplatetype(0);
                mTemplates.setBackTemplateColor(color);
                ivTemplateBack.setImageBitmap(Functions.setBackTemplate(mContext, mTemplates, cardWidth, cardHeight));
            }
        }
        if (dialogId == 1) {
            alViews.get(indexView).setTextcolor(color);
            alViews.get(indexView).getTv().setTextColor(color);
            if (itemsAdapter != null)
                itemsAdapter.notifyDataSetChanged();
        }
        if (dialogId == 2) {
            alViews.get(indexView).setStrokeColor(color);
            alViews.get(indexView).getTv().setStrokeColor(color);
            alViews.get(indexView).getTv().invalidate();
            mCustomText1.updateDetails(alViews.get(indexView));
        }
        if (dialogId == 3) {
            alViews.get(indexView).setShadowColor(color);
            alViews.get(indexView).getTv().setShadowColor(color);
            alViews.get(indexView).getTv().invalidate();
            mCustomText1.updateDetails(alViews.get(indexView));
        }
        if (dialogId == 4) {
            alViews.get(indexView).setColorFilter(color);
            // The tint is stored on the Item as well, so the saved render and the layer list
            // preview show it.
            alViews.get(indexView).getIv().setColorFilter(color);
            if (itemsAdapter != null)
                itemsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * After confirmation, removes the selected item's view from the current face by matching view
     * ids. Those ids equal list indices, so the list is renumbered after the removal and the
     * selection is cleared.
     */
    public void RemoveView() {
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.action_delete))
                .setMessage(getString(R.string.str_delete_view))
                .setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (frontback == 0) {
                            for (int i = 0; i < rlFrontView.getChildCount(); i++) {
                                if (alViews.get(indexView).getRl().getId() == rlFrontView.getChildAt(i).getId()) {
                                    rlFrontView.removeViewAt(i);
                                }
                            }
                            rlFrontView.invalidate();
                        } else if (frontback == 1) {
                            for (int i = 0; i < rlBackView.getChildCount(); i++) {
                                if (alViews.get(indexView).getRl().getId() == rlBackView.getChildAt(i).getId()) {
                                    rlBackView.removeViewAt(i);
                                }
                            }
                            rlBackView.invalidate();
                        }
                        // Removal from the list comes after the view loop, since the loop still
                        // reads the item at indexView.
                        alViews.remove(indexView);
                        setViewIds();
                        indexView = -1;
                        refreshViews(indexView);
                        setDisplayLayoutType(-1);
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Renders the front and back at save size with CanvasView. For a new card with an image
     * template the two template bitmaps are appended too. The bitmaps, the integer 1 and the item
     * data are posted as sticky events before SaveActivity starts, so that screen can read them
     * when it opens.
     */
    public void saveCard() {
        alBitmap = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap mBmp = Bitmap.createBitmap(Constants.saveWidth, Constants.saveHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(mBmp);
            CanvasView mCanvasView = new CanvasView(mContext, scale, alViews, mTemplates, i, frontB, backB);
            mCanvasView.draw(mCanvas);
            alBitmap.add(mBmp);
        }
        // Template bitmaps are added only when no folder is open; for an edited design,
        // updateDesign writes them through SaveDesignAsync instead.
        if (2 == mTemplates.getFrontTemplatetype() && folder.equals("")) {
            alBitmap.add(frontB);
            alBitmap.add(backB);
        }
        if (alBitmap.size() > 0) {
            SavedBitmapArray mSavedBitmapArray = new SavedBitmapArray();
            mSavedBitmapArray.setAlBitmap(alBitmap);
            EventBus.getDefault().postSticky(mSavedBitmapArray);
            EventBus.getDefault().postSticky(1);

            ViewsData mViewsData = new ViewsData();
            mViewsData.setAlViews(alViews);
            mViewsData.setmTemplates(mTemplates);
            EventBus.getDefault().postSticky(mViewsData);

            Intent mIntent = new Intent(mContext, SaveActivity.class);
            mIntent.putExtra("timestamp", timestamp);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears files written to the temp path by crops and templates while the screen was open.
        Functions.removeTempFile(Constants.pathToTemp);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Back closes things in order: first the layer list, then any open panel or text editor, and
     * only then leaves the screen. Leaving needs a second press within the 5 seconds after the
     * toast.
     */
    public void back() {
        if (rlItems.getVisibility() == View.VISIBLE) {
            rlItems.setVisibility(View.GONE);
        } else if (rlTextLayout1.getVisibility() == View.VISIBLE || rlTextLayout2.getVisibility() == View.VISIBLE || rlImageLayout1.getVisibility() == View.VISIBLE || rlImageLayout2.getVisibility() == View.VISIBLE || rlEditTextView.getVisibility() == View.VISIBLE) {
            rlEditTextView.setVisibility(View.GONE);
            setDisplayLayoutType(-1);
        } else {
            if (back == 0) {
                back = 1;
                Functions.showToast(mContext, getString(R.string.str_double_tap_exit));
                new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        back = 0;
                    }
                }.start();
            } else {
                finish();
            }
        }
    }

    /**
     * Lays out a profile on the current face. The photo goes at (75, 75) and the logo at (375,
     * 75), and each non-blank text line then steps 75 pixels down and right. Near the bottom it
     * steps 50 back up and left instead. With no images and a 400-pixel card the lines go to 150,
     * 225, 300 and 375, then 325.
     */
    public void setProfileData(Profile profile) {
        int x, y, count = alViews.size();

        // add profile image
        File imgFile = new File(Constants.pathToProfile + File.separator + "user_image_" + profile.getTimestamp());
        // A photo present moves the text start to (150, 150) so the first line sits below it.
        if (imgFile.exists()) {
            x = 150;
            Item mItem = mAddView.addProfileImage(mContext, imgFile.getAbsolutePath(), 75, 75);
            mItem.setFrontback(frontback);
            alViews.add(mItem);
            indexView = alViews.size() - 1;
            if (frontback == 0)
                rlFrontView.addView(mItem.getRl());
            else
                rlBackView.addView(mItem.getRl());
            y = 150;
        } else {
            y = 75;
            x = 75;
        }

        // add logo image
        File imgFileLogo = new File(Constants.pathToProfile + File.separator + "company_logo_" + profile.getTimestamp());
        // A logo present pushes the text start another 75 pixels in each direction.
        if (imgFileLogo.exists()) {
            x += 75;
            y += 75;
            Item mItem = mAddView.addProfileImage(mContext, imgFileLogo.getAbsolutePath(), 375, 75);
            mItem.setFrontback(frontback);
            alViews.add(mItem);
            indexView = alViews.size() - 1;
            if (frontback == 0)
                rlFrontView.addView(mItem.getRl());
            else
                rlBackView.addView(mItem.getRl());
        }

        // add profile info
        String strName = profile.getFirstName() + " " + profile.getLastName(),
                strJobTitle = profile.getPost(),
                strBTitle = profile.getBusinessTitle() + " " + profile.getBusinessSubtitle(),
                strPhone = profile.getCell(),
                strEmail = profile.getEmail(),
                strWebSite = profile.getWebsite(),
                strAddress = profile.getAddress();

        for (String str : new String[]{strName, strJobTitle, strBTitle, strPhone, strEmail, strWebSite, strAddress}) {
            // Blank fields are skipped, so empty profile entries add no items and do not advance
            // the position.
            if (!"".equals(str.trim())) {
                if ((y + 100) > cardHeight) {
                    x -= 50;
                    y -= 50;
                } else {
                    x += 75;
                    y += 75;
                }
                Item mItem = mAddView.addProfileInfo(mContext, str, x, y);
                mItem.setFrontback(frontback);
                alViews.add(mItem);
                indexView = alViews.size() - 1;
                if (frontback == 0)
                    rlFrontView.addView(mItem.getRl());
                else
                    rlBackView.addView(mItem.getRl());
            }
        }
        // The panel opens only when an item was added, on the last one and for its type.
        if (alViews.size() > count) {
            // Renumbering is needed because touch handling and removal rely on ids that match list
            // positions.
            setViewIds();
            refreshViews(indexView);
            setDisplayLayoutType(alViews.get(indexView).getType());
        }
    }

    /**
     * Writes an edited design back to its folder off the main thread, with a loading dialog shown
     * while it runs.
     */
    private class SaveDesignAsync extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The data object refers to the live item list and templates rather than a snapshot.
            ViewsData mViews = new ViewsData();
            mViews.setAlViews(alViews);
            mViews.setmTemplates(mTemplates);

            // Two bitmaps mean plain templates, and only the design data and half-screen previews
            // of both faces are saved. Four bitmaps mean image templates, which are also written
            // as "fronttemplate" and "backtemplate" into the design folder, created first if
            // absent.
            if (alBitmap.size() == 2) {
                Functions.saveDesignData(mContext, mViews, folder,
                        Functions.getResizedBitmap(alBitmap.get(0), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2),
                        Functions.getResizedBitmap(alBitmap.get(1), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2),
                        null, "Card Design Updated");
            } else if (4 == alBitmap.size()) {
                File f = new File(Constants.pathToSavedCustomCards + File.separator + folder + File.separator);
                if (!f.exists()) {
                    f.mkdirs();
                }
                Functions.saveBitmap(f.getAbsolutePath() + File.separator + "fronttemplate", alBitmap.get(2));
                Functions.saveBitmap(f.getAbsolutePath() + File.separator + "backtemplate", alBitmap.get(3));

                Functions.saveDesignData(mContext, mViews, folder,
                        Functions.getResizedBitmap(alBitmap.get(0), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2),
                        Functions.getResizedBitmap(alBitmap.get(1), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2),
                        null, "Card Design Updated");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so dismissing the dialog and showing the toast are done
            // here.
            mLoading.dismiss();
            Toast.makeText(mContext, getString(R.string.str_card_update), Toast.LENGTH_SHORT).show();
        }
    }
}
