/*
 * Builds the lookup tables behind the options screen, each going from the label a user sees to the
 * value sent to the exam material archive. Every call returns a newly built map or list, so a
 * caller can add to it without changing later results. The two subject maps each start from a
 * fresh set of the shared subjects and add their own, and the merged map is built from both of
 * them.
 */
package com.galralio.leavingCertPapers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The choices offered on the options screen: each map goes from the label shown to the user to the
 * value posted to the exam material archive.
 */
public class ChoiceObjects {

	public static HashMap<String, String> getLevels() {
		HashMap<String, String> levels = new HashMap<String, String>();
		levels.put(LeavingCertPapersApp.LEAVING_CERT, "lc");
		levels.put(LeavingCertPapersApp.LEAVING_CERT_APPLIED, "lb");
		levels.put(LeavingCertPapersApp.JUNIOR_CERT, "jc");
		return levels;
	}

	public static HashMap<String, String> getExamType() {
		HashMap<String, String> examTypes = new HashMap<String, String>();
		examTypes.put(LeavingCertPapersApp.HIGHER, "higher");
		examTypes.put(LeavingCertPapersApp.ORDINARY, "ordinary");
		examTypes.put(LeavingCertPapersApp.FOUNDATION, "foundation");
		return examTypes;
	}

	public static HashMap<String, String> getPapMark() {
		HashMap<String, String> papMarks = new HashMap<String, String>();
		papMarks.put("Exam Papers", "exampapers");
		papMarks.put("Marking Schemes", "markingschemes");
		return papMarks;
	}

	/**
	 * Subjects of the Leaving Cert and the Leaving Cert Applied, with the archive's subject ids.
	 */
	public static Map<String, Integer> getLcSubjects() {
		Map<String, Integer> subjects = getSharedSubjects();
		subjects.put("German", 8);
		subjects.put("Physics", 15);
		subjects.put("Chemistry", 16);
		subjects.put("Biology", 18);
		subjects.put("Accounting", 20);
		subjects.put("Economics", 22);
		return subjects;
	}

	public static Map<String, Integer> getJcSubjects() {
		Map<String, Integer> subjects = getSharedSubjects();
		subjects.put("Science", 90);
		subjects.put("Business Studies", 91);
		subjects.put("Civic Social and Political Education", 92);
		return subjects;
	}

	/**
	 * Subjects that both exams have, under one id each.
	 */
	private static Map<String, Integer> getSharedSubjects() {
		Map<String, Integer> subjects = new HashMap<String, Integer>();
		subjects.put("Irish", 1);
		subjects.put("English", 2);
		subjects.put("Mathematics", 3);
		subjects.put("French", 7);
		subjects.put("History", 11);
		subjects.put("Geography", 12);
		return subjects;
	}

	/**
	 * Adds the Junior Cert entries to a fresh Leaving Cert map. The six shared subjects carry the
	 * same ids in both, so the overlap changes nothing and the result has 6 + 6 + 3 = 15 entries.
	 * This lets a subject id be found whichever level is chosen.
	 */
	public static Map<String, Integer> getAllSubjects() {
		Map<String, Integer> subjects = getLcSubjects();
		subjects.putAll(getJcSubjects());
		return subjects;
	}

	/**
	 * The archive's years, newest first.
	 */
	public static List<String> getYears() {
		// Counts down from 2012 to 2003 inclusive, giving ten entries with "2012" at index 0 and
		// "2003" at index 9.
		List<String> years = new ArrayList<String>();
		for (int year = 2012; year >= 2003; year--) {
			years.add(String.valueOf(year));
		}
		return years;
	}

}
