/*
 * Static factory for the navigation action from settings to the backup screen; the private
 * constructor prevents instantiation.
 */
package com.my.baby.tracker.profile.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToBackupFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_backupFragment);
  }
}
