/*
 * Holds one node of a course: its id, type, content URL, text, position, name and owning course
 * id, plus a hasChangeOrder marker. It is Serializable with no declared serialVersionUID, so the
 * JVM derives one from the class shape. Accessors just read and write fields.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class NewNodeBean implements Serializable {

    private int Id;
    private int NodeType;
    private String ContentUrl;
    private String Text;
    /**
     * Position is a plain int that reads 0 until set; nothing here checks for duplicates across
     * nodes.
     */
    private int Order;
    private String NodeName;
    private int CourseId;
    /**
     * Starts as the String "0" rather than null, so reading it before any set returns "0"; it is
     * text, so callers compare strings, not numbers.
     */
    private String hasChangeOrder = "0";

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String gethasChangeOrder() {
        return hasChangeOrder;
    }

    public void sethasChangeOrder(String hasChangeOrder) {
        this.hasChangeOrder = hasChangeOrder;
    }

    public int getNodeType() {
        return NodeType;
    }

    public void setNodeType(int NodeType) {
        this.NodeType = NodeType;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String ContentUrl) {
        this.ContentUrl = ContentUrl;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String NodeName) {
        this.NodeName = NodeName;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }
}
