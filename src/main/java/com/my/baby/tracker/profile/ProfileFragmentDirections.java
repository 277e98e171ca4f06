/*
 * Static factories that wrap each navigation action leaving the profile destination in an
 * ActionOnlyNavDirections, which carries no arguments. These are the same action ids that
 * ProfileViewModel posts directly.
 */
package com.my.baby.tracker.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class ProfileFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationProfileToAddBaby() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_addBaby);
  }

  @NonNull
  public static NavDirections actionNavigationProfileToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_settingsFragment);
  }

  @NonNull
  public static NavDirections actionNavigationProfileToAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_aboutFragment);
  }

  @NonNull
  public static NavDirections actionNavigationProfileToProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_profileFragment);
  }

  @NonNull
  public static NavDirections actionNavigationProfileToEditBaby() {
    return new ActionOnlyNavDirections(R.id.action_navigation_profile_to_editBaby);
  }
}
