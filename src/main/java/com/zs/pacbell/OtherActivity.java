/*
 * Lists the rings of one category for the user to pick and play. The tabsId extra picks the
 * source: "0" lists the .mp3 files in the card's Constant.PATHMp3 folder at once, and any other
 * value hands the category id to DownloadTitleTask. ringSecList must hold the same rings in the
 * same order as the adapter's rows, because a row tap reads it by position and starts MusicPlayer
 * with that ring's name, file and neighbour ids.
 */
package com.zs.pacbell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zs.adapter.ListAdapter;
import com.zs.bean.RingSecList;
import com.zs.bean.UploadPac;
import com.zs.constant.Constant;
import com.zs.download.DownloadTitleTask;
import com.zs.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**        
 * 类名：OtherActivity
 * The rings of one category (tabsId is its ring id), or with tabsId "0" the mp3s downloaded into
 * Constant.PATHMp3.
 */
public class OtherActivity extends Activity {
	ListView listview;
	List<RingSecList> ringSecList = new ArrayList<RingSecList>();
	/**
	 * Replaces the list used to turn row positions into rings.
	 */
	public void work(List<RingSecList> result) {
		ringSecList = result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_activity);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new ringClickListener());
		String tabsId = getIntent().getStringExtra("tabsId");
		if ("0".equals(tabsId)) {
			//本地铃声
			List<RingSecList> local = new ArrayList<RingSecList>();
			for (UploadPac pac : new FileUtils().getSdFiles(Constant.PATHMp3)) {
				String fileName = pac.getFile_name();
				// The suffix test is case-sensitive and skips files such as notes.txt; "海浪.mp3" is
				// shown as 海浪, while the full name becomes the file URL and both neighbour ids are
				// -1.
				if (fileName.endsWith(".mp3")) {
					local.add(new RingSecList(0, fileName.substring(0, fileName.length() - 4), -1, fileName, -1, 0));
				}
			}
			ListAdapter adapter = new ListAdapter(this);
			adapter.setList(local);
			listview.setAdapter(adapter);
			work(local);
		} else {
			new DownloadTitleTask(this, listview, ringSecList).execute(tabsId);
		}
	}

	class ringClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			RingSecList ring = ringSecList.get(position);
			Intent intent = new Intent();
			intent.setClass(OtherActivity.this, MusicPlayer.class);
			intent.putExtra("title_name", ring.getRingsecName());
			intent.putExtra("title_fileurl", ring.getRingsecmp3Url());
			intent.putExtra("pre", ring.getRingsecPre());
			intent.putExtra("next", ring.getRingsecNext());
			startActivityForResult(intent, MusicPlayer.RESULT_BACK);
		}
	}
}
