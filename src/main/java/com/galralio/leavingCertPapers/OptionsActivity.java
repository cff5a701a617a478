/*
 * Lets the user pick a level, subject, year, exam type and paper or marking-scheme option, then
 * opens PapersListActivity with them. onResume reads the last saved choices from AppPreferences
 * into both the buttons and the five public fields. Each button's dialog then changes only its own
 * button text and field. Only the OK button writes the fields back to preferences and turns them
 * into codes through the ChoiceObjects maps, which are sent as intent extras. Both the subject
 * list and the subject lookup depend on the level field, so changing the level changes which
 * subjects apply.
 */
package com.galralio.leavingCertPapers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galralio.persistence.AppPreferences;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsActivity extends LeavingCertPapersActivity {

	AdView adView;

	LeavingCertPapersApp app;

	Button enterButton;

	public String year = "";
	public String subject = "";
	public String level = "";
	public String papMark = "";
	public String examType = "";

	private AppPreferences prefs = null;

	/**
	 * Only the ad is loaded here; the buttons get their listeners in onStart and their text in
	 * onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_activity);
		final AdView mAdView = (AdView) findViewById(R.id.adView);

		// Let the adview load the ad
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	/**
	 * prefs is created only in onResume, which runs after onStart and before any click can arrive,
	 * so the OK handler set up here finds prefs assigned.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		setUpButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new AppPreferences is made and the fields are reset from it on every resume, so
		// choices made in the dialogs but not confirmed with OK are lost when the activity comes
		// back.
		prefs = new AppPreferences(getApplicationContext());

		app = (LeavingCertPapersApp) getApplicationContext();

		Button levelButton = (Button) findViewById(R.id.levelButton);
		levelButton.setText(prefs.getLevel());
		level = prefs.getLevel();

		Button yearButton = (Button) findViewById(R.id.yearButton);
		yearButton.setText(prefs.getYear());
		year = prefs.getYear();

		Button subjectButton = (Button) findViewById(R.id.subjectButton);
		subjectButton.setText(prefs.getSubject());
		subject = prefs.getSubject();

		Button papMarkButton = (Button) findViewById(R.id.papmarkButton);
		papMarkButton.setText(prefs.getPapMark());
		papMark = prefs.getPapMark();

		Button examTypeButton = (Button) findViewById(R.id.examTypeButton);
		examTypeButton.setText(prefs.getExamType());
		examType = prefs.getExamType();

		// Runs after prefs is assigned, because checkFirstRun reads it.
		checkFirstRun();

	}

	/**
	 * The item ids 0 and 1 given here are the values that onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem aboutItem = menu.add(0, 0, 0, getResources().getString(
				R.string.about));
		aboutItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		MenuItem pointsCalculatorItem = menu.add(0, 1, 1, getResources().getString(
				R.string.points_calculator));
		pointsCalculatorItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent myIntent = new Intent(this, AboutActivity.class);

			startActivity(myIntent);
			return true;
		case 1:
			// Launch the points calculator app
			String packageName = "com.galralio.leavingPoints";

			// Returns null when no app with that package is installed, and in that case the store
			// details page for the package is opened instead.
			Intent i = getPackageManager().getLaunchIntentForPackage(
					packageName);

			if (i == null) {
				// Go to Market if app not installed
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + packageName));
				startActivity(intent);
			
			} else {
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				startActivity(i);
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Called on every onStart, so the listeners are set again each time the activity becomes
	 * visible; each new listener replaces the earlier one on the same button.
	 */
	public void setUpButtons() {
		final Button levelButton = (Button) findViewById(R.id.levelButton);

		levelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						OptionsActivity.this);

				builder.setTitle("Choose A Level");
				// HashMap key order is unspecified, so levels appear in hash order, not sorted;
				// the clicked index maps back through the same levelKeys array.
				HashMap<String, String> levels = ChoiceObjects.getLevels();
				final String[] levelKeys = levels.keySet().toArray(
						new String[levels.keySet().size()]);

				builder.setItems(levelKeys,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								levelButton.setText(levelKeys[item]);
								OptionsActivity.this.level = levelKeys[item];
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		final Button subjectButton = (Button) findViewById(R.id.subjectButton);
		subjectButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						OptionsActivity.this);

				builder.setTitle("Choose a Subject");
				final Map<String, Integer> subjects;
				// Leaving Cert and Leaving Cert Applied share one subject map, Junior Cert has its
				// own, and any other level value shows every subject.
				if (OptionsActivity.this.level
						.equals(LeavingCertPapersApp.LEAVING_CERT)
						|| OptionsActivity.this.level.equals(LeavingCertPapersApp.LEAVING_CERT_APPLIED))
					subjects = ChoiceObjects.getLcSubjects();
				else if (OptionsActivity.this.level
						.equals(LeavingCertPapersApp.JUNIOR_CERT))
					subjects = ChoiceObjects.getJcSubjects();
				else
					subjects = ChoiceObjects.getAllSubjects();

				final String[] subsKeys = subjects.keySet().toArray(
						new String[subjects.keySet().size()]);

				// Sorted alphabetically, unlike the other choice lists; the listener indexes this
				// same sorted array, so the name picked matches the name shown.
				Arrays.sort(subsKeys);

				builder.setItems(subsKeys,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								subjectButton.setText(subsKeys[item]);
								OptionsActivity.this.subject = subsKeys[item];
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		final Button yearButton = (Button) findViewById(R.id.yearButton);
		yearButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						OptionsActivity.this);

				builder.setTitle("Choose a Year");
				// Years are shown in the order the list already has.
				final List<String> years = ChoiceObjects.getYears();

				final String[] yearsStrings = years.toArray(new String[years
						.size()]);

				builder.setItems(yearsStrings,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								yearButton.setText(yearsStrings[item]);
								OptionsActivity.this.year = yearsStrings[item];
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		final Button examTypeButton = (Button) findViewById(R.id.examTypeButton);
		examTypeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						OptionsActivity.this);

				builder.setTitle("Exam Type");

				HashMap<String, String> examTypes = ChoiceObjects.getExamType();

				final String[] examTypeKeys = examTypes.keySet()
						.toArray(new String[examTypes.keySet().size()]);

				builder.setItems(examTypeKeys,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								examTypeButton.setText(examTypeKeys[item]);
								OptionsActivity.this.examType = examTypeKeys[item];
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		final Button papMarkButton = (Button) findViewById(R.id.papmarkButton);
		papMarkButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						OptionsActivity.this);

				builder.setTitle("Papers / Marking Schemes");

				HashMap<String, String> papMarks = ChoiceObjects.getPapMark();

				final String[] papMarkKeys = papMarks.keySet()
						.toArray(new String[papMarks.keySet().size()]);

				builder.setItems(papMarkKeys,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								papMarkButton.setText(papMarkKeys[item]);
								OptionsActivity.this.papMark = papMarkKeys[item];
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// The current choices are saved first, so they are kept even when the lookups below fail
		// and only the toast appears.
		final Button okButton = (Button) findViewById(R.id.OkButton);

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				prefs.setLevel(level);
				prefs.setYear(year);
				prefs.setSubject(subject);
				prefs.setPapMark(papMark);
				prefs.setExamType(examType);

				// Post values start as null or 0; throughLangPost is not assigned below, so its
				// extra carries null.
				String levelPost = null;
				int subjectPost = 0;
				String yearPost = null;
				String papMarkPost = null;
				String examTypePost = null;
				String throughLangPost = null;

				/*
				 * A subject missing from the chosen collection unboxes to a
				 * NullPointerException
				 */
				try {
					levelPost = ChoiceObjects.getLevels().get(
							OptionsActivity.this.level);
					// The inner try exists for the subject lookup: Map.get returns null for a name
					// missing from the level's map, and unboxing that null into the int
					// subjectPost throws. For example, with level Leaving Cert and a subject found
					// only in the all-subjects map, the first get yields null, the unboxing
					// throws, and the catch retries in getAllSubjects. For a level other than the
					// three certificate names, neither branch runs and subjectPost stays 0.
					try {
						if (OptionsActivity.this.level
								.equals(LeavingCertPapersApp.LEAVING_CERT)
								|| OptionsActivity.this.level
										.equals(LeavingCertPapersApp.LEAVING_CERT_APPLIED))
							subjectPost = ChoiceObjects.getLcSubjects().get(
									OptionsActivity.this.subject);

						else if (OptionsActivity.this.level
								.equals(LeavingCertPapersApp.JUNIOR_CERT))

							subjectPost = ChoiceObjects.getJcSubjects().get(
									OptionsActivity.this.subject);

					} catch (NullPointerException e) {
						// If the subject is missing from this map too, the unboxing throws again
						// and the exception reaches the outer catch.
						subjectPost = ChoiceObjects.getAllSubjects().get(
								OptionsActivity.this.subject);
					}

					yearPost = OptionsActivity.this.year;
					papMarkPost = ChoiceObjects.getPapMark().get(
							OptionsActivity.this.papMark);
					examTypePost = ChoiceObjects.getExamType().get(
							OptionsActivity.this.examType);
				}

				catch (NullPointerException e) {
					// Any NullPointerException in the block ends up here, and the handler returns
					// without starting the list screen.
					toast("you gotta pick all the options there");
					return;
				}

				// A level or paper/marking name missing from its map makes get return null rather
				// than throw, so this check catches it. examTypePost is not checked and may be
				// sent as null.
				if (levelPost != null && yearPost != null
						&& papMarkPost != null) {

					Intent myIntent = new Intent(getApplicationContext(),
							PapersListActivity.class);

					// The _POST extras carry the looked-up codes, with the subject sent as an int.
					myIntent.putExtra(LeavingCertPapersApp.LEVEL_POST,
							levelPost);
					myIntent.putExtra(LeavingCertPapersApp.YEAR_POST, yearPost);
					myIntent.putExtra(LeavingCertPapersApp.SUBJECT_POST,
							subjectPost);
					myIntent.putExtra(LeavingCertPapersApp.PAPMARK_POST,
							papMarkPost);
					myIntent.putExtra(LeavingCertPapersApp.EXAMTYPE_POST,
							examTypePost);
					myIntent.putExtra(LeavingCertPapersApp.THROUGHLANG_POST,
							throughLangPost);

					// The plain keys also send the display text the user chose, alongside the
					// codes.
					myIntent.putExtra(LeavingCertPapersApp.LEVEL, level);
					myIntent.putExtra(LeavingCertPapersApp.YEAR, year);
					myIntent.putExtra(LeavingCertPapersApp.SUBJECT, subject);
					myIntent.putExtra(LeavingCertPapersApp.PAPMARK, papMark);
					myIntent.putExtra(LeavingCertPapersApp.EXAMTYPE, examType);

					startActivity(myIntent);
				} else
					toast("you gotta pick all the options there");
			}
		});

	}

	/**
	 * Shows the PDF viewer notice only once: the flag is cleared right after the dialog is shown,
	 * so later resumes skip it.
	 */
	public void checkFirstRun() {

		if (prefs.getFirstOpen()) {

			showPaperDialog(
					"Hello There",
					"Please be aware that you will need a PDF viewer to view papers. Please see the About section for more info");

			prefs.setFirstOpenAsFalse();
		}
	}

}
