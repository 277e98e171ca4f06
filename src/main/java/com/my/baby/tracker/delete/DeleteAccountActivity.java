/*
 * Starts account deletion as soon as the screen is created and waits for the view model's one-shot
 * result. On success it logs an analytics event, opens the intro screen and closes itself.
 */
package com.my.baby.tracker.delete;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.intro.IntroActivity;
import com.my.baby.tracker.utilities.events.EventObserver;

/**
 * Activity that deletes everything the app stored about the user and then returns to the intro.
 */
public class DeleteAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);

        DeleteAccountViewModel viewModel = new ViewModelProvider(this).get(DeleteAccountViewModel.class);
        // Only a true result leads away from this screen. A false one, posted when the remote
        // deletion fails, leaves the user here.
        viewModel.deleteCompleted().observe(this, new EventObserver<>(deleteCompleted -> {
            if ((Boolean) deleteCompleted) {
                FirebaseAnalytics.getInstance(this).logEvent("delete_account", null);
                launchIntroActivity();
            }
        }));
        // The observer is registered before deletion starts. Because this call sits in onCreate,
        // deletion starts again whenever the activity is recreated.
        viewModel.deleteAccount();
    }

    private void launchIntroActivity() {
        startActivity(new Intent(this, IntroActivity.class));
        // Finishing removes this screen from the back stack, so Back from the intro does not
        // return here.
        finish();
    }
}
