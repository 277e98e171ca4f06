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

public class PrivacyPolicyFragment extends Fragment {

    // the privacy policy address the app also gives the consent form (MainActivity)
    private static final String PRIVACY_POLICY_URL = "https://app-site.example/privacy_policiy.html";

    private final int mLayout;
    private final String mUrl;

    public PrivacyPolicyFragment() {
        this(R.layout.webview_privacy_policy, PRIVACY_POLICY_URL);
    }

    /** A page of the app's site in a web view, under a toolbar that goes back. */
    protected PrivacyPolicyFragment(int layout, String url) {
        mLayout = layout;
        mUrl = url;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mLayout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());

        WebView webView = root.findViewById(R.id.web_view);
        webView.loadUrl(mUrl);
    }
}
