package com.sollalix.zhuishushenqi.model.baseweb;

import com.talvavan.analysis.sensors.model.H5BookExposureBean;

public class H5BookShelfEntry {
    private String _id;
    private H5BookExposureBean sensors;
    private String type;

    public String getId() {
        return _id;
    }

    public H5BookExposureBean getSensors() {
        return sensors;
    }

    public String getType() {
        return type;
    }
}
