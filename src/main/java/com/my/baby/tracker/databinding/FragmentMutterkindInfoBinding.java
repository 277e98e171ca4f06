/*
 * Binds the fragment_mutterkind_info layout into typed fields: a CoordinatorLayout root with an
 * app bar, a toolbar and two text views. bind checks each of the four ids in turn and either
 * builds the holder or throws naming the first missing one. Both inflate overloads end in bind.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;

public final class FragmentMutterkindInfoBinding implements ViewBinding {
  /**
   * Unlike the intro screens, the root here is a CoordinatorLayout. getRoot returns that type, and
   * bind's cast fails for a layout rooted in anything else.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarAbout;

  @NonNull
  public final TextView linkGesundheitsportal;

  @NonNull
  public final TextView linkSozialministerium;

  @NonNull
  public final MaterialToolbar mkSettingsToolbar;

  private FragmentMutterkindInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarAbout, @NonNull TextView linkGesundheitsportal,
      @NonNull TextView linkSozialministerium, @NonNull MaterialToolbar mkSettingsToolbar) {
    this.rootView = rootView;
    this.appBarAbout = appBarAbout;
    this.linkGesundheitsportal = linkGesundheitsportal;
    this.linkSozialministerium = linkSozialministerium;
    this.mkSettingsToolbar = mkSettingsToolbar;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use its methods
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMutterkindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMutterkindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching manually stops LayoutInflater from returning the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_mutterkind_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMutterkindInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.app_bar_about;
      AppBarLayout appBarAbout = ViewBindings.findChildViewById(rootView, id);
      if (appBarAbout == null) {
        break missingId;
      }

      id = R.id.link_gesundheitsportal;
      TextView linkGesundheitsportal = ViewBindings.findChildViewById(rootView, id);
      if (linkGesundheitsportal == null) {
        break missingId;
      }

      id = R.id.link_sozialministerium;
      TextView linkSozialministerium = ViewBindings.findChildViewById(rootView, id);
      if (linkSozialministerium == null) {
        break missingId;
      }

      id = R.id.mk_settings_toolbar;
      MaterialToolbar mkSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mkSettingsToolbar == null) {
        break missingId;
      }

      return new FragmentMutterkindInfoBinding((CoordinatorLayout) rootView, appBarAbout,
          linkGesundheitsportal, linkSozialministerium, mkSettingsToolbar);
    }
    // Only reached through a break, so id always holds the id whose lookup failed. For example, it
    // holds R.id.link_sozialministerium when the first two views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
