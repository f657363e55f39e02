/*
 * Binds a home-page card showing the signed-in user's avatar, a subtitle built from the cached
 * liked categories, and a preference-change click target. bindItem fills the views that initView
 * assigned, parses the first ad's link into insideLink, reports the show event with it, and
 * attaches a click listener that receives this holder.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class BookCityMiddleChangePreferenceViewHolder extends BookCityBaseViewHolder {

    private RelativeLayout changePreferenceContainer;

    private NewCoverView avatarView;

    private TextView subtitleView;

    /**
     * Reset to null on every bind and left null when the link is missing or malformed;
     * package-visible, so listener classes in this package can read it.
     */
    InsideLink insideLink;

    public BookCityMiddleChangePreferenceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        AdvItemEntity advItemEntity = (AdvItemEntity) data;
        if (AppHelper.hasAccount()) {
            User user = AppHelper.getAccount().getUser();
            // When an account exists but has no user, the avatar is left untouched.
            if (user != null) {
                avatarView.setImageUrl(user.getFullAvatar(), R.drawable.avatar_default);
            }
        } else {
            avatarView.setlocalImageUrl(R.drawable.avatar_default);
        }
        // A null category string selects the no-preference subtitle; otherwise commas become "、",
        // so "a,b" shows as "a、b".
        if (UserProfileCache.getInstance().getLikeCates() != null) {
            String likeCates = UserProfileCache.getInstance().getLikeCates().replace(",", "、");
            subtitleView.setText(context.getString(R.string.book_city_likecate_subtitle, likeCates));
        } else {
            subtitleView.setText(context.getString(R.string.book_city_no_likecate_subtitle));
        }
        // 解析 link
        insideLink = null;
        try {
            // A null or empty ad list throws here and lands in the catch, just like a bad link,
            // leaving insideLink null.
            String link = advItemEntity.getAdvList().get(0).getLink();
            if (link == null || link.length() < 4) {
                throw new IllegalArgumentException(link + " must have length above 4");
            }
            // The lazy groups split "[[x:y z w]]" into "x", "y" and "z w": the first stops at the
            // first colon, the second at the next space, and the third takes the rest up to the
            // closing brackets.
            Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
            Matcher matcher = pattern.matcher(link);
            if (!matcher.find()) {
                throw new IllegalArgumentException(link + " is in wrong format");
            }
            insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing worked, so the tracker may receive null.
        BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);
        changePreferenceContainer.setOnClickListener(new PreferenceChangeClickListener(this, context));
    }

    @Override
    protected void initView(View itemView) {
        // The casts are unchecked, so the layout must hold these ids with these view types.
        changePreferenceContainer = (RelativeLayout) itemView.findViewById(R.id.change_preference_container);
        avatarView = (NewCoverView) itemView.findViewById(R.id.avatar);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        itemView.setBackgroundColor(Color.WHITE);
    }

}
