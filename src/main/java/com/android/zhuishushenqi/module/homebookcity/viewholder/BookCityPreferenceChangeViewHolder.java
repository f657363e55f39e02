/*
 * Binds a preference-change card that has no child views of its own. Each bind parses the first
 * ad's link into insideLink and reports the show event with the result. It then makes the whole
 * item view clickable through a listener that receives this holder.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityPreferenceChangeViewHolder extends BookCityBaseViewHolder {

    /**
     * Null after any bind whose link was missing, shorter than four characters or not in the [[a:b
     * c]] form.
     */
    InsideLink insideLink;

    public BookCityPreferenceChangeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        AdvItemEntity advItemEntity = (AdvItemEntity) data;
        // 解析 link
        insideLink = null;
        try {
            String link = advItemEntity.getAdvList().get(0).getLink();
            // The length screen runs first; this rejection, a failed match, an empty ad list and
            // any factory error all end in the catch.
            if (link == null || link.length() < 4) {
                throw new IllegalArgumentException(link + " must have length above 4");
            }
            Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
            Matcher matcher = pattern.matcher(link);
            if (!matcher.find()) {
                throw new IllegalArgumentException(link + " is in wrong format");
            }
            // Reached only when the whole link matched, so all three groups are non-empty.
            insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);
        itemView.setOnClickListener(new PreferenceBookClickListener(this, context));
    }

}
