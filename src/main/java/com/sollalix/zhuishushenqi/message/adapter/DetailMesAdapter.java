/*
 * Binds one kind of message-detail row into a load-more list, where the `type` string given at
 * construction picks the row layout, the blocks shown, the follow or reply button and the click
 * listeners. `bindItem` fills each row from a `DetailMesListModel.Data`, attaches listeners that
 * carry the adapter and the data, and then calls `dispatchJump`. `dispatchJump` and
 * `dispatchJumpAlt` walk a chain of `JumpAction` objects until one whose scheme prefixes the
 * item's `jump` string, then track or launch it. Any exception while binding or dispatching is
 * printed and the rest of that step is skipped.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.message.JumpAction;
import com.sollalix.zhuishushenqi.message.MessageTypes;
import com.sollalix.zhuishushenqi.model.message.DetailMesListModel;
import com.sollalix.zhuishushenqi.model.message.JumpModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.zhuishushenqi.R;
import image.loader.ImageSize;

import java.util.List;

public class DetailMesAdapter extends BaseLoadMoreAdapter {
    /**
     * Fallback width in pixels, kept when the display metrics lookup in the constructor throws; it
     * sizes the large image in `bindItem`.
     */
    private int screenWidth = 690;
    /**
     * Message category that drives layout choice in `createItem` and every type check in
     * `bindItem`; it must be non-null, since it is compared with `equals`.
     */
    String type;
    Context context;
    public DetailMesAdapter(Context context, List<DetailMesListModel.Data> messages, String type) {
        super(messages);
        this.type = type;
        this.context = context;
        // A failure here is swallowed so the adapter still builds with the 690 fallback.
        try {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because `createItem` only ever creates `DetailViewHolder` instances.
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        try {
            DetailMesListModel.Data data = (DetailMesListModel.Data) this.getItem(position);
            if (data != null) {
                //头像
                if (data.triggerEx != null) {
                    holder.coverImage.setImageUrl(data.triggerEx.getAvatar(), R.drawable.avatar_default);
                    holder.nameText.setText(data.triggerEx.nickname);
                    if (!TextUtils.isEmpty(data.triggerEx.tip)) {
                        holder.tipsText.setText(data.triggerEx.tip);
                        holder.tipsText.setVisibility(View.VISIBLE);
                    } else {
                        holder.tipsText.setVisibility(View.GONE);
                    }
                    // The avatar becomes clickable only when the trigger user has an id.
                    if (!TextUtils.isEmpty(data.triggerEx._id)) {
                        holder.coverImage.setOnClickListener(new ProfileClickListener(this, data));
                    }
                }
                // Runs even when `triggerEx` is null, so the date and message still show for
                // anonymous rows.
                holder.dateText.setText(DateHelper.formatNullableRelativeTime(data.created));
                if (!TextUtils.isEmpty(data.message)) {
                    holder.messageText.setText(data.message);
                    holder.messageText.setVisibility(View.VISIBLE);
                } else {
                    holder.messageText.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(data.subTitle)) {
                    holder.subTitleText.setText(data.subTitle);
                    holder.subTitleText.setVisibility(View.VISIBLE);
                }else{
                    holder.subTitleText.setVisibility(View.GONE);
                }

                // For these two types `subContent` holds an image URL shown in `largeImage`, not
                // text.
                if (type.equals("recommend") || type.equals("activity")) {//推荐书单和活动都有引用内容而且是带图的
                    if(!TextUtils.isEmpty(data.subContent)) {
                        holder.subContentText.setVisibility(View.GONE);
                        holder.largeImage.setVisibility(View.VISIBLE);
                        String s = data.subContent;
                        int defaultResId=0;
                        try {
                            if(s!=null) {
                                // The three characters after "/w/" are read as the image width;
                                // "…/w/800/…" gives 800 > 600 and the big placeholder. If they
                                // don't parse, the exception is caught and `defaultResId` stays 0.
                                int startIndex = s.indexOf("/w/");
                                int width = Integer.valueOf(s.substring(startIndex + 3, startIndex + 6));
                                if (width > 600) {
                                    defaultResId = R.drawable.ic_default_big_img;
                                } else {
                                    defaultResId = R.drawable.ic_default_small_img;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Width 1080 gives `bigWidth` 1020, `bigHeight` 408, `smallHeight` 378 and
                        // `minSize` 491×378.
                        int bigWidth = screenWidth-60;
                        float bigHeight = bigWidth / 2.5f;
                        float smallHeight = bigHeight-30f;

                        ImageSize minSize = new ImageSize((int) (1.3f * smallHeight),(int) smallHeight);
                        ImageSize wantSize = null;
                        // Only a width above 600 requests the full-width size; a small or unparsed
                        // width falls back to `minSize`.
                        if (defaultResId == R.drawable.ic_default_big_img) {
                            wantSize = new ImageSize(bigWidth,(int) bigHeight);
                        }else {
                            wantSize = minSize;
                        }
                        holder.largeImage.setImageUrlWithSize(data.subContent,defaultResId,wantSize);
                    }else{
                        holder.subContentText.setVisibility(View.GONE);
                        holder.largeImage.setVisibility(View.GONE);
                    }
                } else if(!TextUtils.isEmpty(data.subContent)) {
                    holder.subContentText.setText(data.subContent);
                    holder.largeImage.setVisibility(View.GONE);
                    holder.subContentText.setVisibility(View.VISIBLE);
                    holder.tipsLayout.setVisibility(View.VISIBLE);
                }else{
                    // With no sub-content, the tips block stays visible only to show the subtitle.
                    holder.tipsLayout.setVisibility(TextUtils.isEmpty(data.subTitle)?View.GONE:View.VISIBLE);
                    holder.subContentText.setVisibility(View.GONE);
                    holder.largeImage.setVisibility(View.GONE);
                }

                // Follow and comment rows read `triggerEx.isFollowing`, so they need a non-null
                // `triggerEx`; if it is null the exception ends the bind at this point.
                if (type.equals("follow") || type.equals("comment")) {
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.actionText.setSelected(data.triggerEx.isFollowing);
                    if (type.equals("follow")) {
                        holder.actionText.setText(data.triggerEx.isFollowing ? "已关注" : "+关注");
                    }
                } else holder.actionText.setVisibility(View.GONE);

                // These three types take their tap on the tips block; all others take it on the
                // whole row.
                if (type.equals("mentor") || type.equals("tips") || type.equals("red_packet")) {
                    holder.tipsLayout.setOnClickListener(new MarkReadClickListener(this, data));
                }else {
                    holder.rootLayout.setOnClickListener(new LikeClickListener(this, data));
                }
                if (type.equals("follow")) {
                    holder.actionText.setOnClickListener(new FollowClickListener(this, data,holder));
                }
                if (type.equals("comment")) {
                    holder.actionText.setOnClickListener(new ReplyClickListener(this,data));
                }
                // Long-press is attached for every type.
                holder.rootLayout.setOnLongClickListener(new DeleteLongClickListener(this,data));
                // Each bind starts the jump chain at `postAction`, so tracking runs again whenever
                // a row is rebound.
                dispatchJump(data, JumpAction.postAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests `source`'s scheme against `data.jump` and, on a miss, recurses into `getNextAction()`
     * until a match or a null next action. Only the first ':' becomes '#', and the text after it
     * up to any later '#' is the parameter: "x:a#b" yields "a". With no ':' the parameter is
     * empty. A null `jump`, or a context that isn't an Activity, throws and is caught.
     */
    public void dispatchJump(DetailMesListModel.Data data, JumpAction source) {
        try {
            String jump =data.jump;
            if (jump.startsWith(source.getScheme())) {
                String parmas =jump.replaceFirst(":", "#");
                JumpModel ref = new JumpModel();
                ref.jumpParams = parmas.contains("#")? parmas.split("#")[1]:"";
                ref.jumpTitle=data.message;
                source.trackShow((Activity)context,ref);
            } else if (source.getNextAction() != null) {
                this.dispatchJump(data, source.getNextAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same matching and parameter extraction as `dispatchJump`, but the matched action is launched
     * rather than tracked.
     */
    public void dispatchJumpAlt(DetailMesListModel.Data data, JumpAction source) {
        try {
            String jump =data.jump;
            if (jump.startsWith(source.getScheme())) {
                String parmas =jump.replaceFirst(":", "#");
                JumpModel ref = new JumpModel();
                ref.jumpParams = parmas.contains("#")? parmas.split("#")[1]:"";
                ref.jumpTitle=data.message;
                source.launch((Activity)context,ref);
            } else if (source.getNextAction() != null) {
                this.dispatchJumpAlt(data, source.getNextAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Holds the views of one detail row; the layout chosen by `type` must contain the ids read
     * here, since `bindItem` uses them without null checks.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        private final NewCoverView coverImage;
        private final TextView nameText;
        private final TextView dateText;
        private final TextView messageText;
        private final TextView subContentText;
        private final TextView subTitleText;
        private final NewCoverView largeImage;
        private final TextView tipsText;
        private final RelativeLayout rootLayout;
        private final LinearLayout tipsLayout;
        final TextView actionText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (NewCoverView) itemView.findViewById(R.id.item_img);
            this.nameText = (TextView) itemView.findViewById(R.id.item_name_icon);
            this.dateText = (TextView) itemView.findViewById(R.id.item_date);
            this.messageText = (TextView) itemView.findViewById(R.id.tx_conent);
            this.subContentText = (TextView) itemView.findViewById(R.id.tx_tips_content);
            this.subTitleText = (TextView) itemView.findViewById(R.id.tx_tips_title);
            this.largeImage = (NewCoverView) itemView.findViewById(R.id.item_large_img);
            this.tipsText = (TextView) itemView.findViewById(R.id.item_name_tips);
            actionText = (TextView) itemView.findViewById(R.id.tx_right_item);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mes);
            RelativeLayout titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);

            tipsLayout = (LinearLayout) itemView.findViewById(R.id.tip_ll);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        // Every row gets the same layout for the adapter's `type`; the view-type argument is
        // ignored.
        return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(MessageTypes.getLayoutForType(type), viewGroup, false));
    }

}
