/*
 * Holds the fields of a chapter comment (book, chapter, user, content and a numeric blog type) and
 * turns an instance into a JSON string through a new Gson passed to NBSGsonInstrumentation.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SendChapterCommentParams {
    private int blogtype;
    private String bookid;
    private String chapterid;
    private String content;
    private String userid;

    /**
     * This method is static and reads the bean it is given rather than this. With Gson's default
     * field naming, each field name, such as chapterid, becomes the JSON key, so renaming a field
     * changes the output.
     */
    public static String initParams(SendChapterCommentParams sendChapterCommentBean) {
        return NBSGsonInstrumentation.toJson(new Gson(), sendChapterCommentBean);
    }

    public int getBlogtype() {
        return this.blogtype;
    }

    public String getBookid() {
        return this.bookid;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public String getContent() {
        return this.content;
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

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
