/*
 * Holds a factory for the argument-free action from the due-date screen to the setup screen; it
 * cannot be instantiated.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroDueFragmentDirections {
  private IntroDueFragmentDirections() {
  }

  public static NavDirections actionIntroDueFragmentToIntroSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_introDueFragment_to_introSetupFragment);
  }
}
