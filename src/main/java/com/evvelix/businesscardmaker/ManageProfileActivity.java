package com.evvelix.businesscardmaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvelix.businesscardmaker.Adapter.ProfileAdapter;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;

/**
 * The user's profiles, with a button to add one. Started with a "card" extra (by the template
 * lists) it is the profile picker: a profile's select button leads on to SelectFontActivity.
 */
public class ManageProfileActivity extends AppCompatActivity {

    private RecyclerView rvProfiles;
    private ProfileAdapter profileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_profile);
        rvProfiles = findViewById(R.id.rv_profiles);
        rvProfiles.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_add_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageProfileActivity.this, CreateProfileActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since profiles are added, edited and deleted elsewhere.
        if (profileAdapter == null) {
            profileAdapter = new ProfileAdapter(this, new DatabaseHelper(this).getProfiles(), getIntent().hasExtra("card"));
            rvProfiles.setAdapter(profileAdapter);
        } else {
            profileAdapter.swap(new DatabaseHelper(this).getProfiles());
        }
    }
}
