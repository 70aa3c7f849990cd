/*
 * Holds the details of one training class as text fields plus a list of its courses, each course
 * kept as a nested CourseBean. Every accessor only reads or writes its own field, with no checks,
 * defaults or conversion, so times, counts and codes stay strings exactly as set. Both the outer
 * bean and CourseBean implement Serializable, so a whole class with its course list can be written
 * out together, provided the list object itself is serializable.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新训练班的bean
 */
public class NewTrainDetailBean implements Serializable {
    /**
     * Fixed at 1 so the serialized form stays readable after compatible edits to the class;
     * changing it makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All thirteen fields are strings, even those holding sign-up and training times or the number
     * of people, so no format or range is enforced; callers that compare times or count people
     * must parse them and handle null or malformed text. IsTrainClassExitCode and
     * IsTrainClassExitName are stored separately, and nothing keeps the two consistent.
     */
    private String trainClassId,trainClassName,trainSignUpBeginTime,trainSignUpEndTime,
            trainBeginTime,trainEndTime,TrainProject, IsTrainClassExitCode,IsTrainClassExitName,
            TrainUnit,TrainObject,TrainPeopleNumber,TrainAddress;
    /**
     * Null until set. The getter returns this same list object, so adding or removing items
     * through it changes the bean's contents.
     */
    private List<CourseBean> TrainCourselist;

    public String getTrainClassId() {
        return trainClassId;
    }

    public void setTrainClassId(String trainClassId) {
        this.trainClassId = trainClassId;
    }

    public String getTrainClassName() {
        return trainClassName;
    }

    public void setTrainClassName(String trainClassName) {
        this.trainClassName = trainClassName;
    }

    public String getTrainSignUpBeginTime() {
        return trainSignUpBeginTime;
    }

    public void setTrainSignUpBeginTime(String trainSignUpBeginTime) {
        this.trainSignUpBeginTime = trainSignUpBeginTime;
    }

    public String getTrainSignUpEndTime() {
        return trainSignUpEndTime;
    }

    public void setTrainSignUpEndTime(String trainSignUpEndTime) {
        this.trainSignUpEndTime = trainSignUpEndTime;
    }

    public String getTrainBeginTime() {
        return trainBeginTime;
    }

    public void setTrainBeginTime(String trainBeginTime) {
        this.trainBeginTime = trainBeginTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public void setTrainEndTime(String trainEndTime) {
        this.trainEndTime = trainEndTime;
    }

    public String getTrainProject() {
        return TrainProject;
    }

    public void setTrainProject(String trainProject) {
        this.TrainProject = trainProject;
    }

    public String getIsTrainClassExitCode() {
        return IsTrainClassExitCode;
    }

    public void setIsTrainClassExitCode(String isTrainClassExitCode) {
        this.IsTrainClassExitCode = isTrainClassExitCode;
    }

    public String getIsTrainClassExitName() {
        return IsTrainClassExitName;
    }

    public void setIsTrainClassExitName(String isTrainClassExitName) {
        this.IsTrainClassExitName = isTrainClassExitName;
    }

    public String getTrainUnit() {
        return TrainUnit;
    }

    public void setTrainUnit(String trainUnit) {
        this.TrainUnit = trainUnit;
    }

    public String getTrainObject() {
        return TrainObject;
    }

    public void setTrainObject(String trainObject) {
        this.TrainObject = trainObject;
    }

    public String getTrainPeopleNumber() {
        return TrainPeopleNumber;
    }

    public void setTrainPeopleNumber(String trainPeopleNumber) {
        this.TrainPeopleNumber = trainPeopleNumber;
    }

    public String getTrainAddress() {
        return TrainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.TrainAddress = trainAddress;
    }

    public List<CourseBean> getTrainCourselist() {
        return TrainCourselist;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * also show up in this bean.
     */
    public void setTrainCourselist(List<CourseBean> trainCourselist) {
        this.TrainCourselist = trainCourselist;
    }

    /**
     * Static nested, so a course can be created without an outer instance. It must stay
     * Serializable because it is serialized as an element of the outer bean's course list.
     */
    public static class CourseBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * All nine course fields are strings, including teaching hours and start and end times.
         * TrainClassID is stored independently, and nothing checks that it equals the outer bean's
         * trainClassId.
         */
        private String courseid,TeachingHour,TrainClassID,coursenumber,coursename,teachingstarttime,teachingendtime,lecturer_photo,teacher;

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getTeachingHour() {
            return TeachingHour;
        }

        public void setTeachingHour(String teachingHour) {
            this.TeachingHour = teachingHour;
        }

        public String getTrainClassID() {
            return TrainClassID;
        }

        public void setTrainClassID(String trainClassID) {
            this.TrainClassID = trainClassID;
        }

        public String getCoursenumber() {
            return coursenumber;
        }

        public void setCoursenumber(String coursenumber) {
            this.coursenumber = coursenumber;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getTeachingstarttime() {
            return teachingstarttime;
        }

        public void setTeachingstarttime(String teachingstarttime) {
            this.teachingstarttime = teachingstarttime;
        }

        public String getTeachingendtime() {
            return teachingendtime;
        }

        public void setTeachingendtime(String teachingendtime) {
            this.teachingendtime = teachingendtime;
        }

        public String getLecturer_photo() {
            return lecturer_photo;
        }

        public void setLecturer_photo(String lecturer_photo) {
            this.lecturer_photo = lecturer_photo;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
    }
}
