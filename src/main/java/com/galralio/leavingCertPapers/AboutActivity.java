/*
 * Shows the about_activity layout as its screen, after whatever set-up the
 * LeavingCertPapersActivity superclass does in onCreate.
 */
package com.galralio.leavingCertPapers;

import android.os.Bundle;

/**
 * Says what the app does, how papers open and how to get in touch.
 */
public class AboutActivity extends LeavingCertPapersActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

}
