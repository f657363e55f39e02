package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.model.homebookcity.BookVideosBean;

import java.io.Serializable;
import java.util.List;

public class BookInfo extends BookSummary {
    /**
     * If BookInfo is written with Java serialization, this value must match between writer and
     * reader, or reading fails with InvalidClassException.
     */
    private static final long serialVersionUID = -8685880187278615441L;
    private String longIntro;
    private boolean hasCp;
    /**
     * Starts at -1 rather than 0, so a value never set through setSerializeWordCount reads as -1
     * and can be told apart from a real count of zero.
     */
    private int serializeWordCount = -1;
    private int postCount;
    private boolean _ss;
    private boolean _le;
    private boolean _gg;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    /**
     * 是否精品
     */
    private boolean isFineBook;
    private int buytype;
    private int sizetype;

    private RatingBean rating;
    private boolean isAllowNetSearch;
    /**
     * Stored as an int. isBanned reports true for any positive value, so 0 and negative numbers
     * both mean not banned.
     */
    private int banned;// 是否被屏蔽
    private String copyrightDesc;
    private String copyrightInfo;
    /**
     * Kept separately from starRatings; nothing here keeps it equal to the list's size.
     */
    private int starRatingCount;
    private List<StarRatingBean> starRatings;
    private BookVideosBean bookVideos;
    private int totalFollower;
    private int chaptersCount;
    private boolean advertRead;
    private String enSource;
    private Discount discount;
    /**
     * 内容分级，初始为-1
     */
    private int contentLevel = -1;

    public int getBanned() {
        return banned;
    }
    
	
	public BookVideosBean getBookVideos() {
	  return bookVideos;
	}

	public int getBuytype() {
	  return buytype;
	}


    public int getChaptersCount() {
        return chaptersCount;
    }

    public int getContentLevel() {
        return contentLevel;
    }

    public String getCopyrightDesc() {
        return copyrightDesc;
    }


    public String getCopyrightInfo() {
        return copyrightInfo;
    }
    
    public Discount getDiscount() {
        return discount;
    }
    
    /**
     * Returns an empty string instead of null, so callers can use string methods on the result
     * without a null check. setEnSource(null) still stores null.
     */
    public String getEnSource() {
        return enSource == null ? "" : enSource;
    }
    
    public String getLongIntro() {
        return longIntro;
    }

    public int getPostCount() {
        return postCount;
    }

    public RatingBean getRating() {
        return rating;
    }

    public int getSerializeWordCount() {
        return serializeWordCount;
    }

	public int getSizetype() {
	  return sizetype;
	}

	public int getStarRatingCount() {
        return starRatingCount;
    }

    public List<StarRatingBean> getStarRatings() {
        return starRatings;
    }
    
    public int getTotalFollower() {
        return totalFollower;
    }
    
    /**
     * True only for content levels 0 and 3. The initial -1 and any other value give false.
     */
    public boolean isASLevelBook() {
        return contentLevel == 0 || contentLevel == 3;
    }
    
    public boolean isAdvertRead() {
        return advertRead;
    }
    
    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    public boolean isAllowNetSearch() {
        return isAllowNetSearch;
    }

    public boolean isAllowVoucher() {
        return allowVoucher;
    }
    
    /**
     * For example, banned = 1 gives true, while banned = 0 or -1 gives false.
     */
    public boolean isBanned() {
        return banned > 0;
    }
    
    public boolean isFineBook() {
        return isFineBook;
    }
    
    public boolean isHasCp() {
        return hasCp;
    }
    
    public boolean is_gg() {
        return _gg;
    }
    
    public boolean is_le() {
        return _le;
    }
    
    public boolean is_ss() {
        return _ss;
    }
    
    public void setAdvertRead(boolean advertRead) {
        this.advertRead = advertRead;
    }
    
    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
    }

    public void setAllowNetSearch(boolean isAllowNetSearch) {
        this.isAllowNetSearch = isAllowNetSearch;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }
    
	public void setBookVideos(BookVideosBean bookVideos) {
	  this.bookVideos = bookVideos;
	}
    
	public void setBuytype(int buytype) {
	  this.buytype = buytype;
	}
	
    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }
    
    public void setContentLevel(int contentLevel) {
        this.contentLevel = contentLevel;
    }
    
    public void setCopyrightDesc(String copyrightDesc) {
        this.copyrightDesc = copyrightDesc;
    }
    
    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }
    
    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setEnSource(String enSource) {
        this.enSource = enSource;
    }
    
    public void setFineBook(boolean isFineBook) {
        this.isFineBook = isFineBook;
    }
    
    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }
    
    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }
    
    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }
    
    public void setRating(RatingBean rating) {
        this.rating = rating;
    }
    
    public void setSerializeWordCount(int serializeWordCount) {
        this.serializeWordCount = serializeWordCount;
    }
    
	public void setSizetype(int sizetype) {
	  this.sizetype = sizetype;
	}
	
    public void setStarRatingCount(int starRatingCount) {
        this.starRatingCount = starRatingCount;
    }
    
    public void setStarRatings(List<StarRatingBean> starRatings) {
        this.starRatings = starRatings;
    }

    public void setTotalFollower(int totalFollower) {
        this.totalFollower = totalFollower;
    }
    
    public void set_gg(boolean _gg) {
        this._gg = _gg;
    }
    
    public void set_le(boolean _le) {
        this._le = _le;
    }
    
    public void set_ss(boolean _ss) {
        this._ss = _ss;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to its enclosing BookInfo and
     * can only be created through one, as in info.new StarRatingBean(). Serializing it therefore
     * also tries to write that enclosing object.
     */
    public class StarRatingBean implements Serializable {

        private int count;
        private int star;

        public int getCount() {
            return count;
        }

        public int getStar() {
            return star;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setStar(int star) {
            this.star = star;
        }

    }

    /**
     * Lists only some of the fields. It gets isSerial and allowMonthly through the superclass
     * accessors, because neither is declared in this class.
     */
    @Override
    public String toString() {
        return "BookInfo{" +
                "longIntro='" + longIntro + '\'' +
                ", isSerial=" + isSerial() +
                ", serializeWordCount=" + serializeWordCount +
                ", postCount=" + postCount +
                ", chaptersCount=" + chaptersCount + 
                ", hasCp=" + hasCp +
                ", allowMonthly=" + isAllowMonthly() +
                ", _le=" + _le +
                ", _ss=" + _ss +
                ", allowVoucher=" + allowVoucher +
                ", allowBeanVoucher=" + allowBeanVoucher +
                '}';
    }
}
