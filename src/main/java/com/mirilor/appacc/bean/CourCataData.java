/*
 * Holds a course catalogue tree. Each MessagemodelBean node has a name, id, parent id pId, deep,
 * havenext and a children list of the same type, so the tree can nest to any depth. Only three
 * fields have setters; the rest are set by deserialization.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录树
 */
public class CourCataData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    /**
     * Catalogue node; open, selected and creatDeep are set by the tree screens.
     */
    public static class MessagemodelBean implements Serializable {

        private String name;
        private int id;
        private int pId;
        private int deep;
        private int havenext;
        /**
         * Each child has the same node type, so walking the tree means recursing over this list.
         */
        private List<MessagemodelBean> children;
        /**
         * These three start as false, false and 0 until a screen sets them; Java serialization
         * keeps them with the node.
         */
        private boolean open;
        private boolean selected;
        private int creatDeep;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getpId() {
            return pId;
        }

        public int getDeep() {
            return deep;
        }

        public int getHavenext() {
            return havenext;
        }

        public List<MessagemodelBean> getChildren() {
            return children;
        }

        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCreatDeep() {
            return creatDeep;
        }

        public void setCreatDeep(int creatDeep) {
            this.creatDeep = creatDeep;
        }
    }
}
