/*
 * Shows a purchase panel: initView inflates the layout, wires the agreement text to
 * VipAgreementClickListener and sets up a horizontal product list with a gap between items. The
 * list uses ProductAdapter, whose rows come from BaseProductAdapter as ProductViewHolder
 * instances. Callers attach back, buy and product click handlers through setters, which hand them
 * to the inflated views or the adapter.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

public class VoiceBuyView extends FrameLayout {
    public static final int DEFAULT_TYPE = 0;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView buyButton;
    private TextView protocolView;
    private ProductAdapter adapter;

    public VoiceBuyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VoiceBuyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_buy_dialog, this);
        backButton = view.findViewById(R.id.btn_back);
        recyclerView = view.findViewById(R.id.recycler_view);
        buyButton = view.findViewById(R.id.btn_voice_buy);
        protocolView = view.findViewById(R.id.tv_protocol);
        // Unlike the other views, protocolView is used without a null check, so the layout must
        // contain tv_protocol.
        protocolView.setOnClickListener(new VipAgreementClickListener(context));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Computed once from 18 dp and captured by the decoration below, so every gap uses the
        // same pixel value.
        final int offset = SystemUtils.AppUtils.systemDpToPx(18f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A view being removed can report NO_POSITION (-1), which falls into the else
                // branch and keeps the gap.
                final int pos = parent.getChildAdapterPosition(view);
                // only the first item has no leading gap
                if (0 == pos) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(offset, 0, 0, 0);
                }
            }
        });
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The null check covers a layout without this view; a new listener replaces any earlier one.
     */
    public void setBackClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setBuyClickListener(OnClickListener listener) {
        if (buyButton != null) {
            buyButton.setOnClickListener(listener);
        }
    }

    /**
     * The field is protected in BaseProductAdapter and is reachable here because both classes sit
     * in one package.
     */
    public void setOnRecyclerItemViewClickListener(BaseProductAdapter.OnProductClickListener listener) {
        if (null != adapter) {
            adapter.listener = listener;
        }
    }

    /**
     * Adds no members, so the item count, binding and row creation all come from
     * BaseProductAdapter.
     */
    public static class ProductAdapter extends BaseProductAdapter<UnitePayProductsModel.Products, ProductViewHolder> {

    }

    /**
     * Child views are looked up once per inflated row, so binding need not search the view tree
     * again.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        private View infoLayout;
        private TextView discountView;
        private TextView timeView;
        private TextView priceView;
        private TextView originalPriceView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.ll_voice_buy_info);
            discountView = itemView.findViewById(R.id.tv_discount);
            timeView = itemView.findViewById(R.id.tv_time);
            priceView = itemView.findViewById(R.id.tv_price);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
        }
    }

}
