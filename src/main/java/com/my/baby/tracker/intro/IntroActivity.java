/*
 * Runs the intro flow that each new user passes through before reaching the main screen. On
 * creation it marks the user as enrolled in two A/B tests, both in shared preferences and as
 * analytics user properties. It then waits for the shared view model's child-query result to
 * choose between the main screen and baby creation. The intro fragments call back into it to log
 * screen views and to finish registration. Both launch paths start the next activity and finish
 * this one, so back does not return here.
 */
package com.my.baby.tracker.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.CreateBabyActivity;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.EventObserver;

public class IntroActivity extends AppCompatActivity {

    private SharedPrefHelper sharedPrefHelper;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must exist before setABTestEnrolled runs, because that method writes through it.
        sharedPrefHelper = new SharedPrefHelper(this);

        setContentView(R.layout.activity_intro);

        // Runs on every creation, configuration changes included, so the enrolled flags and user
        // properties are rewritten each time.
        setABTestEnrolled();
        observeQueryFinished();
    }

    private void setABTestEnrolled() {
        sharedPrefHelper.setSubTestEnrolled(true);
        // Each local flag is mirrored as a Firebase user property with the value enrolled.
        mFirebaseAnalytics.setUserProperty("ab_test_subscription", "enrolled");

        sharedPrefHelper.setABTestPrice(true);
        mFirebaseAnalytics.setUserProperty("ab_test_price", "enrolled");
    }

    private void observeQueryFinished() {
        // ViewModelProvider(this) scopes the model to this activity, so fragments that ask through
        // requireActivity() receive this same instance.
        SharedIntroViewModel vm = new ViewModelProvider(this).get(SharedIntroViewModel.class);

        vm.childQueryFinished().observe(this, new EventObserver<>(isChildren -> {
            // True means the query found existing children and the main screen opens; false sends
            // the user to create a baby.
            if ((Boolean) isChildren)
                launchMainActivity();
            else
                launchCreateBabyActivity();
        }));
    }

    /**
     * Hides the keyboard and clears the focus on any touch
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            getCurrentFocus().clearFocus();
        }
        // The touch is still dispatched normally after the keyboard is hidden, so the tap reaches
        // its target view.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by the birthday and due-date fragments once the view model reports a non-null
     * inserted child id.
     */
    protected void successfullyRegistered() {
        launchMainActivity();
    }

    private void launchMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void launchCreateBabyActivity() {
        startActivity(new Intent(this, CreateBabyActivity.class));
        finish();
    }

    /**
     * Logs a standard screen_view event, with the fragment name as screen name and this activity
     * as screen class.
     */
    public void recordScreenView(String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragmentName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "IntroActivity");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void logRegister() {
        mFirebaseAnalytics.logEvent("registered", null);
    }
}
