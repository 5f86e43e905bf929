/*
 * Immutable pair of an icon resource id and a text, set once by the constructor.
 */
package com.telrador.bean;

/**
 * “更多”页的一行：图标资源和文字
 */
public class More {
	private int resId;
	private String content;

	public More(int resId, String content) {
		this.resId = resId;
		this.content = content;
	}

	public int getResId() {
		return resId;
	}

	public String getContent() {
		return content;
	}
}
