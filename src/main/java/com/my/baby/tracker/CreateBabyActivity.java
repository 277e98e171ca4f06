package com.my.baby.tracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts AddBabyFragment (nav graph of activity_create_baby) when no child exists.
 */
public class CreateBabyActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_baby);
  }
}
