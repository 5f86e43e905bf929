/*
 * Immutable pair of a title and a content string, set once by the constructor.
 */
package com.telrador.bean;

/**
 * 一条笑话：标题和内容
 */
public class Wenzi {
	private String title;
	private String content;

	public Wenzi(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
