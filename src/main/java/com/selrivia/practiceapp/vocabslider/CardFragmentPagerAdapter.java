/*
 * Serves one pager page per vocabulary entry of a single edge and keeps the fragment behind each
 * position so its CardView can be reached. The constructor queries AppEngine for that edge's
 * vocabulary rows and adds one placeholder CardFragment per row, which fixes getCount. getItem
 * builds the real page from the position and the stored IDs. instantiateItem then puts the
 * instance the pager actually shows in place of the placeholder, so getCardViewAt returns the live
 * card.
 */
package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link FragmentStatePagerAdapter} that also gives access to the card of each page.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<CardFragment> fragments;
    private float baseElevation;
    private String edgeId;
    private Context mContext;
    private String mTopidId;
    private String mScnId;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, String edgeId, String topidId, String scnId, Context context) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        this.edgeId=edgeId;
        this.mTopidId=topidId;
        this.mScnId=scnId;
        this.mContext=context;

        // Selects rows whose edgeID equals this pager's edge; for edge e1 the clause reads edgeID
        // = "e1".
        String whereClause = "edgeID = \"" + this.edgeId + "\"";
        ArrayList<BaseBean> vocabList = AppEngine.mAppEngine.getInfoList(ListTypes.VOCAB_WORD_LIST, whereClause);

        // one card per vocabulary entry of this edge
        for (int i = 0; i < vocabList.size(); i++) {
            addCardFragment(new CardFragment());
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CardFragment.getInstance(position,edgeId, mTopidId, mScnId, mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // set needs the slot to exist already; the constructor's placeholders make that hold for
        // every position below getCount.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    public void addCardFragment(CardFragment fragment) {
        fragments.add(fragment);
    }

}
