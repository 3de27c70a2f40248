/*
 * Helpers that move data from HTTP URLs or local files into SD-card storage through FileUtils. The
 * file methods report their outcome as int codes: 0 written, 1 already present, 2 nothing to
 * replace, 3 delete attempted, 4 not enough space, -1 failure and -2 delete error. download reads
 * a text body into a string, and downFile downloads only when the target is absent. ReFile
 * replaces only an existing file, copyFile copies a local file when the target is absent, and
 * DelFile deletes by full path. The url and SDPATH fields are overwritten on each call, so
 * concurrent calls on one instance race on them.
 */
package com.zs.download;

import android.os.Environment;

import com.zs.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**        
 *类名：HttpDownloader
 */
public class HttpDownloader {
	private URL url = null;
	private String SDPATH;
	
	/**
	 * 根据URL下载文件内容，前提是这个文件是文本格式
	 * @param urlStr
	 * @return
	 */
	public String download(String urlStr) {		
		// Every line read gets a trailing newline, including the last, and on any error the method
		// returns whatever was collected before it.
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			// 创建一个URL对象
			url = new URL(urlStr);
			// 创建一个Http连接
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// 使用IO流读取数据
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * 根据传过来的URL及存储路径写入SD中，如果SD剩余空间够则写入，不够则返回=4
	 * @param urlStr 下载文件的URL
	 * @param path
	 * @param fileName	写入后保存的名字
	 * @return
	 */
    public int downFile(String urlStr,String path, String fileName)
    {   
    	InputStream inputStream = null;
		try{
			FileUtils fileUtils = new FileUtils();
			//判断SD剩余空间
			long Remainingspace = fileUtils.readSDCard();
			//判断文件是否存在，是则不下载，不是：如果SD剩余空间够则下载后写入，不够则返回4
			if (fileUtils.isFileExist(fileName, path)){
				return 1;
			}else{
				// readSDCard's value is divided by 1024 and compared with 200; for example, 150000
				// gives 146, which is under 200, so 4 is returned without downloading.
				if (Remainingspace/1024<200){
					return 4;
				}else{
					inputStream = getInputStreamFromUrl(urlStr);
					File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
					if (resultFile == null){
						return -1;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}finally{
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
    }
    
	/**
	 * 				
	 * 根据传过来的URL及存储路径写入SD中，如果SD剩余空间够则写入，不够则返回4
	 * @param urlStr 下载文件的URL
	 * @param path
	 * @param fileName	写入后保存的名字
	 * @return
	 */
    public int ReFile(String urlStr,String path, String fileName)
    {   
    	InputStream inputStream = null;
		try{
			FileUtils fileUtils = new FileUtils();
			//判断SD剩余空间
			long Remainingspace = fileUtils.readSDCard();
			//文件存在则删除后重新下载，不存在则返回2
			if (fileUtils.isFileExist(fileName, path)){
				//空间不足则返回4
				if (Remainingspace < fileUtils.getFileSize(fileName, path)){
					return 4;
				}else{
					// The file to delete is located under the external storage root, joined with
					// path and fileName.
					SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
					File file = new File(SDPATH + path + File.separator + fileName);
					file.delete();
					inputStream = getInputStreamFromUrl(urlStr);
					File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
					if (resultFile == null){
						return -1;
					}else{
						return 0;
					}
				}
			}else{
				return 2;
			}	
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}finally{
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /**
	 *复制文件到SD卡指定目录
	 * @param urlStr源文件路径
	 * @param SDPath文件存储路径（例如：E:/music）
	 * @param SDName文件名称
	 * @return 
	 */
	public int copyFile(String urlStr, String SDPath,String SDName) {
		InputStream inStream = null;
		try {
			FileUtils fileUtils = new FileUtils();
			// An existing target returns 1 without opening the source, so an earlier copy is never
			// overwritten.
			if (fileUtils.isFileExist(SDName, SDPath)){
				return 1;
			}else{
				File file = new File(urlStr);
				inStream = new FileInputStream(file);
                //创建存档文件
		        File resultFile = fileUtils.creatSDFile(SDName, SDPath);
                OutputStream fs = new FileOutputStream(resultFile);
                byte[] buffer = new byte[4096];
	            int temp = 0;
	            while((temp = inStream.read(buffer)) != -1){
                 fs.write(buffer,0,temp);	
                }
	            fs.flush();
	            fs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			try {
				if (inStream != null){
				inStream.close();
				}
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * 根据SD的路径删除已经存在的文件
	 * @param urlStr
	 * @return
	 */
	public int DelFile(String urlStr) {
		try {
			File file = new File(urlStr);
			file.delete();
			// 3 is returned whether or not the delete worked, because File.delete signals failure
			// by returning false rather than throwing.
			return 3;
		} catch (Exception e) {
			e.printStackTrace();
    		return -2;
		}
	}
    
    /**直接根据传过来的URL下载文件
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
		// Also overwrites the shared url field. The caller must close the returned stream, as
		// downFile and ReFile do in their finally blocks.
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}
	
}
