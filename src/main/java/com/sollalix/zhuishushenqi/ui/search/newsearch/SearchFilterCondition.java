/*
 * Holds one filter keyword with its selection state. The state can be changed later, but the
 * keyword is set only through the constructor.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch;

public class SearchFilterCondition {

    private State state;
    private String keyword;


    public SearchFilterCondition() {
    }
    public State getState() {
        return state;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setState(State state) {
        this.state = state;
    }

    public SearchFilterCondition(State state, String keyword) {
        this.state = state;
        this.keyword = keyword;

    }



    /**
     * Three states a filter entry can be in, stored as given and not checked here.
     */
    public enum State {
        SELECTED,
        CANSELECTED,
        CANNOTSELECTED,
    }
}
