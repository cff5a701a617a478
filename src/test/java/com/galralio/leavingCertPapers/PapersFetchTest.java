/*
 * Feeds PapersFetch hand-built archive HTML and checks how each heading and details pair of
 * materialbody divs becomes a Paper. Each Paper is checked for level, paper number, name suffix,
 * language, file type and link. A page without whole pairs must throw NoPapersFoundException. The
 * paper helper builds one pair in the markup shape the parser reads.
 */
package com.galralio.leavingCertPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.galralio.exceptions.NoPapersFoundException;

import org.junit.Test;

public class PapersFetchTest {

    /** One paper as the archive lists it: a heading, then details whose nodes 3 and 7 are the link and type. */
    private static String paper(String heading, String href, String type) {
        // Counting the details div's child nodes from 0, including the newline text nodes, gives
        // "\n", span, "\n", a, "\n", span, "\n", img, "\n". The link is therefore node 3 and the
        // img node 7, so changing the newlines or tags here would move them.
        return "<div class=\"materialbody\">" + heading + "</div>\n<div class=\"materialbody\">\n<span>Download</span>\n"
                + "<a href=\"" + href + "\">View</a>\n<span></span>\n<img alt=\"" + type + "\">\n</div>\n";
    }

    private static String describe(Paper paper) {
        return paper.getLevel() + "|" + paper.getPaperNum() + "|" + paper.getNameSuffix() + "|"
                + paper.getLanguage() + "|" + paper.getFileType() + "|" + paper.getUrl();
    }

    @Test
    public void readsLevelNumberLanguageTypeAndLinkOfEachPaper() throws Exception {
        Papers papers = new PapersFetch().getPapers("<html><body>"
                + paper("Ordinary Level: Paper One (EV)", "d/LC003GLP100EV.pdf", "pdf")
                + paper("Higher Level: Paper Two (IV)", "d/LC003ALP200IV.pdf", "pdf")
                + paper("Foundation Level (EV)", "d/LC003BLP000MS.pdf", "pdf")
                + paper("Higher and Ordinary Aural", "http://audio.test/LC007ALA000EV.mp3", "mp3")
                + "</body></html>");

        String archive = "https://www.examinations.ie/exammaterialarchive/";
        assertEquals(4, papers.size());
        // Relative hrefs get the archive base in front of them, and a link ending EV gives English
        // while one ending IV gives Irish.
        assertEquals("Ordinary|Paper One||English|PDF|" + archive + "d/LC003GLP100EV.pdf", describe((Paper) papers.get(0)));
        assertEquals("Higher|Paper Two||Irish|PDF|" + archive + "d/LC003ALP200IV.pdf", describe((Paper) papers.get(1)));
        // The language follows the link's code, not the heading. This heading says (EV), but its
        // href ends MS.pdf, so the language is default and the paper number falls back to Exam
        // Paper.
        assertEquals("Foundation|Exam Paper||default|PDF|" + archive + "d/LC003BLP000MS.pdf", describe((Paper) papers.get(2)));
        // An absolute mp3 link is kept as it stands, and this heading's lowercased text becomes
        // the name suffix.
        assertEquals("Ordinary|Exam Paper|higher and ordinary aural|English|MP3|http://audio.test/LC007ALA000EV.mp3",
                describe((Paper) papers.get(3)));
    }

    @Test
    public void rejectsPagesWithoutPairedPapers() {
        String one = paper("Higher Level (EV)", "d/LC003ALP000EV.pdf", "pdf");
        String unpaired = one + "<div class=\"materialbody\">Ordinary Level (EV)</div>";

        // A page with no materialbody divs at all must throw.
        assertThrows(NoPapersFoundException.class, () -> new PapersFetch().getPapers("<html><body></body></html>"));
        // One full pair followed by a lone heading must also throw: the trailing unpaired div
        // fails the whole call instead of being dropped.
        assertThrows(NoPapersFoundException.class, () -> new PapersFetch().getPapers(unpaired));
    }
}
