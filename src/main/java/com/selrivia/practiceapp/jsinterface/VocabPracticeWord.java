/*
 * One practice word: uid, word text and an integer status. VocabWordListReq holds a list of these
 * under vocabArray.
 */
package com.selrivia.practiceapp.jsinterface;

public class VocabPracticeWord {

    private String uid;
    private String wordName;
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
