/*
 * Catalog data for one scenario: its uid and name, an ArrayList of CAPArray groups, and a set of
 * colour strings for icons and backgrounds. Each CAPArray group in turn holds ContentArray items.
 * Every field is a plain getter and setter pair with no checks, so a null list or colour is stored
 * and returned as is. The accessor names follow the snake_case field names exactly, so bean tools
 * see properties such as quiz_enable_icon_color. With no JsonIgnoreProperties annotation, a
 * default Jackson mapper rejects any key that matches none of them.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class ScnCatLogReq {

    private String uid;
    private String name;
    /**
     * Nesting runs from ScnCatLogReq to CAPArray to ContentArray. The setter stores the given list
     * itself, so changes made to it after setting show through getCapArray.
     */
    private ArrayList<CAPArray> capArray;
    /**
     * Plain String; no colour format is parsed or validated anywhere in this class.
     */
    private String background_color_text_color;
    private String component_icon_enable_bg_color;
    private String concept_enable_icon_color;
    /**
     * This field and the next five, together with the one above, give one enabled-icon colour for
     * each component kind: concept, quiz, game, rolePlay, vocab, resourse and conv.
     */
    private String quiz_enable_icon_color;
    private String game_enable_icon_color;
    private String rolePlay_enable_icon_color;
    private String vocab_enable_icon_color;
    private String resourse_enable_icon_color;
    private String conv_enable_icon_color;
    /**
     * Disabled icons of every kind share this one background colour and the colour below, instead
     * of having a pair per kind. The getter keeps the capital C, so the derived property name is
     * disable_icon_bg_Color.
     */
    private String disable_icon_bg_Color;
    private String disable_icon_color;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CAPArray> getCapArray() {
        return capArray;
    }

    public void setCapArray(ArrayList<CAPArray> capArray) {
        this.capArray = capArray;
    }

    public String getBackground_color_text_color() {
        return background_color_text_color;
    }

    public void setBackground_color_text_color(String background_color_text_color) {
        this.background_color_text_color = background_color_text_color;
    }

    public String getComponent_icon_enable_bg_color() {
        return component_icon_enable_bg_color;
    }

    public void setComponent_icon_enable_bg_color(String component_icon_enable_bg_color) {
        this.component_icon_enable_bg_color = component_icon_enable_bg_color;
    }

    public String getConcept_enable_icon_color() {
        return concept_enable_icon_color;
    }

    public void setConcept_enable_icon_color(String concept_enable_icon_color) {
        this.concept_enable_icon_color = concept_enable_icon_color;
    }

    public String getQuiz_enable_icon_color() {
        return quiz_enable_icon_color;
    }

    public void setQuiz_enable_icon_color(String quiz_enable_icon_color) {
        this.quiz_enable_icon_color = quiz_enable_icon_color;
    }

    public String getGame_enable_icon_color() {
        return game_enable_icon_color;
    }

    public void setGame_enable_icon_color(String game_enable_icon_color) {
        this.game_enable_icon_color = game_enable_icon_color;
    }

    public String getRolePlay_enable_icon_color() {
        return rolePlay_enable_icon_color;
    }

    public void setRolePlay_enable_icon_color(String rolePlay_enable_icon_color) {
        this.rolePlay_enable_icon_color = rolePlay_enable_icon_color;
    }

    public String getVocab_enable_icon_color() {
        return vocab_enable_icon_color;
    }

    public void setVocab_enable_icon_color(String vocab_enable_icon_color) {
        this.vocab_enable_icon_color = vocab_enable_icon_color;
    }

    public String getResourse_enable_icon_color() {
        return resourse_enable_icon_color;
    }

    public void setResourse_enable_icon_color(String resourse_enable_icon_color) {
        this.resourse_enable_icon_color = resourse_enable_icon_color;
    }

    public String getConv_enable_icon_color() {
        return conv_enable_icon_color;
    }

    public void setConv_enable_icon_color(String conv_enable_icon_color) {
        this.conv_enable_icon_color = conv_enable_icon_color;
    }

    public String getDisable_icon_bg_Color() {
        return disable_icon_bg_Color;
    }

    public void setDisable_icon_bg_Color(String disable_icon_bg_Color) {
        this.disable_icon_bg_Color = disable_icon_bg_Color;
    }

    public String getDisable_icon_color() {
        return disable_icon_color;
    }

    public void setDisable_icon_color(String disable_icon_color) {
        this.disable_icon_color = disable_icon_color;
    }
}
