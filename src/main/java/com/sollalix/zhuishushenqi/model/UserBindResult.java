/*
 * Holds the outcome of a bind request as an error code and a message. Success is derived from the
 * code, and there are no setters.
 */
package com.sollalix.zhuishushenqi.model;

public class UserBindResult
{
    private int ecode;
    private String message;

    public int getEcode()
    {
        return this.ecode;
    }

    public String getMessage()
    {
        return this.message;
    }

    /**
     * Only a code of 0 counts as success. An instance whose ecode was never set also holds 0 and
     * reports true, while an ecode of 3 gives false.
     */
    public boolean isOk()
    {
        return this.ecode == 0;
    }

    /**
     * The message is wrapped in single quotes, so a null message prints as 'null'.
     */
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder("UserBindResult{ecode=");
        stringBuilder.append(this.ecode);
        stringBuilder.append(", message='");
        stringBuilder.append(this.message);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
