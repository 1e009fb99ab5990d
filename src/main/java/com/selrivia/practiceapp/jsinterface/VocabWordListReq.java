/*
 * Wraps the vocabulary practice words in one ArrayList property, vocabArray, which is stored and
 * returned by reference.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class VocabWordListReq {

    private ArrayList<VocabPracticeWord> vocabArray;

    public ArrayList<VocabPracticeWord> getVocabArray() {
        return vocabArray;
    }

    public void setVocabArray(ArrayList<VocabPracticeWord> vocabArray) {
        this.vocabArray = vocabArray;
    }
}
