/*
 * Carries a list of selectable labels, each with a name, an int selection flag and an int id. The
 * nested bean adds newequals for comparing field by field, while equals and hashCode stay the
 * identity versions from Object.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class KnowQuestionLabelData {

    private int message;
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

    public static class MessagemodelBean {

        private String LableName;
        private int isSelect;
        private int Id;

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getLableName() {
            return LableName;
        }

        public void setLableName(String LableName) {
            this.LableName = LableName;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        /**
         * Returns true only when id, label name and isSelect all match, so id 5, name A, isSelect
         * 1 against id 5, name A, isSelect 0 gives false. A null argument, or a null LableName on
         * this bean, throws NullPointerException; a null name on the argument only gives false.
         */
        public boolean newequals(MessagemodelBean messagemodelBean) {
            return getId()==messagemodelBean.getId()&&getLableName().equals(messagemodelBean.getLableName())&&getIsSelect()==messagemodelBean.getIsSelect();
        }
    }
}
