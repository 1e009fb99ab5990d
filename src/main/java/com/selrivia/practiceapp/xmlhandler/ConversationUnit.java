/*
 * Pairs a question list and an answer list of RenderUnitData; both start empty, so a getter
 * returns null only after its setter was given null, and setters keep the caller's list.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

public class ConversationUnit {

    private ArrayList<RenderUnitData> mQuestion = new ArrayList<RenderUnitData>();
    private ArrayList<RenderUnitData> mAnswer = new ArrayList<RenderUnitData>();

    public ArrayList<RenderUnitData> getmQuestion() {
        return mQuestion;
    }

    public void setmQuestion(ArrayList<RenderUnitData> mQuestion) {
        this.mQuestion = mQuestion;
    }

    public ArrayList<RenderUnitData> getmAnswer() {
        return mAnswer;
    }

    public void setmAnswer(ArrayList<RenderUnitData> mAnswer) {
        this.mAnswer = mAnswer;
    }
}
