/*
 * A plain category bean. Through parentId, a flat list of these can be linked into a parent–child
 * hierarchy.
 */
package com.neusoft.innovation.bbtv.data.model;

/**
 * 分类信息：id、父分类id和名称
 */
public class Stats {
    /**
     * The fields are package-private, so classes in this package can reach them without the
     * accessors.
     */
    int id;
    int parentId;
    String name;
    
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getParentId() {
        return parentId;
    }
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    public String getName() {
        return name;
    }
}
