/*
 * Shows a success screen after an account flow, choosing the title, heading, message and button
 * text from the "type" intent extra. The close icon finishes only this screen. The main button
 * either finishes this screen or, through ActivityUtils, finishes the whole registered stack,
 * depending on the same type.
 */
package com.example.yld.ui.Main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.util.ActivityUtils;

public class ForgetPwdEndActivity extends BaseMvpActivity {
    @BindView(R.id.title_ivcancel)
    ImageView iv_cancel;
    @BindView(R.id.title_tvname)
    TextView tv_title;
    @BindView(R.id.forget_tvtitle)
    TextView tv_cgtitle;
    @BindView(R.id.forget_tvcontent)
    TextView tv_content;
    @BindView(R.id.forgetent_btndl)
    Button btn_go;
    /**
     * Written once in initView and read again by the main button's click handler, so it must be
     * set before initListener runs.
     */
    private String type = "";
    @Override
    public void initView() {
        // Null when the extra is absent; because every comparison calls equals on the literal,
        // null falls through to the final else branch instead of throwing.
        type = getIntent().getStringExtra("type");
        if ("forget".equals(type)){
            tv_title.setText("重置成功");
            tv_cgtitle.setText("密码重置成功");
            tv_content.setText("请使用新密码进行登录");
        }else if ("register".equals(type)){
            tv_title.setText("注册成功");
            tv_cgtitle.setText("恭喜注册成功");
            tv_content.setText("请妥善保管您的账号信息");
        }else if ("changepwd".equals(type)){
            tv_title.setText("修改成功");
            tv_cgtitle.setText("密码修改成功");
            tv_content.setText("您可以在下次使用新密码进行登录");
            // Only the changepwd, sfcall and fallback branches relabel the button; forget and
            // register keep the text from the layout.
            btn_go.setText("确定");
        }else if ("sfcall".equals(type)){
            tv_title.setText("绑定成功");
            tv_cgtitle.setText("手机号码绑定成功");
            tv_content.setText("您可以在下次使用手机号码进行登录");
            btn_go.setText("确定");
        }else {
            tv_title.setText("更换成功");
            tv_cgtitle.setText("手机号码更换成功");
            tv_content.setText("您可以在下次使用新号码进行登录");
            btn_go.setText("确定");
        }
        // The screen is added through ActivityUtils before the listeners are wired; the main
        // button's non-register path calls finishAllActivity on the same utility.
        new ActivityUtils().addActivity(this);
        initListener();
    }

    private void initListener() {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After registration only this screen closes; for every other type, including a
                // missing one, finishAllActivity is called.
                if ("register".equals(type)){
                    finish();
                }else {
                    new ActivityUtils().finishAllActivity();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.forget_end_layout;
    }
}
