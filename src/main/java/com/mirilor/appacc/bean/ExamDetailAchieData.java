/*
 * Holds score statistics for an exam: high, low and average scores as doubles, numberscore as an
 * int, and a ResultsList of ResultsListBean rows.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试成绩统计
 */
public class ExamDetailAchieData implements Serializable {

    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private double highscore;
        private double lowscore;
        private double averagescore;
        /**
         * An int, unlike the three double scores next to it.
         */
        private int numberscore;
        private List<ResultsListBean> ResultsList;

        public double getHighscore() {
            return highscore;
        }

        public double getLowscore() {
            return lowscore;
        }

        public double getAveragescore() {
            return averagescore;
        }

        public int getNumberscore() {
            return numberscore;
        }

        public List<ResultsListBean> getResultsList() {
            return ResultsList;
        }

        /**
         * Each row keeps kscj, kstg and kksj as strings, so any numeric use must parse them first
         * and handle text that does not parse.
         */
        public static class ResultsListBean implements Serializable {

            private String kscj;
            private String kstg;
            private String kksj;

            public String getKscj() {
                return kscj;
            }

            public String getKstg() {
                return kstg;
            }

            public String getKksj() {
                return kksj;
            }
        }
    }
}
