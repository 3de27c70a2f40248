/*
 * Base adapter that shows each element of a list as one TextView row, with the text supplied by
 * the subclass's name(). setList swaps in a new list and triggers a redraw, after which getView
 * asks name() for each visible position.
 */
package com.zs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**        
 * 类名：NameAdapter
 * The adapters' common part: one row a bean, showing the name that name() gives.
 */
public abstract class NameAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list = new ArrayList<T>();

	public NameAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	protected abstract String name(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are taken to be TextViews built here, so padding is set only on new rows
		// and reuse changes just the text.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			view.setPadding(10, 20, 10, 20);
		}
		view.setText(name(getItem(position)));
		return view;
	}
}
