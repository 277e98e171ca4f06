/*
 * Binds the fragment_profile_about layout into a single holder: a CoordinatorLayout with a
 * toolbar, an app bar and four text views for policy, terms, user id and version. inflate builds
 * the tree and hands it to bind, which looks up the six ids one after another. At the first absent
 * one it turns that id into a resource name and throws; if all are found, it passes them to the
 * private constructor. The fields are final, so a holder always refers to the tree it was bound
 * to.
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

public final class FragmentProfileAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar aboutToolbar;

  @NonNull
  public final AppBarLayout appBarAbout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView privacyTerms;

  /**
   * userId and versionName are plain TextViews; the binding only locates them and leaves their
   * text to callers.
   */
  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView versionName;

  private FragmentProfileAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar aboutToolbar, @NonNull AppBarLayout appBarAbout,
      @NonNull TextView privacyPolicy, @NonNull TextView privacyTerms, @NonNull TextView userId,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aboutToolbar = aboutToolbar;
    this.appBarAbout = appBarAbout;
    this.privacyPolicy = privacyPolicy;
    this.privacyTerms = privacyTerms;
    this.userId = userId;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As on the other screens, the parent, if any, supplies layout parameters here, but attaching
    // happens only in the addView below.
    View root = inflater.inflate(R.layout.fragment_profile_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    // The order of the checks decides which id is reported when several are missing. For example,
    // with both about_toolbar and version_name absent, id is R.id.about_toolbar at the break, and
    // only that id is named.
    missingId: {
      id = R.id.about_toolbar;
      MaterialToolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_about;
      AppBarLayout appBarAbout = ViewBindings.findChildViewById(rootView, id);
      if (appBarAbout == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_terms;
      TextView privacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (privacyTerms == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new FragmentProfileAboutBinding((CoordinatorLayout) rootView, aboutToolbar,
          appBarAbout, privacyPolicy, privacyTerms, userId, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
