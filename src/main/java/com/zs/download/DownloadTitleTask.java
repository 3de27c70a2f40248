/*
 * Loads the entries under one parent id in the background and shows them in a ListView on
 * OtherActivity. params[0] must be a decimal integer string, because doInBackground parses it and
 * passes it to ServerRingSecList.findByTypePid; a non-numeric value throws NumberFormatException
 * on the worker thread. onPreExecute shows a spinner dialog, and onPostExecute dismisses it after
 * binding a ListAdapter to a non-null result. onPostExecute then toasts on an empty or null result
 * and forwards every non-null list to OtherActivity.work.
 */
package com.zs.download;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.zs.adapter.ListAdapter;
import com.zs.bean.RingSecList;
import com.zs.pacbell.OtherActivity;
import com.zs.server.ServerRingSecList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**        
 * 类名：DownloadTitleTask
 */
public class DownloadTitleTask extends AsyncTask<String, Integer, List<RingSecList>>{
		 List<RingSecList> info ;
		 private ProgressDialog dialog = null;
		 ListView listview;
		 OtherActivity curcontext;
		 public DownloadTitleTask(){}
		 public DownloadTitleTask(OtherActivity context, ListView l,List<RingSecList> list){
			 curcontext = context;
			 listview= l;
			 // doInBackground overwrites this list with the server result, so the value passed in
			 // matters only if the task is never executed.
			 info = list;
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
				dialog = new ProgressDialog(curcontext);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setTitle("正在 加载章节内容");
				dialog.setMessage("请稍等！");
			}
			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			public List<RingSecList> doInBackground(String... params) {
				info = ServerRingSecList.findByTypePid(Integer.parseInt(params[0]));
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
			protected void onPostExecute(List<RingSecList> result) {
				ListAdapter adapter=new ListAdapter(curcontext);
				// A null result keeps whatever adapter the list already had, while an empty list
				// binds an empty adapter and also triggers the empty-result toast below.
				if(result!=null){
					adapter.setList(result);
					listview.setAdapter(adapter);
				}
				dialog.dismiss();
				if(result!=null && result.size()==0)
					Toast.makeText(curcontext, "获取数据失败,请再次尝试", Toast.LENGTH_SHORT).show();

				if (result == null)
					Toast.makeText(curcontext, "请求服务器数据失败，请重新尝试一次", Toast.LENGTH_SHORT).show();
				if(result!=null)
					curcontext.work(result);
			}
		}
