/*
 * Holds the fields of a praise request on a chapter comment and turns them into a JSON string with
 * Gson. Callers fill the fields through the setters and then pass the object to initParams to get
 * the request body.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PriseChapterCommentParams {
    private int blogtype;
    private String bookid;
    private String chapterblogid;
    private String chapterid;
    private int praisetype;
    private String userid;

    /**
     * A new Gson is built on every call and the call goes through the instrumentation wrapper
     * instead of gson.toJson. Gson takes the JSON keys from the field names, so renaming a field
     * renames its key. It leaves out null Strings by default, while unset ints are still written
     * as 0.
     */
    public static String initParams(PriseChapterCommentParams params) {
        return NBSGsonInstrumentation.toJson(new Gson(), params);
    }

    public int getBlogtype() {
        return this.blogtype;
    }

    public String getBookid() {
        return this.bookid;
    }

    public String getChapterblogid() {
        return this.chapterblogid;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public int getPraisetype() {
        return this.praisetype;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setBlogtype(int blogtype) {
        this.blogtype = blogtype;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setChapterblogid(String chapterblogid) {
        this.chapterblogid = chapterblogid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public void setPraisetype(int praisetype) {
        this.praisetype = praisetype;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
