/*
 * Builds the JSON request body for recording books added to the shelf. initPostParam wraps the
 * five values for one addition into an AddBookShelvesBean. initAddBookPostParam then wraps a list
 * of them in this outer bean and serializes it with Gson through the NBS instrumentation wrapper.
 * Under Gson's default field naming, the JSON keys are the field names as written.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class AddBookToShelftBean implements Serializable {

    /**
     * With default Gson naming this becomes the top-level key "addBookShelves".
     */
    private List<AddBookShelvesBean> addBookShelves;

    public AddBookToShelftBean() {
    }

    public AddBookToShelftBean(List<AddBookShelvesBean> addBookShelves) {
        this.addBookShelves = addBookShelves;
    }

    public List<AddBookShelvesBean> getAddBookShelves() {
        return addBookShelves;
    }

    public void setAddBookShelves(List<AddBookShelvesBean> addBookShelves) {
        this.addBookShelves = addBookShelves;
    }

    /**
     * The snake_case field names are the exact keys each entry gets in the JSON body.
     */
    public static class AddBookShelvesBean implements Serializable {

        private String device_imei;
        private String user_id;
        private String create_time;
        /**
         * Serialized as a JSON array of strings.
         */
        private List<String> step_items;
        private String book_id;

        public AddBookShelvesBean() {
        }

        public AddBookShelvesBean(String device_imei, String user_id, String create_time, List<String> step_items, String book_id) {
            this.device_imei = device_imei;
            this.user_id = user_id;
            this.create_time = create_time;
            this.step_items = step_items;
            this.book_id = book_id;
        }

        public String getDevice_imei() {
            return device_imei;
        }

        public void setDevice_imei(String device_imei) {
            this.device_imei = device_imei;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getStep_items() {
            return step_items;
        }

        public void setStep_items(List<String> step_items) {
            this.step_items = step_items;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        @Override
        public String toString() {
            // book_id is left out of this string.
            return "AddBookShelvesBean{" +
                    "device_imei='" + this.device_imei + '\'' +
                    ", user_id='" + this.user_id + '\'' +
                    ", create_time='" + this.create_time + '\'' +
                    ", step_items=" + this.step_items +
                    '}';
        }
    }

    /**
     * A new Gson is made on each call. Gson skips null fields by default, so a null list gives
     * "{}" and an empty list gives {"addBookShelves":[]}.
     */
    public static String initAddBookPostParam(List<AddBookToShelftBean.AddBookShelvesBean> postDatas) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,new AddBookToShelftBean(postDatas));
    }



    /**
     * Passes its arguments straight to the five-argument constructor in the same order; createTime
     * is stored as the caller formatted it.
     */
    public static AddBookToShelftBean.AddBookShelvesBean initPostParam(String deviceImei, String userId, String createTime, List<String> stepItems, String bookId) {
        return new AddBookToShelftBean.AddBookShelvesBean(deviceImei, userId, createTime, stepItems, bookId);

    }

    @Override
    public String toString() {
        return "AddBookToShelftBean{" +
                "addBookShelves=" + this.addBookShelves +
                '}';
    }
}
