/*
 * Holds one vocabulary entry that ParserXmlHandler reads from the attributes of a unit element,
 * with one plain string per attribute and no checks on the values. Each field is null when its
 * attribute is absent, except vocabImagePath, which the parser sets to an empty string. A
 * Vocabulary collects these in document order.
 */
package com.selrivia.practiceapp.xmlhandler;

public class VocabUnit {
    private String word;
    private String vocabId;
    private String meaning;
    private String pronunciation;
    private String partOfSpeech;
    private String etymologies;
    private String usage;
    private String vocabAudioPath;
    /**
     * Empty string rather than null when the entry has no image attribute, so a caller can test it
     * for emptiness without a null check.
     */
    private String vocabImagePath;

    public String getVocabImagePath() {
        return vocabImagePath;
    }

    /**
     * Also receives the empty-string default from the parser when the attribute is missing.
     */
    public void setVocabImagePath(String vocabImagePath) {
        this.vocabImagePath = vocabImagePath;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getEtymologies() {
        return etymologies;
    }

    public void setEtymologies(String etymologies) {
        this.etymologies = etymologies;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getVocabAudioPath() {
        return vocabAudioPath;
    }

    public void setVocabAudioPath(String vocabAudioPath) {
        this.vocabAudioPath = vocabAudioPath;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getVocabId() {
        return vocabId;
    }

    public void setVocabId(String vocabId) {
        this.vocabId = vocabId;
    }
}
