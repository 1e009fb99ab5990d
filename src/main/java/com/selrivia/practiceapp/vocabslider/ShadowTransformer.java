/*
 * Reacts to a ViewPager's scrolling by resizing and raising the two cards involved, the one
 * leaving and the one arriving, in proportion to how far the scroll has gone. The constructor
 * registers itself as a page-change listener, and the CardAdapter supplies the cards, the base
 * elevation and the count. enableScaling animates the current card and sets the flag that
 * onPageScrolled reads. When a drag starts, the activity's sliding sound plays. transformPage does
 * nothing.
 */
package com.selrivia.practiceapp.vocabslider;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.ui.VocabSliderActivity;

/**
 * Scales and raises the cards of a {@link ViewPager} while it scrolls.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardAdapter cardAdapter;

    /**
     * positionOffset from the previous onPageScrolled call, compared with the new one to tell the
     * scroll direction.
     */
    private float lastOffset;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.cardAdapter = adapter;
    }

    /**
     * Turns scaling of the current card in the {@link ViewPager} on or off.
     */
    public void enableScaling(boolean enable) {

        // Acts only when the flag changes; repeating the same value just stores it again.
        if (scalingEnabled && !enable) {

            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }

        } else if (!scalingEnabled && enable) {

            CardView currentCard = cardAdapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }

        }
        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {



    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        float baseElevation = cardAdapter.getBaseElevation();
        float realCurrentPosition;
        float nextPosition;
        float realOffset;
        // For example, lastOffset 0.3 and positionOffset 0.2 mean the offset is shrinking, so the
        // user is moving toward the previous page.
        boolean goingLeft = lastOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // For example, position 2 with offset 0.2 while going left gives current card 3, next
            // card 2 and realOffset 0.8.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > cardAdapter.getCount() - 1
                || realCurrentPosition > cardAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = cardAdapter.getCardViewAt((int) realCurrentPosition);

        if (currentCard != null) {

            if (scalingEnabled) {
                // Scale falls from 1.1 at realOffset 0 to 1.0 at realOffset 1; at 0.25 it is 1 +
                // 0.1 * 0.75 = 1.075.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }

            // Elevation runs from baseElevation * MAX_ELEVATION_FACTOR at realOffset 0 down to
            // baseElevation at realOffset 1.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (VocabSliderActivity.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset)));
        }

        CardView nextCard = cardAdapter.getCardViewAt((int) nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a card from a previous swipe wasn't created yet
        if (nextCard != null) {

            if (scalingEnabled) {
                // Mirrors the current card: the arriving card grows from 1.0 toward 1.1 as
                // realOffset rises.
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }

            nextCard.setCardElevation((baseElevation + baseElevation
                    * (VocabSliderActivity.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        // Stored after both cards are updated so that the next call's direction test compares
        // against this frame.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

        System.out.print(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 is the dragging state
        if (1==state){
            System.out.println("STATE  =" + state);
            // Plays once each time a drag begins, not on every scroll frame.
            VocabSliderActivity.playSlidingSound();
        }
    }
}
