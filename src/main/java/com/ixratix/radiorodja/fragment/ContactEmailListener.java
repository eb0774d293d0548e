/*
 * Click handler that opens a chooser of email apps, addressed to the station's contact address
 * with an empty subject.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactEmailListener implements android.view.View.OnClickListener {
            ContactEmailListener(FragmentHubungi fragmenthubungi)
            {
                contactFragment = fragmenthubungi;
            }

            public void onClick(View view)
            {
              // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
              // rather than any share target.
              Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@samplestation.example", null));
              intent.putExtra(Intent.EXTRA_SUBJECT, "");
                // Started through the fragment, so the chooser opens over its host activity.
                contactFragment.startActivity(Intent.createChooser(intent, "kirim email ke Sample Station"));
            }

            final FragmentHubungi contactFragment;
}
