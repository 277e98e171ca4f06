/*
 * Binds a list of Caregiver values to rows inflated from the caregiver list layout, showing each
 * one's name, initial and role label. A pending invitation is labelled as pending regardless of
 * its access level. When the adapter is built as owner (the one-argument constructor defaults to
 * owner), every row shows a delete button whose click hands that row's Caregiver to the listener
 * set by setListener; for non-owners the button is hidden. The list is held by reference, not
 * copied, so changes the caller makes to it show up once the adapter is notified.
 */
package com.my.baby.tracker.profile.child.invitation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.baby.tracker.R;

import java.util.List;

public class CaregiverRecyclerViewAdapter extends RecyclerView.Adapter<CaregiverRecyclerViewAdapter.ViewHolder> {

    private final boolean mIsOwner;
    private final List<Caregiver> mItems;
    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder relies on it being set, which
     * holds because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    /**
     * May stay null, in which case delete clicks do nothing.
     */
    private CareGiverRemoveListener mListener;

    public CaregiverRecyclerViewAdapter(List<Caregiver> items) {
        this(items, true);
    }

    public CaregiverRecyclerViewAdapter(List<Caregiver> items, boolean isOwner) {
        mItems = items;
        mIsOwner = isOwner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_element_caregiver, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Log.d("test", "onBindViewHolder");
        final Caregiver item = mItems.get(position);

        String role;
        // Pending takes precedence: even an Owner-level entry that is pending shows the pending
        // text.
        if (item.isPending()) {
            role = mContext.getString(R.string.invitation_pending);
        } else {
            switch (item.getAccessLevel()) {
                case Owner -> role = mContext.getString(R.string.owner);
                // Full and Restricted share one label, so the list does not distinguish between
                // them.
                case Full, Restricted -> role = mContext.getString(R.string.member);
                default -> role = "";
            }
        }
        holder.mRole.setText(role);
        holder.mName.setText(item.getName());
        // The guard keeps substring(0, 1) from throwing on an empty name; a name starting with a
        // lowercase m shows M.
        if (!item.getName().isEmpty()) {
            holder.mNameAbbr.setText(item.getName().substring(0, 1).toUpperCase());
        }

        // Owner rights decide both whether the button is visible and whether a click listener is
        // attached.
        holder.mDeleteButton.setVisibility(mIsOwner ? View.VISIBLE : View.GONE);

        if (mIsOwner) {
            holder.mDeleteButton.setOnClickListener(view -> {
                if (mListener != null) {
                    // The lambda captures the Caregiver bound at this position, so the callback
                    // receives the entry this row was last bound to.
                    mListener.onRemove(item);
                }
            });
        }

    }

    public void setListener(CareGiverRemoveListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final View mView;
        final TextView mNameAbbr;
        final TextView mRole;
        final ImageButton mDeleteButton;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.user_name);
            mNameAbbr = view.findViewById(R.id.name_abbr);
            mRole = view.findViewById(R.id.role);
            mDeleteButton = view.findViewById(R.id.delete_button);
        }
    }

    /**
     * Receives the Caregiver whose delete button was tapped; the adapter itself does not remove it
     * from the list.
     */
    public interface CareGiverRemoveListener {
        void onRemove(Caregiver caregiver);
    }
}
