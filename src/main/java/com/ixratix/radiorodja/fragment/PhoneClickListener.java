/*
 * ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms the call
 * and no call permission is needed.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Hands the station's number to the dialer.
 */
class PhoneClickListener implements android.view.View.OnClickListener {

        PhoneClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }

        public void onClick(View view)
        {
            streamFragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+62215550100")));
        }

        final FragmentStream streamFragment;
}
