/*
 * Animates the dashboard card slider while it scrolls. As the ViewPager moves between two cards,
 * the card being left loses scale and elevation and the card being approached gains them, in
 * proportion to the scroll offset. The constructor registers the object as the pager's page change
 * listener, cards and base elevation are read through CardAdapter, and scaling applies only after
 * enableScaling(true).
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.ui.DashBoardActivity;

public class ShadowTransformer
        implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;

    private CardAdapter cardAdapter;

    /**
     * Holds positionOffset from the previous onPageScrolled call; comparing the new value against
     * it gives the scroll direction.
     */
    private float lastOffset;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.cardAdapter = adapter;


    }

    /**
     * Animates the current card only when the setting actually changes, between 1.0 and the 1.1
     * peak that onPageScrolled uses.
     */
    public void enableScaling(boolean enable) {
        if (scalingEnabled && !enable) {
            // shrink main card
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!scalingEnabled && enable) {
            // grow main card
            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        scalingEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realOffset;
        int currentPosition;
        int nextPosition;
        // A falling offset means the scroll is heading back toward the lower page, so the card at
        // position + 1 is the one being left and realOffset is flipped. Example moving forward
        // from page 2 at offset 0.3: card 2 scales to 1.07 and card 3 to 1.03.
        boolean goingLeft = lastOffset > positionOffset;

        if (goingLeft) {
            currentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        }
        else {
            currentPosition = position;
            nextPosition = position + 1;
            realOffset = positionOffset;
        }
        float baseElevation = cardAdapter.getBaseElevation();
        // Stops at the last page, where position + 1 has no card; lastOffset then stays unchanged.
        if(nextPosition > cardAdapter.getCount()-1 || currentPosition > cardAdapter.getCount()-1)
            return;

        CardView currentCard = cardAdapter.getCardViewAt(currentPosition);
        if (currentCard != null) {
            if (scalingEnabled) {
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            // Elevation runs from baseElevation times MAX_ELEVATION_FACTOR at realOffset 0 down to
            // baseElevation at realOffset 1.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (DashBoardActivity.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset)));
        }

        CardView nextCard = cardAdapter.getCardViewAt(nextPosition);

        if (nextCard != null) {
            if (scalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (DashBoardActivity.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        lastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int sta) {
        // 1 is ViewPager.SCROLL_STATE_DRAGGING, so the sound plays when a drag starts, not when
        // the pager settles.
        if(1 == sta) {
            DashBoardActivity.playSlidingSound();
        }
    }
    @Override
    public void onPageSelected(int position) {
        System.out.print(position);
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
