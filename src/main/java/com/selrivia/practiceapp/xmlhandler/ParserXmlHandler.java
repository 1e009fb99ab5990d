/*
 * Turns conversation or vocabulary XML into bean trees, streamed through SAX callbacks, and
 * appends each finished root to a shared list in AppConstant. The type given to the constructor
 * picks the branch in both startElement and endElement. CONCEPT_XML and PRACTICE build
 * Conversation, then ConversationUnit, then question or answer RenderUnitData, then RenderText,
 * TextSegment and RenderClick. VOCAB_PRACTICE_XML builds a Vocabulary of VocabUnits read from
 * attributes. startElement creates each object in a field, and endElement attaches it to the
 * parent held in another field, so this relies on elements nesting in that order. Leaf text
 * gathers in tempVal through characters.
 */
package com.selrivia.practiceapp.xmlhandler;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserXmlHandler extends DefaultHandler {

    /**
     * Set as the shared logger's tag in the constructor.
     */
    private String TAG = "PARSER_XML_HANDLER";
    private LLogger mELogger = null;
    /**
     * Stays -1 unless set by the constructor; any value not matched in the switch only logs an
     * error in both callbacks.
     */
    private int xmlType = -1;
    private Conversation mConversation = null;

    private Vocabulary mVocabulary = null;
    public static ArrayList<BaseBean> mScnList;
    private ConversationUnit mConversationUnit = null;

    private RenderUnitData mRenderQues = null;
    private RenderUnitData mRenderAns = null;

    private VocabUnit mVocabUnit=null;

    private RenderText mRenderText = null;

    private TextSegment mTSegment = null;

    private RenderClick mRenderClick = null;
    /**
     * Text gathered by characters since the last leaf element started; endElement reads it for
     * simple, vocabId, value, play, vtt and tag.
     */
    private String tempVal = null;

    /**
     * True after a question starts and false after an answer starts; text, play, vtt and tag use
     * it to choose between mRenderQues and mRenderAns.
     */
    private boolean isQuestion = false;


    public ParserXmlHandler(int type) {
        super();
        xmlType = type;
        this.mELogger = LLogger.getInstance();
        if (this.mELogger != null) {
            this.mELogger.setTag(TAG);
        }

    }

    public void logDebug(String log) {
        if (mELogger == null) {
            System.out.print("Inside logDebug() : mELogger is null.");
        }
    }

    /**
     * Prefixes each message with the course name and code from AppConfig so entries can be told
     * apart.
     */
    public void logError(String log) {
        if (mELogger == null) {
            System.out.print("Inside logError() : mELogger is null.");
        } else {
            mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + log);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        switch (xmlType) {
            // conversation (scenario) XML types
            case CatLogType.CONCEPT_XML:
            case CatLogType.PRACTICE:

                if (localName.equalsIgnoreCase("conversation")) {
                    // The Conversation is created before idealTime is parsed, so a missing or
                    // non-numeric attribute is logged and the conversation keeps its default
                    // idealTime.
                    try {
                        mConversation = new Conversation();
                        mConversation.setIdealTime(Integer.parseInt(attributes.getValue("idealTime")));
                    } catch (Exception e) {
                        logError("Inside SCN_PRACTICE_XML : Exception : " + e);
                    }
                } else if (localName.equalsIgnoreCase("unit")) {
                    mConversationUnit = new ConversationUnit();
                } else if (localName.equalsIgnoreCase("question")) {
                    isQuestion = true;
                    mRenderQues = new RenderUnitData();
                } else if (localName.equalsIgnoreCase("answer")) {
                    isQuestion = false;
                    mRenderAns = new RenderUnitData();
                } else if (localName.equalsIgnoreCase("text")) {
                    mRenderText = new RenderText();
                } else if (localName.equalsIgnoreCase("segment")) {
                    mTSegment = new TextSegment();
                } else if (localName.equalsIgnoreCase("simple")) {
                    // Each leaf element resets the buffer so that only its own characters are
                    // collected, dropping whitespace gathered between elements.
                    tempVal = "";
                } else if (localName.equalsIgnoreCase("click")) {
                    mRenderClick = new RenderClick();
                } else if (localName.equalsIgnoreCase("vocabId")) {
                    tempVal = "";
                } else if (localName.equalsIgnoreCase("value")) {
                    tempVal = "";
                } else if (localName.equalsIgnoreCase("play")) {
                    tempVal = "";
                } else if (localName.equalsIgnoreCase("vtt")) {
                    tempVal = "";
                } else if (localName.equalsIgnoreCase("tag")) {
                    tempVal = "";
                }
                break;
            // vocabulary XML
            case CatLogType.VOCAB_PRACTICE_XML:
                logDebug("Inside startElement() : VOCAB_PRACTICE_XML");
                if (localName.equalsIgnoreCase("vocabulary")) {
                    mVocabulary=new Vocabulary();
                }else if (localName.equalsIgnoreCase("unit")){
                    mVocabUnit=new VocabUnit();

                    // Attributes.getValue returns null for an absent attribute, so missing fields
                    // stay null; only vocabImagePath gets an empty-string default.
                    mVocabUnit.setWord(attributes.getValue("word"));
                    mVocabUnit.setVocabId(attributes.getValue("vocabId"));
                    mVocabUnit.setMeaning(attributes.getValue("meaning"));
                    mVocabUnit.setPronunciation(attributes.getValue("pronunciation"));
                    mVocabUnit.setPartOfSpeech(attributes.getValue("partOfSpeech"));
                    mVocabUnit.setEtymologies(attributes.getValue("etymologies"));
                    mVocabUnit.setUsage(attributes.getValue("usage"));
                    mVocabUnit.setVocabAudioPath(attributes.getValue("vocabAudioPath"));
                    // getIndex returns -1 when the attribute is absent.
                    if (attributes.getIndex("vocabImagePath")>=0){
                        mVocabUnit.setVocabImagePath(attributes.getValue("vocabImagePath"));
                    }else{
                        mVocabUnit.setVocabImagePath("");
                    }

                }
                break;
            default:
                logError("Inside startElement() : xmlType not match.");
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text over several calls, so each chunk is appended rather
        // than assigned.
        String str = new String(ch, start, length);
        tempVal += str;


    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        switch (xmlType) {
            // conversation (scenario) XML types
            case CatLogType.CONCEPT_XML:
            case CatLogType.PRACTICE:
                if (localName.equalsIgnoreCase("conversation")) {
                    // If the shared list is not set up, the whole parsed conversation is dropped
                    // after the error is logged.
                    if (AppConstant.mConversationList == null) {
                        logError("Inside SCN_PRACTICE_XML endElement() : AppConstant.mConversationList is null.");
                        return;
                    }
                    AppConstant.mConversationList.add(mConversation);
                } else if (localName.equalsIgnoreCase("unit")) {
                    // Attaches the unit to the conversation opened most recently; a unit outside a
                    // conversation would have no parent.
                    mConversation.getmConvUnitList().add(mConversationUnit);
                } else if (localName.equalsIgnoreCase("question")) {
                    mConversationUnit.getmQuestion().add(mRenderQues);
                } else if (localName.equalsIgnoreCase("answer")) {
                    mConversationUnit.getmAnswer().add(mRenderAns);
                } else if (localName.equalsIgnoreCase("text")) {
                    // isQuestion still holds the state from the most recent question or answer
                    // start, so the text goes to that side.
                    if (isQuestion) {
                        mRenderQues.setmRenderText(mRenderText);
                    } else {
                        mRenderAns.setmRenderText(mRenderText);
                    }
                } else if (localName.equalsIgnoreCase("segment")) {
                    mRenderText.getmSegList().add(mTSegment);
                } else if (localName.equalsIgnoreCase("simple")) {
                    // tempVal holds just this element's text because startElement reset it.
                    mTSegment.setSimpleStr(tempVal);
                } else if (localName.equalsIgnoreCase("click")) {
                    mTSegment.setmRClick(mRenderClick);
                } else if (localName.equalsIgnoreCase("vocabId")) {
                    mRenderClick.setVocabId(tempVal);
                } else if (localName.equalsIgnoreCase("value")) {
                    mRenderClick.setValue(tempVal);
                } else if (localName.equalsIgnoreCase("play")) {
                    // The play element's text is stored as the video of the current question or
                    // answer.
                    if (isQuestion) {
                        mRenderQues.setVideo(tempVal);
                    } else {
                        mRenderAns.setVideo(tempVal);
                    }
                } else if (localName.equalsIgnoreCase("vtt")) {
                    if (isQuestion) {
                        mRenderQues.setVTTPath(tempVal);
                    } else {
                        mRenderAns.setVTTPath(tempVal);
                    }
                } else if (localName.equalsIgnoreCase("tag")) {
                    if (isQuestion) {
                        mRenderQues.setTag(tempVal);
                    } else {
                        mRenderAns.setTag(tempVal);
                    }
                }
                break;
            // vocabulary XML
            case CatLogType.VOCAB_PRACTICE_XML:
                logDebug("Inside endElement() : VOCAB_PRACTICE_XML ");
                if (localName.equalsIgnoreCase("vocabulary")) {
                    if(AppConstant.mVocabularyList==null){
                        logError("Inside endElement() : AppConstant.mVocabularyList is null.");
                        return;
                    }
                    // Added once the closing tag is reached, so the Vocabulary already holds all
                    // of its units.
                    AppConstant.mVocabularyList.add(mVocabulary);
                }else if (localName.equalsIgnoreCase("unit")){
                    // Attaches the unit to the Vocabulary opened most recently.
                    mVocabulary.getmVocabUnitList().add(mVocabUnit);
                }
                break;
            default:
                logError("Inside endElement() : xmlType not match.");
                // Unknown types stop here without building anything.
                return;
        }

    }

}
