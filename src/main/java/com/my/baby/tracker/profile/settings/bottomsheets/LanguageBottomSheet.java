/*
 * Shows a bottom sheet of three radio buttons for picking the app's night-mode setting and reports
 * the pick through a listener. A caller sets the listener, then calls the three-argument show with
 * the current mode. onViewCreated inflates the theme layout, checks the button for that mode and
 * only then attaches the change listener. A tap maps the button id to an AppCompatDelegate
 * night-mode constant, passes it on and dismisses the sheet.
 */
package com.my.baby.tracker.profile.settings.bottomsheets;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.bottomSheet.ExpandedBottomSheetFragment;

public class LanguageBottomSheet extends ExpandedBottomSheetFragment {

    /**
     * Callback for the chosen mode; the value passed is MODE_NIGHT_NO, MODE_NIGHT_YES or
     * MODE_NIGHT_FOLLOW_SYSTEM, boxed to Integer.
     */
    public interface OnThemeBottomSheetListener {
        void onThemeSelection(Integer theme);
    }

    private OnThemeBottomSheetListener mListener;
    private View mView;
    /**
     * Mode to pre-check, written by show before the view exists; if it matches none of the three
     * cases in setupButtonSelection, no button starts checked.
     */
    private int curSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get root view
        mView = view;
        View parent = (View) view.getParent();
        // Clears the container's background so only the inflated layout's own background is drawn.
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //Get radio group
        RadioGroup group = view.findViewById(R.id.radio_group);
        // Runs before the change listener is attached, so pre-checking the current mode neither
        // reports it back nor dismisses the sheet.
        setupButtonSelection();

        //Change theme on selection
        group.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Without a listener a tap is ignored and the sheet stays open; with one, an unmatched
            // id still dismisses without a callback.
            if (mListener != null) {
                switch (checkId) {
                    case R.id.theme_light:
                        mListener.onThemeSelection(MODE_NIGHT_NO);
                        break;

                    case R.id.theme_dark:
                        mListener.onThemeSelection(MODE_NIGHT_YES);
                        break;

                    case R.id.theme_system:
                        mListener.onThemeSelection(MODE_NIGHT_FOLLOW_SYSTEM);
                        break;
                }

                dismiss();
            }
        });
    }

    private void setupButtonSelection() {
        switch (curSelection) {
            case MODE_NIGHT_NO:
                RadioButton light = mView.findViewById(R.id.theme_light);
                light.setChecked(true);
                break;

            case MODE_NIGHT_YES:
                RadioButton dark = mView.findViewById(R.id.theme_dark);
                dark.setChecked(true);
                break;

            case MODE_NIGHT_FOLLOW_SYSTEM:
                RadioButton system = mView.findViewById(R.id.theme_system);
                system.setChecked(true);
                break;
        }

    }

    public void setListener(OnThemeBottomSheetListener listener) {
        this.mListener = listener;
    }

    public void show(@NonNull FragmentManager supportFragmentManager,
                     String tag,
                     int curSelection) {

        // Stored before super.show because the view, and with it setupButtonSelection, is created
        // only after the fragment is shown.
        this.curSelection = curSelection;
        super.show(supportFragmentManager, tag);
    }

}
