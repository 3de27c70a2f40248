/*
 * Helpers for files on the external storage card: listing a folder, checking whether a file exists
 * and how big it is, reading free space, and writing a stream to a new file. Every path is joined
 * onto SDPATH, which already ends with a separator, so folder arguments need no leading one.
 */
package com.zs.utils;

import android.os.Environment;
import android.os.StatFs;

import com.zs.bean.UploadPac;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**        
 * 类名：FileUtils
 * Every path here is relative to the SD card, Environment.getExternalStorageDirectory().
 */
public class FileUtils {
	private String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	/**
	 * 列出SD卡上一个文件夹里的文件名；dir不是文件夹时返回空列表
	 */
	public List<UploadPac> getSdFiles(String dir) {
		List<UploadPac> list = new ArrayList<UploadPac>();
		// listFiles gives null when the path is missing or not a folder; otherwise subfolders are
		// listed too, in no set order.
		File[] files = new File(SDPATH + dir).listFiles();
		if (files != null) {
			for (File file : files) {
				UploadPac pac = new UploadPac();
				pac.setFile_name(file.getName());
				list.add(pac);
			}
		}
		return list;
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName, String path) {
		return new File(SDPATH + path + File.separator + fileName).exists();
	}

	/**
	 * SD卡剩余空间，单位字节
	 */
	public long readSDCard() {
		StatFs stat = new StatFs(SDPATH);
		// The cast comes before the multiply so large cards don't overflow int: 1,000,000 blocks
		// of 4096 bytes is 4,096,000,000.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File creatSDFile(String fileName, String dir) throws IOException {
		File file = new File(SDPATH + dir + File.separator + fileName);
		// For an existing file createNewFile just returns false, and the FileOutputStream in
		// write2SDFromInput then truncates it.
		file.createNewFile();
		return file;
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中；出错返回null
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		OutputStream output = null;
		try {
			// Missing parent folders are created first, since createNewFile throws without them.
			new File(SDPATH + path).mkdirs();
			File file = creatSDFile(fileName, path);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.flush();
			// input stays open; closing it is the caller's job.
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * SD卡上文件的大小，单位字节
	 */
	public long getFileSize(String fileName, String path) {
		return new File(SDPATH + path + File.separator + fileName).length();
	}
}
