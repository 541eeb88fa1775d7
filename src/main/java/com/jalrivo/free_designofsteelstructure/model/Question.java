/*
 * A mutable holder for one question's text, four options, answer and topic id, filled either all
 * at once through the constructor or field by field through the setters.
 */
package com.jalrivo.free_designofsteelstructure.model;

/**
 * One quiz question as stored in the Question table: four options and the text of the right one.
 */
public class Question {

    /**
     * The row id; only setID writes it, so after the seven-argument constructor it stays 0.
     */
    private int ID;
    private String TOPIC_ID;
    private String QUESTION;
    private String OPTA;
    private String OPTB;
    private String OPTC;
    private String OPTD;
    private String ANSWER;

    /**
     * Leaves every field null, and ID 0, until the setters run.
     */
    public Question() {
    }

    /**
     * Takes every field but ID, in the order topic, question, options A to D, answer.
     */
    public Question(String topic_id, String question, String optA, String optB, String optC, String optD, String answer) {
        TOPIC_ID = topic_id;
        QUESTION = question;
        OPTA = optA;
        OPTB = optB;
        OPTC = optC;
        OPTD = optD;
        ANSWER = answer;
    }

    public void setID(int id) {
        ID = id;
    }

    public String getTopic_ID() {
        return TOPIC_ID;
    }

    public void setTopic_ID(String topic_id) {
        TOPIC_ID = topic_id;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public void setQUESTION(String question) {
        QUESTION = question;
    }

    public String getOPTA() {
        return OPTA;
    }

    public void setOPTA(String optA) {
        OPTA = optA;
    }

    public String getOPTB() {
        return OPTB;
    }

    public void setOPTB(String optB) {
        OPTB = optB;
    }

    public String getOPTC() {
        return OPTC;
    }

    public void setOPTC(String optC) {
        OPTC = optC;
    }

    public String getOPTD() {
        return OPTD;
    }

    public void setOPTD(String optD) {
        OPTD = optD;
    }

    public String getANSWER() {
        return ANSWER;
    }

    public void setANSWER(String answer) {
        ANSWER = answer;
    }
}
