package com.sollalix.zhuishushenqi.ui.recharge.unite;

/**
 * Product clicks of UnitePayActivity's list: the adapter selects the row, the activity shows its
 * price on the pay button.
 */
class ProductClickHandler implements ChargeProductAdapter.OnProductClickListener {
    final UnitePayActivity activity;

    ProductClickHandler(UnitePayActivity activity) {
        this.activity = activity;
    }
}
