/*
 * Holds one search result's id, title and view count, all as strings; it starts with every field
 * null and is filled through the setters.
 */
package com.jalrivo.free_designofsteelstructure.model;

/**
 * One search result.
 */
public class TopicModel {

    private String id;
    private String title;
    private String views;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
