package com.sollalix.zhuishushenqi.model.tts;

import java.io.Serializable;

public class CurrentTtsStateModel implements Serializable {
    private boolean ok;
    private CurrentTtsStateModel.StateBean state;

    public CurrentTtsStateModel.StateBean getState() {
        return state;
    }

    public boolean isOk() {
        return ok;
    }

    public static class StateBean implements Serializable {
        private boolean available;
        private String expire;
        private String freeText;
        private boolean isFree;

        public String getExpire() {
            return expire;
        }

        public String getFreeText() {
            return freeText;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isIsFree() {
            return isFree;
        }
    }
}
