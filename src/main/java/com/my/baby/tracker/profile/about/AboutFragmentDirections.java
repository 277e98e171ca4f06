/*
 * Builds navigation directions without arguments for the two actions that leave the About screen,
 * each a plain ActionOnlyNavDirections around its action ID.
 */
package com.my.baby.tracker.profile.about;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class AboutFragmentDirections {
  /**
   * Private, so the class only holds these static factories.
   */
  private AboutFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAboutFragmentToPrivacyPolicyFragment() {
    return new ActionOnlyNavDirections(R.id.action_aboutFragment_to_privacyPolicyFragment);
  }

  @NonNull
  public static NavDirections actionAboutFragmentToPrivacyTermsFragment() {
    return new ActionOnlyNavDirections(R.id.action_aboutFragment_to_privacyTermsFragment);
  }
}
