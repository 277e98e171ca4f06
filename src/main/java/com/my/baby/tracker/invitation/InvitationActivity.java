/*
 * Shows an invitation opened from a link and lets the user accept or close it. On accept, the
 * link's id and child query parameters go to the view model, but if no user name is stored a
 * dialog asks for one first. The activity observes the view model's accept state to toggle the
 * progress bar and accept button, show errors and move on once acceptance succeeds. After success
 * or close it goes to the main screen when an active child exists and to the create-baby screen
 * otherwise. Close sends users who are not registered to the intro instead.
 */
package com.my.baby.tracker.invitation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.CreateBabyActivity;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.EventObserver;

public class InvitationActivity extends AppCompatActivity {

  private InvitationViewModel mViewModel;
  private NameDialog mNameDialog;
  private SharedPrefHelper mSharedPrefHelper;

  /**
   * A link delivered to the running instance rebinds the buttons, so accept reads the new link's
   * parameters.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setupContent(intent.getData());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSharedPrefHelper = new SharedPrefHelper(this);
    setContentView(R.layout.activity_invitation);
    // This runs before mViewModel is assigned. That works because the view model is only read
    // inside click listeners, which fire later.
    setupContent(getIntent().getData());
    mViewModel = new ViewModelProvider(this).get(InvitationViewModel.class);
    mViewModel.getAcceptState().observe(this, new EventObserver<>(state -> {
      switch (state) {
        // Both error cases hide the progress bar and bring back the accept button so the user can
        // try again.
        case UnexpectedError:
          findViewById(R.id.progress_bar).setVisibility(View.GONE);
          findViewById(R.id.accept_button).setVisibility(View.VISIBLE);
          Snackbar.make(findViewById(android.R.id.content), R.string.invite_accept_error,
              Snackbar.LENGTH_LONG).show();
          break;
        case NotFoundError:
          findViewById(R.id.progress_bar).setVisibility(View.GONE);
          findViewById(R.id.accept_button).setVisibility(View.VISIBLE);
          Snackbar.make(findViewById(android.R.id.content), R.string.invite_not_found,
              Snackbar.LENGTH_LONG).show();
          break;
        case Started:
          findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
          // INVISIBLE instead of GONE keeps the button's space in the layout while the progress
          // bar shows.
          findViewById(R.id.accept_button).setVisibility(View.INVISIBLE);
          break;
        case Finished:
          FirebaseAnalytics.getInstance(InvitationActivity.this).logEvent("join_child", null);
          launchMainActivity();
          break;
      }
    }));
  }

  private void launchMainActivity() {
    // The active child from the repository picks the next screen, then finish removes this
    // activity from the back stack.
    ChildRepository.getInstance(getApplication()).getActiveChild().observe(this, child -> {
      Intent activityToStart;
      if (child == null) {
        activityToStart = new Intent(InvitationActivity.this, CreateBabyActivity.class);
      } else {
        activityToStart = new Intent(InvitationActivity.this, MainActivity.class);
      }

      startActivity(activityToStart);
      finish();
    });
  }

  private void setupContent(Uri importUri) {
    findViewById(R.id.close_button).setOnClickListener(view -> onClose());

    findViewById(R.id.accept_button).setOnClickListener(v -> {
      // An empty stored user name opens the dialog, and acceptance resumes from the dialog's save
      // listener.
      if (mSharedPrefHelper.getUserName().isEmpty()) {
        showNameDialog(importUri);
      } else {
        // getQueryParameter returns null for a missing parameter, and that null is passed on
        // unchanged.
        mViewModel.onAccept(importUri.getQueryParameter("id"),
            importUri.getQueryParameter("child"));
      }
    });
  }

  private void showNameDialog(Uri importUri) {
    // The dialog and its listener are created once and reused on later taps.
    if (mNameDialog == null) {
      mNameDialog = new NameDialog();
      mNameDialog.setListener(name -> {
        mSharedPrefHelper.setUserName(name);
        mViewModel.onAccept(importUri.getQueryParameter("id"),
            importUri.getQueryParameter("child"));
      });
    }
    // isAdded stops the same fragment being shown twice. show can throw IllegalStateException once
    // state has been saved, and that exception is recorded instead of crashing the app.
    if (!mNameDialog.isAdded()) {
      try {
        mNameDialog.show(getSupportFragmentManager(), "name_dialog_fragment");
      } catch (IllegalStateException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  private void onClose() {
    // Users who are not registered yet go through the intro first.
    if (!new SharedPrefHelper(getApplication()).isRegistered()) {
      Intent intent = new Intent(InvitationActivity.this, IntroActivity.class);
      startActivity(intent);
      finish();
      return;
    }
    // Same destination rule as after a successful accept: no active child leads to the create-baby
    // screen.
    ChildRepository.getInstance(getApplication()).getActiveChild().observe(this, child -> {
      Intent activityToStart;
      if (child == null) {
        activityToStart = new Intent(InvitationActivity.this, CreateBabyActivity.class);
      } else {
        activityToStart = new Intent(InvitationActivity.this, MainActivity.class);
      }

      startActivity(activityToStart);
      finish();
    });
  }
}
