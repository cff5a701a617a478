/*
 * Builds a PdfPaper or Mp3Paper from the type text, compared without regard to case, so PDF and
 * pdf both give a PdfPaper; any other type throws FileNotFoundException.
 */
package com.galralio.leavingCertPapers;

import java.io.FileNotFoundException;

public class PaperFactory {

	public Paper getPaperType(String levelFromPage, String type, String link, String size,
			String language, String nameSuffix, String paperNum) throws FileNotFoundException {
		if (type.equalsIgnoreCase("pdf"))
			return new PdfPaper(levelFromPage, link, size, language, nameSuffix, paperNum);
		else if (type.equalsIgnoreCase("mp3")) {
			return new Mp3Paper(levelFromPage, link, size, language, nameSuffix, paperNum);
		}
		throw new FileNotFoundException("File Type not found at creation");
	}
	
}
