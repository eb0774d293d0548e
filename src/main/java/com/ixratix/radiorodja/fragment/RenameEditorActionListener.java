/*
 * Editor action handler for the recording file-name field. On the keyboard's Done action, it
 * renames the file named by the fragment's title to the typed name, inside the PrayerUtils storage
 * path. It then updates title, toggles the soft keyboard off and reloads the file list.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixratix.radiorodja.prayer.DialogHelper;
import com.ixratix.radiorodja.prayer.PrayerUtils;

import java.io.File;

class RenameEditorActionListener implements android.widget.TextView.OnEditorActionListener {

        RenameEditorActionListener(FragmentRekaman fragmentrekaman)
        {
            recordingFragment = fragmentrekaman;
        }

        public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
        {
            if(actionId == EditorInfo.IME_ACTION_DONE)
            {
                File oldFile = new File(PrayerUtils.getStoragePath(recordingFragment.getActivity()), recordingFragment.title);
                File newFile = new File(PrayerUtils.getStoragePath(recordingFragment.getActivity()), recordingFragment.nameInput.getText().toString());
                // The rename runs only when the old file exists. For example, title "a.mp3" and
                // typed text "b.mp3" moves a.mp3 to b.mp3 in the same directory.
                if(oldFile.exists()) oldFile.renameTo(newFile);
                
                DialogHelper.showShortToast(recordingFragment.getActivity(), "file "+recordingFragment.title+" dirubah menjadi "+recordingFragment.nameInput.getText().toString());
                // Assigned after the toast, so the message can still name both the old and the new
                // name.
                recordingFragment.title = recordingFragment.nameInput.getText().toString();
                ((InputMethodManager)recordingFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
                // Reloading makes the list show the new file name.
                recordingFragment.loadFiles();
            }
            // Returns true for every action id, so the event is consumed even when it is not Done.
            return true;
        }

        final FragmentRekaman recordingFragment;
}
