/*
 * Holds a list of recommended people, each with the USN, user name and photo read from the data.
 * recSelected is the only field that can change, through setRecSelected.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐人列表
 */
public class CourRecomData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    /**
     * recSelected is the screen's own selection flag, not part of the answer.
     */
    public static class MessagemodelBean implements Serializable {

        private String USN;
        private String UserName;
        private String UserPhoto;
        /**
         * Starts false on each parsed entry unless the data sets it.
         */
        private boolean recSelected;

        public String getUSN() {
            return USN;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public boolean isRecSelected() {
            return recSelected;
        }

        public void setRecSelected(boolean recSelected) {
            this.recSelected = recSelected;
        }
    }
}
