/*
 * An ORMLite entity for table favorite, storing the media id, title and cover URL of one saved
 * title. DatabaseHelper.onCreate creates this table, and instances go through DbOperator's generic
 * methods.
 */
package com.neusoft.innovation.bbtv.data.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏数据类
 */
@DatabaseTable(tableName = "favorite")
public class FavoriteEntity {

    /**
     * The database sets _id on insert. Since there is no setter, an instance must come from a
     * create or query before DbOperator.delete or update can match its row.
     */
    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField
    private String media_id;

    @DatabaseField
    private String media_title;

    @DatabaseField
    private String cover_url;

    public String getCoverUrl() {
        return cover_url;
    }

    public String getMediaId() {
        return media_id;
    }

    public String getMediaTitle() {
        return media_title;
    }

    public void setCoverUrl(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setMediaId(String media_id) {
        this.media_id = media_id;
    }

    public void setMediaTitle(String media_title) {
        this.media_title = media_title;
    }

}
