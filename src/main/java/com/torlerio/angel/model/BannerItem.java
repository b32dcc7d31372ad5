/*
 * One banner ad as parsed by AdListResponseListener: url is filled from the "pic" field, link from
 * "link" and title from "title"; toString shows all three under the label AdInfo.
 */
package com.torlerio.angel.model;

public class BannerItem {

	private String url;

	private String link;

	private String title;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public BannerItem() {
		super();
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getLink() {
		return this.link;
	}

	public void setLink(final String link) {
		this.link = link;
	}

	@Override
	public String toString() {
		return "AdInfo [url=\"" + this.url + "\", link=\"" + this.link
				+ "\", title=\"" + this.title + "\"]";
	}
}
