/*
 * Plain mutable record for one list entry: its own int id, the ids of a next and a previous entry,
 * a name, a sound-file location string and a parent key id. Instances are built either by the
 * six-argument constructor or empty and then filled through setters; no field is checked.
 */
package com.zs.bean;

/**        
 * 类名：RingSecList
 */
public class RingSecList {
	/**
	 * With the empty constructor and no setter calls, the int fields stay 0 and the string fields
	 * stay null.
	 */
	private int ringsecId;
	private String ringsecName;
	private int ringsecNext;
	private String ringsecmp3Url;
	private int ringsecPre;
	private int ringkeyId;		

	public int getRingsecId() {
		return ringsecId;
	}

	public void setRingsecId(int ringsecId) {
		this.ringsecId = ringsecId;
	}

	public String getRingsecName() {
		return ringsecName;
	}

	public void setRingsecName(String ringsecName) {
		this.ringsecName = ringsecName;
	}

	public int getRingsecNext() {
		return ringsecNext;
	}

	public void setRingsecNext(int ringsecNext) {
		this.ringsecNext = ringsecNext;
	}

	public String getRingsecmp3Url() {
		return ringsecmp3Url;
	}

	public void setRingsecmp3Url(String ringsecmp3Url) {
		this.ringsecmp3Url = ringsecmp3Url;
	}

	public int getRingsecPre() {
		return ringsecPre;
	}

	public void setRingsecPre(int ringsecPre) {
		this.ringsecPre = ringsecPre;
	}

	public int getRingkeyId() {
		return ringkeyId;
	}

	public void setRingkeyId(int ringkeyId) {
		this.ringkeyId = ringkeyId;
	}
	/**
	 * 初始化赋值Constructor
	 */	
	public  RingSecList(int ringsecId,String ringsecName,int ringsecNext
			,String ringsecmp3Url,int ringsecPre,int ringkeyId){
		// Arguments are taken by position in the same order as the fields, so swapping the next
		// and previous ids at a call site still compiles.
		this.ringsecId = ringsecId;
		this.ringsecName = ringsecName;
		this.ringsecNext = ringsecNext;
		this.ringsecmp3Url = ringsecmp3Url;
		this.ringsecPre = ringsecPre;
		this.ringkeyId = ringkeyId;
	}
	/**
	 * 默认Constructor
	 */	
	public RingSecList(){
	}
}
