/*
 * Builds the navigation directions used to leave the add-chooser screen for one of six add
 * screens. Diaper, growth, temperature and potty get plain action-only directions with no
 * arguments. Sleep and food get their own direction types, each holding one optional boolean
 * animation flag in a map. Callers set the flag with a chainable setter, and the navigation
 * library reads it through getArguments as a Bundle, where an unset flag becomes false. Each
 * direction reports its action id and equals another of its type only when flag presence, flag
 * value and action id all match.
 */
package com.my.baby.tracker.home.add;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

import java.util.HashMap;

public class AddChooserFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factory methods.
   */
  private AddChooserFragmentDirections() {
  }

  @NonNull
  public static ActionAddChooserFragmentToAddSleepFragment actionAddChooserFragmentToAddSleepFragment(
      ) {
    // Starts with no flag set, so getArguments sends false unless setAddSleepAnimation is called
    // on the result.
    return new ActionAddChooserFragmentToAddSleepFragment();
  }

  @NonNull
  public static ActionAddChooserFragmentToAddFoodFragment actionAddChooserFragmentToAddFoodFragment(
      ) {
    return new ActionAddChooserFragmentToAddFoodFragment();
  }

  @NonNull
  public static NavDirections actionAddChooserFragmentToAddDiaperFragment() {
    return new ActionOnlyNavDirections(R.id.action_addChooserFragment_to_addDiaperFragment);
  }

  @NonNull
  public static NavDirections actionAddChooserFragmentToAddGrowthFragment() {
    return new ActionOnlyNavDirections(R.id.action_addChooserFragment_to_addGrowthFragment);
  }

  @NonNull
  public static NavDirections actionAddChooserFragmentToAddTemperatureFragment() {
    return new ActionOnlyNavDirections(R.id.action_addChooserFragment_to_addTemperatureFragment);
  }

  @NonNull
  public static NavDirections actionAddChooserFragmentToAddPottyFragment() {
    return new ActionOnlyNavDirections(R.id.action_addChooserFragment_to_addPottyFragment);
  }

  /**
   * Direction to the sleep screen, carrying the AddSleepAnimation flag under the same key in the
   * map and in the Bundle.
   */
  public static class ActionAddChooserFragmentToAddSleepFragment implements NavDirections {
    /**
     * Holds only arguments that were set explicitly, so a missing key means the caller never chose
     * a value.
     */
    private final HashMap arguments = new HashMap();

    private ActionAddChooserFragmentToAddSleepFragment() {
    }

    @NonNull
    public ActionAddChooserFragmentToAddSleepFragment setAddSleepAnimation(boolean addSleepAnimation) {
      this.arguments.put("AddSleepAnimation", addSleepAnimation);
      // Returns this so the setter can be chained onto the factory call.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();

      if (arguments.containsKey("AddSleepAnimation")) {
        boolean addSleepAnimation = (boolean) arguments.get("AddSleepAnimation");
        __result.putBoolean("AddSleepAnimation", addSleepAnimation);
      } else {
        // Fills in false when the flag was never set, so the target screen always receives the
        // key.
        __result.putBoolean("AddSleepAnimation", false);
      }

      return __result;
    }

    public boolean getAddSleepAnimation() {
      // Unboxes the stored value, so it expects the flag to have been set first; unlike
      // getArguments it has no false default.
      return (boolean) arguments.get("AddSleepAnimation");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionAddChooserFragmentToAddSleepFragment that = (ActionAddChooserFragmentToAddSleepFragment) object;
      // Checks whether each side set the flag before comparing values, so an explicitly set flag
      // never equals an unset one here.
      if (arguments.containsKey("AddSleepAnimation") != that.arguments.containsKey("AddSleepAnimation")) {
        return false;
      }
      if (getAddSleepAnimation() != that.getAddSleepAnimation()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the flag and the action id: with the flag true this gives 31 * 32 + actionId, that
      // is 992 + actionId, and 961 + actionId when false.
      result = 31 * result + (getAddSleepAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddChooserFragmentToAddSleepFragment(actionId=" + getActionId() + "){"
          + "AddSleepAnimation=" + getAddSleepAnimation()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_addChooserFragment_to_addSleepFragment;
    }
  }

  /**
   * Same shape as the sleep direction, with the AddFoodAnimation flag and the food action id.
   */
  public static class ActionAddChooserFragmentToAddFoodFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAddChooserFragmentToAddFoodFragment() {
    }

    @NonNull
    public ActionAddChooserFragmentToAddFoodFragment setAddFoodAnimation(boolean addFoodAnimation) {
      this.arguments.put("AddFoodAnimation", addFoodAnimation);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();

      if (arguments.containsKey("AddFoodAnimation")) {
        boolean addFoodAnimation = (boolean) arguments.get("AddFoodAnimation");
        __result.putBoolean("AddFoodAnimation", addFoodAnimation);
      } else {
        // An unset food flag is sent as false.
        __result.putBoolean("AddFoodAnimation", false);
      }

      return __result;
    }

    public boolean getAddFoodAnimation() {
      return (boolean) arguments.get("AddFoodAnimation");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionAddChooserFragmentToAddFoodFragment that = (ActionAddChooserFragmentToAddFoodFragment) object;
      if (arguments.containsKey("AddFoodAnimation") != that.arguments.containsKey("AddFoodAnimation")) {
        return false;
      }
      if (getAddFoodAnimation() != that.getAddFoodAnimation()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAddFoodAnimation() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddChooserFragmentToAddFoodFragment(actionId=" + getActionId() + "){"
          + "AddFoodAnimation=" + getAddFoodAnimation()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_addChooserFragment_to_addFoodFragment;
    }
  }
}
