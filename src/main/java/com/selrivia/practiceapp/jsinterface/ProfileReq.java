/*
 * Gathers the values for a profile view: footer colours, a user id, a badge count, several float
 * scores, chapter counts, a current chapter, two float arrays and a list of scores. Fields are set
 * one by one through setters and read back through getters. Nothing here computes or checks a
 * value, or links one field to another.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class ProfileReq {

    /**
     * The arrays and the list are stored and returned by reference. A caller that changes an
     * element after passing it to a setter, or after getting it from a getter, changes what this
     * object holds.
     */
    private String[] array;
    private String fotterBackgroundColor;
    private String fotterTextColor;
    private String currentUId;
    /**
     * An unset numeric field reads as 0 or 0.0f, which looks the same as a real zero.
     */
    private int badgeNo;
    private float irData;
    private float irPercData;
    private float totalDuration;
    private int mTotalChap;
    /**
     * Nothing keeps mTotalCompChap at or below mTotalChap. Any ratio built from the two must guard
     * against mTotalChap being 0.
     */
    private int mTotalCompChap;
    private String currentChapter;
    private float percentage;
    private float[] avgIR;
    private float[] yourIR;
    /**
     * The elements are boxed Float, so the list may hold null. Unboxing a null element into a
     * float throws NullPointerException.
     */
    private ArrayList<Float> scoreArray;

    public int getmTotalChap() {
        return mTotalChap;
    }

    public void setmTotalChap(int mTotalChap) {
        this.mTotalChap = mTotalChap;
    }

    public ArrayList<Float> getScoreArray() {
        return scoreArray;
    }

    public void setScoreArray(ArrayList<Float> scoreArray) {
        this.scoreArray = scoreArray;
    }

    public int getmTotalCompChap() {
        return mTotalCompChap;
    }

    public void setmTotalCompChap(int mTotalCompChap) {
        this.mTotalCompChap = mTotalCompChap;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getFotterBackgroundColor() {
        return fotterBackgroundColor;
    }

    public void setFotterBackgroundColor(String fotterBackgroundColor) {
        this.fotterBackgroundColor = fotterBackgroundColor;
    }

    public String getFotterTextColor() {
        return fotterTextColor;
    }

    public void setFotterTextColor(String fotterTextColor) {
        this.fotterTextColor = fotterTextColor;
    }

    public String getCurrentUId() {
        return currentUId;
    }

    public void setCurrentUId(String currentUId) {
        this.currentUId = currentUId;
    }

    public String[] getArray() {
        return array;
    }

    public void setArray(String[] array) {
        this.array = array;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public float getIrData() {
        return irData;
    }

    public void setIrData(float irData) {
        this.irData = irData;
    }

    public float getIrPercData() {
        return irPercData;
    }

    public void setIrPercData(float irPercData) {
        this.irPercData = irPercData;
    }

    public int getBadgeNo() {
        return badgeNo;
    }

    public void setBadgeNo(int badgeNo) {
        this.badgeNo = badgeNo;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float[] getYourIR() {
        return yourIR;
    }

    public void setYourIR(float[] yourIR) {
        this.yourIR = yourIR;
    }

    public float[] getAvgIR() {
        return avgIR;
    }

    public void setAvgIR(float[] avgIR) {
        this.avgIR = avgIR;
    }
}
