package com.neusoft.innovation.bbtv.data.model;

import java.io.Serializable;

/**
 * Album is serialized with arrays of this class, so any new field must itself be serializable or
 * marked transient.
 */
public class Episode implements Serializable{
	private String name;
	private String url;
	private int count;
	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getCount() {
		return count;
	}
}
