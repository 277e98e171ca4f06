/*
 * Carries one required navigation argument, a TimelineFragment.TIMELINE_FILTER stored under the
 * key "timelineFilter", between a Bundle or SavedStateHandle and a typed getter. fromBundle and
 * fromSavedStateHandle check the key and copy the value into a private HashMap. toBundle and
 * toSavedStateHandle write it back out. Builder assembles a new instance from a filter or from an
 * existing instance. That map is the only state, and every method uses the same literal key, so
 * renaming the argument means changing each string together.
 */
package com.my.baby.tracker.home.timeline;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class TimelineFragmentArgs implements NavArgs {

  /**
   * Raw map keyed by argument name; after fromBundle, fromSavedStateHandle or Builder.build it
   * holds exactly one non-null entry, under "timelineFilter".
   */
  @NonNull private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TimelineFragmentArgs() {}

  @SuppressWarnings("unchecked")
  private TimelineFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TimelineFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimelineFragmentArgs __result = new TimelineFragmentArgs();
    // Sets the class loader before any read so that a Parcelable or Serializable value of an app
    // class can be unmarshalled from the Bundle.
    bundle.setClassLoader(TimelineFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("timelineFilter")) {
      // This test depends only on the class, not on the value, so for a given TIMELINE_FILTER type
      // it either passes on every call or throws on every call.
      if (Parcelable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class) || Serializable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class)) {
        TimelineFragment.TIMELINE_FILTER timelineFilter = (TimelineFragment.TIMELINE_FILTER) bundle.get("timelineFilter");
        if (timelineFilter == null) {
          throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("timelineFilter", timelineFilter);
      } else {
        throw new UnsupportedOperationException(TimelineFragment.TIMELINE_FILTER.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error rather than a default, because the argument has no fallback
      // value.
      throw new IllegalArgumentException("Required argument \"timelineFilter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TimelineFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TimelineFragmentArgs __result = new TimelineFragmentArgs();
    if (savedStateHandle.contains("timelineFilter")) {
      // SavedStateHandle.get takes its type from the assignment, and no Parcelable or Serializable
      // test is made here, unlike fromBundle.
      TimelineFragment.TIMELINE_FILTER timelineFilter = savedStateHandle.get("timelineFilter");
      if (timelineFilter == null) {
        throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("timelineFilter", timelineFilter);
    } else {
      throw new IllegalArgumentException("Required argument \"timelineFilter\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TimelineFragment.TIMELINE_FILTER getTimelineFilter() {
    return (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // With no key the Bundle comes back empty; otherwise the type decides between putParcelable
    // and putSerializable, with Parcelable tried first.
    if (arguments.containsKey("timelineFilter")) {
      TimelineFragment.TIMELINE_FILTER timelineFilter = (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
      // A null value takes the Parcelable branch, because Parcelable.class.cast(null) returns null
      // without a type check.
      if (Parcelable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class) || timelineFilter == null) {
        __result.putParcelable("timelineFilter", (Parcelable) Parcelable.class.cast(timelineFilter));
      } else if (Serializable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class)) {
        __result.putSerializable("timelineFilter", (Serializable) Serializable.class.cast(timelineFilter));
      } else {
        throw new UnsupportedOperationException(TimelineFragment.TIMELINE_FILTER.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, with the same key and the same Parcelable-first choice, but writes into a
    // fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("timelineFilter")) {
      TimelineFragment.TIMELINE_FILTER timelineFilter = (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
      if (Parcelable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class) || timelineFilter == null) {
        __result.set("timelineFilter", (Parcelable) Parcelable.class.cast(timelineFilter));
      } else if (Serializable.class.isAssignableFrom(TimelineFragment.TIMELINE_FILTER.class)) {
        __result.set("timelineFilter", (Serializable) Serializable.class.cast(timelineFilter));
      } else {
        throw new UnsupportedOperationException(TimelineFragment.TIMELINE_FILTER.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TimelineFragmentArgs that = (TimelineFragmentArgs) object;
    // Presence is compared before value, so an absent key and a key mapped to null are not treated
    // as equal.
    if (arguments.containsKey("timelineFilter") != that.arguments.containsKey("timelineFilter")) {
      return false;
    }
    if (getTimelineFilter() != null ? !getTimelineFilter().equals(that.getTimelineFilter()) : that.getTimelineFilter() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with no filter the result is 31 * 1 + 0 = 31, and with a filter it is 31 +
    // filter.hashCode(); objects that are equal have equal values, so they always hash the same.
    result = 31 * result + (getTimelineFilter() != null ? getTimelineFilter().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TimelineFragmentArgs{"
        + "timelineFilter=" + getTimelineFilter()
        + "}";
  }

  /**
   * Mutable counterpart used to create or change arguments; build copies the map into a new
   * instance, so one Builder can produce several independent instances.
   */
  public static final class Builder {
    @NonNull private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TimelineFragmentArgs original) {
      // Copies the entries of an existing instance, so setter calls on the Builder leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TimelineFragment.TIMELINE_FILTER timelineFilter) {
      // The @NonNull annotation is not enforced at runtime, so a null filter is rejected here
      // explicitly.
      if (timelineFilter == null) {
        throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timelineFilter", timelineFilter);
    }

    @NonNull
    public TimelineFragmentArgs build() {
      TimelineFragmentArgs result = new TimelineFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTimelineFilter(@NonNull TimelineFragment.TIMELINE_FILTER timelineFilter) {
      if (timelineFilter == null) {
        throw new IllegalArgumentException("Argument \"timelineFilter\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier filter and returns this, so calls can be chained before build.
      this.arguments.put("timelineFilter", timelineFilter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineFragment.TIMELINE_FILTER getTimelineFilter() {
      return (TimelineFragment.TIMELINE_FILTER) arguments.get("timelineFilter");
    }
  }
}
