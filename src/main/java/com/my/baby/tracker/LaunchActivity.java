package com.my.baby.tracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.utilities.SharedPrefHelper;

/**
 * Start of the app: intro for new users, else the main screen (or creating a child if none exists).
 */
public class LaunchActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // the theme the user chose in the settings
    AppCompatDelegate.setDefaultNightMode(new SharedPrefHelper(this).getMode());
    super.onCreate(savedInstanceState);

    if (!new SharedPrefHelper(this).isRegistered()) {
      startActivity(new Intent(LaunchActivity.this, IntroActivity.class));
      finish();
      return;
    }
    ChildRepository.getInstance(getApplication()).getActiveChild().observe(this, child -> {
      Intent activityToStart;
      if (child == null) {
        activityToStart = new Intent(LaunchActivity.this, CreateBabyActivity.class);
      } else {
        activityToStart = new Intent(LaunchActivity.this, MainActivity.class);
      }

      startActivity(activityToStart);
      finish();
    });
  }
}
