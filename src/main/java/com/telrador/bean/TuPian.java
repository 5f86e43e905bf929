/*
 * Immutable record of a picture's title, source address and pixel size; the constructor takes
 * height before width.
 */
package com.telrador.bean;

/**
 * 一张趣图：标题、图片地址和图片的高、宽（像素）
 */
public class TuPian {
	private String title;
	private String sourceUrl;
	private int height;
	private int width;

	public TuPian(String title, String sourceUrl, int height, int width) {
		this.title = title;
		this.sourceUrl = sourceUrl;
		this.height = height;
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
}
