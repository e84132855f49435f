/*
 * Shows one of three agreement texts, chosen by the `title` extra, and turns the embedded policy
 * URL into a clickable, underlined span. Tapping the span hands that URL to
 * `IntentUtils.setIeIntent`.
 */
package com.example.yld.ui.Main;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.util.IntentUtils;

/**
 * 隐私协议
 */
public class YsXyActivity extends BaseMvpActivity {
    @BindView(R.id.title_ivcancel)
    ImageView iv_back;
    @BindView(R.id.title_tvname)
    TextView tv_title;
    @BindView(R.id.ysxy_tvcontent)
    TextView tv_content;
    private String title = "";

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        tv_title.setText("" + title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String content;
        // "消费者服务协议" and "商家注册协议" pick their own string resources. Any other title, including a
        // missing one, falls back to the privacy text.
        if ("消费者服务协议".equals(title)) {
            content = getResources().getText(R.string.yhzc_xy).toString();
        } else if ("商家注册协议".equals(title)) {
            content = getResources().getText(R.string.sjzc_xy).toString();
        } else {
            content = getResources().getText(R.string.ysxy).toString();
        }

        int start = content.indexOf("https://www.umeng.com/page/policy");
        int end = start + 33;
        SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild()
                .append(content.substring(0, start)).append(
                        new SpecialTextUnit(content.substring(start, end), 0xFF0050FF)
                                .setClickableUnit(new SpecialClickableUnit(tv_content, (tv, clickableSpan) -> {
                                    // The click opens the fixed URL itself rather than reading
                                    // back the span text.
                                    IntentUtils.setIeIntent(this, "https://www.umeng.com/page/policy");
                                }).setPressBgColor(0x33F38A1D).showUnderline())
                ).append(content.substring(end)).build();
        tv_content.setText(spannableStringBuilder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ysxy_layout;
    }
}
