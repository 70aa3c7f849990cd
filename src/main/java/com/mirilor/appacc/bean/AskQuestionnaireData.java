/*
 * Response envelope for a questionnaire: a numeric message code, a detail text and a list of
 * questions, each with its options. Besides the parsed fields, the nested beans carry selection
 * state: pan_dan per question and pan_duo per option. These start at -1 and false and are not keys
 * in the sample JSON above.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class AskQuestionnaireData {

    /**
     * message : 0
     * messageDetail :
     * messagemodel : [{"FID":6725,"FNodeID":1688,"FName":"单选题aa","FOptionNum":3,"FQuestionType":1,"FOption":[{"Option":"A","Value":"12"},{"Option":"B","Value":"23"},{"Option":"C","Value":"34"}]},{"FID":6726,"FNodeID":1688,"FName":"多选题","FOptionNum":5,"FQuestionType":2,"FOption":[{"Option":"A","Value":"12"},{"Option":"B","Value":"23"},{"Option":"C","Value":"34"},{"Option":"D","Value":"45"},{"Option":"E","Value":"56"}]},{"FID":6727,"FNodeID":1688,"FName":"问答题?","FOptionNum":0,"FQuestionType":3,"FOption":[]}]
     */

    private int message;
    /**
     * Empty in the sample. No default is set, so it stays null if the payload omits it.
     */
    private String messageDetail;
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
     * In the sample, types 1 and 2 come with FOptionNum options. Type 3 has FOptionNum 0 and an
     * empty FOption, so code that iterates FOption must accept an empty list.
     */
    public static class MessagemodelBean {
        /**
         * FID : 6725
         * FNodeID : 1688
         * FName : 单选题aa
         * FOptionNum : 3
         * FQuestionType : 1
         * FOption : [{"Option":"A","Value":"12"},{"Option":"B","Value":"23"},{"Option":"C","Value":"34"}]
         */

        private int FID;
        /**
         * Declared double, so the sample integer 1688 is held as 1688.0 once assigned.
         */
        private double FNodeID;
        private String FName;
        /**
         * The count comes from the payload. Nothing checks it against FOption.size(), though the
         * two match in the sample (3 and 5).
         */
        private int FOptionNum;
        private int FQuestionType;
        private List<FOptionBean> FOption;
        
        // 标记选项是否选中
        private int pan_dan = -1;
        public int getPan_dan() {
            return pan_dan;
        }
    
        public void setPan_dan(int pan_dan) {
            this.pan_dan = pan_dan;
        }

        public int getFID() {
            return FID;
        }

        public void setFID(int FID) {
            this.FID = FID;
        }

        public double getFNodeID() {
            return FNodeID;
        }

        public void setFNodeID(double FNodeID) {
            this.FNodeID = FNodeID;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public int getFOptionNum() {
            return FOptionNum;
        }

        public void setFOptionNum(int FOptionNum) {
            this.FOptionNum = FOptionNum;
        }

        public int getFQuestionType() {
            return FQuestionType;
        }

        public void setFQuestionType(int FQuestionType) {
            this.FQuestionType = FQuestionType;
        }

        public List<FOptionBean> getFOption() {
            return FOption;
        }

        public void setFOption(List<FOptionBean> FOption) {
            this.FOption = FOption;
        }

        /**
         * One option that pairs a label such as A with a value such as 12; both arrive as strings.
         */
        public static class FOptionBean {
            /**
             * Option : A
             * Value : 12
             */
            
            private Boolean pan_duo = false;
            /**
             * pan_duo is a boxed Boolean starting at false. After setPan_duo(null), unboxing this
             * result into a boolean throws NullPointerException.
             */
            public Boolean getPan_duo() {
                return pan_duo;
            }
        
            public void setPan_duo(Boolean pan_duo) {
                this.pan_duo = pan_duo;
            }

            private String Option;
            private String Value;

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getOption() {
                return Option;
            }

            public void setOption(String Option) {
                this.Option = Option;
            }
        }
    }
}
