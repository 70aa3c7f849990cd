package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type parameter named TeacherInfo hides the bean class of that name inside this class. That
 * is why the list spells out com.mirilor.appacc.bean.TeacherInfo in full.
 */
public class TeacherBean<TeacherInfo> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String GiveLessonsTime;
	private String T_Rank;
	private ArrayList<com.mirilor.appacc.bean.TeacherInfo> TrainClassInfo;

	/**
	 * Set on its own; nothing keeps it equal to the size of TrainClassInfo.
	 */
	private int TrainClassInfoCount;

	public int getTrainClassInfoCount() {
		return this.TrainClassInfoCount;
	}

	public void setTrainClassInfoCount(int trainClassInfoCount) {
		this.TrainClassInfoCount = trainClassInfoCount;
	}

	public String getGiveLessonsTime() {
		return this.GiveLessonsTime;
	}

	public void setGiveLessonsTime(String giveLessonsTime) {
		this.GiveLessonsTime = giveLessonsTime;
	}

	public String getT_Rank() {
		return this.T_Rank;
	}

	public void setT_Rank(String t_Rank) {
		this.T_Rank = t_Rank;
	}

	public ArrayList<com.mirilor.appacc.bean.TeacherInfo> getTrainClassInfo() {
		return this.TrainClassInfo;
	}

	public void setTrainClassInfo(ArrayList<com.mirilor.appacc.bean.TeacherInfo> trainClassInfo) {
		this.TrainClassInfo = trainClassInfo;
	}


}
