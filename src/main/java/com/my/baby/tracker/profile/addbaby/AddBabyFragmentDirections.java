/*
 * Wraps the navigation action from the add-baby screen to the profile-image adjust screen as a
 * NavDirections value that carries no arguments.
 */
package com.my.baby.tracker.profile.addbaby;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class AddBabyFragmentDirections {
  private AddBabyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAddBabyToAdjustProfileImageFragment() {
    return new ActionOnlyNavDirections(R.id.action_addBaby_to_adjustProfileImageFragment);
  }
}
