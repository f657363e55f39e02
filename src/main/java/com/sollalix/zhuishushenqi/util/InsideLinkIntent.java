package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerIndexActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.ui.ZSChargeActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * The intent that opens what an inside link names: a book, a web page, a user, a book help
 * question... A link this version cannot open throws {@link UnImplementException}.
 */
public class InsideLinkIntent extends Intent {

    /**
     * From markup "[[type:value label]]", or from "label:url" / a bare url, which open as web
     * pages.
     */
    public InsideLinkIntent(Context context, String link) {
        this(context, toLink(link));
    }

    public InsideLinkIntent(Context context, InsideLink link) {
        super();
        Intent target = build(context, link);
        setComponent(target.getComponent());
        setAction(target.getAction());
        setData(target.getData());
        putExtras(target);
    }

    private static InsideLink toLink(String link) {
        if (TextUtils.isEmpty(link)) {
            throw new UnImplementException("empty link");
        }
        InsideLink parsed = InsideLinkFactory.parse(link);
        if (parsed != null) {
            return parsed;
        }
        int http = link.indexOf("http");
        if (http < 0) {
            throw new UnImplementException(link);
        }
        String label = http > 0 ? link.substring(0, http).replaceAll(":$", "") : "";
        return new InsideLink(InsideLinkType.LINK, link.substring(http), label);
    }

    private static Intent build(Context context, InsideLink link) {
        if (link == null || link.getType() == null) {
            throw new UnImplementException(link == null ? "null link" : "unknown link type");
        }
        String value = link.getValue();
        switch (link.getType()) {
            case BOOK:
                return NewBookInfoActivity.createIntent(context, value);
            case LINK:
            case URL:
                return WebIntentFactory.createWebIntent(context, link.getLabel(), value);
            case RANK:
                return WebIntentFactory.createWebIntent(context, link.getLabel(),
                        value != null && value.startsWith("http") ? value : AppConstants.rankingUrl);
            case CATEGORY:
                return new Intent(context, CategoryHomePageActivity.class);
            case BOOK_HELP_HOME:
            case HELP:
                return new Intent(context, ZssqBookHelpAnswerIndexActivity.class);
            case QUESTION:
                return new Intent(context, ZssqBookHelpQuestionDetailActivity.class).putExtra("questionId", value);
            case ANSWER:
                return new Intent(context, ZssqBookHelpAnswerDetailActivity.class).putExtra("answerId", value);
            case USER:
                return PersonalMesActivity.createIntent(context, value);
            case BOOK_COMMUNITY:
                return ChannelListBookCircleActivity.createIntent(context, "book", value);
            case CHARGE:
                return new Intent(context, ZSChargeActivity.class);
            case BOOKCITY:
            case BOOK_SHELF:
                return HomeActivity.createIntent(context);
            default:
                throw new UnImplementException(link.getType().getName());
        }
    }
}
