/*
 * Response model for one case's detail view, wrapping a single messagemodel of case fields. The
 * nested bean exposes getters only, so every value comes from whatever fills the object. A
 * consumer reads messagemodel first and then the field it needs. Most content is grouped per
 * section of the case as a text field, an image field and an attachment field.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 案例详情
 */
public class ExampleDetailData implements Serializable {

    /**
     * Stays null unless something outside assigns it, because this class never does, so callers
     * check it before reading any case field.
     */
    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    /**
     * The *Pic fields hold comma-separated image URLs.
     */
    public static class MessagemodelBean implements Serializable {

        /**
         * Header fields: title, author photo and name, group, number and creation time, all raw
         * strings with no parsing or formatting here.
         */
        private String FTitle;
        private String FUserPhoto;
        private String FAddUserName;
        private String FUserGroupName;
        private String FNumber;
        private String FAddTime;
        private String FProductName;
        private String FProductModelName;
        private String FFaultCategoryName;
        private String FPhenomenon;
        /**
         * The only numeric field. As an int it reads 0 whenever it was never set, so a status of 0
         * cannot be told apart from a missing one.
         */
        private int FApprovalStatus;
        private String FApprovalReason;
        /**
         * Five sections share one pattern of a text field, a matching *Pic field and a matching
         * *File field: check process, analysis reason, solution, tracking process and process
         * analysis. Keeping the pattern means adding all three fields and their getters for a new
         * section.
         */
        private String FCheckProcess;
        private String FCheckProcessPic;
        private String FCheckProcessFile;
        private String FAnalysisReason;
        private String FAnalysisReasonPic;
        private String FAnalysisReasonFile;
        private String FSolution;
        private String FSolutionPic;
        private String FSolutionFile;
        /**
         * Classification labels held as plain strings; no ids or codes accompany them in this
         * bean.
         */
        private String FCaseTypeName;
        private String FCustomerTypeName;
        private String FInformationSourceName;
        private String FCustomerInformation;
        private String FProductSellingPoint;
        private String FCustomerValue;
        private String FTrackingProcess;
        private String FTrackingProcessPic;
        private String FTrackingProcessFile;
        private String FProcessAnalysis;
        private String FProcessAnalysisPic;
        private String FProcessAnalysisFile;
        private String FFeeling;

        /**
         * Getters return the stored references as they are, with no defaulting, so any absent
         * string field comes back null.
         */
        public String getFTitle() {
            return FTitle;
        }

        public String getFUserPhoto() {
            return FUserPhoto;
        }

        public String getFAddUserName() {
            return FAddUserName;
        }

        public String getFUserGroupName() {
            return FUserGroupName;
        }

        public String getFNumber() {
            return FNumber;
        }

        public String getFAddTime() {
            return FAddTime;
        }

        public String getFProductName() {
            return FProductName;
        }

        public String getFProductModelName() {
            return FProductModelName;
        }

        public String getFFaultCategoryName() {
            return FFaultCategoryName;
        }

        public String getFPhenomenon() {
            return FPhenomenon;
        }

        public int getFApprovalStatus() {
            return FApprovalStatus;
        }

        public String getFApprovalReason() {
            return FApprovalReason;
        }

        public String getFCheckProcess() {
            return FCheckProcess;
        }

        public String getFCheckProcessPic() {
            return FCheckProcessPic;
        }

        public String getFCheckProcessFile() {
            return FCheckProcessFile;
        }

        public String getFAnalysisReason() {
            return FAnalysisReason;
        }

        public String getFAnalysisReasonPic() {
            return FAnalysisReasonPic;
        }

        public String getFAnalysisReasonFile() {
            return FAnalysisReasonFile;
        }

        public String getFSolution() {
            return FSolution;
        }

        public String getFSolutionPic() {
            return FSolutionPic;
        }

        public String getFSolutionFile() {
            return FSolutionFile;
        }

        public String getFCaseTypeName() {
            return FCaseTypeName;
        }

        public String getFCustomerTypeName() {
            return FCustomerTypeName;
        }

        public String getFInformationSourceName() {
            return FInformationSourceName;
        }

        public String getFCustomerInformation() {
            return FCustomerInformation;
        }

        public String getFProductSellingPoint() {
            return FProductSellingPoint;
        }

        public String getFCustomerValue() {
            return FCustomerValue;
        }

        public String getFTrackingProcess() {
            return FTrackingProcess;
        }

        public String getFTrackingProcessPic() {
            return FTrackingProcessPic;
        }

        public String getFTrackingProcessFile() {
            return FTrackingProcessFile;
        }

        public String getFProcessAnalysis() {
            return FProcessAnalysis;
        }

        public String getFProcessAnalysisPic() {
            return FProcessAnalysisPic;
        }

        public String getFProcessAnalysisFile() {
            return FProcessAnalysisFile;
        }

        public String getFFeeling() {
            return FFeeling;
        }
    }
}
