/*
 * Holds a set of string fields about one book entry. They are filled through one of four
 * constructors or through setters, and nothing is validated. Equality looks only at BookId,
 * BookDirect and checkMore, and every instance has the same hash. As a result, hash-based
 * collections treat two beans as duplicates exactly when those three fields match.
 */
package com.sollalix.zhuishushenqi.model;

public class BookExposureBean {
    private String funType;
    private String posId;
    /**
     * BookId, BookName and recommendIndex have no access modifier, so other classes in this
     * package can read and write them directly without going through the setters.
     */
    String BookId;
    String BookName;
    String recommendIndex;
    private String BookDirect;
    // 是否有查看更多
    private String checkMore;
    private String createTime;
    // 活动关联名称
    private String activityName;

    public BookExposureBean() {
    }


    /**
     * Every instance hashes to 1. This agrees with equals whatever the field values are, and
     * leaves equals alone to tell instances apart in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    /**
     * Compares BookId, BookDirect and checkMore null-safely, and two nulls count as a match.
     * funType, posId, BookName, recommendIndex, createTime and activityName are ignored. For
     * example, two beans with BookId "a", BookDirect null and checkMore "1" are equal even when
     * their posId values differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BookExposureBean bookExposureBean = (BookExposureBean) obj;
        if (BookId != null?!BookId.equals(bookExposureBean.BookId):bookExposureBean.BookId!=null) return false;
        if (BookDirect != null?!BookDirect.equals(bookExposureBean.BookDirect):bookExposureBean.BookDirect!=null)return false;

        return checkMore != null ? checkMore.equals(bookExposureBean
                .checkMore) : bookExposureBean.checkMore == null;

    }

    public String getActivityName() {
        return activityName;
    }

    public String getBookDirect() {

        return BookDirect;
    }

    public String getBookId() {
        return BookId;
    }


    public String getBookName() {
        return BookName;
    }

    public String getCheckMore() {
        return checkMore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFunType() {
        return funType;
    }

    public String getPosId() {
        return posId;
    }

    public String getRecommendIndex() {
        return recommendIndex;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBookDirect(String bookDirect) {
        this.BookDirect = bookDirect;
    }

    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public void setBookName(String bookName) {
        this.BookName = bookName;
    }


    public void setCheckMore(String checkMore) {
        this.checkMore = checkMore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRecommendIndex(String recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    @Override
    public String toString() {
        return "BookExposureBean{" +
                "BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", recommendIndex='" + recommendIndex + '\'' +
                ", funType='" + funType + '\'' +
                ", posId='" + posId + '\'' +
                ", BookDirect='" + BookDirect + '\'' +
                ", checkMore='" + checkMore + '\'' +
                ", createTime='" + createTime + '\'' +
                ", activityName='" + activityName + '\'' +
                '}';
    }

    /**
     * Stores the int rank as text by concatenating it with an empty string, so 3 becomes "3" and 0
     * becomes "0". createTime and activityName stay null.
     */
    public BookExposureBean(String funType, String posId, String bookId, String bookName, String bookDirect, String checkMore, int recommendIndex) {
        this.funType = funType;
        this.posId = posId;
        BookId = bookId;
        BookName = bookName;
        BookDirect = bookDirect;
        this.checkMore = checkMore;
        this.recommendIndex = recommendIndex+"";
    }

    public BookExposureBean(String funType, String posId, String bookId, String bookName, String bookDirect, String checkMore, String recommendIndex) {
        this.funType = funType;
        this.posId = posId;
        BookId = bookId;
        BookName = bookName;
        BookDirect = bookDirect;
        this.checkMore = checkMore;
        this.recommendIndex = recommendIndex;
    }


    /**
     * Delegates to the String-rank constructor first and then adds activityName; it is the only
     * constructor that sets that field.
     */
    public BookExposureBean(String funType, String posId, String bookId, String bookName, String bookDirect, String checkMore, String recommendIndex,String activityName) {
        this(funType,posId,bookId,bookName,bookDirect,checkMore,recommendIndex);
        this.activityName = activityName;
    }

    /**
     * Sets only funType, posId and BookId. Every other field stays null, and equals treats null as
     * matching another null.
     */
    public  BookExposureBean(String funType, String posId, String bookId){
        this.funType = funType;
        this.posId = posId;
        this.BookId = bookId;
    }

}
