/*
 * Holds a factory for the action-only navigation from the birthday screen to the setup screen; it
 * cannot be instantiated.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroBirthdayFragmentDirections {
  private IntroBirthdayFragmentDirections() {
  }

  public static NavDirections actionIntroBirthdayFragmentToIntroSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_introBirthdayFragment_to_introSetupFragment);
  }
}
