/*
 * Wraps an ok flag and a list of TtsVoiceModel entries. getResource returns the stored list
 * itself, or null if it was never set.
 */
package com.sollalix.zhuishushenqi.model.tts;

import java.util.List;

public class RecommendListModel {
    private boolean ok;
    private List<TtsVoiceModel> resource;

    public List<TtsVoiceModel> getResource() {
        return this.resource;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setResource(List<TtsVoiceModel> resource) {
        this.resource = resource;
    }
}
