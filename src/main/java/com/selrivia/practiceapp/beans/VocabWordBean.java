/*
 * Holds one vocabulary word's data as mutable fields with plain getters and setters. Every setter
 * stores its argument unchanged, so null or empty Strings pass through.
 */
package com.selrivia.practiceapp.beans;

public class VocabWordBean extends BaseBean {
	
	/**
	 * edgeID is an int here, while ScenarioBean keeps its edge IDs as Strings, so moving IDs
	 * between the two needs an explicit conversion.
	 */
	private int edgeID;
	/**
	 * pscore defaults to 0 and has no range check.
	 */
	private int pscore;
	private String vocabWordID;
	private String word;
	private String meaning;
	private String pronunciation;
	/**
	 * The path fields are plain Strings, and nothing here checks that a file exists at them.
	 */
	private String recWordAudioPath;
	private String wordAudioPath;
	private String partOfSpeech;
	private String etymologies;
	private String usage;
	/**
	 * isComp starts false; as in ScenarioBean, its accessors are isComp and setComp rather than a
	 * get prefix.
	 */
	private boolean isComp;
	private String wordImagePath;

	public String getWordImagePath() {
		return wordImagePath;
	}

	public void setWordImagePath(String wordImagePath) {
		this.wordImagePath = wordImagePath;
	}

	public boolean isComp() {
		return isComp;
	}

	public void setComp(boolean isComp) {
		this.isComp = isComp;
	}

	public int getPscore() {
		return pscore;
	}

	public void setPscore(int pscore) {
		this.pscore = pscore;
	}

	public int getEdgeID() {
		return edgeID;
	}

	public void setEdgeID(int edgeID) {
		this.edgeID = edgeID;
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

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	public void setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}

	public String getWordAudioPath() {
		return wordAudioPath;
	}

	public void setWordAudioPath(String wordAudioPath) {
		this.wordAudioPath = wordAudioPath;
	}

	public String getRecWordAudioPath() {
		return recWordAudioPath;
	}

	public void setRecWordAudioPath(String recWordAudioPath) {
		this.recWordAudioPath = recWordAudioPath;
	}

	public String getPartOfSpeech() {
		return partOfSpeech;
	}

	public void setPartOfSpeech(String partOfSpeech) {
		this.partOfSpeech = partOfSpeech;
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

}
