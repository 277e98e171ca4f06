/*
 * Holds a factory for the argument-free action from the name screen to the birthday screen; it
 * cannot be instantiated.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroNameFragmentDirections {
  private IntroNameFragmentDirections() {
  }

  public static NavDirections actionIntroNameFragmentToIntroBirthdayFragment() {
    return new ActionOnlyNavDirections(R.id.action_introNameFragment_to_introBirthdayFragment);
  }
}
