/*
 * Common type for adapter list entries; isSection lets callers tell headings from papers.
 */
package com.galralio.leavingCertPapers;

public interface PaperItem {
	
	boolean isSection();

}
