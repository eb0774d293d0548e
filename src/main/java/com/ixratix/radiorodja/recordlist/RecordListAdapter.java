/*
 * Shows a list of File objects as rows with the file name, the size in KB and a delete button. A
 * click on the button stores the row's file in selectedFile and opens a confirm dialog.
 * DeleteHandler then calls deleteFile, which removes the file from disk and from the list.
 * selectedFile is shared state, so a later click replaces the earlier choice.
 */
package com.ixratix.radiorodja.recordlist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratix.radiorodja.R;
import com.ixratix.radiorodja.prayer.DialogHelper;

import java.io.File;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * A raw list that is expected to hold File objects; getView casts each element.
	 */
	List files;
	ViewHolder holder;
	File selectedFile;
	
	Boolean initialized = false;	
	/**
	 * Handler() binds to the Looper of the thread that constructs the adapter, and deleteFile runs
	 * there.
	 */
	Handler deleteHandler =  new DeleteHandler(this);	
	Boolean busy = false; 
	
	/**
	 * Taken from this adapter's activity.
	 */
	private LayoutInflater inflater=null;
    
    public RecordListAdapter(Activity activity, List files) {
    	initialized = true;
    	this.activity = activity;
    	this.files = files;
    	inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    /**
     * Deletes the file from disk, then drops it from the list and refreshes the list so the row
     * disappears. A file that cannot be deleted keeps its row.
     */
    protected void deleteFile() {		
    	String filename = selectedFile.getName();
		if(!selectedFile.delete()) {
			DialogHelper.showShortToast(activity, "file "+ filename +" gagal dihapus");
			return;
		}
		files.remove(selectedFile);
		
		DialogHelper.showShortToast(activity, "file "+ filename +" berhasil dihapus");
		this.notifyDataSetChanged();
	}
 
    public int getCount() {
        return files.size();
    }
 
    /**
     * Returns the position, not the File.
     */
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// An inflated row gets its views and one delete listener once. Recycled rows reuse them
		// and only have their data and tags refreshed.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_rekam, null);
			holder.durationView = (TextView) convertView.findViewById(R.id.TvItemDurasi);
			holder.nameView = (TextView) convertView.findViewById(R.id.TvItemNama);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.ImgHapusFile);
			
			// Caps the displayed name at 100 characters.
			InputFilter[] f = new InputFilter[] {new InputFilter.LengthFilter(100)};
			holder.nameView.setFilters(f);
			
			convertView.setTag(holder);
			
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		} else holder = (ViewHolder)convertView.getTag();
		
		// Any failure, such as a non-File element, leaves a recycled row showing its previous
		// file.
		try {
			File file = (File)files.get(position);
			holder.nameView.setText(file.getName());
			holder.nameView.setTag(file.getAbsolutePath());
			// Integer division: 1500 bytes shows "1 KB", and anything under 1024 bytes shows "0
			// KB".
			holder.durationView.setText(file.length()/1024+" KB");
			// DeleteClickListener deletes the file held in this tag, so the tag is reset for every
			// bound position.
			holder.deleteButton.setTag(file);
			
		} catch(Exception e) {
			//do nothing
		}
		
		return convertView;
	}    
}
