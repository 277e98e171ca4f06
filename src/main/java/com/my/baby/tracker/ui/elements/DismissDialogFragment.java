/*
 * A dialog fragment that dismisses itself as soon as it is paused.
 */
package com.my.baby.tracker.ui.elements;

import androidx.fragment.app.DialogFragment;

public class DismissDialogFragment extends DialogFragment {

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }
}
