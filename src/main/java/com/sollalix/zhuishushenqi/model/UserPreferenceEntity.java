/*
 * Wraps one DataBean that holds four string lists, female, male, picture and press. Gson-style
 * mapping by field name would read an object of the form
 * {"data":{"female":[...],"male":[...],"picture":[...],"press":[...]}}.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class UserPreferenceEntity {

    /**
     * This stays null until setData is called or the field is filled by deserialization, so
     * callers must check getData before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list field starts null when its key is absent. An empty list is a separate case, so
     * callers must check for null as well as for emptiness.
     */
    public static class DataBean {
        private List<String> female;
        private List<String> male;
        private List<String> picture;
        private List<String> press;

        public List<String> getFemale() {
            return female;
        }

        public List<String> getMale() {
            return male;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<String> getPress() {
            return press;
        }

        public void setFemale(List<String> female) {
            this.female = female;
        }

        public void setMale(List<String> male) {
            this.male = male;
        }

        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public void setPress(List<String> press) {
            this.press = press;
        }
    }
}
