/*
 * Holds typed references to the seven statistics cards of the nav_fragment_statistics layout,
 * whose root is a CoordinatorLayout. Either inflate overload creates the layout and hands the new
 * root to bind. bind looks up each card by id and builds the instance through the private
 * constructor. bind can also be called on a view inflated elsewhere. The fields are final, so an
 * instance stays tied to the one view tree it was bound to.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.elements.CardImage;

public final class NavFragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardImage allStatisticsCard;

  @NonNull
  public final CardImage diaperStatisticsCard;

  @NonNull
  public final CardImage foodStatisticsCard;

  @NonNull
  public final CardImage growthStatisticsCard;

  @NonNull
  public final CardImage pottyStatisticsCard;

  @NonNull
  public final CardImage sleepStatisticsCard;

  @NonNull
  public final CardImage tempStatisticsCard;

  /**
   * Private so that only bind can build an instance, and bind calls it only after every card has
   * been found non-null.
   */
  private NavFragmentStatisticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardImage allStatisticsCard, @NonNull CardImage diaperStatisticsCard,
      @NonNull CardImage foodStatisticsCard, @NonNull CardImage growthStatisticsCard,
      @NonNull CardImage pottyStatisticsCard, @NonNull CardImage sleepStatisticsCard,
      @NonNull CardImage tempStatisticsCard) {
    this.rootView = rootView;
    this.allStatisticsCard = allStatisticsCard;
    this.diaperStatisticsCard = diaperStatisticsCard;
    this.foodStatisticsCard = foodStatisticsCard;
    this.growthStatisticsCard = growthStatisticsCard;
    this.pottyStatisticsCard = pottyStatisticsCard;
    this.sleepStatisticsCard = sleepStatisticsCard;
    this.tempStatisticsCard = tempStatisticsCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_* attributes are not applied until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the new root rather
    // than the parent. The parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.nav_fragment_statistics, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFragmentStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, with id still naming
    // the missing view. Checks run in field order, so only the first missing card is reported.
    missingId: {
      id = R.id.all_statistics_card;
      CardImage allStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (allStatisticsCard == null) {
        break missingId;
      }

      id = R.id.diaper_statistics_card;
      CardImage diaperStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (diaperStatisticsCard == null) {
        break missingId;
      }

      id = R.id.food_statistics_card;
      CardImage foodStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (foodStatisticsCard == null) {
        break missingId;
      }

      id = R.id.growth_statistics_card;
      CardImage growthStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (growthStatisticsCard == null) {
        break missingId;
      }

      id = R.id.potty_statistics_card;
      CardImage pottyStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (pottyStatisticsCard == null) {
        break missingId;
      }

      id = R.id.sleep_statistics_card;
      CardImage sleepStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatisticsCard == null) {
        break missingId;
      }

      id = R.id.temp_statistics_card;
      CardImage tempStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (tempStatisticsCard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new NavFragmentStatisticsBinding((CoordinatorLayout) rootView, allStatisticsCard,
          diaperStatisticsCard, foodStatisticsCard, growthStatisticsCard, pottyStatisticsCard,
          sleepStatisticsCard, tempStatisticsCard);
    }
    // Turns the numeric id into its resource name, for example one ending in
    // id/food_statistics_card, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
