/*
 * Static factories for the two argument-free actions that leave the born question: one to the name
 * screen and one to the due-date screen. A private constructor keeps the class from being
 * instantiated.
 */
package com.my.baby.tracker.intro;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class IntroBornFragmentDirections {
  private IntroBornFragmentDirections() {
  }

  public static NavDirections actionIntroBornFragmentToIntroNameFragment() {
    return new ActionOnlyNavDirections(R.id.action_introBornFragment_to_introNameFragment);
  }

  public static NavDirections actionIntroBornFragmentToIntroDueFragment() {
    return new ActionOnlyNavDirections(R.id.action_introBornFragment_to_introDueFragment);
  }
}
