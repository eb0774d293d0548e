/*
 * Keeps the fragment only to launch from it: a click starts an ACTION_VIEW intent for a fixed
 * page, which the system routes to an app that handles web links.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the donation page in the browser.
 */
class DonationListener implements android.view.View.OnClickListener {
            DonationListener(FragmentAbout fragmentabout)
            {
                aboutFragment = fragmentabout;
            }

            public void onClick(View view)
            {
                aboutFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samplestation.example/donasi")));
            }

            final FragmentAbout aboutFragment;
}
