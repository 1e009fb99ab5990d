/*
 * Holds a vocabId and a value as plain strings, both null until set; nothing here ties one to the
 * other.
 */
package com.selrivia.practiceapp.xmlhandler;

public class RenderClick {

    private String vocabId;
    private String value;

    public String getVocabId() {
        return vocabId;
    }

    public void setVocabId(String vocabId) {
        this.vocabId = vocabId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
