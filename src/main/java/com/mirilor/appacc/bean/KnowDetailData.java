/*
 * Holds a result envelope of an integer status code, a detail string and a single detail record,
 * so messagemodel is one MessagemodelBean or null rather than a list. That record carries
 * identity, content, product and category fields, approval, add and update groups, user display
 * fields, counters and a list of ReplytableBean replies. Every member is a plain field with a
 * getter and setter that neither checks nor copies, so the object is only as consistent as
 * whatever fills it. Unset fields keep Java defaults: 0 for int, 0.0 for double, and null for
 * String, Object and List.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class KnowDetailData {

    private int message;
    private String messageDetail;
    /**
     * A single object, not a list, so code written for the list envelopes must not iterate it; it
     * is null until setMessagemodel runs.
     */
    private MessagemodelBean messagemodel;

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

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(MessagemodelBean messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * The detail record; being static nested, it can be created on its own without an enclosing
     * KnowDetailData.
     */
    public static class MessagemodelBean {

        /**
         * ProductName, ProductModelName and FaultCategoryName are stored apart from FProduct,
         * FProductModel and FFaultCategory, and nothing here ties each pair together, so setting
         * one leaves its partner unchanged.
         */
        private String ProductName;
        private int FID;
        private String FNumber;
        private String FName;
        private String FContent;
        /**
         * An int like FID, while FProduct, FProductModel and FFaultCategory are strings, so those
         * three can't be compared with int values without parsing.
         */
        private int FSectionID;
        private String FProduct;
        private String FProductModel;
        private String FFaultCategory;
        private int FTop;
        private String FFile;
        /**
         * FScore and FEndScore are separate ints; nothing here derives one from the other or from
         * FEnd.
         */
        private int FScore;
        /**
         * FApprovalStatus through FApprovalReason form an approval group with independent setters,
         * so a caller who changes the status must also set the user, time and reason if those
         * values are to stay consistent.
         */
        private int FApprovalStatus;
        /**
         * An int here but a double in ReplytableBean, so copying a reply's value into it needs a
         * cast; (int) 7.0 yields 7, and 7.9 is cut to 7.
         */
        private int FApprovalUsn;
        private String FApprovalUserID;
        private String FApprovalUserName;
        /**
         * Times are kept as plain strings, so no format is enforced, and ordering by time needs
         * parsing by the caller.
         */
        private String FApprovalTime;
        private String FApprovalReason;
        /**
         * No range check is applied, so any int, including a negative one, is stored as given.
         */
        private int FEnd;
        private int FEndScore;
        /**
         * FAddUserUsn, FAddUserID, FAddUserName and FAddTime make an add group, and the four
         * FUpdate fields below make an update group; each field is written only by its own setter,
         * so setting update values never alters the add values.
         */
        private int FAddUserUsn;
        private String FAddUserID;
        private String FAddUserName;
        private String FAddTime;
        private int FUpdateUserUsn;
        private String FUpdateUserID;
        private String FUpdateUserName;
        private String FUpdateTime;
        /**
         * Replysrc and Answersrc are free strings with no link to the Replytable list, so filling
         * one does not fill the other.
         */
        private String Replysrc;
        private String Answersrc;
        /**
         * Stored on its own and not kept in step with Replytable; after setReplytable with three
         * entries it still reads whatever was last set, or 0 if it was never set. Code that wants
         * the list length should use getReplytable().size() after a null check.
         */
        private int ReplytableCount;
        private String ProductModelName;
        private String FaultCategoryName;
        /**
         * ReplyCount and AnswerCount are also plain counters; nothing here counts them from the
         * replies.
         */
        private int ReplyCount;
        /**
         * The five User fields are all strings, including UserStar, so a numeric star value must
         * be parsed before any arithmetic.
         */
        private String UserPostGrade;
        private String UserPostGradeImgage;
        private String UserStar;
        private String UserPhoto;
        private String UserGroupName;
        private int AnswerCount;
        /**
         * Held as a String, so comparing its value needs equals rather than ==, since == only
         * checks whether two references point to the same object.
         */
        private String FQuintessence;
        /**
         * Null until setReplytable runs; an empty list and null are different states for any code
         * that loops over it.
         */
        private List<ReplytableBean> Replytable;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public int getFID() {
            return FID;
        }

        public void setFID(int FID) {
            this.FID = FID;
        }

        public String getFNumber() {
            return FNumber;
        }

        public void setFNumber(String FNumber) {
            this.FNumber = FNumber;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFContent() {
            return FContent;
        }

        public void setFContent(String FContent) {
            this.FContent = FContent;
        }

        public int getFSectionID() {
            return FSectionID;
        }

        public void setFSectionID(int FSectionID) {
            this.FSectionID = FSectionID;
        }

        public String getFProduct() {
            return FProduct;
        }

        public void setFProduct(String FProduct) {
            this.FProduct = FProduct;
        }

        public String getFProductModel() {
            return FProductModel;
        }

        public void setFProductModel(String FProductModel) {
            this.FProductModel = FProductModel;
        }

        public String getFFaultCategory() {
            return FFaultCategory;
        }

        public void setFFaultCategory(String FFaultCategory) {
            this.FFaultCategory = FFaultCategory;
        }

        public int getFTop() {
            return FTop;
        }

        public void setFTop(int FTop) {
            this.FTop = FTop;
        }

        public String getFFile() {
            return FFile;
        }

        public void setFFile(String FFile) {
            this.FFile = FFile;
        }

        public int getFScore() {
            return FScore;
        }

        public void setFScore(int FScore) {
            this.FScore = FScore;
        }

        public int getFApprovalStatus() {
            return FApprovalStatus;
        }

        public void setFApprovalStatus(int FApprovalStatus) {
            this.FApprovalStatus = FApprovalStatus;
        }

        public int getFApprovalUsn() {
            return FApprovalUsn;
        }

        public void setFApprovalUsn(int FApprovalUsn) {
            this.FApprovalUsn = FApprovalUsn;
        }

        public String getFApprovalUserID() {
            return FApprovalUserID;
        }

        public void setFApprovalUserID(String FApprovalUserID) {
            this.FApprovalUserID = FApprovalUserID;
        }

        public String getFApprovalUserName() {
            return FApprovalUserName;
        }

        public void setFApprovalUserName(String FApprovalUserName) {
            this.FApprovalUserName = FApprovalUserName;
        }

        public String getFApprovalTime() {
            return FApprovalTime;
        }

        public void setFApprovalTime(String FApprovalTime) {
            this.FApprovalTime = FApprovalTime;
        }

        public String getFApprovalReason() {
            return FApprovalReason;
        }

        public void setFApprovalReason(String FApprovalReason) {
            this.FApprovalReason = FApprovalReason;
        }

        public int getFEnd() {
            return FEnd;
        }

        public void setFEnd(int FEnd) {
            this.FEnd = FEnd;
        }

        public int getFEndScore() {
            return FEndScore;
        }

        public void setFEndScore(int FEndScore) {
            this.FEndScore = FEndScore;
        }

        public int getFAddUserUsn() {
            return FAddUserUsn;
        }

        public void setFAddUserUsn(int FAddUserUsn) {
            this.FAddUserUsn = FAddUserUsn;
        }

        public String getFAddUserID() {
            return FAddUserID;
        }

        public void setFAddUserID(String FAddUserID) {
            this.FAddUserID = FAddUserID;
        }

        public String getFAddUserName() {
            return FAddUserName;
        }

        public void setFAddUserName(String FAddUserName) {
            this.FAddUserName = FAddUserName;
        }

        public String getFAddTime() {
            return FAddTime;
        }

        public void setFAddTime(String FAddTime) {
            this.FAddTime = FAddTime;
        }

        public int getFUpdateUserUsn() {
            return FUpdateUserUsn;
        }

        public void setFUpdateUserUsn(int FUpdateUserUsn) {
            this.FUpdateUserUsn = FUpdateUserUsn;
        }

        public String getFUpdateUserID() {
            return FUpdateUserID;
        }

        public void setFUpdateUserID(String FUpdateUserID) {
            this.FUpdateUserID = FUpdateUserID;
        }

        public String getFUpdateUserName() {
            return FUpdateUserName;
        }

        public void setFUpdateUserName(String FUpdateUserName) {
            this.FUpdateUserName = FUpdateUserName;
        }

        public String getFUpdateTime() {
            return FUpdateTime;
        }

        public void setFUpdateTime(String FUpdateTime) {
            this.FUpdateTime = FUpdateTime;
        }

        public String getReplysrc() {
            return Replysrc;
        }

        public void setReplysrc(String Replysrc) {
            this.Replysrc = Replysrc;
        }

        public String getAnswersrc() {
            return Answersrc;
        }

        public void setAnswersrc(String Answersrc) {
            this.Answersrc = Answersrc;
        }

        public int getReplytableCount() {
            return ReplytableCount;
        }

        public void setReplytableCount(int ReplytableCount) {
            this.ReplytableCount = ReplytableCount;
        }

        public String getProductModelName() {
            return ProductModelName;
        }

        public void setProductModelName(String ProductModelName) {
            this.ProductModelName = ProductModelName;
        }

        public String getFaultCategoryName() {
            return FaultCategoryName;
        }

        public void setFaultCategoryName(String FaultCategoryName) {
            this.FaultCategoryName = FaultCategoryName;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public String getUserPostGrade() {
            return UserPostGrade;
        }

        public void setUserPostGrade(String UserPostGrade) {
            this.UserPostGrade = UserPostGrade;
        }

        public String getUserPostGradeImgage() {
            return UserPostGradeImgage;
        }

        public void setUserPostGradeImgage(String UserPostGradeImgage) {
            this.UserPostGradeImgage = UserPostGradeImgage;
        }

        public String getUserStar() {
            return UserStar;
        }

        public void setUserStar(String UserStar) {
            this.UserStar = UserStar;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getUserGroupName() {
            return UserGroupName;
        }

        public void setUserGroupName(String UserGroupName) {
            this.UserGroupName = UserGroupName;
        }

        public int getAnswerCount() {
            return AnswerCount;
        }

        public void setAnswerCount(int AnswerCount) {
            this.AnswerCount = AnswerCount;
        }

        public String getFQuintessence() {
            return FQuintessence;
        }

        public void setFQuintessence(String FQuintessence) {
            this.FQuintessence = FQuintessence;
        }

        /**
         * Returns the stored list itself, so adding to the result changes this bean's replies
         * directly.
         */
        public List<ReplytableBean> getReplytable() {
            return Replytable;
        }

        /**
         * Keeps the caller's reference without copying it; ReplytableCount and the other counters
         * are not touched.
         */
        public void setReplytable(List<ReplytableBean> Replytable) {
            this.Replytable = Replytable;
        }

        /**
         * One reply under the detail record; it is static nested inside MessagemodelBean, so it is
         * written as KnowDetailData.MessagemodelBean.ReplytableBean and needs no outer instance.
         */
        public static class ReplytableBean {

            /**
             * FID and FAnswerID are double here, while the outer FID is int. Comparing a value of
             * 15.0 with an int 15 using == is true under Java's numeric promotion, but storing it
             * back into an int field needs a cast that drops any fraction.
             */
            private double FID;
            private double FAnswerID;
            private String FReplyContent;
            private String FReplyFile;
            /**
             * These reply counters are ints, unlike the double ids around them, and nothing in
             * this class fills them from other data.
             */
            private int ReplyCount;
            private int AnswerCount;
            private int FApprovalStatus;
            private double FApprovalUsn;
            private String FApprovalUserID;
            private String FApprovalUserName;
            private String FApprovalTime;
            private String FApprovalReason;
            private int FEnd;
            private int FEndScore;
            private double FAddUserUsn;
            private String FAddUserID;
            private String FAddUserName;


            /**
             * Separate from the like-named fields of the outer record, so setting UserPhoto on a
             * reply leaves the record's UserPhoto unchanged, and the reverse is also true.
             */
            private String UserPostGrade;
            private String UserPostGradeImgage;
            private String UserStar;
            private String UserPhoto;
            private String UserGroupName;

            private String FAddTime;
            /**
             * Like FApprovalUsn and FAddUserUsn in this class, this is a double, while the outer
             * record uses int for the same names; moving a value outward needs a cast, so (int)
             * 3.0 gives 3.
             */
            private double FUpdateUserUsn;
            private String FUpdateUserID;
            private String FUpdateUserName;
            private String FUpdateTime;
            private String Replysrc;
            /**
             * Typed Object, so it can hold a value of any type; callers must check its runtime
             * type with instanceof before casting, or a ClassCastException follows.
             */
            private Object ContentImage;

            public String getUserGroupName() {
                return UserGroupName;
            }

            /**
             * As in several setters of this class, the parameter name differs from the field only
             * in the case of its first letter, so the plain assignment writes the field without
             * this.
             */
            public void setUserGroupName(String userGroupName) {
                UserGroupName = userGroupName;
            }

            public String getUserPhoto() {
                return UserPhoto;
            }

            public void setUserPhoto(String userPhoto) {
                UserPhoto = userPhoto;
            }

            public String getUserStar() {
                return UserStar;
            }

            public void setUserStar(String userStar) {
                UserStar = userStar;
            }

            public int getReplyCount() {
                return ReplyCount;
            }

            public void setReplyCount(int replyCount) {
                ReplyCount = replyCount;
            }

            public int getAnswerCount() {
                return AnswerCount;
            }

            public void setAnswerCount(int answerCount) {
                AnswerCount = answerCount;
            }

            public double getFID() {
                return FID;
            }

            public void setFID(double FID) {
                this.FID = FID;
            }

            public double getFAnswerID() {
                return FAnswerID;
            }

            public void setFAnswerID(double FAnswerID) {
                this.FAnswerID = FAnswerID;
            }

            public String getFReplyContent() {
                return FReplyContent;
            }

            public void setFReplyContent(String FReplyContent) {
                this.FReplyContent = FReplyContent;
            }

            public String getFReplyFile() {
                return FReplyFile;
            }

            public void setFReplyFile(String FReplyFile) {
                this.FReplyFile = FReplyFile;
            }



            /**
             * The reply's approval group is separate from the record's, so changing the record's
             * FApprovalStatus leaves each reply's status as it was.
             */
            public int getFApprovalStatus() {
                return FApprovalStatus;
            }

            public void setFApprovalStatus(int FApprovalStatus) {
                this.FApprovalStatus = FApprovalStatus;
            }

            public double getFApprovalUsn() {
                return FApprovalUsn;
            }

            public void setFApprovalUsn(double FApprovalUsn) {
                this.FApprovalUsn = FApprovalUsn;
            }

            public String getFApprovalUserID() {
                return FApprovalUserID;
            }

            public void setFApprovalUserID(String FApprovalUserID) {
                this.FApprovalUserID = FApprovalUserID;
            }

            public String getFApprovalUserName() {
                return FApprovalUserName;
            }

            public void setFApprovalUserName(String FApprovalUserName) {
                this.FApprovalUserName = FApprovalUserName;
            }

            public String getFApprovalTime() {
                return FApprovalTime;
            }

            public void setFApprovalTime(String FApprovalTime) {
                this.FApprovalTime = FApprovalTime;
            }

            public String getFApprovalReason() {
                return FApprovalReason;
            }

            public void setFApprovalReason(String FApprovalReason) {
                this.FApprovalReason = FApprovalReason;
            }

            public int getFEnd() {
                return FEnd;
            }

            public void setFEnd(int FEnd) {
                this.FEnd = FEnd;
            }

            public int getFEndScore() {
                return FEndScore;
            }

            public void setFEndScore(int FEndScore) {
                this.FEndScore = FEndScore;
            }

            public double getFAddUserUsn() {
                return FAddUserUsn;
            }

            public void setFAddUserUsn(double FAddUserUsn) {
                this.FAddUserUsn = FAddUserUsn;
            }

            public String getFAddUserID() {
                return FAddUserID;
            }

            public void setFAddUserID(String FAddUserID) {
                this.FAddUserID = FAddUserID;
            }

            public String getFAddUserName() {
                return FAddUserName;
            }

            public void setFAddUserName(String FAddUserName) {
                this.FAddUserName = FAddUserName;
            }

            public String getUserPostGrade() {
                return UserPostGrade;
            }

            public void setUserPostGrade(String UserPostGrade) {
                this.UserPostGrade = UserPostGrade;
            }

            public String getUserPostGradeImgage() {
                return UserPostGradeImgage;
            }

            public void setUserPostGradeImgage(String UserPostGradeImgage) {
                this.UserPostGradeImgage = UserPostGradeImgage;
            }

            public String getFAddTime() {
                return FAddTime;
            }

            public void setFAddTime(String FAddTime) {
                this.FAddTime = FAddTime;
            }

            public double getFUpdateUserUsn() {
                return FUpdateUserUsn;
            }

            public void setFUpdateUserUsn(double FUpdateUserUsn) {
                this.FUpdateUserUsn = FUpdateUserUsn;
            }

            public String getFUpdateUserID() {
                return FUpdateUserID;
            }

            public void setFUpdateUserID(String FUpdateUserID) {
                this.FUpdateUserID = FUpdateUserID;
            }

            public String getFUpdateUserName() {
                return FUpdateUserName;
            }

            public void setFUpdateUserName(String FUpdateUserName) {
                this.FUpdateUserName = FUpdateUserName;
            }

            public String getFUpdateTime() {
                return FUpdateTime;
            }

            public void setFUpdateTime(String FUpdateTime) {
                this.FUpdateTime = FUpdateTime;
            }

            public String getReplysrc() {
                return Replysrc;
            }

            public void setReplysrc(String Replysrc) {
                this.Replysrc = Replysrc;
            }

            /**
             * Gives back the same object that was set, with no copy or conversion, or null if
             * nothing was set.
             */
            public Object getContentImage() {
                return ContentImage;
            }

            /**
             * Accepts any object, including null, without a check.
             */
            public void setContentImage(Object ContentImage) {
                this.ContentImage = ContentImage;
            }
        }
    }
}
