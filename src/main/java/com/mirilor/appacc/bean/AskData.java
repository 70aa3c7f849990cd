/*
 * Holds a questionnaire list: messagemodel carries one MessagemodelBean per entry, with its title,
 * start and end times, cover image, isZuoDa and id, all as strings. It has only getters, so its
 * values are set by deserialization.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷列表
 */
public class AskData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    /**
     * Serializable, so an entry can be put whole into an Intent or Bundle.
     */
    public static class MessagemodelBean implements Serializable {

        private String title;
        private String startTime;
        private String endTime;
        private String coverImage;
        private String isZuoDa;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getIsZuoDa() {
            return isZuoDa;
        }

        public String getId() {
            return id;
        }
    }
}
