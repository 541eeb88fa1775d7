/*
 * Holds one unit's id, name, topic count and number as strings, all set once in the constructor
 * and never changed; the adapter reads the number and the name.
 */
package com.jalrivo.free_designofsteelstructure.model;

/**
 * One unit of SubjectActivity's list.
 */
public class DataModel {

    private final String ID;
    private final String unitName;
    private final String topicCount;
    private final String unitno;

    public DataModel(String ID, String unitName, String topicCount, String unitno) {
        this.ID = ID;
        this.unitName = unitName;
        this.topicCount = topicCount;
        this.unitno = unitno;
    }

    public String getID() {
        return ID;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitno() {
        return unitno;
    }
}
