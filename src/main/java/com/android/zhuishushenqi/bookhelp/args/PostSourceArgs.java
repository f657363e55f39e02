/*
 * Base holding the source position id and direct path that subclasses fill from launch extras.
 */
package com.android.zhuishushenqi.bookhelp.args;

public class PostSourceArgs {
    protected String positionId;
    protected String directPath;



    public String getDirectPath() {
        return directPath;
    }


    public String getPositionId() {
        return positionId;
    }

}
