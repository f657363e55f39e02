package com.sollalix.zhuishushenqi.model.teenager;

public class TeenagerState {
    private TeenagerState.DataBean data;
    private boolean ok;

    public TeenagerState.DataBean getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private boolean adolescent;

        public boolean isAdolescent() {
            return adolescent;
        }
    }
}
