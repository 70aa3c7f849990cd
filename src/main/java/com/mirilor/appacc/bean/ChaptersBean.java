/*
 * Holds one course chapter's fields and lets Android move them between components, either by Java
 * serialization or through a Parcel. writeToParcel puts the shared serialVersionUID first and then
 * every instance field in one fixed sequence. CREATOR.createFromParcel builds an empty instance
 * and reads the same values back in that same sequence. The two sequences must stay in lockstep:
 * adding, dropping or reordering a field on one side only shifts every later read onto the wrong
 * value. The getters and setters do no checking, so any string field may be null.
 */
package com.mirilor.appacc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 课程章节
 */

public class ChaptersBean<T> implements Serializable,Parcelable{
    // 非 final：createFromParcel 会用 Parcel 中读出的值覆盖它
    private static long serialVersionUID = 1L;
    private String name;
    private String isdown;
    private String url;
    private String content_url;
    private String media_url;
    private String node_type;
    private String node_name;
    private String pid;
    private String sid;
    /**
     * endtime is the only int among the fields; it travels through writeInt and readInt, so it
     * reads back as 0, not null, when it was never set.
     */
    private int endtime ;
    private String sumtime;
    private String isFinish;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsdown() {
        return isdown;
    }

    public void setIsdown(String isdown) {
        this.isdown = isdown;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getNode_type() {
        return node_type;
    }

    public void setNode_type(String node_type) {
        this.node_type = node_type;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public String getSumtime() {
        return sumtime;
    }

    public void setSumtime(String sumtime) {
        this.sumtime = sumtime;
    }

    public String getIsFinish() {
        return isFinish;
    }
    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Returns the static value, which after any createFromParcel call is whatever that parcel
     * carried, not necessarily 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors; every field written is a string, an int
        // or the leading long.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The long leads, so createFromParcel must call readLong before any readString. After it
        // the order is content_url through name, which is not declaration order: name, declared
        // first, is written last.
        parcel.writeLong(serialVersionUID);
        parcel.writeString(content_url);
        parcel.writeString(media_url);
        parcel.writeString(node_type);
        parcel.writeString(node_name);
        parcel.writeString(pid);
        parcel.writeString(sid);
        parcel.writeInt(endtime);
        parcel.writeString(sumtime);
        parcel.writeString(isFinish);
        parcel.writeString(isdown);
        parcel.writeString(url);
        parcel.writeString(name);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels, so the name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ChaptersBean> CREATOR  = new Creator<ChaptersBean>() {
        @Override
        public ChaptersBean createFromParcel(Parcel each) {
            ChaptersBean MyClass = new ChaptersBean();
            // Assigning through the instance reference writes the single static field, so every
            // ChaptersBean sees the value just read.
            MyClass.serialVersionUID = each.readLong();
            MyClass.content_url = each.readString();
            MyClass.media_url = each.readString();
            MyClass.node_type = each.readString();
            MyClass.node_name = each.readString();
            MyClass.pid = each.readString();
            MyClass.sid = each.readString();
            MyClass.endtime = each.readInt();
            MyClass.sumtime = each.readString();
            MyClass.isFinish = each.readString();
            MyClass.isdown = each.readString();
            MyClass.url = each.readString();
            // name is read last to mirror its place at the end of writeToParcel.
            MyClass.name = each.readString();
            return MyClass;
        }

        @Override
        public ChaptersBean[] newArray(int i) {
            // Used when a Parcel rebuilds an array of these; it returns i slots, each null until
            // filled.
            return new ChaptersBean[i];
        }
    };



}
