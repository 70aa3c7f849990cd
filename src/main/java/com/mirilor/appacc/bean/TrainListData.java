/*
 * Holds a list of training classes as plain data for listing. The wrapper carries an integer
 * status, a text detail and a List of MessagemodelBean rows. Each row has a business type, class
 * id, number, name, apply and run times, and several status values. Values pass in through setters
 * and out through getters with no checks or conversions. Ints default to 0, and Strings and the
 * list default to null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class TrainListData {

    private int message;
    private String messageDetail;
    /**
     * getMessagemodel returns this same reference; it is null until set, so callers iterating it
     * must check first.
     */
    private List<MessagemodelBean> messagemodel;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Carries three separate status values: trainClassStatusCode with its name text,
     * TrainRegistrationStatus, and StateStr. Nothing here derives one from another or keeps them
     * consistent.
     */
    public static class MessagemodelBean {

        // 培训业务类型
        private int trainType;

        // 培训班Id
        private int trainClassId;
        // 班级编码
        private String trainClassNumber;
        // 班级名称
        private String trainClassName;
        // 培训班报名开始时间
        private String trainApplyStartTime;
        // 培训班报名结束时间
        private String trainApplyEndTime;
        // 培训班开始时间
        private String trainBeginTime;
        // 培训班结束时间
        private String trainEndTime;

        // 培训班报名状态编码
        private int trainClassStatusCode;
        // 培训班报名状态名称
        private String trainClassStatusName;
        // 培训班报名状态
        private int TrainRegistrationStatus;

        // 	未认证：0 认证中：1 认证不通过：2 通过认证，未接受：3 已接受：4 未接受过期：5
        private int StateStr;

        /**
         * Returns an int; nothing keeps it inside the codes 0 to 5 listed on the field, and an
         * unset value reads 0, the same as the first listed code.
         */
        public int getStateStr() {
            return StateStr;
        }

        /**
         * The parameter and the field differ only in case, so the assignment needs no this.
         */
        public void setStateStr(int stateStr) {
            StateStr = stateStr;
        }

        public int getTrainClassId() {
            return trainClassId;
        }

        public void setTrainClassId(int trainClassId) {
            this.trainClassId = trainClassId;
        }

        public String getTrainClassNumber() {
            return trainClassNumber;
        }

        public void setTrainClassNumber(String trainClassNumber) {
            this.trainClassNumber = trainClassNumber;
        }

        public String getTrainClassName() {
            return trainClassName;
        }

        public void setTrainClassName(String trainClassName) {
            this.trainClassName = trainClassName;
        }

        /**
         * Apply and run times are unparsed Strings; comparing them, for example to see whether
         * applying is still open, needs parsing by the caller.
         */
        public String getTrainApplyStartTime() {
            return trainApplyStartTime;
        }

        public void setTrainApplyStartTime(String trainApplyStartTime) {
            this.trainApplyStartTime = trainApplyStartTime;
        }

        public String getTrainApplyEndTime() {
            return trainApplyEndTime;
        }

        public void setTrainApplyEndTime(String trainApplyEndTime) {
            this.trainApplyEndTime = trainApplyEndTime;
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

        public int getTrainClassStatusCode() {
            return trainClassStatusCode;
        }

        public void setTrainClassStatusCode(int trainClassStatusCode) {
            this.trainClassStatusCode = trainClassStatusCode;
        }

        public String getTrainClassStatusName() {
            return trainClassStatusName;
        }

        public void setTrainClassStatusName(String trainClassStatusName) {
            this.trainClassStatusName = trainClassStatusName;
        }

        /**
         * Read independently of trainClassStatusCode and StateStr; no method here compares or
         * combines them.
         */
        public int getTrainRegistrationStatus() {
            return TrainRegistrationStatus;
        }

        public void setTrainRegistrationStatus(int TrainRegistrationStatus) {
            this.TrainRegistrationStatus = TrainRegistrationStatus;
        }

        public int getTrainType() {
            return trainType;
        }

        public void setTrainType(int trainType) {
            this.trainType = trainType;
        }
    }
}
