/*
 * View binding for the layout component_date_switcher. inflate loads the layout and passes its
 * root to bind, which finds the previous button, the next button and the date text by id. It keeps
 * them, with the LinearLayout root, as fields for callers. A missing view makes bind throw a
 * NullPointerException that names its id.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;

public final class ComponentDateSwitcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton statisticNext;

  @NonNull
  public final ImageButton statisticPrev;

  @NonNull
  public final TextView statisticsDate;

  /**
   * Private: only bind creates instances, and only once all three views are found.
   */
  private ComponentDateSwitcherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton statisticNext, @NonNull ImageButton statisticPrev,
      @NonNull TextView statisticsDate) {
    this.rootView = rootView;
    this.statisticNext = statisticNext;
    this.statisticPrev = statisticPrev;
    this.statisticsDate = statisticsDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDateSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDateSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout params. The root is then
    // added by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.component_date_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDateSwitcherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks next, then previous, then the date text. The first null breaks out of this block to
    // the throw below.
    missingId: {
      id = R.id.statistic_next;
      ImageButton statisticNext = ViewBindings.findChildViewById(rootView, id);
      if (statisticNext == null) {
        break missingId;
      }

      id = R.id.statistic_prev;
      ImageButton statisticPrev = ViewBindings.findChildViewById(rootView, id);
      if (statisticPrev == null) {
        break missingId;
      }

      id = R.id.statistics_date;
      TextView statisticsDate = ViewBindings.findChildViewById(rootView, id);
      if (statisticsDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException on the cast.
      return new ComponentDateSwitcherBinding((LinearLayout) rootView, statisticNext,
          statisticPrev, statisticsDate);
    }
    // The full resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
