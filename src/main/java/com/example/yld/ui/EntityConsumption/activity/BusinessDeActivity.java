/*
 * A detail screen that lists the intent's extras as "key：value" lines, under a title taken from
 * getTitleName, which subclasses override.
 */
package com.example.yld.ui.EntityConsumption.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;

import java.util.TreeSet;

/**
 * 商家详情: shows what it was opened for, its extras (id, type "ms"/"gw", issm).
 */
public class BusinessDeActivity extends BaseMvpActivity {

    @Override
    public int getLayoutId() {
        return R.layout.detail_layout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tvbackname)).setText(getTitleName());
        findViewById(R.id.title_ivback).setOnClickListener(v -> finish());
        StringBuilder content = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys, so the lines come in a fixed order; for example id,
            // issm, type.
            for (String key : new TreeSet<>(extras.keySet())) {
                content.append(key).append("：").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.detail_tvcontent)).setText(content);
    }

    /**
     * Subclasses override only this, so the layout and the listing stay shared. No presenter is
     * set, so onDestroy skips the detach.
     */
    protected String getTitleName() {
        return "商家详情";
    }
}
