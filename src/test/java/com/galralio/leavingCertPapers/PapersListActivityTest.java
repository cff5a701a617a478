/*
 * Runs the options screen and the papers list end to end against a local ArchiveServer on a free
 * port. Its base URL goes into the archive.url system property before each test and is cleared
 * after it. Each test presses OK to build the intent and starts PapersListActivity with it. It
 * then idles the main looper until the list fills or a dialog appears, and checks the rows, the
 * tap intents and the error dialogs. Turning off the first-run notice keeps the list's own dialogs
 * the only ones seen.
 */
package com.galralio.leavingCertPapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galralio.persistence.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import archive.ArchiveServer;

@RunWith(RobolectricTestRunner.class)
public class PapersListActivityTest {

    private ArchiveServer server;
    private AppPreferences prefs;

    @Before
    public void startArchive() throws Exception {
        // Port 0 lets the system choose a free port, and url() then reports the port actually
        // bound.
        server = new ArchiveServer(0);
        // This must be set before any activity starts, since the tests expect the papers list to
        // post its forms to this URL.
        System.setProperty("archive.url", server.url());
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Without this, the first-run notice would be the latest dialog, and await would stop at
        // once without waiting for the list.
        prefs.setFirstOpenAsFalse();
    }

    @After
    public void stopArchive() {
        System.clearProperty("archive.url");
        server.stop();
    }

    /** Presses OK on the options screen, then starts the papers list with the intent it built. */
    private PapersListActivity openList() throws Exception {
        Activity options = OptionsActivityTest.launch();
        options.findViewById(R.id.OkButton).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        // Building with the intent OK sent means the list sees exactly the extras the options
        // screen made.
        return Robolectric.buildActivity(PapersListActivity.class, intent).setup().get();
    }

    /** Runs the main looper, where the archive's replies arrive, until the list or a dialog shows. */
    private static ListView await(PapersListActivity activity, long millis) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.papers_list);
        long end = System.currentTimeMillis() + millis;
        while (list.getAdapter() == null && ShadowDialog.getLatestDialog() == null
                && System.currentTimeMillis() < end) {
            // Robolectric runs posted work only when the main looper is idled. Each pass drains
            // it, then sleeps 10 ms so the HTTP exchange can progress. At the time limit the loop
            // stops anyway and returns a list whose adapter may still be null.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.titlePaperItemRow);
            // A row holding a titlePaperItemRow view is a section heading. Any other row is a
            // paper and is described as its name and type joined by " | ".
            rows.add(title != null ? title.getText().toString()
                    : OptionsActivityTest.text(row, R.id.namePaperRow) + " | " + OptionsActivityTest.text(row, R.id.typePaperRow));
        }
        return rows;
    }

    private static String dialogTitle() {
        return OptionsActivityTest.dialogTitle(ShadowDialog.getLatestDialog());
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void listsTheChosenLevelsPapersUnderTheirLanguage() throws Exception {
        PapersListActivity activity = openList();
        // The details line names the year, level, subject, paper kind and exam type from the
        // default choices.
        assertEquals("2012, Leaving Cert, Mathematics, Exam Papers, Higher",
                OptionsActivityTest.text(activity, R.id.choiceDetails));

        ListView list = await(activity, 20000);
        List<String> expected = List.of("Papers Through English",
                "Higher Paper One | Type: PDF", "Higher Paper Two | Type: PDF",
                "Papers Through Irish",
                "Higher Paper One | Type: PDF", "Higher Paper Two | Type: PDF");
        // Only papers of the chosen Higher level are expected, grouped by language with a heading
        // before each group.
        assertEquals(expected, rows(list));
    }

    @Test
    public void tapsOpenPdfsInTheViewerAndMp3sDirectly() throws Exception {
        prefs.setSubject("French");
        PapersListActivity activity = openList();
        ListView list = await(activity, 20000);
        // The Irish heading is expected even though no paper follows it.
        assertEquals(List.of("Papers Through English", "Higher Exam Paper | Type: PDF",
                "Regular Exam Paper, aural | Type: MP3", "Papers Through Irish"), rows(list));

        // Position 0 is the English heading, so position 1 is the PDF. A PDF opens through the
        // Google Docs viewer, with the archive link appended to the viewer URL unencoded.
        list.performItemClick(null, 1, 1);
        assertEquals("http://docs.google.com/gview?embedded=true&url="
                + "https://www.examinations.ie/exammaterialarchive/download/2012/LC007ALP000EV.pdf",
                shadowOf(activity).getNextStartedActivity().getDataString());
        list.performItemClick(null, 2, 2);
        Intent mp3 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mp3.getAction());
        // The mp3 row opens its absolute link as it stands, with ACTION_VIEW.
        assertEquals(server.url() + "download/2012/LC007ALA000EV.mp3", mp3.getDataString());

        goOffline();
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once offline, a tap starts nothing and shows No Connection, so the connection is checked
        // on each tap and not only at start.
        assertEquals("No Connection", dialogTitle());
    }

    @Test
    public void offlineStartShowsNoInternetAndAsksNothing() throws Exception {
        goOffline();
        PapersListActivity activity = openList();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", dialogTitle());

        dialog.findViewById(R.id.papersMessageDialogButton).performClick();
        assertFalse(dialog.isShowing());
        ShadowDialog.reset();
        // After the dialog is dismissed and the dialog record is reset, 1.5 s of idling still
        // leaves no adapter. This shows nothing was fetched while offline.
        assertNull(await(activity, 1500).getAdapter());
    }

    @Test
    public void archiveFailuresShowTheirDialogs() throws Exception {
        prefs.setYear("2005");
        PapersListActivity activity = openList();
        await(activity, 20000);
        // For the 2005 choices the listing is expected to hold no papers, which shows as No Papers
        // Found.
        assertEquals("No Papers Found", dialogTitle());

        ShadowDialog.reset();
        // The callbacks are called directly with a 500 status. A failed subject step reports No
        // Papers Found, while a failed checkbox step reports No Connection.
        activity.subjectCallback(server.url(), null, new AjaxStatus().code(500));
        assertEquals("No Papers Found", dialogTitle());

        ShadowDialog.reset();
        activity.checkboxCallback(server.url(), null, new AjaxStatus().code(500));
        assertEquals("No Connection", dialogTitle());

        ShadowDialog.reset();
        prefs.setLevel(LeavingCertPapersApp.JUNIOR_CERT);
        prefs.setYear("2010");
        prefs.setSubject("Business Studies");
        await(openList(), 20000);
        assertEquals("No Connection", dialogTitle());
    }

    @Test
    public void upArrowClosesTheList() throws Exception {
        goOffline();
        PapersListActivity activity = openList();
        // The home item, the up arrow, must finish the activity; starting offline keeps the
        // network out of this check.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
