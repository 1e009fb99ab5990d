/*
 * Mutable BaseBean for one vocabulary entry: a list id, a word id, the word text, a practice edge
 * id and a completion flag. Each field has a plain getter and setter.
 */
package com.selrivia.practiceapp.beans;

public class VocabularyBean extends BaseBean {

    private String vocabID;
    private String vocabWordID;
    private String word;
    private String pracEdgeID;
    /**
     * Exposed as isComp and setComp, so JavaBean tools name this property comp.
     */
    private boolean isComp;

    public String getVocabID() {
        return vocabID;
    }

    public void setVocabID(String vocabID) {
        this.vocabID = vocabID;
    }

    public String getVocabWordID() {
        return vocabWordID;
    }

    public void setVocabWordID(String vocabWordID) {
        this.vocabWordID = vocabWordID;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }
}
