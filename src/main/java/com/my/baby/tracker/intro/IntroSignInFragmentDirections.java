/*
 * Holds a factory for the argument-free action from the sign-in screen to the setup screen; it
 * cannot be instantiated.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroSignInFragmentDirections {
  private IntroSignInFragmentDirections() {
  }

  public static NavDirections actionIntroSignInFragmentToIntroSetupFragment() {
    return new ActionOnlyNavDirections(R.id.action_introSignInFragment_to_introSetupFragment);
  }
}
