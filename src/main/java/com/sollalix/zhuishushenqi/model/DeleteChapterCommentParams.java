/*
 * Carries a long id, two int fields and a user id, and turns them into a JSON string with Gson.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteChapterCommentParams {

    private long blogid;
    private int type;
    private int typevalue;
    private String userid;

    /**
     * Numeric fields are always written, as 0 when never set, while a null userid is left out by
     * Gson's default, so the JSON holds three keys or four.
     */
    public static String initParams(DeleteChapterCommentParams params) {

        return NBSGsonInstrumentation.toJson(new Gson(), params);
    }


    public long getBlogid() {
        return blogid;
    }

    public void setBlogid(long blogid) {
        this.blogid = blogid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypevalue() {
        return typevalue;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
