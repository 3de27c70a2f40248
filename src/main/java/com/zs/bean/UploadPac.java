/*
 * Holds a single file name string, which is null until setFile_name is called.
 */
package com.zs.bean;

/**        
 * 类名：UploadPac
 */
public class UploadPac {
	private String File_name;

	public String getFile_name() {
		return File_name;
	}

	public void setFile_name(String file_name) {
		File_name = file_name;
	}
	
	
}
