/*
 * Navigation directions from this screen, offering one action-only step to the profile-image
 * adjust screen with no arguments.
 */
package com.my.baby.tracker.profile.child;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class EditChildFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private EditChildFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationBabyToAdjustProfileImageFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_baby_to_adjustProfileImageFragment);
  }
}
