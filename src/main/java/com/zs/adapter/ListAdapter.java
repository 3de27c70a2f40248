package com.zs.adapter;

import android.content.Context;

import com.zs.bean.RingSecList;

/**        
 * 类名：ListAdapter
 * 铃声列表: each row shows the name.
 */
public class ListAdapter extends NameAdapter<RingSecList> {
	public ListAdapter(Context context) {
		super(context);
	}

	@Override
	protected String name(RingSecList item) {
		// Server rows show the ring name; local rows show the file name without ".mp3".
		return item.getRingsecName();
	}
}
