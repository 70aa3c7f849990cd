/*
 * Plain holder for a single node's identifiers, type, position, content URL and text, with
 * accessors that only store and return each field.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class NodeDetailBean implements Serializable {
    /**
     * The ints default to 0, so an unset id, type or order cannot be told apart from a real 0.
     * Order is only a stored number; nothing in this class sorts by it.
     */
    private int CourseId,Id,NodeType,Order;
    /**
     * NodeIdList is a single string, not a collection, so splitting it into separate ids is left
     * to callers.
     */
    private String ContentUrl,NodeIdList,NodeName,Text;

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        this.CourseId = courseId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getNodeType() {
        return NodeType;
    }

    public void setNodeType(int nodeType) {
        this.NodeType = nodeType;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        this.Order = order;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.ContentUrl = contentUrl;
    }

    public String getNodeIdList() {
        return NodeIdList;
    }

    public void setNodeIdList(String nodeIdList) {
        this.NodeIdList = nodeIdList;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        this.NodeName = nodeName;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }
}
