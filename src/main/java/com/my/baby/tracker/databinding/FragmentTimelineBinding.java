/*
 * Binds the timeline list screen: a refreshable RecyclerView, an empty-state view, a toolbar, and
 * a ViewStub that stays uninflated until a caller inflates it. inflate builds the layout and hands
 * its root to bind, which looks up the five required children in order and fails naming the first
 * absent id.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.EmptyScreen;

public final class FragmentTimelineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as the ViewStub itself, not the view it produces. Once the stub is inflated it leaves the
   * hierarchy, so its content must be reached through the view that ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub stubUpgradePro;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final EmptyScreen timelineEmptyScreen;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTimelineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub stubUpgradePro,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull EmptyScreen timelineEmptyScreen,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stubUpgradePro = stubUpgradePro;
    this.swiperefresh = swiperefresh;
    this.timelineEmptyScreen = timelineEmptyScreen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and is consulted only for layout parameters.
   * Passing true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, and the first one that returns null breaks out with id still set
    // to it. For example, a layout lacking swiperefresh and timeline_empty_screen reports only
    // swiperefresh.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stub_upgrade_pro;
      ViewStub stubUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (stubUpgradePro == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.timeline_empty_screen;
      EmptyScreen timelineEmptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (timelineEmptyScreen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and is reached only after all five children
      // were found.
      return new FragmentTimelineBinding((CoordinatorLayout) rootView, recyclerView, stubUpgradePro,
          swiperefresh, timelineEmptyScreen, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
