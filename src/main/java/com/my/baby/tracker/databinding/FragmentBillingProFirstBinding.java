/*
 * Binds R.layout.fragment_billing_pro_first, whose root is a CoordinatorLayout, to eighteen typed
 * fields. They cover an app bar and toolbar, image and card views, text views and two buttons.
 * Both inflate overloads hand the inflated root to bind. bind looks up each required child in
 * alphabetical id order and throws a NullPointerException that names the first absent id. Only
 * when all eighteen lookups succeed does bind cast the root and call the private constructor, so a
 * built instance never holds a null view.
 */
package com.my.baby.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.my.baby.tracker.R;

@SuppressWarnings("unused")
public final class FragmentBillingProFirstBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field is set once by the constructor from the child bind found under the id of
     * matching name. For example, img1 comes from R.id.img_1 and subsSubTitle from
     * R.id.subs_sub_title.
     */
    @NonNull
    public final AppBarLayout appBarPro;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView forthImage;

    /**
     * img, img1 and img2 are typed as CardView. The views under those ids must therefore be
     * CardViews, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CardView img;

    @NonNull
    public final CardView img1;

    @NonNull
    public final CardView img2;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView name1;

    @NonNull
    public final TextView name2;

    @NonNull
    public final Button proRestore;

    @NonNull
    public final MaterialToolbar proToolbar;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView subsSubTitle;

    @NonNull
    public final TextView subsTitle;

    @NonNull
    public final TextView subscriptionInfo;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final Button upgradeButton;

    /**
     * Private, so bind is the only creator, and it passes only views it has already null-checked.
     */
    private FragmentBillingProFirstBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final AppBarLayout appBarPro, @NonNull final ImageView fifthImage,
            @NonNull final ImageView firstImage, @NonNull final ImageView forthImage,
            @NonNull final CardView img, @NonNull final CardView img1, @NonNull final CardView img2,
            @NonNull final TextView name, @NonNull final TextView name1,
            @NonNull final TextView name2, @NonNull final Button proRestore,
            @NonNull final MaterialToolbar proToolbar, @NonNull final ImageView secondImage,
            @NonNull final TextView subsSubTitle, @NonNull final TextView subsTitle,
            @NonNull final TextView subscriptionInfo, @NonNull final ImageView thirdImage,
            @NonNull final Button upgradeButton) {
        this.rootView = rootView;
        this.appBarPro = appBarPro;
        this.fifthImage = fifthImage;
        this.firstImage = firstImage;
        this.forthImage = forthImage;
        this.img = img;
        this.img1 = img1;
        this.img2 = img2;
        this.name = name;
        this.name1 = name1;
        this.name2 = name2;
        this.proRestore = proRestore;
        this.proToolbar = proToolbar;
        this.secondImage = secondImage;
        this.subsSubTitle = subsSubTitle;
        this.subsTitle = subsTitle;
        this.subscriptionInfo = subscriptionInfo;
        this.thirdImage = thirdImage;
        this.upgradeButton = upgradeButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
        // coordinator-specific API without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentBillingProFirstBinding inflate(@NonNull final LayoutInflater inflater) {
        // Passing no parent means the root's layout params from the XML are dropped, since the
        // inflater has no ViewGroup to generate them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBillingProFirstBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false here even when attaching, because a true value would make the
        // inflater return parent rather than the layout root that bind must receive.
        View root = inflater.inflate(R.layout.fragment_billing_pro_first, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, since parent is dereferenced
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBillingProFirstBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.app_bar_pro;
            // findChildViewById is generic, so the result is cast to AppBarLayout at this
            // assignment. A view of another type under the id throws ClassCastException rather
            // than yielding null.
            AppBarLayout appBarPro = ViewBindings.findChildViewById(rootView, id);
            if (appBarPro == null) {
                break missingId;
            }

            id = R.id.fifth_image;
            ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
            if (fifthImage == null) {
                break missingId;
            }

            id = R.id.first_image;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.forth_image;
            ImageView forthImage = ViewBindings.findChildViewById(rootView, id);
            if (forthImage == null) {
                break missingId;
            }

            id = R.id.img;
            CardView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // In the id, the numeric suffix sits after an underscore, as in img_1; the field name
            // drops the underscore, giving img1.
            id = R.id.img_1;
            CardView img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img_2;
            CardView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_1;
            TextView name1 = ViewBindings.findChildViewById(rootView, id);
            if (name1 == null) {
                break missingId;
            }

            id = R.id.name_2;
            TextView name2 = ViewBindings.findChildViewById(rootView, id);
            if (name2 == null) {
                break missingId;
            }

            id = R.id.pro_restore;
            Button proRestore = ViewBindings.findChildViewById(rootView, id);
            if (proRestore == null) {
                break missingId;
            }

            id = R.id.pro_toolbar;
            MaterialToolbar proToolbar = ViewBindings.findChildViewById(rootView, id);
            if (proToolbar == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.subs_sub_title;
            TextView subsSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (subsSubTitle == null) {
                break missingId;
            }

            // subs_title is checked after subs_sub_title because '_s' sorts before '_t'. That
            // order decides which id is reported when both are absent.
            id = R.id.subs_title;
            TextView subsTitle = ViewBindings.findChildViewById(rootView, id);
            if (subsTitle == null) {
                break missingId;
            }

            id = R.id.subscription_info;
            TextView subscriptionInfo = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionInfo == null) {
                break missingId;
            }

            id = R.id.third_image;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.upgrade_button;
            Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout; any other root type throws ClassCastException
            // here, after all eighteen lookups have passed.
            return new FragmentBillingProFirstBinding((CoordinatorLayout) rootView, appBarPro,
                    fifthImage, firstImage, forthImage, img, img1, img2, name, name1, name2,
                    proRestore, proToolbar, secondImage, subsSubTitle, subsTitle, subscriptionInfo,
                    thirdImage, upgradeButton);
        }
        // getResourceName turns the saved integer id into its package:type/entry name. A missing
        // upgrade_button alone would therefore produce a message ending in id/upgrade_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
