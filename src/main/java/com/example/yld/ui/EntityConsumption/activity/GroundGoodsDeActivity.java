package com.example.yld.ui.EntityConsumption.activity;

/**
 * 地推商品详情: shows its extras (id, issm) as BusinessDeActivity does.
 */
public class GroundGoodsDeActivity extends BusinessDeActivity {

    @Override
    protected String getTitleName() {
        return "地推商品详情";
    }
}
