/*
 * Shows the papers matching a choice made on an earlier screen. onCreate reads two sets of intent
 * extras, form values to post and display labels, shows the labels and starts aqueryLookup. That
 * method fills the shared params map and, when a connection is detected, requests the archive
 * page. A chain of AQuery callbacks then each pulls the next form id from the returned page and
 * posts the same params to it. The last callback parses the page with PapersFetch and hands the
 * result to updateList, which filters by level, groups papers under English and Irish headings and
 * makes rows open PDFs or MP3s.
 */
package com.galralio.leavingCertPapers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galralio.exceptions.NoPapersFoundException;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PapersListActivity extends LeavingCertPapersActivity {

    AQuery aq;
    ListView paperListView;
    LeavingCertPapersApp app;
    AdView adView;
    /**
     * Form fields posted on every step after the first; filled once in aqueryLookup, so it must be
     * created before that call and left intact for the whole chain.
     */
    Map<String, Object> params;
    // The system property archive.url points a run at another server.
    final String firstCallUrl = System.getProperty("archive.url", "https://www.examinations.ie/exammaterialarchive/");
    /**
     * Base for each follow-up request; the form id found by getNextUrl is appended after ?i=.
     */
    final String secondaryCallsUrl = firstCallUrl + "?i=";

    /**
     * Values from the *_POST extras go into the request; the plain fields further down are only
     * shown to the user.
     */
    String yearPost = "";
    String levelPost = "";
    int subjectPost = -1;
    String papMarkPost = "";
    String examTypePost = "";

    /**
     * Chosen exam level that filterPapersLevel compares against the level constants; it must be
     * present in the intent, because equals is called on it, and an unrecognised value keeps every
     * level.
     */
    String examType = "";

    String year = "";
    String level = "";
    String subject = "";
    String papMark = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay above
        // it; the spinner it enables stays off until the lookup starts.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSupportProgressBarIndeterminateVisibility(false);

        // The cast requires the application class to be LeavingCertPapersApp; otherwise it throws
        // ClassCastException.
        app = (LeavingCertPapersApp) getApplicationContext();

        setContentView(R.layout.papers_activity);

        params = new HashMap<String, Object>();

        yearPost = getIntent().getStringExtra(LeavingCertPapersApp.YEAR_POST);
        levelPost = getIntent().getStringExtra(LeavingCertPapersApp.LEVEL_POST);
        // -1 is the fallback when no subject id was passed, and it is then posted as the string
        // "-1".
        subjectPost = getIntent().getIntExtra(LeavingCertPapersApp.SUBJECT_POST, -1);
        papMarkPost = getIntent().getStringExtra(LeavingCertPapersApp.PAPMARK_POST);
        examTypePost = getIntent().getStringExtra(LeavingCertPapersApp.EXAMTYPE_POST);

        year = getIntent().getStringExtra(LeavingCertPapersApp.YEAR);
        level = getIntent().getStringExtra(LeavingCertPapersApp.LEVEL);
        subject = getIntent().getStringExtra(LeavingCertPapersApp.SUBJECT);
        papMark = getIntent().getStringExtra(LeavingCertPapersApp.PAPMARK);

        examType = getIntent().getStringExtra(LeavingCertPapersApp.EXAMTYPE);

        setupOptionsText();

        // params was created above, and aqueryLookup writes into it before the first request goes
        // out.
        aqueryLookup(yearPost, levelPost, subjectPost, papMarkPost);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setupOptionsText() {

        TextView tv = (TextView) findViewById(R.id.choiceDetails);
        // A missing extra prints as null here, because string concatenation writes null literally.
        tv.setText(year + ", " + level + ", " + subject + ", " + papMark + ", " + examType);
    }

    public void aqueryLookup(String year, String level, int subject, String papMark) {

        // The chained callbacks all reuse this instance through the aq field.
        aq = new AQuery(this);

        // string params
        params.put("MaterialArchive__noTable__cbv__AgreeCheck", "Y");
        params.put("MaterialArchive__noTable__cbh__AgreeCheck", "N");

        // passed from previous activity
        params.put("MaterialArchive__noTable__sbv__ViewType", papMark);
        params.put("MaterialArchive__noTable__sbh__ViewType", "id");

        params.put("MaterialArchive__noTable__sbv__YearSelect", year);
        params.put("MaterialArchive__noTable__sbh__YearSelect", "id");

        // the subject id as a string
        params.put("MaterialArchive__noTable__sbv__SubjectSelect", String.valueOf(subject));
        params.put("MaterialArchive__noTable__sbh__SubjectSelect", "id");

        // need the strings used in the resource
        params.put("MaterialArchive__noTable__sbv__ExaminationSelect", level);
        params.put("MaterialArchive__noTable__sbh__ExaminationSelect", "id");

        // The spinner stays on until subjectCallback, the failure path in getNextUrl, or the
        // no-internet dialog turns it off.
        setSupportProgressBarIndeterminateVisibility(true);

        ConnectionDetector connectionDetector = new ConnectionDetector(this);

        if (!connectionDetector.isConnectingToInternet()) {

            showNoInternetDialog();
        } else {

            // No params here, so this first request only fetches the archive page. Callbacks are
            // named by string, so renaming any callback method breaks the chain.
            aq.ajax(firstCallUrl, null, String.class, this, "firstCallCallback");
        }

    }

    /**
     * The chain runs first, checkbox, type, year, examination, then subject. Each step posts to
     * the form id taken from the previous page, and the status is only checked at the last step.
     * A step whose page has no form id ends the chain.
     */
    public void firstCallCallback(String url, String html, AjaxStatus status) {

        String urlToUse = getNextUrl(html, secondaryCallsUrl);
        if (urlToUse != null) {
            aq.ajax(urlToUse, params, String.class, this, "checkboxCallback");
        }
    }

    public void checkboxCallback(String url, String html, AjaxStatus status) {

        String urlToUse = getNextUrl(html, secondaryCallsUrl);
        if (urlToUse != null) {
            aq.ajax(urlToUse, params, String.class, this, "typeCallback");
        }
    }

    public void typeCallback(String url, String html, AjaxStatus status) {

        String urlToUse = getNextUrl(html, secondaryCallsUrl);
        if (urlToUse != null) {
            aq.ajax(urlToUse, params, String.class, this, "yearCallback");
        }
    }

    public void yearCallback(String url, String html, AjaxStatus status) {

        String urlToUse = getNextUrl(html, secondaryCallsUrl);
        if (urlToUse != null) {
            aq.ajax(urlToUse, params, String.class, this, "examinationCallback");
        }
    }

    public void examinationCallback(String url, String html, AjaxStatus status) {

        String urlToUse = getNextUrl(html, secondaryCallsUrl);
        if (urlToUse != null) {
            aq.ajax(urlToUse, params, String.class, this, "subjectCallback");
        }
    }

    public void subjectCallback(String url, String html, AjaxStatus status) {

        // The spinner goes off first, so it is off for every outcome below.
        setSupportProgressBarIndeterminateVisibility(false);

        try {

            // Only this last step checks the status; a non-200 code becomes
            // NoPapersFoundException, so it shows the same dialog as a page with no papers.
            if (status.getCode() == 200) {

                Papers papers = new PapersFetch().getPapers(html);
                updateList(papers);
            } else {
                throw new NoPapersFoundException("response wasn't 200");
            }
        } catch (NoPapersFoundException e) {

            showNoPapersFoundDialog();
            e.printStackTrace();
        } catch (IOException e) {

            showIOExceptionDialog();
            e.printStackTrace();
        }
    }

    /**
     * For a page with SubmitForm("a1"); and SubmitForm("b2");, the result is secondUrl + "b2". A
     * failed request or a page with no SubmitForm("...") call turns the spinner off, shows the
     * connection dialog and gives null.
     */
    @Nullable
    private String getNextUrl(String html, String secondUrl) {

        // the last SubmitForm("...") argument in the page is the next form id
        String prefix = "SubmitForm(\"";
        String suffix = "\");";
        String[] urlParams = StringUtils.substringsBetween(html, prefix, suffix);
        if (urlParams == null) {
            setSupportProgressBarIndeterminateVisibility(false);
            showIOExceptionDialog();
            return null;
        }

        List<String> urlParamsList = Arrays.asList(urlParams);
        String urlParam = urlParamsList.get(urlParamsList.size() - 1);

        return secondUrl + urlParam;
    }

    public void updateList(Papers papers) {

        // The level filter changes papers in place, so levelPapers is the same object. The
        // language filters copy it, which keeps the second filter from seeing the first one's
        // removals.
        Papers levelPapers = filterPapersLevel(papers);
        Papers englishPapers =  filterPapersLanguage(LeavingCertPapersApp.ENGLISH, levelPapers);
        Papers irishPapers =  filterPapersLanguage(LeavingCertPapersApp.IRISH, levelPapers);

        Papers allPapers = new Papers();
        // Both headings are always added, even when a language group is empty; they are PaperTitle
        // items, so clicks on them do nothing.
        allPapers.add(new PaperTitle("Papers Through English"));
        Iterator<PaperItem> paperIterator = englishPapers.iterator();
        while(paperIterator.hasNext()) {

            PaperItem paperItem = paperIterator.next();
            allPapers.add(paperItem);
        }

        allPapers.add(new PaperTitle("Papers Through Irish"));
        paperIterator =  irishPapers.iterator();
        while(paperIterator.hasNext()) {
            PaperItem paperItem = paperIterator.next();
            allPapers.add(paperItem);
        }

        // The check is on levelPapers, because allPapers always holds the two headings. When no
        // paper survives the level filter, the list gets no adapter and no dialog is shown.
        if (!levelPapers.isEmpty()) {

            PaperAdapter paperAdapter = new PaperAdapter(this, allPapers);

            paperListView = (ListView) findViewById(R.id.papers_list);
            paperListView.setAdapter(paperAdapter);

            AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    PaperItem paperItem = (PaperItem) adapterView.getItemAtPosition(i);

                    if(paperItem instanceof Paper) {
                        Paper paper = (Paper) paperItem;

                        Paper.Type type = paper.getFileType();

                        // A PDF opens in an external browser through a viewer URL with the paper's
                        // URL appended as is, and only when isOnline reports a network.
                        if (type == Paper.Type.PDF) {
                            final String VIEWERURL = "http://docs.google.com/gview?embedded=true&url=";
                            String url = VIEWERURL + paper.getUrl();

                            WebView webview = new WebView(PapersListActivity.this);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            webview.setLayoutParams(params);
                            WebSettings webSettings = webview.getSettings();
                            webSettings.setJavaScriptEnabled(true);

                            if (isOnline()) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);
                            } else {
                                showIOExceptionDialog();
                            }
                        } else if (type == Paper.Type.MP3) {
                            // An MP3 URL goes straight to a VIEW intent with no connectivity
                            // check; other file types do nothing.
                            Uri uri = Uri.parse(paper.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                }
            };

            paperListView.setOnItemClickListener(clickListener);

        }

    }

    /**
     * Papers are removed from the passed list itself. A REGULAR or unrecognised examType removes
     * nothing, and REGULAR papers survive every branch; for example, with HIGHER chosen, [Higher,
     * Ordinary, Regular] becomes [Higher, Regular].
     */
    private Papers filterPapersLevel(Papers papers) {

        // if we have higher remove ordinary and foundation
        if(examType.equals(LeavingCertPapersApp.HIGHER)){
            papers.removeOrdinary();
            papers.removeFoundation();

        //ordinary remove higher and foundation
        }else if(examType.equals(LeavingCertPapersApp.ORDINARY)){
            papers.removeHigher();
            papers.removeFoundation();

        //foundation remove higher and ordinary
        }else if(examType.equals(LeavingCertPapersApp.FOUNDATION)){
            papers.removeHigher();
            papers.removeOrdinary();
        }

        return papers;
    }

    /**
     * filter on language
     * @param throughLang
     * @param papers
     * @return a copy of papers keeping only those through the given language
     */
    private Papers filterPapersLanguage(String throughLang, Papers papers){

        // Filtering in place would also shrink levelPapers, which the other language group is
        // built from next.
        Papers nPapers = new Papers(papers);


        // through english remove irish
        if(throughLang.equals(LeavingCertPapersApp.ENGLISH)){
            nPapers.removeIrish();

            // through irish remove english
        }else if(throughLang.equals(LeavingCertPapersApp.IRISH)){
           nPapers.removeEnglish();
        }

        return nPapers;
    }

    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which reads as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void showNoPapersFoundDialog() {

        String title = "No Papers Found";
        // Uses the display labels, not the posted values, and leaves out the paper-mark label.
        String body = "There was no papers found for this selection: \n \n " + year + ", " + level + ", " + subject + ". \n\n" + "Please refine your search and try again.";
        showPaperDialog(title, body);
    }

    public void showNoInternetDialog() {

        String title = "No Internet Connection";
        String body = "There was no internet connection detected, please connect to the internet";
        // The spinner is turned off here because on this path no request was started that could
        // turn it off later.
        setSupportProgressBarIndeterminateVisibility(false);
        showPaperDialog(title, body);
    }

    public void showIOExceptionDialog() {

        String title = "No Connection";
        String body = "Couldn't connect to the data source.\n\nThis may mean the data source has changed. Please email me if this occurs repeatedly; my email is in the about section and I try to respond within a day";
        showPaperDialog(title, body);
    }
}
