package com.my.baby.tracker.profile.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.my.baby.tracker.R;

public class PrivacyTermsFragment extends Fragment {

    // the terms of use beside the privacy policy on the app's site (PrivacyPolicyFragment)
    private static final String TERMS_URL = "https://app-site.example/terms_of_use.html";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_privacy_terms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());

        WebView webView = root.findViewById(R.id.web_view);
        webView.loadUrl(TERMS_URL);
    }
}
