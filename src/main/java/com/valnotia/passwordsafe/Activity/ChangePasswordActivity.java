/*
 * Inflates the change-password layout through view binding and makes its toolbar the action bar,
 * with the up arrow enabled.
 */
package com.valnotia.passwordsafe.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valnotia.passwordsafe.databinding.ActivityChangePasswordBinding;

/**
 * Hosts the change-password screens of nav_graph2 under a toolbar whose up arrow closes it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangePasswordBinding binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // This reads the bar installed by the line above, so the order of the two calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A press on the navigation icon finishes the whole activity, whichever of its screens is
        // showing.
        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }
}
