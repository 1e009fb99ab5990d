/*
 * Keeps a list of VocabUnit entries, empty at first; the getter hands out the list itself and the
 * setter replaces it.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

public class Vocabulary {

    private ArrayList<VocabUnit> mVocabUnitList = new ArrayList<VocabUnit>();

    public ArrayList<VocabUnit> getmVocabUnitList() {
        return mVocabUnitList;
    }

    public void setmVocabUnitList(ArrayList<VocabUnit> mVocabUnitList) {
        this.mVocabUnitList = mVocabUnitList;
    }
}
