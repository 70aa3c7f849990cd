/*
 * Holds one training-class record as five String fields behind getters and setters; TeacherBean
 * keeps instances in its TrainClassInfo list.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
	/**
	 * Kept as a String, so any rate arithmetic needs parsing; no serialVersionUID is declared, so
	 * changing fields alters the JVM-computed id.
	 */
	private String PassingRate;
	private String TeachingTime;
	private String TrainClassTime;
	private String TrainName;
	private String TrainNumber;

	public String getPassingRate() {
		return this.PassingRate;
	}

	public void setPassingRate(String passingRate) {
		this.PassingRate = passingRate;
	}

	public String getTeachingTime() {
		return this.TeachingTime;
	}

	public void setTeachingTime(String teachingTime) {
		this.TeachingTime = teachingTime;
	}

	public String getTrainClassTime() {
		return this.TrainClassTime;
	}

	public void setTrainClassTime(String trainClassTime) {
		this.TrainClassTime = trainClassTime;
	}

	public String getTrainName() {
		return this.TrainName;
	}

	public void setTrainName(String trainName) {
		this.TrainName = trainName;
	}

	public String getTrainNumber() {
		return this.TrainNumber;
	}

	public void setTrainNumber(String trainNumber) {
		this.TrainNumber = trainNumber;
	}

}
