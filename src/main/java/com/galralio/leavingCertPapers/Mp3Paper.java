package com.galralio.leavingCertPapers;

/**
 * A paper served as audio, opened through the audio MIME type.
 */
public class Mp3Paper extends Paper {

	public Mp3Paper(String level, String url, String size, String language,
			String nameSuffix, String paperNum) {
		super(level, url, size, language, nameSuffix, paperNum);
	}

	@Override
	public Type getFileType() {
		return Paper.Type.MP3;
	}

	@Override
	public String getIntentType() {
		return IntentType.AUDIO.toString();
	}
	
}
