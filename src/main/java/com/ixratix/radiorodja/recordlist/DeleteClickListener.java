/*
 * Starts deleting a row's file. It reads the File that getView stored in the button's tag,
 * remembers it in the adapter, and asks for confirmation, passing the adapter's delete handler.
 */
package com.ixratix.radiorodja.recordlist;

import android.view.View;

import com.ixratix.radiorodja.prayer.DialogHelper;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
	final RecordListAdapter adapter;
	
	DeleteClickListener(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedFile = (File)v.getTag();
		DialogHelper.showConfirm(adapter.activity, "Konfirmasi hapus", "Hapus file "+ adapter.selectedFile.getName() +" ?", "Ya", "Tidak", adapter.deleteHandler);		
	}
}
