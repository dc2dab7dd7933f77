/*
 * Adapts a string array for a list. The count is its length, an item is the name, and its id is
 * the position. getView inflates a listtextview row only when no recycled row is given, then puts
 * the name in tabText.
 */
package com.obdelin.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvidex.sveyecare.R;

/**
 * One listtextview row for each of the given names.
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] mNames;

	public MyAdapter(Context context, String[] names) {
		mInflater = LayoutInflater.from(context);
		mNames = names;
	}

	public int getCount() {
		return mNames.length;
	}

	public Object getItem(int position) {
		return mNames[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its text is replaced below.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.listtextview, null);
		((TextView) convertView.findViewById(R.id.tabText)).setText(mNames[position]);
		return convertView;
	}
}
