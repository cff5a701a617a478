/*
 * Keeps the user's paper choices (level, year, subject, papers-or-marking choice, exam type,
 * language) and a first-launch flag in one private SharedPreferences file. Each getter reads its
 * key and falls back to a fixed default when the key was never saved. Each setter puts one value
 * through a shared editor and commits it synchronously before returning.
 */
package com.galralio.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.galralio.leavingCertPapers.LeavingCertPapersApp;

public class AppPreferences
{
   private static final String APP_SHARED_PREFS = "com.galralio.leavingCertPapersPrefs";
   private static final String Level ="Level";
   private static final String Year ="Year";
   private static final String PapMark ="PapMark"; 
   private static final String FirstOpen ="firstOpen";
   private static final String Type ="Type";
   private static final String Subject ="Subject";
   private static final String Lang ="Lang";
   
   
   private SharedPreferences appSharedPrefs;
   /**
    * Created once and reused by every setter, so each commit also writes any edit still pending on
    * it.
    */
   private SharedPreferences.Editor prefsEditor; 

   

   public AppPreferences(Context context)
   {
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
	    	Context.MODE_PRIVATE);
		
		this.prefsEditor = appSharedPrefs.edit();
   }
   
   public synchronized boolean getFirstOpen() {
	   
	   // The default is true, so a fresh install reports a first open until setFirstOpenAsFalse
	   // has committed false.
	   return appSharedPrefs.getBoolean(FirstOpen, true);
	}
   
   public synchronized void setFirstOpenAsFalse()
   {
     		this.prefsEditor.putBoolean(FirstOpen, false);
     		this.prefsEditor.commit();
   }
   
   
   public String getLevel() {
	   
	   return appSharedPrefs.getString(Level, LeavingCertPapersApp.LEAVING_CERT);
	}
   
   public void setLevel(String level)
   {
		this.prefsEditor.putString(Level, level);
		this.prefsEditor.commit();
   }
   
   public String getYear() {
	   
	   // With nothing stored, the year is "2012" and the subject is "Mathematics".
	   return appSharedPrefs.getString(Year, "2012");
	}
   
   public void setYear(String year)
   {
		this.prefsEditor.putString(Year, year);
		this.prefsEditor.commit();
   }
   
   public String getSubject() {
	   
	   return appSharedPrefs.getString(Subject, "Mathematics");
	}
   
   public void setSubject(String subject)
   {
		this.prefsEditor.putString(Subject, subject);
		this.prefsEditor.commit();
		
   }
   
   public String getPapMark() {
	   
	   return appSharedPrefs.getString(PapMark, "Exam Papers");
	}
   
   public void setPapMark(String papMark)
   {
		this.prefsEditor.putString(PapMark, papMark);
		this.prefsEditor.commit();
		
   }  
   
   public String getExamType() {
	   
	   // Stored under the key "Type" rather than a key named after the method.
	   return appSharedPrefs.getString(Type, LeavingCertPapersApp.HIGHER);
	}
   
   public void setExamType(String examType)
   {
		this.prefsEditor.putString(Type, examType);
		this.prefsEditor.commit();
   }
   
   
   public String getThroughLang()
   {
	   // The language key is "Lang" and defaults to the app's ENGLISH constant.
	   return appSharedPrefs.getString(Lang, LeavingCertPapersApp.ENGLISH);
   }
   
   public void setThroughLang(String throughLang)
   {
	   	this.prefsEditor.putString(Lang, throughLang);
		this.prefsEditor.commit();
   }
}
