package com.my.baby.tracker.profile.about;

import com.my.baby.tracker.R;

public class PrivacyTermsFragment extends PrivacyPolicyFragment {

    // the terms of use beside the privacy policy on the app's site (PrivacyPolicyFragment)
    private static final String TERMS_URL = "https://app-site.example/terms_of_use.html";

    public PrivacyTermsFragment() {
        super(R.layout.webview_privacy_terms, TERMS_URL);
    }
}
