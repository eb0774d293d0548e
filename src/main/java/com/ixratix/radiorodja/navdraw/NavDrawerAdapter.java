/*
 * Reads a fixed array given at construction, so row order, ids and enabled flags all come from the
 * NavDrawerItem objects. Rows are recycled, so getView sets the typeface, icon and visibility for
 * both kinds on every call; otherwise a reused view could keep the other kind's settings.
 */
package com.ixratix.radiorodja.navdraw;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratix.radiorodja.R;

/**
 * One row layout for all drawer items; headers show as bold section titles without an icon and
 * cannot be picked.
 */
public class NavDrawerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int rowLayout;
	private NavDrawerItem[] items;
	
	public NavDrawerAdapter(Context context, int rowLayout, NavDrawerItem[] items) {
		this.inflater = LayoutInflater.from(context);
		this.rowLayout = rowLayout;
		this.items = items;
	}
	
	public int getCount() {
		return items.length;
	}
	
	public Object getItem(int position) {
		return items[position];
	}
	
	public long getItemId(int position) {
		// Returning the item's own id lets callers find a row by its drawer id instead of its
		// position.
		return items[position].getId();
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Must be false so that ListView asks isEnabled for each row, which keeps headers from
		// being clicked.
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return items[position].isEnabled();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) convertView = inflater.inflate(rowLayout, parent, false);
		
		NavDrawerItem item = items[position];
		TextView label = (TextView) convertView.findViewById(R.id.TvNavLabel);
		ImageView icon = (ImageView) convertView.findViewById(R.id.ImgNavIcon);
		
		label.setText(item.getLabel());
		// Anything not of ENTRY_TYPE is drawn as a header; only entries are cast to NavDrawerEntry
		// to get their icon.
		if (item.getType() == NavDrawerEntry.ENTRY_TYPE) {
			label.setTypeface(Typeface.DEFAULT);
			icon.setImageResource(((NavDrawerEntry) item).getIcon());
			icon.setVisibility(View.VISIBLE);
		} else {
			label.setTypeface(Typeface.DEFAULT_BOLD);
			icon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
