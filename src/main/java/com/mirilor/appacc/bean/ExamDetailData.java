/*
 * Holds one exam paper's details as parsed. Ids, title, text and times are strings; score, the
 * pass and total scores, the exam and answer counts and kszt are numbers. There are only getters,
 * so the object is read-only after parsing.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 试卷详情
 */
public class ExamDetailData implements Serializable {

    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    /**
     * score is the time allowed in minutes; kszt is the exam state.
     */
    public static class MessagemodelBean implements Serializable {

        private String id;
        private String renid;
        private String recid;
        private String title;
        private String detailed;
        private String pub_time;
        private String servertime;
        private String answerTime;
        private int score;
        /**
         * passscore and totalscore are floats while score is an int; a passscore of 59.5, for
         * example, falls between the ints 59 and 60.
         */
        private float passscore;
        private float totalscore;
        /**
         * examnumber and answerumber are ints that default to 0; answerumber is spelled as it
         * stands.
         */
        private int examnumber;
        private int answerumber;
        private int kszt;

        public String getId() {
            return id;
        }

        public String getRenid() {
            return renid;
        }

        public String getRecid() {
            return recid;
        }

        public String getTitle() {
            return title;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getPub_time() {
            return pub_time;
        }

        public String getServertime() {
            return servertime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public int getScore() {
            return score;
        }

        public float getPassscore() {
            return passscore;
        }

        public float getTotalscore() {
            return totalscore;
        }

        public int getExamnumber() {
            return examnumber;
        }

        public int getAnswerumber() {
            return answerumber;
        }

        public int getKszt() {
            return kszt;
        }
    }
}
