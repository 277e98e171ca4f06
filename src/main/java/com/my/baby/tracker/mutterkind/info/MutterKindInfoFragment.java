/*
 * Shows a static information screen with two tappable external web links and a toolbar whose
 * navigation icon goes back. The link text is built from HTML anchors after each TextView is made
 * clickable, and the screen view is reported to the hosting MainActivity once the view is set up.
 */
package com.my.baby.tracker.mutterkind.info;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;

/**
 * Static Fragment with links for mutter kind pas
 */
public class MutterKindInfoFragment extends Fragment {


    public MutterKindInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mutterkind_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //setup toolbar
        MaterialToolbar toolbar = view.findViewById(R.id.mk_settings_toolbar);
        // The toolbar's navigation icon hands off to the activity's back handling, so it behaves
        // the same as the system back button.
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        TextView social = view.findViewById(R.id.link_sozialministerium);
        TextView gesundheit = view.findViewById(R.id.link_gesundheitsportal);
        // Html.fromHtml turns each anchor into a URL span, but the span only reacts to taps when
        // LinkMovementMethod is set; without it the text looks like a link and does nothing when
        // clicked.
        social.setMovementMethod(LinkMovementMethod.getInstance());
        gesundheit.setMovementMethod(LinkMovementMethod.getInstance());

        // The overload that takes flags exists only from API 24 (N), so older devices fall back to
        // the single-argument form; FROM_HTML_MODE_LEGACY keeps the same parsing as that older
        // form, so both branches render the same links.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            social.setText(Html
                    .fromHtml(
                            "<a href='https://www.sozialministerium.at/Themen/Gesundheit/Eltern" +
                                    "-und-Kind/Mutter-Kind-Pass.html'>Sozialministerium</a>",Html.FROM_HTML_MODE_LEGACY));
            gesundheit.setText(Html
                    .fromHtml(
                            "<a href='https://www.gesundheit.gv.at/leben/eltern/mutter-kind-pass" +
                                    "/inhalt'>Öffentliches Gesundheitsportal Österreich</a>",Html.FROM_HTML_MODE_LEGACY));

        }else {
            social.setText(Html
                    .fromHtml(
                            "<a href='https://www.sozialministerium.at/Themen/Gesundheit/Eltern" +
                                    "-und-Kind/Mutter-Kind-Pass.html'>Sozialministerium</a>"));
            gesundheit.setText(Html
                    .fromHtml(
                            "<a href='https://www.gesundheit.gv.at/leben/eltern/mutter-kind-pass" +
                                    "/inhalt'>Öffentliches Gesundheitsportal Österreich</a>"));
        }

        ((MainActivity)requireActivity()).recordScreenView("MutterKindInfoFragment");
    }
}
