/*
 * Lists children as rows, each with a name and a stored profile picture. A tap is passed to
 * ChildSelectionListener, and a check mark and circle show the selected child. setSelection stores
 * the chosen child and rebinds every row, and onBindViewHolder compares child IDs to switch those
 * marks. The Context kept from view creation is used to load pictures during binding.
 */
package com.my.baby.tracker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.utilities.ImageStorage;

import java.util.List;

public class ChildRecyclerViewAdapter extends RecyclerView.Adapter<ChildRecyclerViewAdapter.ViewHolder> {

    /**
     * The backing list is used as given; getItemCount and binding read it directly.
     */
    private final List<Child> mItems;
    private Context mContext;
    private Child mSelected;
    private ChildSelectionListener mListener;

    public ChildRecyclerViewAdapter(List<Child> items) {
        mItems = items;
    }

    public void setListener(ChildSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public ChildRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_element_child, parent, false);
        // Kept for ImageStorage in onBindViewHolder. A holder is always created before it is
        // bound, so this is set by the time it is read.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildRecyclerViewAdapter.ViewHolder holder, int position) {
        final Child child = mItems.get(position);
        holder.mChild = child;

        holder.mName.setText(child.getName());
        // setListener must have been called before any row is tapped, because mListener is used
        // here without a check.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChildSelected(child);
            }
        });

        Bitmap profilePic = ImageStorage.getProfilePic(child.mChildID, mContext);
        if (profilePic != null) {
            holder.mAvatar.setImageBitmap(profilePic);
        }

        // Selection marks are only changed once setSelection has given a child. IDs are compared
        // rather than object identity, so another Child instance with the same ID counts as
        // selected.
        if (mSelected != null) {
            holder.setSelected(mSelected.getID() == child.getID());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old row loses its marks and the new one gains
     * them.
     */
    public void setSelection(Child selection) {
        mSelected = selection;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mName;
        final ImageView mAvatar;
        private final View mSelectionCircle;
        private final ImageView mCheckMark;
        Child mChild;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.baby_name);
            mAvatar = view.findViewById(R.id.baby_avatar);
            mSelectionCircle = view.findViewById(R.id.selected);
            mCheckMark = view.findViewById(R.id.check_mark);
        }

        /**
         * The check mark and circle are always shown or hidden together. GONE also removes them
         * from the row's layout.
         */
        public void setSelected(boolean selected) {
            mCheckMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            mSelectionCircle.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    public interface ChildSelectionListener {
        void onChildSelected(Child child);
    }

}
