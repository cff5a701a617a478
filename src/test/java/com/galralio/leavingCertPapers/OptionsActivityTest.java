/*
 * Drives the options screen under Robolectric as a user would. It starts the launcher activity
 * named in the manifest, taps each choice button and picks from the list dialog that opens. It
 * then checks the button texts, the intent OK sends to PapersListActivity, the choices read back
 * by a later launch, the first-run notice and the two menu items. State saved by one launch is
 * read by later launches in the same test, while each test starts with none. The static helpers
 * launch, text and dialogTitle are shared with PapersListActivityTest and Start.
 */
package com.galralio.leavingCertPapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galralio.persistence.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /** Starts the launcher activity named by the manifest, as the home screen does. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent, so the test follows whichever activity
        // the manifest marks as launcher. getLaunchIntentForPackage returns null when none is
        // declared, and the next line would then throw.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the layout is attached
        // and any dialog shown during start-up is already up when this returns.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Button extends TextView, so this cast is how the helpers read the label written on a choice
     * button.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the button, then the item with the given label in the list dialog it opens. */
    private static List<String> pick(Activity activity, int buttonId, String label) {
        // The click must open a list AlertDialog. getLatestAlertDialog returns the most recent one
        // shown, so if this click opened none, a dialog from an earlier pick would be read.
        activity.findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<String>();
        // Keeps the labels in adapter order, which is the order the user sees;
        // eachButtonPicksFromItsList relies on that order being alphabetical.
        for (int i = 0; i < items.getCount(); i++) {
            labels.add(items.getItem(i).toString());
        }
        // The label must be one of the offered items, because indexOf returns -1 for a label that
        // is absent.
        shadowOf(dialog).clickOnItem(labels.indexOf(label));
        // Picking an item must write its label onto the button that opened the list.
        assertEquals(label, text(activity, buttonId));
        return labels;
    }

    /** The texts of the level, year, subject, papers or marking schemes and exam type buttons. */
    private static List<String> choices(Activity activity) {
        return List.of(text(activity, R.id.levelButton), text(activity, R.id.yearButton), text(activity, R.id.subjectButton),
                text(activity, R.id.papmarkButton), text(activity, R.id.examTypeButton));
    }

    static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.papersMessageDialogTitle)).getText().toString();
    }

    @Test
    public void startShowsTheDefaultChoices() throws Exception {
        Activity activity = launch();

        assertTrue(activity.getApplication() instanceof LeavingCertPapersApp);
        assertTrue(activity instanceof OptionsActivity);
        // With nothing saved, the screen falls back to these five choices, in the order level,
        // year, subject, paper kind and exam type.
        assertEquals(List.of("Leaving Cert", "2012", "Mathematics", "Exam Papers", "Higher"), choices(activity));
    }

    @Test
    public void firstRunNoticeShowsOnTheFirstOpenOnly() throws Exception {
        launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Hello There", dialogTitle(notice));
        notice.findViewById(R.id.papersMessageDialogButton).performClick();
        // The notice's own button must dismiss it.
        assertFalse(notice.isShowing());

        launch();
        // The count stays at the one dialog from the first launch: once the first open has been
        // recorded, the second launch shows no notice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Picks on all five buttons and returns the subjects offered once Junior Cert is picked. */
    private static List<String> pickJuniorCertScience(Activity activity) {
        // The level is picked first because the subject list depends on it. Once Junior Cert is
        // chosen, the subject dialog offers the Junior Cert subjects.
        pick(activity, R.id.levelButton, "Junior Cert");
        List<String> subjects = pick(activity, R.id.subjectButton, "Science");
        pick(activity, R.id.yearButton, "2011");
        pick(activity, R.id.papmarkButton, "Marking Schemes");
        pick(activity, R.id.examTypeButton, "Ordinary");
        return subjects;
    }

    @Test
    public void eachButtonPicksFromItsList() throws Exception {
        List<String> subjects = pickJuniorCertScience(launch());

        String[] sorted = ChoiceObjects.getJcSubjects().keySet().toArray(new String[0]);
        Arrays.sort(sorted);
        // The subject dialog must offer exactly the keys of getJcSubjects in alphabetical order.
        // That is the 6 shared subjects plus Science, Business Studies and Civic Social and
        // Political Education, nine labels in all.
        assertArrayEquals(sorted, subjects.toArray());
    }

    @Test
    public void okSavesTheChoicesAndOpensThePapersList() throws Exception {
        Activity activity = launch();
        pickJuniorCertScience(activity);
        activity.findViewById(R.id.OkButton).performClick();

        // The values posted come from the ChoiceObjects maps. Junior Cert gives jc, Science gives
        // id 90, Marking Schemes gives markingschemes and Ordinary gives ordinary. The subject's
        // label is also passed for display.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PapersListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jc", intent.getStringExtra(LeavingCertPapersApp.LEVEL_POST));
        assertEquals("2011", intent.getStringExtra(LeavingCertPapersApp.YEAR_POST));
        assertEquals(90, intent.getIntExtra(LeavingCertPapersApp.SUBJECT_POST, -1));
        assertEquals("markingschemes", intent.getStringExtra(LeavingCertPapersApp.PAPMARK_POST));
        assertEquals("ordinary", intent.getStringExtra(LeavingCertPapersApp.EXAMTYPE_POST));
        assertEquals("Science", intent.getStringExtra(LeavingCertPapersApp.SUBJECT));

        Activity again = launch();
        // A fresh launch reads back every saved choice, which proves that OK stored them.
        assertEquals(List.of("Junior Cert", "2011", "Science", "Marking Schemes", "Ordinary"), choices(again));
    }

    @Test
    public void okFindsAKeptSubjectInAllSubjectsAndToastsAnUnknownOne() throws Exception {
        Activity activity = launch();
        pick(activity, R.id.levelButton, "Junior Cert");
        pick(activity, R.id.subjectButton, "Science");
        pick(activity, R.id.levelButton, "Leaving Cert");
        activity.findViewById(R.id.OkButton).performClick();
        // Science stays chosen after the level returns to Leaving Cert, although it is not a
        // Leaving Cert subject. OK still posts 90, so the id is looked up across both exams'
        // subjects rather than only the chosen level's.
        assertEquals(90, shadowOf(activity).getNextStartedActivity().getIntExtra(LeavingCertPapersApp.SUBJECT_POST, -1));

        // A subject found in no map, written straight into the preferences, makes OK show the
        // toast and start nothing.
        new AppPreferences(activity).setSubject("Latin");
        Activity again = launch();
        again.findViewById(R.id.OkButton).performClick();
        assertEquals("you gotta pick all the options there", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aboutItemOpensTheAboutScreen() throws Exception {
        Activity activity = launch();
        // Item 0 is About. The intent it starts is then used to build AboutActivity, whose content
        // frame must hold the about_text string as its first child.
        shadowOf(activity).clickMenuItem(0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        String shown = ((TextView) content.getChildAt(0)).getText().toString();
        assertEquals(about.getString(R.string.about_text), shown);
        assertTrue(shown.contains("PDF"));
    }

    @Test
    public void pointsCalculatorItemStartsTheAppOrItsMarketPage() throws Exception {
        String calculator = "com.galralio.leavingPoints";
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(1);
        // The calculator app is not installed yet, so item 1 falls back to a market view intent
        // for its package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + calculator), market.getData());

        ComponentName main = new ComponentName(calculator, calculator + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity is registered for that package, the same tap starts it directly
        // instead of the market page.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(activity).clickMenuItem(1);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
