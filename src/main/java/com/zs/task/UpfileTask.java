/*
 * Uploads one ring file from the SD card to the server while a modal progress dialog is up.
 * execute takes the file path relative to the card and a description. doInBackground streams the
 * file as the raw POST body and reports success only for HTTP 200, and onPostExecute closes the
 * dialog and shows a success or failure toast.
 */
package com.zs.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.zs.constant.Constant;
import com.zs.pacbell.ActivityMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**        
 * 类名：UpfileTask
 * Sends params[0], a file path under the SD card, with params[1], its description, to the ring
 * server.
 */
public class UpfileTask extends AsyncTask<String, Integer, Boolean> {
	private ProgressDialog progressDialog = null;
	ActivityMain curcontext;

	public UpfileTask(ActivityMain context) {
		curcontext = context;
	}

	@Override
	public void onPreExecute() {
		progressDialog = ProgressDialog.show(curcontext, "上传铃声", "正在上传铃声,请稍候！");
		super.onPreExecute();
	}

	@Override
	public Boolean doInBackground(String... params) {
		InputStream input = null;
		try {
			// The card root has no trailing separator, so params[0] needs a leading one, e.g.
			// "/RingMp3/a.mp3".
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + params[0]);
			// Name and description travel in the query string, UTF-8 URL-encoded so Chinese text
			// survives; the body holds only the file bytes.
			URL url = new URL(Constant.server + "upload?fileName=" + URLEncoder.encode(file.getName(), "UTF-8")
					+ "&describe=" + URLEncoder.encode(params[1], "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode((int) file.length());
			input = new FileInputStream(file);
			OutputStream output = conn.getOutputStream();
			byte[] buffer = new byte[6 * 1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			// Closing the output completes the body before the response code is read.
			output.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result)
			Toast.makeText(curcontext, "上传铃声成功", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(curcontext, "上传铃声失败", Toast.LENGTH_SHORT).show();
	}
}
