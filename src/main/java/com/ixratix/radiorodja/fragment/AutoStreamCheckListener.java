/*
 * Click handler for a schedule row's auto-streaming checkbox. It matches the auto-record handler
 * step for step with the flags swapped: ticking sets auto_play to 1 and auto_record to 0, and
 * unticks the record box. The row is again found by the start time held in the clicked view's tag.
 */
package com.ixratix.radiorodja.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.ScheduleDb;

class AutoStreamCheckListener implements android.view.View.OnClickListener {

            AutoStreamCheckListener(FragmentPolaAcara scheduleFragment, TextView label, CheckBox checkBox, CheckBox otherCheckBox)
            {
                this.scheduleFragment = scheduleFragment;
                this.label = label;
                this.checkBox = checkBox;
                this.otherCheckBox = otherCheckBox;
            }

            public void onClick(View view)
            {
                ContentValues values = new ContentValues();
                String time = view.getTag().toString();
                String info = "Auto streaming " + label.getText().toString() + " dibatalkan";
                
                // isChecked() already reflects the toggle made by this click.
                if(checkBox.isChecked()){
                	otherCheckBox.setChecked(false);
                	values.put("auto_play", 1);
                	values.put("auto_record", 0);
                	info = "Aplikasi akan otomatis streaming \n"
                			+ label.getText().toString() + "\npada jam " + time;
                } else {
                	// Unticking clears only auto_play and leaves auto_record as stored.
                	values.put("auto_play", 0);
                }

                ScheduleDb.database.update("jadwal", "jam_awal='" + time + "'", values);
                // The toast shows either the scheduled time or the cancellation message built
                // above.
                DialogHelper.showShortToast(scheduleFragment.getActivity(), info);
            }
            

            final FragmentPolaAcara scheduleFragment;
            private final TextView label;
            private final CheckBox checkBox;
            private final CheckBox otherCheckBox;
}
