/*
 * Click handler that only shows a short toast saying the feature is still in development. The
 * contact fragment's activity is used as the context.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.DialogHelper;

class ComingSoonListener implements android.view.View.OnClickListener {

            ComingSoonListener(FragmentHubungi fragmenthubungi)
            {
                contactFragment = fragmenthubungi;
            }

            public void onClick(View view)
            {
                DialogHelper.showShortToast(contactFragment.getActivity(), "Fitur ini masih dalam pengembangan");
            }

            final FragmentHubungi contactFragment;
        }
