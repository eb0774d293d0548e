package com.ixratix.radiorodja.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.ScheduleDb;

/**
 * Mirror of AutoStreamCheckListener for auto-recording. It uses the same tag, the same row key and
 * the same exclusivity, with the two columns swapped.
 */
class AutoRecordCheckListener implements android.view.View.OnClickListener {

        AutoRecordCheckListener(FragmentPolaAcara fragmentpolaacara, TextView textview, CheckBox checkbox, CheckBox checkbox1)
        {
            scheduleFragment = fragmentpolaacara;
            label = textview;
            checkBox = checkbox;
            otherCheckBox = checkbox1;
        }

        public void onClick(View view)
        {
        	int on_off = 0;
            ContentValues values = new ContentValues();
            // The tag must be non-null and hold the row's start time.
            String time = view.getTag().toString(); 
            String info = (new StringBuilder("Auto rekam ")).append(label.getText().toString()).append(" dibatalkan").toString();
            
            // Checking unticks the stream box and writes auto_play 0. Unchecking writes only
            // auto_record 0.
            if(checkBox.isChecked()){
            	otherCheckBox.setChecked(false);
            	values.put("auto_play", on_off);               
            	values.put("auto_record", 1);
            	info = (new StringBuilder("Aplikasi akan otomatis merekam \n"))
            			.append(label.getText().toString()).append("\npada jam ").append(time).toString();
            } else {               
                values.put("auto_record", on_off);
            }
            
            ScheduleDb.database.update("jadwal", (new StringBuilder("jam_awal='")).append(time).append("'").toString(), values);
            DialogHelper.showShortToast(scheduleFragment.getActivity(), info);
        }

        final FragmentPolaAcara scheduleFragment;
        private final TextView label;
        private final CheckBox checkBox;
        private final CheckBox otherCheckBox;
}
