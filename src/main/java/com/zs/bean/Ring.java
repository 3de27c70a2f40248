package com.zs.bean;

/**        
 * 类名：Ring
 */
public class Ring {
	/**
	 * Bean for one ring category; its ringId is the ringkeyId of its sections.
	 */
	private int ringId;
	/**
	 * GridAdapter shows ringName as the text of each grid cell.
	 */
	private String ringName;

	public int getRingId() {
		return ringId;
	}

	public void setRingId(int ringId) {
		this.ringId = ringId;
	}

	public String getRingName() {
		return ringName;
	}

	public void setRingName(String ringName) {
		this.ringName = ringName;
	}
	/**
	 * 初始化赋值Constructor
	 */	
	public Ring(int ringId,String ringName){
		this.ringId = ringId;
		this.ringName = ringName;
	}
	/**
	 * 默认Constructor
	 */	
	public Ring(){
	}
}
