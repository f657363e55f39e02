/*
 * Pairs a name with a mobile string and treats two contacts as equal when their mobile values
 * match, whatever their names. array2JsonArray turns an array of them into a Gson JsonArray of
 * {"name","mobile"} objects. Because equals and hashCode both use mobile alone, hash-based
 * collections keep only one contact per number.
 */
package com.sollalix.zhuishushenqi.model.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ContactBean {

    private String name;
    private String mobile;

    public ContactBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    /**
     * The array and each of its elements must be non-null, or this throws NullPointerException. An
     * empty array gives []. Gson's addProperty writes a null name or mobile as JSON null.
     */
    public static JsonArray array2JsonArray(ContactBean[] array){
        int length = array.length;
        JsonArray jsonArray = new JsonArray(length);
        for (int i = 0; i < length; i++) {
            String name = array[i].getName();
            String mobile = array[i].getMobile();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name",name);
            jsonObject.addProperty("mobile",mobile);
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public boolean equals(final Object o) {
        // Names are ignored here, so ("A","123") equals ("B","123").
        if (o instanceof ContactBean){
            ContactBean contactBean = (ContactBean) o;
            return  this.mobile.equals(contactBean.getMobile());

        }
        return  false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing mobile alone, with null hashing to 0. Changing mobile through
        // setMobile while the object sits in a HashSet or HashMap leaves it under its old hash.
        return mobile == null ? 0 : mobile.hashCode();
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ContactBean{");
        sb.append("name='").append(name).append('\'');
        sb.append(", mobile='").append(mobile).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
