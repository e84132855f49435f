package com.example.yld.ui.EntityConsumption.activity;

/**
 * 店铺商品详情: shows its extras (id) as BusinessDeActivity does.
 */
public class ShoopSpDeActivity extends BusinessDeActivity {

    @Override
    protected String getTitleName() {
        return "店铺商品详情";
    }
}
