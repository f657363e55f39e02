/*
 * Holds one book's details together with a test configuration, and chooses between two display
 * plans. The static getConfigAOrB settles which plan is used. A "force" value wins first. Next
 * comes a choice already saved in session preferences. Otherwise a weighted random draw is made
 * and saved, so a later call that reads the key back gets the same plan. The nested beans carry
 * the book fields. Their getters return raw values, except for the short intro, which is cleaned.
 */
package com.sollalix.zhuishushenqi.model.unreachbook;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.AbsBean;

import app.prefs.AppPrefs;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.Random;

/**
 * total, data and basetest are independent; nothing in this class ties total to data.
 */
public class UnreachableBookDetail extends AbsBean {
    /**
     * getConfigAOrB takes a BaseTestBean as an argument and does not read this field itself.
     */
    private BaseTestBean basetest;
    private UnreachableBookInfoBean data;
    private int total;

    /**
     * A separate type from UnreachableBookInfo.UnreachableBookInfoBean despite the same simple
     * name. It adds officialAccount, officialCopyright, searchTxt and url.
     */
    public static class UnreachableBookInfoBean {
        private String _id;
        private String author;
        private int bookType;
        private String[] gender;
        private boolean hasOfficialCopyright;
        private String officialAccount;
        private int officialCopyright;
        private float ratingScore;
        private String searchTxt;
        private String shortIntro;
        private String srcBookId;
        private String title;
        private String url;

        public String getAuthor() {
            return this.author;
        }

        public int getBookType() {
            return this.bookType;
        }

        public String[] getGender() {
            return this.gender;
        }

        public String getOfficialAccount() {
            return this.officialAccount;
        }

        public int getOfficialCopyright() {
            return this.officialCopyright;
        }

        public float getRatingScore() {
            return this.ratingScore;
        }

        public String getSearchTxt() {
            return this.searchTxt;
        }

        public String getShortIntro() {
            // Removes each two-character sequence of backslash then 'n', not real newline
            // characters; a stored "line1\nline2" with a literal backslash reads back as
            // "line1line2". Null or empty gives "".
            return !TextUtils.isEmpty(this.shortIntro) ? this.shortIntro.replace("\\n", "") : "";
        }

        public String getSrcBookId() {
            return this.srcBookId;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public String get_id() {
            return this._id;
        }

        public boolean isHasOfficialCopyright() {
            return this.hasOfficialCopyright;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public void setGender(String[] gender) {
            this.gender = gender;
        }

        public void setHasOfficialCopyright(boolean hasOfficialCopyright) {
            this.hasOfficialCopyright = hasOfficialCopyright;
        }

        public void setOfficialAccount(String officialAccount) {
            this.officialAccount = officialAccount;
        }

        public void setOfficialCopyright(int officialCopyright) {
            this.officialCopyright = officialCopyright;
        }

        public void setRatingScore(float ratingScore) {
            this.ratingScore = ratingScore;
        }

        public void setSearchTxt(String searchTxt) {
            this.searchTxt = searchTxt;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public void setSrcBookId(String srcBookId) {
            this.srcBookId = srcBookId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Prints the raw shortIntro field, so unlike getShortIntro it keeps any backslash-n
            // sequences and can show null; url is not printed.
            StringBuilder builder = AppUtils.newBuilder("UnreachableBookInfoBean{_id='");
            AppUtils.appendCharBetween(builder, this._id, '\'', ", title='");
            AppUtils.appendCharBetween(builder, this.title, '\'', ", author='");
            AppUtils.appendCharBetween(builder, this.author, '\'', ", shortIntro='");
            AppUtils.appendCharBetween(builder, this.shortIntro, '\'', ", gender=");
            builder.append(Arrays.toString(this.gender));
            builder.append(", ratingScore=");
            builder.append(this.ratingScore);
            builder.append(", hasOfficialCopyright=");
            builder.append(this.hasOfficialCopyright);
            builder.append(", searchTxt='");
            AppUtils.appendCharBetween(builder, this.searchTxt, '\'', ", officialAccount='");
            AppUtils.appendCharBetween(builder, this.officialAccount, '\'', ", officialCopyright=");
            return AppUtils.appendTwoChars(builder.append(this.officialCopyright).append(", bookType=")
                    .append(this.bookType).append(", srcBookId='"), this.srcBookId, '\'', '}');
        }
    }

    /**
     * Two weights and an optional force value. getConfigAOrB reads these to choose plan A or plan
     * B.
     */
    public static class BaseTestBean {
        private String force;
        private float planA;
        private float planB;

        public String getForce() {
            return this.force;
        }

        public float getPlanA() {
            return this.planA;
        }

        public float getPlanB() {
            return this.planB;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public void setPlanA(float planA) {
            this.planA = planA;
        }

        public void setPlanB(float planB) {
            this.planB = planB;
        }

        @Override
        public String toString() {
            return AppUtils.appendTwoChars(AppUtils.newBuilder("BaseTestBean{planA=").append(this.planA)
                    .append(", planB=").append(this.planB).append(", force='"), this.force, '\'', '}');
        }
    }

    /**
     * Returns true for plan A and false for plan B. A null argument, or weights whose sum is zero
     * or less, gives plan A without writing the preference.
     */
    public static boolean getConfigAOrB(BaseTestBean plans) {
        if (plans == null) {
            return true;
        }
        float planA = plans.getPlanA();
        float planB = plans.getPlanB();
        String force = plans.getForce();
        // The force value is compared ignoring case, so "PLANA" or "planb" also decide the result.
        // Any other value, including null, falls through to the stored or random choice.
        if ("planA".equalsIgnoreCase(force)) {
            return true;
        }
        if ("planB".equalsIgnoreCase(force)) {
            return false;
        }
        // A plan chosen earlier is stored as 1 (plan A) or 2 (plan B)
        int switchUnreachableBookPlan = AppPrefs.getSessionPrefs().getInt
                ("switch_unreachable_book_plan", 0);
        // Any stored positive value other than 1 counts as plan B; zero, the default, means no
        // plan has been chosen yet.
        if (switchUnreachableBookPlan > 0) {
            return switchUnreachableBookPlan == 1;
        }
        // Checked before any division, so the scaling below never divides by zero or by a negative
        // sum.
        float ratioSum = planA + planB;
        if (ratioSum <= 0.0f) {
            return true;
        }
        // If both weights lie in [0, 1), planA is used directly as a probability and planB is
        // ignored; with 0.3 and 0.5 the chance of A is about 0.3. Otherwise planA becomes its
        // share of the sum: planA 3 and planB 1 give 3/4 = 0.75.
        if (planA >= 1.0f || planA < 0.0f || planB >= 1.0f || planB < 0.0f) {
            planA = (planA * 1.0f) / ratioSum;
        }
        // nextFloat is in [0, 1), so a planA of 1 or more always yields plan A and a negative
        // planA never does; planA 3 and planB -1 scale to 1.5, so the result is A.
        float nextFloat = new Random().nextFloat();
        AppPrefs appPrefs = AppPrefs.getSessionPrefs();
        // With planA 0.75, a draw of 0.6 gives A and a draw of 0.8 gives B.
        boolean res = nextFloat <= planA;
        // Writes 1 or 2 under the key read above, so the stored branch answers later calls instead
        // of a new draw.
        appPrefs.putInt("switch_unreachable_book_plan", res ? 1 : 2);
        return res;
    }

    public BaseTestBean getBasetest() {
        return this.basetest;
    }

    public UnreachableBookInfoBean getData() {
        return this.data;
    }

    public int getTotal() {
        return this.total;
    }

    public void setBasetest(BaseTestBean basetest) {
        this.basetest = basetest;
    }

    public void setData(UnreachableBookInfoBean data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints the nested data and basetest through their own toString methods; a null one
        // appears as "null". The inherited ok flag is printed last.
        return AppUtils.appendBoolChar(
                AppUtils.newBuilder("UnreachableBookDetail{total=").append(this.total)
                        .append(", data=").append(this.data).append(", basetest=").append(this.basetest)
                        .append(", ok="), this.ok, '}');
    }
}
