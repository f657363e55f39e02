/*
 * Plain mutable holder for one book record, with no superclass and no logic. Each field is read
 * and written only through its own getter and setter, and a nested static RatingBean carries the
 * rating figures. Nothing checks or derives values, so counts such as chaptersCount, wordCount and
 * followerCount hold whatever was last set. The class does not declare Serializable.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookInfo2 {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String superscript;
    private int sizetype;
    private int buytype;
    private String cat;
    /**
     * The setter stores the given list object itself and the getter hands that same object back.
     * Changes made through either reference therefore show up in this bean; gender and tags both
     * work this way.
     */
    private List<String> gender;
    private String majorCate;
    private String minorCate;
    private boolean _gg;
    private boolean _le;
    private String contentType;
    private boolean allowMonthly;
    private int latelyFollower;
    /**
     * Held as a String rather than a number; nothing here parses or range-checks it.
     */
    private String retentionRatio;
    private boolean allowBeanVoucher;
    private boolean allowVoucher;
    private boolean donate;
    /**
     * Inside this class the simple name RatingBean means the nested BookInfo2.RatingBean declared
     * below, because a member type shadows any same-named type in the package. setRating accepts
     * only that nested type.
     */
    private RatingBean rating;
    private boolean hasCp;
    /**
     * Exposed through isIsSerial and setIsSerial rather than isSerial, so code that looks up
     * accessors by name must use those spellings.
     */
    private boolean isSerial;
    private int chaptersCount;
    private String lastChapter;
    private int currency;
    private boolean advertRead;
    private String copyright;
    /**
     * Typed as Object, so getDiscount returns whatever was stored and callers must check and cast
     * the type themselves. BookInfo uses a Discount type for the field of the same name.
     */
    private Object discount;
    private String creater;
    private int followerCount;
    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    private String updated;
    private String longIntro;
    /**
     * Defaults to 0, not -1 as in BookInfo, so here an unset word count cannot be told apart from
     * a real zero.
     */
    private int serializeWordCount;
    private int postCount;
    private int wordCount;
    private List<String> tags;

    public String getAuthor() {
        return author;
    }

    public int getBuytype() {
        return buytype;
    }
    public String getCat() {
        return cat;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCover() {
        return cover;
    }

    public String getCreater() {
        return creater;
    }

    public int getCurrency() {
        return currency;
    }

    public Object getDiscount() {
        return discount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public List<String> getGender() {
        return gender;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public String getLongIntro() {
        return longIntro;
    }

    public String getMajorCate() {
        return majorCate;
    }

    public String getMinorCate() {
        return minorCate;
    }

    public int getPostCount() {
        return postCount;
    }

    public RatingBean getRating() {
        return rating;
    }

    public String getRetentionRatio() {
        return retentionRatio;
    }

    public int getSerializeWordCount() {
        return serializeWordCount;
    }

	public int getSizetype() {
	  return sizetype;
	}

	public String getSuperscript() {
	  return superscript;
	}

	public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated() {
        return updated;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Returns the _id string as stored; this class never generates or checks it.
     */
    public String get_id() {
        return _id;
    }

    public boolean isAdvertRead() {
        return advertRead;
    }

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }

    public boolean isDonate() {
        return donate;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public boolean isIsSerial() {
        return isSerial;
    }

    /**
     * _gg and _le are plain flags with no logic attached. BookInfo also carries an _ss flag that
     * this class lacks.
     */
    public boolean is_gg() {
        return _gg;
    }

    public boolean is_le() {
        return _le;
    }

    public void setAdvertRead(boolean advertRead) {
        this.advertRead = advertRead;
    }

    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }
    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public void setDonate(boolean donate) {
        this.donate = donate;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
    }
    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }
    public void setIsSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }
    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }
    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }
    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public void setMinorCate(String minorCate) {
        this.minorCate = minorCate;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setRating(RatingBean rating) {
        this.rating = rating;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setSerializeWordCount(int serializeWordCount) {
        this.serializeWordCount = serializeWordCount;
    }

	public void setSizetype(int sizetype) {
	  this.sizetype = sizetype;
	}

	public void setSuperscript(String superscript) {
	  this.superscript = superscript;
	}

	public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void set_gg(boolean _gg) {
        this._gg = _gg;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_le(boolean _le) {
        this._le = _le;
    }



    /**
     * Static nested class, so it can be created without a BookInfo2 instance, as in new
     * BookInfo2.RatingBean().
     */
    public static class RatingBean {
        /**
         * avg, count, sum and score are set independently. Nothing here derives avg or score from
         * sum and count, so each must be set on its own.
         */
        private int avg;
        private int count;
        /**
         * score is a double while avg is an int, so only score can keep a fractional value such as
         * 8.5.
         */
        private double score;
        private int sum;
        private String updated;
        /**
         * Read through isIsEffect and written through setIsEffect, following the same
         * doubled-prefix naming as isIsSerial.
         */
        private boolean isEffect;

        public int getAvg() {
            return avg;
        }

        public int getCount() {
            return count;
        }

        public double getScore() {
            return score;
        }

        public int getSum() {
            return sum;
        }

        public String getUpdated() {
            return updated;
        }

        public boolean isIsEffect() {
            return isEffect;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsEffect(boolean isEffect) {
            this.isEffect = isEffect;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

    }
}
