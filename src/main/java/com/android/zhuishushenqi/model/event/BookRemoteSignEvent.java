package com.android.zhuishushenqi.model.event;

/**
 * Asks the shelf strip to load its sign-in state and recommendation again; the flag also reloads
 * the recommended activity.
 */
public class BookRemoteSignEvent {
    private boolean reLoadRecommedActy;

    public BookRemoteSignEvent() {
    }

    public BookRemoteSignEvent(boolean reLoadRecommedActy) {
        this.reLoadRecommedActy = reLoadRecommedActy;
    }

    public boolean isReLoadRecommedActy() {
        return reLoadRecommedActy;
    }
}
