/*
 * Holds a used count and a total count as ints; the setters store any values, even a used count
 * above the total.
 */
package com.pelneno.bean;

public class Componentser {
	private int useNum;//已使用数量
	private int sumNum;//总数量
	public Componentser() {
		super();
	}


	public int getSumNum() {
		return sumNum;
	}

	public int getUseNum() {
		return useNum;
	}


	public void setSumNum(int sumNum) {
		this.sumNum = sumNum;
	}

	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}

}
