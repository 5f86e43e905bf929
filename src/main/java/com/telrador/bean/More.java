package com.telrador.bean;

/**
 * “更多”页的一行：图标资源和文字
 */
public class More {
	private int resId;
	private String context;

	public More(int resId, String context) {
		this.resId = resId;
		this.context = context;
	}

	public int getResId() {
		return resId;
	}

	public String getContext() {
		return context;
	}
}
