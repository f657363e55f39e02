/*
 * Stores four arrays of category names, split into male, female, press and picture groups, and
 * getUserCats flattens them into one comma-separated string.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LikeCate implements Serializable
{
    /**
     * The setters store each array as given, not a copy, so later changes to the caller's array
     * show up here.
     */
    private String[] female;
    private String[] male;
    private String[] picture;
    private String[] press;
    
    public String[] getFemale()
    {
        return this.female;
    }
    
    public String[] getMale()
    {
        return this.male;
    }
    
    public String[] getPicture()
    {
        return this.picture;
    }
    
    public String[] getPress()
    {
        return this.press;
    }
    
    /**
     * Appends the groups in the fixed order male, female, press, picture, skipping any null or
     * empty array and keeping duplicates. For example, male {"a","b"}, female null and press {"c"}
     * give "a,b,c". With every group null or empty the result is an empty string.
     */
    public String getUserCats()
    {
        List<String> categories = new ArrayList<>();
        String[] male = this.male;
        if (male != null && male.length > 0)
        {
            categories.addAll(Arrays.asList(male));
        }
        String[] female = this.female;
        if (female != null && female.length > 0)
        {
            categories.addAll(Arrays.asList(female));
        }
        String[] press = this.press;
        if (press != null && press.length > 0)
        {
            categories.addAll(Arrays.asList(press));
        }
        String[] picture = this.picture;
        if (picture != null && picture.length > 0)
        {
            categories.addAll(Arrays.asList(picture));
        }
        return TextUtils.join(",", categories);
    }
    
    public void setFemale(String[] female)
    {
        this.female = female;
    }
    
    public void setMale(String[] male)
    {
        this.male = male;
    }
    
    public void setPicture(String[] picture)
    {
        this.picture = picture;
    }
    
    public void setPress(String[] press)
    {
        this.press = press;
    }
}
