/*
 * Click handler that opens an alert with four fixed tips on compass support, accuracy and
 * figure-eight calibration, with a single OK button.
 */
package com.ixratix.radiorodja.fragment;

import android.view.View;

import com.ixratix.radiorodja.prayer.DialogHelper;

class CompassTipsListener implements android.view.View.OnClickListener {
            CompassTipsListener(FragmentCompass fragmentcompass)
            {
                compassFragment = fragmentcompass;
            }

            public void onClick(View view)
            {
                // getActivity() supplies the dialog context, so the fragment must be attached when
                // the click arrives.
                DialogHelper.showAlert(compassFragment.getActivity(), "Tips akurasi compass", "1. Apabila jarum kompas tidak bergerak berarti gadget Anda tidak support sensor kompas \n\n2. Apabila jarum merah tidak bergerak berarti long lat lokasi belum ditemukan\n\n3. Untuk akurasi jauhkan dari peralatan dari peralatan elektronik atau magnet \n\n4. Untuk kalibrasi sensor putar gadget mengikuti arah angka 8 beberapa kali", "OK");
            }

            final FragmentCompass compassFragment;
}
