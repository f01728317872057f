/*
 * An ORMLite entity for one row of table download_job. Its columns hold the source URL, local save
 * path, total and downloaded sizes, a job name and a format code, so a job's progress can be
 * stored and loaded again. The fields errors and notification carry no @DatabaseField. They exist
 * only on the in-memory object and read as 0 and null on an instance freshly loaded from the
 * table.
 */
package com.neusoft.innovation.bbtv.data.po;

import android.app.Notification;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 下载列表，记录每个job的当前状态
 */

@DatabaseTable(tableName = "download_job")
public class DownloadJob {

    /**
     * With generatedId, the database assigns _id on insert. There is no setter, so an id comes
     * only from an insert or a query.
     */
    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField
    private String url;

    @DatabaseField
    private String save_path;

    /**
     * Both sizes are longs that default to 0. Nothing here keeps downloaded_size at or below
     * total_size.
     */
    @DatabaseField
    private long total_size;

    @DatabaseField
    private long downloaded_size;

    @DatabaseField
    private String job_name;//作品名字+影片序列

    @DatabaseField
    private int format_type;

    private int errors;

    private Notification notification;

    public long getDownloadedSize() {
        return downloaded_size;
    }

    public int getErrors() {
        return errors;
    }

    public int getFormatType() {
        return format_type;
    }

    public long getId() {
        return _id;
    }

    public String getJobName() {
        return job_name;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getSavePath() {
        return save_path;
    }

    public long getTotalSize() {
        return total_size;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadedSize(long downloaded_size) {
        this.downloaded_size = downloaded_size;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public void setFormatType(int format_type) {
        this.format_type = format_type;
    }

    public void setJobName(String job_name) {
        this.job_name = job_name;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setSavePath(String save_path) {
        this.save_path = save_path;
    }

    public void setTotalSize(long total_size) {
        this.total_size = total_size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
