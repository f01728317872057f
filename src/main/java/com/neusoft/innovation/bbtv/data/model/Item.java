/*
 * A plain bean of an integer code with title, subtitle and URL strings. Unlike Album, Episode and
 * VideoInfo, it is not Serializable.
 */
package com.neusoft.innovation.bbtv.data.model;

public class Item {

    private int code;

    private String title;

    /**
     * The subtitle can be set, but this class has no getter for it.
     */
    private String subtitle;

    private String url;

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
