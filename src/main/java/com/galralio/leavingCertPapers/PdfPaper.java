/*
 * Paper variant that reports PDF as both its file type and its intent type, passing every
 * constructor field straight to Paper.
 */
package com.galralio.leavingCertPapers;

public class PdfPaper  extends Paper {

    public PdfPaper(String level, String url, String size, String language, String name, String paperNum) {
        super(level, url, size, language, name, paperNum);
    }

    @Override
    public Type getFileType() {
        return Type.PDF;
    }

    @Override
    public String getIntentType() {
        return IntentType.PDF.toString();
    }
}
