/*
 * Groups items of any type T into two lists, finish and notFinish, each with its own count field.
 * The counts are set separately from the lists, so nothing keeps finishCount equal to
 * finish.size(); a caller changing a list must update its count too.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已完成，未完成，所有课程 BASE对象
 * @param <T>
 *
 */
public class StudyBaseBean<T> implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int finishCount;
	private ArrayList<T> finish;
	
	private int notFinishCount;
	private ArrayList<T> notFinish;
	
	public int getFinishCount() {
		return finishCount;
	}
	public void setFinishCount(int finishCount) {
		this.finishCount = finishCount;
	}
	public ArrayList<T> getFinish() {
		return finish;
	}
	public void setFinish(ArrayList<T> finish) {
		this.finish = finish;
	}
	public int getNotFinishCount() {
		return notFinishCount;
	}
	public void setNotFinishCount(int notFinishCount) {
		this.notFinishCount = notFinishCount;
	}
	public ArrayList<T> getNotFinish() {
		return notFinish;
	}
	public void setNotFinish(ArrayList<T> notFinish) {
		this.notFinish = notFinish;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
