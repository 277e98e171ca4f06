/*
 * A card view that shows an appointment title and a state icon, built from the card_mutter_kind
 * layout. The constructor reads the title from the CardMutterKind styleable attributes and
 * inflates the layout into the card itself. onFinishInflate then copies that title into
 * card_title. setIcon and setText overwrite the icon and text for one appointment, and each ends
 * with update so the change is redrawn and measured again.
 */
package com.my.baby.tracker.mutterkind;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.baby.tracker.R;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;

public class CardMutterKind extends ConstraintLayout {

    private final CharSequence mTitle;

    public CardMutterKind(Context context) {
        this(context, null);
    }

    public CardMutterKind(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardMutterKind, 0, 0);

        try {
            // Index 0 is the first attribute of the styleable. When there are no attributes, as
            // with the one-argument constructor, getText returns null and the title stays empty.
            mTitle = array.getText(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            array.recycle();
        }

        setLayoutMode(LAYOUT_MODE_OPTICAL_BOUNDS);
        // Passing this as the root attaches the layout's children directly under the card, so
        // findViewById on the card can reach card_title and card_image.
        inflate(context, R.layout.card_mutter_kind, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        TextView card_text = findViewById(R.id.card_title);
        card_text.setText(mTitle);
        update();
    }

    private void update() {
        invalidate();
        requestLayout();
    }

    public void setIcon(MutterKind.AppointmentState state) {
        ImageView card_image = findViewById(R.id.card_image);
        // Done shows the check icon and Pending shows the today icon. Any other state, null
        // included, removes the icon with GONE, so it takes no space.
        if (state == MutterKind.AppointmentState.Done) {
            card_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_round_check_circle_24));
            card_image.setVisibility(VISIBLE);
        } else if (state == MutterKind.AppointmentState.Pending) {
            card_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_today_24dp));
            card_image.setVisibility(VISIBLE);
        } else
            card_image.setVisibility(GONE); //hide icon

        update();
   }

    public void setText(int number) {
        TextView card_text = findViewById(R.id.card_title);
        // Numbers above 1 are shown shifted down by one: number 3 fills the format with 2. Number
        // 1 or lower shows the first-appointment string.
        if (number > 1)
            card_text.setText(getResources().getString(R.string.mutterkind_num_appointment, number - 1));
        else
            card_text.setText(getResources().getString(R.string.mutterkind_first_appointment));

        update();
    }
}
