/*
 * Supplies the navigation directions used to leave the intro welcome screen. Each is a fixed
 * action with no arguments, and it leads either to the sign-in screen or to the born screen.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroWelcomeFragmentDirections {
  private IntroWelcomeFragmentDirections() {
  }

  public static NavDirections actionIntroWelcomeFragmentToIntroSignInFragment() {
    return new ActionOnlyNavDirections(R.id.action_introWelcomeFragment_to_introSignInFragment);
  }

  public static NavDirections actionIntroWelcomeFragmentToIntroBornFragment() {
    return new ActionOnlyNavDirections(R.id.action_introWelcomeFragment_to_introBornFragment);
  }
}
