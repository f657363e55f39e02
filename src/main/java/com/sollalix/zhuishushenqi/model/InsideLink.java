package com.sollalix.zhuishushenqi.model;

public class InsideLink {
    private String label;
    private InsideLink.TypeBean type;
    private String value;

    public InsideLink(InsideLink.TypeBean type, String p1, String p2) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public InsideLink.TypeBean getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public static class TypeBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
