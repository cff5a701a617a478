/*
 * Application class that starts Crashlytics crash reporting through Fabric when the process
 * starts. It also holds shared string constants: the preference file name, intent extra keys, and
 * the level and exam names that other classes compare against.
 */
package com.galralio.leavingCertPapers;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class LeavingCertPapersApp extends Application {

	public static boolean isDebug = false;

	public static final String APP_SHARED_PREFS = "com.galralio.leavingcertpapers.prefs";

	/**
	 * The plain keys carry the display text the user picked, while the _POST keys below carry the
	 * codes that OptionsActivity looks up from those choices.
	 */
	public static String YEAR = "year";
	public static String SUBJECT = "subject";
	public static String LEVEL = "level";
	public static String PAPMARK = "papMark";
	public static String EXAMTYPE = "examType";
	public static String THROUGHLANG = "papMark";

	public static String YEAR_POST = "yearPost";
	public static String SUBJECT_POST = "subjectPost";
	public static String LEVEL_POST = "levelPost";
	public static String PAPMARK_POST = "papMarkPost";
	public static String EXAMTYPE_POST = "examTypePost";
	public static String THROUGHLANG_POST = "throughLangPost";

	public static String HIGHER = "Higher";
	public static String ORDINARY = "Ordinary";
	public static String FOUNDATION = "Foundation";
	public static String REGULAR = "Regular";

	/* Language Strings */
	public static String ENGLISH = "English";
	public static String IRISH = "Irish";

	/**
	 * OptionsActivity matches the chosen level against these three names to decide which subject
	 * map to offer and to search.
	 */
	public static String LEAVING_CERT = "Leaving Cert";
	public static String LEAVING_CERT_APPLIED = "Leaving Cert Applied";
	public static String JUNIOR_CERT = "Junior Cert";

	@Override
	public void onCreate() {
		super.onCreate();
		// Start crash reporting
		Fabric.with(this, new Crashlytics());
	}

}
