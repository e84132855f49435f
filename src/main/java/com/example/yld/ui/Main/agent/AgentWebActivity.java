/*
 * Shows a web page in an AgentWeb view and links it to native features: marking a product as a
 * favourite, sharing it, handing the login token to the page, and opening shopping links through
 * the Jinbao, Alibc and Kepler SDKs. initView takes the page either from a deep-link URI's query
 * parameters or from the launching intent's extras, builds the product and share URLs, loads the
 * page and registers AndroidInterface under the name "android". The page calls that interface on
 * the JavaScript bridge thread, so the current page URL is kept in a volatile field. The presenter
 * answers through sendCollect, sendBindTaobao and sendBindLink, and bindTaobao, refreshed on every
 * onResume, decides how a type "2" link is opened.
 */
package com.example.yld.ui.Main.agent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;
import com.azhon.appupdate.utils.SharePreUtil;
import com.example.yld.R;
import com.example.yld.base.BaseMvpActivity;
import com.example.yld.bean.EventBean;
import com.example.yld.bean.SqBean;
import com.example.yld.net.RetrofitClient;
import com.example.yld.ui.Main.LoginActivity;
import com.example.yld.util.SpManager;
import com.example.yld.util.ToastUtil;
import com.example.yld.weight.ActionShareDialog;
import com.just.agentweb.AgentWeb;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xunmeng.duoduojinbao.JinbaoUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AgentWebActivity extends BaseMvpActivity<AgentWebPresenter> implements AgentWebContract.View {

    private AgentWeb mAgentWeb;

    @BindView(R.id.title_tvbackname)
    TextView tv_title;
    @BindView(R.id.title_ivback)
    ImageView iv_back;
    @BindView(R.id.title_ivshare)
    ImageView iv_share;
    @BindView(R.id.agentweb_li)
    LinearLayout li_web;
    @BindView(R.id.title_ivcollect)
    ImageView titleIvcollect;
    /**
     * Product type and id, parsed in initView; the favourite button and the presenter's collect
     * calls use them.
     */
    private String type;
    private String name = "";
    private String titlename = "";
    private String imgurl = "";
    private String id;
    //当前页面的地址，TokenFromJS 由 JS 线程读取
    private volatile String url;
    /**
     * Link placed in the share sheet; it is only built on product-detail pages, where the share
     * icon is visible.
     */
    private String shareUrl;
    //是否绑定淘宝
    private boolean bindTaobao;

    @Override
    public void initView() {
        // The presenter must be attached before any of the presenter calls below.
        mPresenter = new AgentWebPresenter();
        mPresenter.attachView(this);
        //获取scheme url
        Intent intent = getIntent();
        // A deep link carries the product fields as query parameters; otherwise they come from
        // intent extras.
        if (intent.getData() != null) {
            Uri data = intent.getData();
            name = "商品详情";
            tv_title.setText(name);
            id = data.getQueryParameter("goodsId");
            type = data.getQueryParameter("goodsType");
            titlename = data.getQueryParameter("goodsTitle");
            imgurl = data.getQueryParameter("goodsImgUrl");
            iv_share.setVisibility(View.VISIBLE);
            titleIvcollect.setVisibility(View.VISIBLE);

            titleIvcollect.setOnClickListener(v ->
                    mPresenter.getToCollect(id, type)
            );
            mPresenter.getIsCollect(id, type);
            // For example, type "1" and id "42" give Apiurl +
            // "youleduiAPP/#/productDetail?goodsType=1&goodsId=42".
            url = RetrofitClient.Apiurl + "youleduiAPP/#/productDetail?" + "goodsType=" + type + "&goodsId=" + id;
            // Adds jumpType=1, the URI-encoded title and image URL, and the saved invite code,
            // which is empty if none is stored.
            shareUrl = RetrofitClient.Apiurl + "youleduiAPP/#/shareDetail?" + "goodsType=" + type + "&goodsId=" + id + "&jumpType=1&goodsTitle=" + Uri.encode(titlename) + "&goodsImgUrl=" + Uri.encode(imgurl) + "&invitecode=" + SharePreUtil.getString(this, "inviteCode", "");
        } else {
            name = getIntent().getStringExtra("name");
            titlename = getIntent().getStringExtra("title");
            imgurl = getIntent().getStringExtra("imgurl");
            url = getIntent().getStringExtra("url");
            Uri data = getIntent().getData();
            if (data != null) {
                url = data.getQueryParameter("url");
            }
            // Only the product-detail title turns on sharing and favourites and parses the product
            // from the URL.
            if ("商品详情".equals(name)) {
                iv_share.setVisibility(View.VISIBLE);
                titleIvcollect.setVisibility(View.VISIBLE);
                // The URL must hold "goodsType=" followed later by "&goodsId="; for
                // "...?goodsType=2&goodsId=123" this gives id "123" and type "2", since the id is
                // everything after "goodsId=".
                id = url.substring(url.indexOf("goodsId=") + 8);
                type = url.substring(url.indexOf("goodsType=") + 10, url.indexOf("&goodsId="));
                titleIvcollect.setOnClickListener(v ->
                        mPresenter.getToCollect(id, type)
                );
                mPresenter.getIsCollect(id, type);
                // Reuses the detail URL and swaps only the page route, so goodsType and goodsId
                // carry over into the share link.
                shareUrl = url.replace("productDetail", "shareDetail") + "&jumpType=1&goodsTitle=" + Uri.encode(titlename) + "&goodsImgUrl=" + Uri.encode(imgurl) + "&invitecode=" + SharePreUtil.getString(this, "inviteCode", "");
            } else {
                iv_share.setVisibility(View.GONE);
                titleIvcollect.setVisibility(View.GONE);
            }
            tv_title.setText(name);
        }

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(li_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new com.just.agentweb.WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                        super.onPageStarted(view, pageUrl, favicon);
                        // Keeps url current as the user navigates, so TokenFromJS checks the page
                        // that is actually shown rather than the first one.
                        url = pageUrl;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mAgentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);//支持缩放
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);//设置内置的缩放控件
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);//开启DOM storage API功能
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The page reaches these methods as window.android.<method>.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share content is rebuilt on each click, so it reflects the current imgurl
                // and titlename.
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle("优乐兑");//标题
                web.setThumb(new UMImage(AgentWebActivity.this, imgurl));  //缩略图
                web.setDescription(titlename);//描述
                /**分享弹窗***/
                ActionShareDialog shareDialog = new ActionShareDialog(AgentWebActivity.this).builder()
                        .ShareFriend("微信好友", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AgentWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)//传入分享的内容
                                        .share();
                            }
                        }).ShareFriendCircle("朋友圈", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AgentWebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)//传入分享的内容
                                        .share();
                            }
                        }).ShareWb("微博", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(AgentWebActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)//传入分享的内容
                                        .share();
                            }
                        }).ShareCopy(shareUrl);
                shareDialog.show();
            }
        });
        mPresenter.isBindTaobao();
    }

    /**
     * 回到前台时查询是否已绑定淘宝
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView on first start as well, so bindTaobao is refreshed whenever the user
        // comes back, for example from authorising in another app.
        mPresenter.isBindTaobao();
    }

    public class AndroidInterface {
        @JavascriptInterface
        public void finishFromJS() {
            // Opens the login screen on top; this activity stays in the back stack.
            startActivity(new Intent(AgentWebActivity.this, LoginActivity.class));
        }

        /**
         * Expects JSON with "type" and "url"; the type picks the partner SDK that opens the link.
         */
        @JavascriptInterface
        public void intentFromJS(String json) {
            Logger.e(json);
            JSONObject jsonObject = JSONObject.parseObject(json);
            String type = jsonObject.getString("type");
            String gourl = jsonObject.getString("url");
            if (gourl.startsWith("//")) gourl = "https:" + gourl;
            //拼多多
            if (TextUtils.equals("1", type)) {
                // type here is the local value read from the JSON, so goodsType in this callback
                // link is always "1"; id, title and image come from the activity's fields.
                String m_params = "com.example.yld://pddopen?jumpType=1&goodsId=" + id + "&goodsType=" + type + "&goodsTitle=" + Uri.encode(titlename) + "&goodsImgUrl=" + Uri.encode(imgurl);
                JinbaoUtil.openPdd(gourl, m_params);
            }
            //淘宝
            else if (TextUtils.equals("2", type)) {
                // If the account is bound, the link opens at once; otherwise a login and the
                // presenter's link lookup come first.
                if (bindTaobao) {
                    AlibcShowParams showParams = new AlibcShowParams();
                    showParams.setOpenType(OpenType.Auto);
                    showParams.setClientType("taobao");
                    showParams.setBackUrl("alisdk://");
                    // If the native app cannot be opened, the SDK falls back to an H5 page.
                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                    AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                    taokeParams.setPid("YOUR_TAOKE_PID");
                    taokeParams.setAdzoneid("YOUR_ADZONE_ID");
                    HashMap<String, String> trackParams = new HashMap<>();

                    AlibcTrade.openByUrl(AgentWebActivity.this, "", gourl, null,
                            new com.just.agentweb.WebViewClient(), new com.just.agentweb.WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {

                                @Override
                                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    AlibcLogger.i("MainActivity", "request success");
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                    // Only failure code -1 shows msg to the user; every other
                                    // failure is just logged.
                                    if (code == -1) {
                                        Toast.makeText(AgentWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (alibcLogin.isLogin()) {
                        // Already logged in, so it goes straight to the link lookup; the message
                        // goes through the handler, which runs on the main thread.
                        handler.sendEmptyMessage(200);
                        Logger.e("获取淘宝用户信息: ");
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String nickname) {
                                // The login callback reaches the presenter the same way, through
                                // the main-thread handler.
                                handler.sendEmptyMessage(200);
                                Logger.e("获取淘宝用户信息: ");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Logger.e(code + "错误信息: " + msg);
                            }
                        });
                    }
                }
            } else {//京东
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                OpenAppAction mOpenAppAction = new OpenAppAction() {
                    @Override
                    public void onStatus(final int status, final String msg) {
                        // The status callback only posts an empty task, so status and msg are not
                        // used.
                        handler.post(() -> {
                        });
                    }
                };
                KeplerApiManager.getWebViewService().openAppWebViewPage(AgentWebActivity.this, "https://m.jd.com/?isopen=1&ad_od=1&allowJDApp=1", keplerAttachParameter, mOpenAppAction);

            }
        }

        @JavascriptInterface
        public String TokenFromJS() {
            // The token goes only to pages whose host matches the API base host; any other page
            // gets an empty string.
            if (!isAppPage(AgentWebActivity.this.url)) {
                return "";
            }
            return SpManager.getToken();
        }

        @JavascriptInterface
        public void finishWebJS() {
            // Posts the "czjf" event before closing, so subscribers hear of it while this screen
            // is finishing.
            EventBus.getDefault().post(new EventBean("czjf"));
            finish();
        }
    }

    private boolean isAppPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String baseHost = Uri.parse(String.valueOf(RetrofitClient.Apiurl)).getHost();
        String pageHost = Uri.parse(pageUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Created when the activity is constructed, so it uses that thread's looper, the main one. It
     * ignores msg.what and asks the presenter for the Taobao link on any message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mPresenter.TbLinkData();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.agentweb_layout;
    }


    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own teardown, and Umeng share resources
        // are released last.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void sendCollect(boolean letoast, boolean iscollect) {
        if (iscollect) {
            titleIvcollect.setImageResource(R.mipmap.icon_collect);
            if (letoast) {
                ToastUtil.showShortToast("收藏成功");
            }
        } else {
            titleIvcollect.setImageResource(R.mipmap.icon_collect1);
            if (letoast) {
                ToastUtil.showShortToast("取消收藏成功");
            }
        }
    }

    /**
     * 返回是否绑定淘宝
     * @param bean
     */
    @Override
    public void sendBindTaobao(SqBean bean) {
        bindTaobao=bean.isIsKeepOnRecord();
    }

    /**
     * 返回跳转到淘宝链接
     * @param bean
     */
    @Override
    public void sendBindLink(SqBean bean) {
        AlibcShowParams showParams=new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams taokeParams=new AlibcTaokeParams("","","");
        HashMap<String, String> trackParams = new HashMap<>();

        // Unlike the bound-account path in intentFromJS, this one forces a native open with an
        // empty back URL and falls back to H5 if that fails.
        AlibcTrade.openByUrl(this, "", bean.getUrl(), null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                Log.e("Tag", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == -1) {
                    Toast.makeText(AgentWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
