/*
 * Holds a list of training records as plain data. The wrapper carries an integer status, a text
 * detail and a List of MessagemodelBean rows. Each row has an id, type code, number, name, object,
 * start and end time, address and unit. Values pass through setters and getters without checks.
 * Unset ints read 0, and unset Strings and the list read null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class TrainNewData {

    private int message;
    private String messageDetail;
    /**
     * A list here, while TrainNewDetailData holds a single object; getMessagemodel returns this
     * same reference.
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

    public static class MessagemodelBean {

        private int Id;
        // 培训班级业务类型 1 内部回训 2.外部回训 3.3新人培训
        private int Type;

        /**
         * Returns the raw int, and nothing restricts it to the values 1 to 3 in the field's
         * comment. Unset, it reads 0, which is none of those values. The same field is a String in
         * TrainNewDetailData, so moving a value between the two needs a conversion.
         */
        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        /**
         * These fields are declared after the type accessors, which has no effect on how the
         * getters and setters behave; times are Strings with no enforced format.
         */
        private String TrainNumber;
        private String TrainName;
        private String TrainObject;
        private String TrainStartTime;
        private String TrainEndTime;
        private String TrainAddress;
        private String TrainUnit;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTrainAddress() {
            return TrainAddress;
        }

        public void setTrainAddress(String TrainAddress) {
            this.TrainAddress = TrainAddress;
        }

        public String getTrainEndTime() {
            return TrainEndTime;
        }

        public void setTrainEndTime(String TrainEndTime) {
            this.TrainEndTime = TrainEndTime;
        }

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String TrainName) {
            this.TrainName = TrainName;
        }

        public String getTrainNumber() {
            return TrainNumber;
        }

        public void setTrainNumber(String TrainNumber) {
            this.TrainNumber = TrainNumber;
        }

        public String getTrainObject() {
            return TrainObject;
        }

        public void setTrainObject(String TrainObject) {
            this.TrainObject = TrainObject;
        }

        public String getTrainStartTime() {
            return TrainStartTime;
        }

        public void setTrainStartTime(String TrainStartTime) {
            this.TrainStartTime = TrainStartTime;
        }

        public String getTrainUnit() {
            return TrainUnit;
        }

        public void setTrainUnit(String TrainUnit) {
            this.TrainUnit = TrainUnit;
        }
    }
}
