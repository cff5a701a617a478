/*
 * Abstract paper entry that holds six descriptive strings (level, URL, size, language, name
 * suffix, paper number) with getters and setters. Subclasses supply the file type and the MIME
 * type used for an intent. Paper answers false to isSection, which marks it as a paper rather than
 * a heading among PaperItem entries.
 */
package com.galralio.leavingCertPapers;

public abstract class Paper implements PaperItem {

	
	private String level;
	private String url;
	private String size;
	private String language;
	private String nameSuffix;
	private String paperNum;
	
	public enum IntentType {
		
		PDF ("application/pdf"),
		AUDIO ("audio/*");
		
		private final String text;
		
		IntentType(String text) {
			this.text = text;
		}
		
		
		
		@Override
		public String toString() {
			return text;
			
		}
		
	}
	
	/**
	 * Type keeps the default enum toString, which PaperAdapter shows as Type: PDF or Type: MP3.
	 */
	public enum Type {
		PDF, MP3
	}
	
	public Paper(String level, String url, String size, String language,
			String nameSuffix, String paperNum) {
		super();
		this.level = level;
		this.url = url;
		this.size = size;
		this.language = language;
		this.nameSuffix = nameSuffix;
		this.paperNum = paperNum;
	}

	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}



	public String getNameSuffix() {
		return nameSuffix;
	}



	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}



	public String getPaperNum() {
		return paperNum;
	}



	public void setPaperNum(String paperNum) {
		this.paperNum = paperNum;
	}

	
	@Override
	public boolean isSection() {
		return false;
	}
	
	public abstract Type getFileType();
	
	public abstract String getIntentType();
	

}
