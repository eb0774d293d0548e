/*
 * ACTION_SENDTO with an smsto: URI limits the choice to messaging apps and opens an empty message
 * to a fixed number; nothing is sent until the user sends it.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the messaging app on a new SMS to the station's number.
 */
class SmsClickListener implements android.view.View.OnClickListener {

        SmsClickListener(FragmentStream fragmentstream)
        {
            streamFragment = fragmentstream;
        }

        public void onClick(View view)
        {
            streamFragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+62215550100")));
        }

        final FragmentStream streamFragment;
}
