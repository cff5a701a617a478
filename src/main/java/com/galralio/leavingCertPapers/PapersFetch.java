/*
 * Turns the archive's result page HTML into a Papers list. Every element with class materialbody
 * is taken in order and paired: even positions give a paper's description text, and odd positions
 * give the block holding its link and file type. For each pair, the href yields the link and
 * language, the type block yields pdf or mp3, and the description yields level, paper number and
 * name; PaperFactory then builds the Paper. A page with no materialbody elements, or with an odd
 * number of them, raises NoPapersFoundException.
 */
package com.galralio.leavingCertPapers;

import com.galralio.exceptions.NoPapersFoundException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * A class to retrieve various information about papers from the exam material archive html
 */
public class PapersFetch {

    public PapersFetch(){

    }

    /**
     * This uses jsoup to get text / html from the page and create papers, it returns
     * it as a Papers object
     * @param body, the html of the page to be parsed
     * @return return a Papers object with whichever papers were found from the body
     * @throws com.galralio.exceptions.NoPapersFoundException
     * @throws java.io.IOException
     */
    public Papers getPapers(String body) throws NoPapersFoundException, IOException {

        Papers papers = new Papers();

        Elements links = Jsoup.parse(body).select(".materialbody");

        if (links.size() < 1) {
            throw new NoPapersFoundException("No elements with .materialbody");
        }

        ArrayList<Element> sections = new ArrayList<Element>();
        ArrayList<Element> details = new ArrayList<Element>();

        for (int i = 0; i < links.size(); i++) {
            Element e = links.get(i);
            if((i%2) == 0){
                sections.add(e);
            }else{
                details.add(e);
            }
        }

        // Example: five matches at positions 0 to 4 give sections 0, 2 and 4 and details 1 and 3,
        // so this check throws.
        if(sections.size() != details.size()){
            throw new NoPapersFoundException("The papers resources were in a form not expected");
        }

        for(int i = 0; i < sections.size(); i++){

            String nodeText = sections.get(i).html();
            String level = "";
            String link = "";
            String type = "";
            String language = "";
            String nameSuffix = "";
            String paperNum = "";

            // Child positions 3 and 7 of the details element are read; these positions count text
            // nodes as well as elements. An element with fewer children throws from childNode
            // instead of raising NoPapersFoundException.
            Node linkDetailsChild = details.get(i).childNode(3);
            Node typeDetailsChild = details.get(i).childNode(7);

            Attributes atts = linkDetailsChild.attributes();

            // If the link node has no href, every field stays an empty string and the paper is
            // still built and added.
            for (Attribute attribute : atts) {

                if (attribute.getKey().equals("href")) {

                    link = getLink(attribute.getValue());
                    type = getTypeFromAttributes(typeDetailsChild.attributes().toString());
                    // The two characters just before the last four of the href give the language
                    // code; for an href ending in IV.pdf the slice is IV. An href shorter than six
                    // characters throws StringIndexOutOfBoundsException.
                    language = getLanguage(attribute.getValue().substring(attribute.getValue().length() - 6, attribute.getValue().length() - 4));

                    level = getLevel(nodeText);
                    nameSuffix = getNameSuffix(nodeText);
                    paperNum = getPaperNum(nodeText);
                }
            }

            String size = "N/A";

            Paper paper = new PaperFactory().getPaperType(level, type, link, size, language, nameSuffix, paperNum);
            papers.add(paper);
        }
        return papers;
    }

    private String getTypeFromAttributes(String s) {

        // pdf is tested first, so attribute text mentioning both gives pdf; matching is
        // case-insensitive over the whole attribute string.
        return StringUtils.containsIgnoreCase(s, "pdf") ? "pdf"
                : StringUtils.containsIgnoreCase(s, "mp3") ? "mp3" : "";
    }

    private String getLink(String forwardingLink) {

        // mp3 links are used as they are, other links are relative to the archive
        if (!forwardingLink.contains(".mp3")) {
            forwardingLink = "https://www.examinations.ie/exammaterialarchive/" + forwardingLink;
        }
        return forwardingLink;
    }

    private String getPaperNum(String nodeText) {

        // Matching is on lower-cased text, so any casing of the phrase matches; text with neither
        // phrase falls back to Exam Paper.
        return (nodeText.toLowerCase(Locale.ENGLISH).contains("paper one")) ? "Paper One"
                : nodeText.toLowerCase(Locale.ENGLISH).contains("paper two") ? "Paper Two" : "Exam Paper";
    }

    private String getLevel(String nodeText) {

        // Order decides overlaps: text naming both ordinary and higher yields ORDINARY, and text
        // naming no level yields REGULAR.
        return (nodeText.toLowerCase(Locale.ENGLISH).contains("ordinary")) ? LeavingCertPapersApp.ORDINARY
                : nodeText.toLowerCase(Locale.ENGLISH).contains("higher") ? LeavingCertPapersApp.HIGHER
                : nodeText.toLowerCase(Locale.ENGLISH).contains("foundation") ? LeavingCertPapersApp.FOUNDATION
                : LeavingCertPapersApp.REGULAR;
    }

    private String getNameSuffix(String nodeText) {

        // Example: 'Mathematics Higher Level: Paper One (EV)' lower-cases, loses '(ev)', 'higher
        // level', 'paper one' and ':', and trims to 'mathematics'. The result stays lower-case,
        // and any markup inside the html string is kept.
        String s = nodeText
                .toLowerCase(Locale.ENGLISH)
                .replace("(ev)", "").replace("(iv)", "")
                .replace("ordinary level", "")
                .replace("higher level", "")
                .replace("foundation level", "")
                .replace("paper one", "")
                .replace("paper two", "")
                .replace(":", "")
                .replace("/", "")
                .trim();

        return s.length() > 0 ? s : "";
    }

    private String getLanguage(String substring) {

        // The match is exact and case-sensitive, so 'iv' or any other pair gives the literal
        // 'default', which neither language filter removes.
        return substring.equals("IV") ? LeavingCertPapersApp.IRISH : substring.equals("EV") ? LeavingCertPapersApp.ENGLISH : "default";
    }
}
