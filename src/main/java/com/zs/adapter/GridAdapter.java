package com.zs.adapter;

import android.content.Context;

import com.zs.bean.Ring;

/**        
 * 类名：GridAdapter
 * 铃声分类: each row shows the name.
 */
public class GridAdapter extends NameAdapter<Ring> {
	public GridAdapter(Context context) {
		super(context);
	}

	@Override
	protected String name(Ring item) {
		// Each grid cell shows the category name; the ring id never appears on screen.
		return item.getRingName();
	}
}
