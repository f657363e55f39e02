/*
 * Shows one post's images as a row of square thumbnails. When more than three URLs are given, the
 * row is capped at three and the last cell is labelled with the total count. Each cell's click
 * listener gets this adapter and the cell's position, and at click time it reads the adapter's
 * context, URL list and recycler view to open the preview. Each view holder sizes itself from the
 * screen width when it is created.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.peltario.epubreader.DensityUtil;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityImageAdapter extends RecyclerView.Adapter {
    private List<String> previewList = new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    List<String> imageUrls; //列表需要传入处理好的列表
    public CommunityImageAdapter(Context context, RecyclerView recyclerView, List<String> imageUrls) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.imageUrls = imageUrls;
        // Only lists longer than three get a preview sublist. With three or fewer URLs,
        // previewList stays empty and the full list is used. subList returns a view of the first
        // three entries of imageUrls.
        if (imageUrls.size() > 3) {
            previewList = imageUrls.subList(0, 3);
        }
    }


    @Override
    public int getItemCount() {
        // For example, 5 URLs give a 3-entry preview and so 3 cells, while 2 URLs leave the
        // preview empty and give 2 cells.
        return (previewList.size() > 0 ? previewList : imageUrls).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;
        // With 5 URLs, the cell at position 2 shows the count of all 5. When no preview is in use,
        // no cell shows a count.
        if (previewList.size() > 0 && position == previewList.size() - 1) { //判断预览时最后一项展示
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.countView.setText(AppUtils.newBuilder("共").append(imageUrls.size()).append("张").toString());
        } else {//根据图片数量隐藏更多展示
            viewHolder.countView.setVisibility(View.GONE);
        }
        // Positions index imageUrls directly, which agrees with the preview because the preview is
        // the first three entries.
        viewHolder.coverView.setImageUrl(imageUrls.get(position), R.drawable.bg_community_small);

        //点击事件
        viewHolder.coverView.setOnClickListener(new ImagePreviewClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_girdview, parent, false);
        return new CoverViewHolder(view);
    }

    static class CoverViewHolder extends RecyclerView.ViewHolder {
        NewCoverView coverView;
        TextView countView;
        public CoverViewHolder(View itemView) {
            super(itemView);
            //动态设置上的高度
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The side length is one third of the screen width minus 40dp. For example, a 1080px
            // screen at 3x density gives (1080 - 120) / 3 = 320px for both width and height.
            int width = ScreenUtils.getScreenWidth(AppInfoHolder.getInstance().getContext().getApplicationContext()) - DensityUtil.dip2px(AppInfoHolder.getInstance().getContext(), 40);
            layoutParams.height = layoutParams.width = width / 3;
            itemView.setLayoutParams(layoutParams);
            coverView = (NewCoverView) itemView.findViewById(R.id.item_img);
            countView = (TextView) itemView.findViewById(R.id.all_count_tx);
        }
    }

}
