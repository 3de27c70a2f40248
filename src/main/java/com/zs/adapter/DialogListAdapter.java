package com.zs.adapter;

import android.content.Context;

import com.zs.bean.UploadPac;

/**        
 * 类名：DialogListAdapter
 * 文件列表: each row shows the name.
 */
public class DialogListAdapter extends NameAdapter<UploadPac> {
	public DialogListAdapter(Context context) {
		super(context);
	}

	@Override
	protected String name(UploadPac item) {
		// The row text is the file name exactly as the bean holds it, extension included.
		return item.getFile_name();
	}
}
