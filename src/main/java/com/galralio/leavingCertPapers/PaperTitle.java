/*
 * A heading row for the papers list: it keeps one title and always reports itself as a section.
 */
package com.galralio.leavingCertPapers;

/**
 * A section heading row of the papers list.
 */
public class PaperTitle implements PaperItem {

	private String title;

	public PaperTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
