package com.neusoft.innovation.bbtv.data.model;

/**
 * 接口返回统计信息
 */
public class Stats {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * setters.
     */
    int index;
    int total;
    String name;
    
    
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public String getName() {
        return name;
    }
}
