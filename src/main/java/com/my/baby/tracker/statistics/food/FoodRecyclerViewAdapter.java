/*
 * Shows a list of AllFoodSummary items as rows of the statistics list layout, one row per item,
 * with its date and three formatted totals. Even positions get a colored background and odd
 * positions get the row's own original background back, which gives alternating stripes. The
 * Resources captured when a holder is created are then used during binding.
 */
package com.my.baby.tracker.statistics.food;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.baby.tracker.R;

import java.util.List;

public class FoodRecyclerViewAdapter extends RecyclerView.Adapter<FoodRecyclerViewAdapter.ViewHolder> {

    /**
     * Item count and binding read this list directly, so changes to it are seen on the next bind.
     */
    private final List<AllFoodSummary> mItems;
    private Resources mResources;

    public FoodRecyclerViewAdapter(List<AllFoodSummary> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_list_statistics, parent, false);
        // Binding needs Resources for the stripe drawable and has no other context, so it relies
        // on at least one holder having been created first.
        mResources = parent.getContext().getResources();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AllFoodSummary eventDataModel = mItems.get(position);
        holder.mDate.setText(eventDataModel.getDateAsString());
        holder.mBreastfeeding.setText(eventDataModel.getBreastAsString());
        holder.mBottle.setText(eventDataModel.getBottleAsString());
        holder.mSolid.setText(eventDataModel.getSolidAsString());

        // Holders are recycled, so the odd branch must restore the default background, or a reused
        // row would keep an old stripe. For example, positions 0 and 2 are colored while 1 and 3
        // are reset.
        if (position % 2 == 0) {
            holder.setBackground(mResources.getDrawable(R.drawable.colored_bg));
        } else {
            holder.setBackground(holder.mDefaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final TextView mDate;
        final TextView mBreastfeeding;
        final TextView mSolid;
        final TextView mBottle;
        final Drawable mDefaultBackground;

        ViewHolder(View ui) {
            super(ui);
            mView = ui;
            // This is read before any stripe is applied, so it keeps the layout's own background
            // for restoring on odd rows.
            mDefaultBackground = ui.getBackground();
            mDate = ui.findViewById(R.id.stat_list_date);
            mBreastfeeding = ui.findViewById(R.id.stat_list_breast);
            mSolid = ui.findViewById(R.id.stat_list_solid);
            mBottle = ui.findViewById(R.id.stat_list_bottle);
        }

        void setBackground(Drawable drawable) {
            mView.setBackground(drawable);
        }

    }

}
