/*
 * Click handler for a schedule row's auto-record checkbox. It writes the row's auto_record and
 * auto_play flags into the "jadwal" table and confirms the change with a toast. The clicked view's
 * tag holds the row's start time, which is matched against jam_awal. Turning recording on also
 * unticks the paired auto-stream checkbox, so the row is not set to both.
 */
package com.ixratix.radiorodja.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.ScheduleDb;

class AutoRecordCheckListener implements android.view.View.OnClickListener {

        AutoRecordCheckListener(FragmentPolaAcara scheduleFragment, TextView label, CheckBox checkBox, CheckBox otherCheckBox)
        {
            this.scheduleFragment = scheduleFragment;
            this.label = label;
            this.checkBox = checkBox;
            this.otherCheckBox = otherCheckBox;
        }

        public void onClick(View view)
        {
            ContentValues values = new ContentValues();
            // The tag must hold the row's start time string; a view without a tag throws here.
            String time = view.getTag().toString(); 
            String info = "Auto rekam " + label.getText().toString() + " dibatalkan";
            
            // A CheckBox toggles itself before onClick runs, so isChecked() gives the state the
            // user just chose.
            if(checkBox.isChecked()){
            	otherCheckBox.setChecked(false);
            	values.put("auto_play", 0);               
            	values.put("auto_record", 1);
            	info = "Aplikasi akan otomatis merekam \n"
            			+ label.getText().toString() + "\npada jam " + time;
            } else {               
                // Unticking clears only auto_record and leaves auto_play as stored.
                values.put("auto_record", 0);
            }
            
            // Every row whose jam_awal equals the tag is updated, so rows that share a start time
            // change together.
            ScheduleDb.database.update("jadwal", "jam_awal='" + time + "'", values);
            DialogHelper.showShortToast(scheduleFragment.getActivity(), info);
        }

        final FragmentPolaAcara scheduleFragment;
        private final TextView label;
        private final CheckBox checkBox;
        private final CheckBox otherCheckBox;
}
