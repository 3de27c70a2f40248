/*
 * Fetches the full ring list in the background through ServerRing.findRingAll and binds it to a
 * GridView owned by ActivityMain. onPreExecute creates and shows a spinner dialog, and
 * doInBackground returns the list and also keeps it in info. onPostExecute dismisses the dialog
 * and sets a GridAdapter when the list is non-null. It then toasts on an empty or null result and
 * passes any non-null list, including an empty one, to ActivityMain.work. The no-argument
 * constructor leaves the activity and grid unset, and both onPreExecute and onPostExecute use
 * them.
 */
package com.zs.download;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.Toast;

import com.zs.adapter.GridAdapter;
import com.zs.bean.Ring;
import com.zs.pacbell.ActivityMain;
import com.zs.pacbell.BaoyiApplication;
import com.zs.server.ServerRing;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**        
 * 类名：DownloadTask
 */
public class DownloadTask extends AsyncTask<String, Integer, List<Ring>> {
	 List<Ring> info ;
	 private Ring park;
	 BaoyiApplication baoyi_online=new BaoyiApplication();
	 private ProgressDialog dialog = null;
	 GridView gridview;
	 ActivityMain curcontext;
	 public DownloadTask(){}
	 public DownloadTask(ActivityMain context,GridView g){
		 curcontext = context;
		 gridview= g;
	 }
	 
	 /**
		 * 准备后台北的执行
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		public void onPreExecute() {
			showLoadSongDialog();
			dialog.show();
		}
		private void showLoadSongDialog() {
			// The dialog field is only assigned here, so the dismiss in onPostExecute relies on
			// onPreExecute having run first.
			dialog = new ProgressDialog(curcontext);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle("正在加载文本内容，请稍等");
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		public List<Ring> doInBackground(String... params) {
			info = ServerRing.findRingAll();
			System.out.println("info==============" + info);
			return info;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			return urlConn.getInputStream();

		}
		
		/**
		 * 后台执行完成
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(List<Ring> result) {
			//绑定数据适配器
			GridAdapter adapter = new GridAdapter(curcontext);
			// A null result leaves the grid's existing adapter in place, while an empty list still
			// replaces it with an empty adapter.
			if(result!=null){
				adapter.setList(result);
				gridview.setAdapter(adapter);
			}
			dialog.dismiss();
			//适配器结果为零，显示信息
			if(result!=null && result.size()==0)
				Toast.makeText(curcontext, "获取数据失败,请再次尝试", Toast.LENGTH_SHORT).show();
	 
			if (result == null)
				Toast.makeText(curcontext, "请求数据失败,请再次尝试", Toast.LENGTH_SHORT).show();
			if(result!=null)
				curcontext.work(result);
		}
	}
