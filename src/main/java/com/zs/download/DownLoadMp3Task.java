/*
 * Downloads one audio file off the UI thread. onPreExecute shows a progress dialog, and
 * doInBackground builds the remote URL and local path from its two string parameters, streams the
 * body to Constant.baoyiringmp3 plus the name and ".mp3", and publishes percentages.
 * onProgressUpdate writes each percentage into the dialog title, and onPostExecute dismisses the
 * dialog and toasts success or failure. The isdown field carries the outcome from the background
 * step to the UI: 100 on success and -100 otherwise. execute must receive at least two strings,
 * the server-relative file and the local base name.
 */
package com.zs.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zs.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

	/**
	 *  
	 * 类名：DownLoadMp3Task
	 */
	public class DownLoadMp3Task extends AsyncTask<String, Integer, Void> {
		/**
		 * Starts at 0 and is set to -100 at the start of doInBackground, so only a completed copy
		 * makes it positive when onPostExecute checks it.
		 */
		private int isdown;  
		//进度条
		private ProgressDialog progressDialog= null;
		Context curcontext;
		
		public DownLoadMp3Task(Context context)
		{	
		    curcontext=context;
		}

		/**
		 * 准备后台北的执行
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		public void onPreExecute() {
			// The dialog is assigned here on the UI thread; onProgressUpdate and onPostExecute
			// both dereference it, so they rely on this running first.
			progressDialog = ProgressDialog.show(curcontext, "下载铃音", "正在下载铃音,请稍候！");
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		public Void doInBackground(String... params) {
			try {
				isdown=-100;
		        // 服务器上音频的地址
				String mp3Url = Constant.server_mp3_url + params[0];
				// 音频保存地址
				String path = Constant.baoyiringmp3 + params[1]+".mp3";
				//下载操作
		        URL url = new URL(mp3Url);
		        URLConnection conn = url.openConnection();
		        
		        conn.setDoInput(true);
		        //获取连接地址的长度
				int length=conn.getContentLength();
				//获取输入流
		        InputStream is = conn.getInputStream();
		         //将音频流以文件的形式保存在目录
		          new File(Constant.baoyiringmp3).mkdirs();
		          File fileitem = new File(path);
		          FileOutputStream output = new FileOutputStream(fileitem);
		          //缓冲区
		          byte[] buffer = new byte[6 * 1024];
		          int count;
		          int downsize=0;
		          while ((count = is.read(buffer)) != -1) {
		                 output.write(buffer, 0, count);
		                 downsize+=count;
		                 // Percentage from bytes so far; for example 3072 of 12288 bytes gives 25.
		                 // Without a length (-1) no percentage is shown.
		                 if(length!= -1)
		                 	publishProgress((int)((float)downsize/length*100f));
		           }
		          output.flush();
		          output.close();
		          is.close();
				isdown=100;
			}
			catch (Exception e) {
				isdown=-100;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressDialog.setTitle("下载铃音:" + progress[0] + "%"); // 更新文件下载进度表 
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
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(isdown>0)
				Toast.makeText(curcontext, "下载铃声成功", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(curcontext, "下载铃声失败", Toast.LENGTH_SHORT).show();
		}
	}
