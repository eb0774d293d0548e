/*
 * Click handler that opens a chooser of email apps, addressed to the developer support address
 * with a fixed subject line.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailSupportListener implements android.view.View.OnClickListener {
            EmailSupportListener(FragmentAbout fragmentabout)
            {
                aboutFragment = fragmentabout;
            }

			public void onClick(View view)
            {
              // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
              Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@appmaker.example", null));
              intent.putExtra(Intent.EXTRA_SUBJECT, "Sample Station");
                // Launched through the fragment, so the chooser opens over the about screen's
                // activity.
                aboutFragment.startActivity(Intent.createChooser(intent, "kirim email ke Developer"));
            }

            final FragmentAbout aboutFragment;
}
