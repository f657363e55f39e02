package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TtsRoot {
    private TtsResult result;
    private String ret;

    /**
     * Any exception during parsing is swallowed and becomes null, so callers must treat null as
     * "no data".
     */
    public static TtsRoot getInfoFromJson(String json) {
        try {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.fromJson(gson,json, TtsRoot.class);

        } catch (Exception e) {
            return null;
        }
    }


    public static class TtsResult {
        /**
         * This array is null when the result has no tts key.
         */
        private Tts[] tts;
        private String version;

        public Tts[] getTts() {
            return tts;
        }

        public String getVersion() {
            return version;
        }

        public void setTts(Tts[] tts) {
            this.tts = tts;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class Tts {
        private String accent;
        private String age;
        private String language;
        private String name;
        private String nickname;//名称
        /**
         * Kept as a String, not a boolean, so it holds whatever text the JSON sends.
         */
        private String selected;
        private String sex;

        public String getAccent() {
            return accent;
        }

        public String getAge() {
            return age;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSelected() {
            return selected;
        }

        public String getSex() {
            return sex;
        }

        public void setAccent(String accent) {
            this.accent = accent;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }


        /**
         * Sets only nickname and name; every other field stays null. Declaring this constructor
         * removes the implicit one, which is why the explicit no-arg constructor below is needed
         * for Gson.
         */
        public Tts(String nickname, String name) {
            this.nickname = nickname;
            this.name = name;
        }

        public Tts() {
        }

    }

    public TtsResult getResult() {
        return result;
    }

    public String getRet() {
        return ret;
    }

    public void setResult(TtsResult result) {
        this.result = result;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
