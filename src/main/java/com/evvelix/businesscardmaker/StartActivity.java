/*
 * Builds the home screen. It shows a banner ad, a pager of four template-list fragments, and
 * buttons that open the other screens. Once the layout is ready it asks for read and write storage
 * access through Dexter, and it creates the app folders only when both are granted. No button
 * waits for the permission, so the screens a button opens can start before the folders exist.
 */
package com.evvelix.businesscardmaker;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evvelix.businesscardmaker.Fragment.HorizontalCardFragment;
import com.evvelix.businesscardmaker.Fragment.HorizontalDoubleSideCardFragment;
import com.evvelix.businesscardmaker.Fragment.VerticalCardFragment;
import com.evvelix.businesscardmaker.Fragment.VerticalDoubleSideCardFragment;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The launcher and home: it asks for the storage permission, creates the app's folders once it is
 * granted, and leads to the card templates, My Cards and the profiles.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The banner is loaded by the shared helper into the layout's AdView.
        AdView adView = findViewById(R.id.adView);
        Functions.showBannerAd(this, adView);

        // The card templates: the lists of the four fragment types, titled by their card type,
        // and the screens of the HD and square templates.
        final Fragment[] cardLists = {new HorizontalCardFragment(), new VerticalCardFragment(),
                new HorizontalDoubleSideCardFragment(), new VerticalDoubleSideCardFragment()};
        // Index-parallel to cardLists, so page 2 (the horizontal double-side list) is titled from
        // Constants.getTypeName[4]. Types 2 and 3 have no page here.
        final int[] cardTypes = {0, 1, 4, 5};
        ViewPager vpCards = findViewById(R.id.vp_cards);
        // The adapter hands back the fragment instances made above. The framework keeps fragments
        // it has already added, so getItem runs only for pages it does not hold yet.
        vpCards.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return cardLists[position];
            }

            @Override
            public int getCount() {
                return cardLists.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getTypeName holds string resource ids, which getString resolves for the tab
                // title.
                return getString(Constants.getTypeName[cardTypes[position]]);
            }
        });
        // The HD templates open in CanvasCardActivity and the square ones in SquareCardActivity;
        // neither gets any extras.
        findViewById(R.id.btn_hd_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CanvasCardActivity.class));
            }
        });
        findViewById(R.id.btn_square_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, SquareCardActivity.class));
            }
        });

        // Opens the custom-card editor with no extras, so it starts a new design.
        findViewById(R.id.btn_custom_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreateCustomCardActivity.class));
            }
        });

        findViewById(R.id.btn_profiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, ManageProfileActivity.class));
            }
        });

        // My Cards opens MyCardsActivity with no extras.
        findViewById(R.id.btn_my_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MyCardsActivity.class));
            }
        });

        // Both storage permissions are asked for together, and the report covers the pair.
        // onSameThread delivers the callbacks on this calling thread, which here is the main
        // thread.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If even one permission is refused, no folders are made here.
                        if (report.areAllPermissionsGranted()) {
                            Functions.createFolders();
                        }
                        // This is checked separately from the grant, so a permanent refusal of
                        // either permission opens the settings dialog. A plain refusal does
                        // nothing, and the next launch asks again.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Functions.openSettingsDialog(StartActivity.this, StartActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request straight away without showing an explanation of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }
}
