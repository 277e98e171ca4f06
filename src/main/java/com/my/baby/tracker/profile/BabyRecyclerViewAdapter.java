/*
 * Binds a list of Child records to avatar rows. Each row shows the child's name, or an italic
 * placeholder when the name is empty, along with the stored profile picture, a selection circle
 * for the active child, and an offline marker for a child without a document reference. Row taps
 * and taps on the more button are passed to a ChildSelectionListener supplied through setListener.
 * onBindViewHolder relies on the Context saved in onCreateViewHolder, which RecyclerView always
 * calls before binding a new holder.
 */
package com.my.baby.tracker.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.utilities.ImageStorage;
import com.my.baby.tracker.utilities.animations.FadeAnimation;

import java.util.List;

/**
 * Adapter for the recycler view that shows all childs
 */
public class BabyRecyclerViewAdapter extends RecyclerView.Adapter<BabyRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so later changes to it only appear after the adapter
     * is notified or replaced.
     */
    private final List<Child> mItems;
    private Context mContext;

    public BabyRecyclerViewAdapter(List<Child> items) {
        mItems = items;
    }


    /**
     * Must be set through setListener before any row is tapped, because the click handlers call it
     * without a null check.
     */
    private ChildSelectionListener mListener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_element_avatar, parent, false);

        // Saved here so that onBindViewHolder can look up the placeholder string and load profile
        // pictures.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Child child = mItems.get(position);
        holder.mChild = child;
        // Recycled holders keep their old typeface, so the NORMAL branch must reset the italic
        // style left by an earlier row that had no name.
        if (!child.getName().isEmpty()) {
            holder.mName.setText(child.getName());
            holder.mName.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.mName.setText(mContext.getText(R.string.no_name));
            holder.mName.setTypeface(null, Typeface.ITALIC);
        }

        holder.mView.setOnClickListener(v -> {
            // A tap on the child that is already active is ignored, so onChildSelected fires only
            // when the selection actually changes.
            if (!child.isActive()) {
                mListener.onChildSelected(child);
            }
        });

        holder.mMore.setOnClickListener(v -> mListener.onChildEdit(child));

        //set profile pic
        Bitmap bitmap = ImageStorage.getProfilePic(child.mChildID, mContext);
        if (bitmap != null) {
            holder.mAvatar.setImageBitmap(bitmap);
        }
        holder.setSelected(child.isActive());
        // A child counts as offline (not synced) when its document reference is null or an empty
        // string.
        holder.setOffline(child.getDocRef() == null || child.getDocRef().isEmpty());

    }

    /**
     * sets the listener for whether {@link Child} is selected or not
     * @param listener that is called when child selection changes
     */
    public void setListener(ChildSelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Listener that is called when Child selction changes
     */
    public interface ChildSelectionListener {

        /**
         * Called only for a child that is not active yet.
         */
        void onChildSelected(Child child);
        /**
         * Called from the row's more button, whether the child is active or not.
         */
        void onChildEdit(Child child);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mName;
        private final TextView mActiveText;
        final ImageButton mMore;
        final ImageView mAvatar;
        private final View mSelectionCircle;
        Child mChild;
        final View mOffline;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.baby_name);
            mActiveText = view.findViewById(R.id.name_active);
            mMore = view.findViewById(R.id.baby_more);
            mAvatar = view.findViewById(R.id.baby_avatar);
            mSelectionCircle = view.findViewById(R.id.selected);
            mOffline = view.findViewById(R.id.offline);
        }

        /**
         * sets view as selected and shows UI accordingly
         * @param selected true for selected
         */
        void setSelected(boolean selected) {
            mSelectionCircle.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The selection view's background must be an AnimatedVectorDrawable, or this cast
            // throws; the animation starts on every bind, even when the circle is hidden.
            AnimatedVectorDrawable circle = (AnimatedVectorDrawable) mSelectionCircle.getBackground();
            circle.start();
            // The active label fades in only for the selected child; for any other child it is
            // hidden at once without animation.
            if (selected) {
                FadeAnimation.fadeIn(mActiveText);
            } else {
                mActiveText.setVisibility(View.GONE);
            }
        }

        /**
         * sets if child is offline (not synced to server)
         * @param offline true if offline
         */
        public void setOffline(boolean offline) {
            mOffline.setVisibility(offline ? View.VISIBLE : View.GONE);
        }
    }
}
