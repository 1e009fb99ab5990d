package com.selrivia.practiceapp.vocabslider;

import androidx.cardview.widget.CardView;

/**
 * Gives access to the cards of a pager, such as {@link CardFragmentPagerAdapter}.
 */
public interface CardAdapter {

    /**
     * Resting card elevation; ShadowTransformer raises cards from this value while scrolling.
     */
    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
