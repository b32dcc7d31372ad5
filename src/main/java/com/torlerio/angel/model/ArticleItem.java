/*
 * Title and URL of one config link; toString renders both fields under the label LinkInfo.
 */
package com.torlerio.angel.model;

public class ArticleItem {

	private String url;

	private String title;

	public ArticleItem() {
		super();
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "LinkInfo [title=\"" + this.title + "\", url=\"" + this.url
				+ "\"]";
	}
}
