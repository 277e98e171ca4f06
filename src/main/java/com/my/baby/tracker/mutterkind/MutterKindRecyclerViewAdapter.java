/*
 * Binds a list of MutterKind entries to CardMutterKind views in a RecyclerView. Each card is
 * created in code at full width and a fixed height, then filled from its item through the holder.
 * Each card also gets a transition name and a tag derived from its appointment number, so the
 * fragment can find it for a shared-element transition. Clicks go to an optional listener that is
 * set after construction.
 */
package com.my.baby.tracker.mutterkind;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;

import java.util.List;

public class MutterKindRecyclerViewAdapter extends RecyclerView.Adapter<MutterKindRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is held by reference, and getItemCount reports its current size.
     */
    private final List<MutterKind> mItems;
    /**
     * This may be null, and clicks are ignored until setListener is called.
     */
    private CardInteractionListener mListener;
    private final Context mContext;


    public MutterKindRecyclerViewAdapter(List<MutterKind> items, Context context) {
        mItems = items;
        mContext = context;
    }

    public void setListener(CardInteractionListener _listener) {
        mListener = _listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code without attributes, so its styled title is null. setItem supplies the text
        // through setText.
        CardMutterKind card =  new CardMutterKind(parent.getContext());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.mutter_kind_card_height));
        card.setLayoutParams(params);

        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MutterKind item = mItems.get(position);
        holder.setItem(item);
        // The click reads holder.mItem when it happens, so a recycled holder reports the item it
        // was last bound to.
        holder.mCard.setOnClickListener(v-> {
            if (null != mListener)
                mListener.onCard(holder.mItem);
        }); //show details

        // Appointment 4 gets the transition name "mkp_4" and the Integer tag 4, which is the tag
        // navigateTo searches for.
        ViewCompat.setTransitionName(holder.mCard, "mkp_" + String.valueOf(item.mAppointmentNum));
        holder.mCard.setTag(item.mAppointmentNum);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final CardMutterKind mCard;
        private MutterKind mItem;

        ViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever creates holders around
            // CardMutterKind views.
            mCard = (CardMutterKind) view;
        }

        void setItem(MutterKind item) {
            this.mItem = item;
            mCard.setIcon(mItem.mState);
            mCard.setText(mItem.mAppointmentNum);
        }
    }

    public interface CardInteractionListener {
        void onCard(MutterKind item);
    }
}
