/*
 * Extends WebView so that links tapped inside its pages become in-app screens instead of loading
 * in place. Construction enables JavaScript, DOM storage, file access, app cache and, on newer
 * systems, mixed content. It also exposes the view itself to page script under the name
 * AppFunction and installs one WebViewClient for the view's whole life. That client tests each
 * link against a fixed order of substrings: share commands are posted on EventBus, links carrying
 * a url parameter open GenericActivity with a GenericWebFragment and a title, and detail, recharge
 * and login links open their activities. Every other link loads in this view, and own-host pages
 * behind a login gate get signature, timestamp, u_code and uuid appended.
 */
package com.torvelin.mofread.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.ShareData;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.net.HttpManager;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance owns its settings and its client; the context given to whichever constructor ran
 * is kept so that link handling can start activities from it.
 */
public class GenericWebView extends WebView {

    /**
     * Every branch of the client starts activities through this context, and the login redirects
     * cast it to Activity, so the view must be created with an Activity context for those paths to
     * work.
     */
    private Context mContext;

    /**
     * Every constructor stores the context before calling init, and calls init only after super
     * returns, so the same settings and client apply whether the view is built in code or from a
     * layout.
     */
    public GenericWebView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Layout inflation uses this two-argument form; it behaves the same as the other constructors.
     */
    public GenericWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Also takes a default style attribute; setup is identical.
     */
    public GenericWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }
    /**
     * The lint warning about script bridges is suppressed for the whole method because the method
     * registers one.
     */
    @SuppressLint("JavascriptInterface")
    private void init() {
        WebSettings webSettings = getSettings();
        //允许js脚本
        webSettings.setJavaScriptEnabled(true);
        // Registers this view as AppFunction before any page is loaded, so the first page can
        // already see it; page script can call the methods marked @JavascriptInterface, which in
        // this class means callJS.
        addJavascriptInterface(this, "AppFunction");

        // Lets page scripts use localStorage and sessionStorage; pages that rely on them need this
        // setting.
        webSettings.setDomStorageEnabled(true);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 启用app caches
        webSettings.setAppCacheEnabled(true);

        // 允许 http 与 https 资源混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; with
            // ALWAYS_ALLOW an https page may also load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // client is a field initialised before any constructor body runs init, so it is already
        // non-null here.
        setWebViewClient(client);
    }

    /**
     * Only delegates to WebView; the client's fallback branch calls it for links it does not route
     * elsewhere.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Exposed to page script as AppFunction.callJS(); it writes a fixed line to standard output
     * and returns nothing to the page.
     */
    @JavascriptInterface
    public void callJS() {
        System.out.println("dashabi");
    }


    /**
     * Handles every link a page tries to open. The branches are tested in the order written, and
     * each test is a plain substring search over the whole link, nested url parameter included, so
     * the first match wins: a link whose nested page is index.html and that also contains click
     * goes to the 分类 branch, not to 点击榜.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Whole seconds since the epoch; integer division drops the remainder, so 1500999 ms
            // becomes 1500. This value, the sign built from it, u_code and uuid are computed on
            // every navigation, but they are used only where an own-host page is signed.
            long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
            // The sign comes from the same timestamp text that is appended beside it, so the pair
            // sent with a page always belongs together.
            String sign = HttpManager.getSign(timestamp + "");
            String u_code = Utils.getUCode();
            // uuid is MD5Util.MD5 applied to Tools.getUid() turned into a string.
            String uuid = MD5Util.MD5(Tools.getUid() + "");
            // The page that a link such as "...?url=<page>" opens; null when the link has none, so
            // that it loads as it is. Only a page on the app's own host is given the signature.
            // Likewise only a link with a shareUrl parameter is a share command.
            Uri link = Uri.parse(url);
            // getQueryParameter throws UnsupportedOperationException on an opaque URI such as
            // mailto:x, so such links get null here and can reach only the branches that need no
            // url parameter.
            String urlParam = link.isHierarchical() ? link.getQueryParameter("url") : null;
            // Needs the word share anywhere in the link plus a shareUrl parameter. When the user
            // is not logged in, nothing is posted, yet the link is still consumed because the
            // method returns true.
            if (url.contains("share") && link.isHierarchical() && link.getQueryParameter("shareUrl") != null) {

                if (Tools.isLogin(mContext)) {
                    Uri uri = Uri.parse(url);

                    ShareData shareData = new ShareData();

                    // Parameter names are read exactly as the page sends them; a missing one
                    // leaves its field null.
                    shareData.shareTitle = uri.getQueryParameter("shareTitile");
                    shareData.shareUrl = uri.getQueryParameter("shareUrl");
                    shareData.shareImageUrl = uri.getQueryParameter("shareImageUrl");
                    shareData.shareDescription = uri.getQueryParameter("sharedes");
                    // The share itself is left to whatever subscribes to ShareData on the default
                    // bus.
                    EventBus.getDefault().post(shareData);
                }

            } else if (urlParam != null && url.contains("index")) { // 分类
                Uri uri = Uri.parse(url);
                // urlParam is non-null in this and every later url-parameter branch, so the nested
                // value parsed here is never null.
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");
                // Any non-empty isNeedLogin value gates the page, even 0 or false: ?isNeedLogin=0
                // still demands a login, and only an absent or empty value skips the gate.
                if (!TextUtils.isEmpty(isNeedLogin)) {
                    // This check and the other gates call Tools.isLogin() without a context, while
                    // the share, detail and recharge branches pass mContext.
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url")  + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        // The Action carries the fragment's simple class name as its type and the
                        // page under the key url, and it is handed to GenericActivity together
                        // with the title 分类.
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "分类");
                        mContext.startActivity(intent);
                    } else {
                        // Not logged in: only the login screen opens, sliding up. The intent
                        // carries nothing about the requested page, so the link has to be tapped
                        // again after login.
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    // Ungated path: the nested page opens exactly as given, with no signature even
                    // when it is on the app's own host.
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "分类");
                    mContext.startActivity(intent);
                }
            } else if (urlParam != null && url.contains("bookmall_free")) {  // 书城--免费
                // Free section of the store: same flow as the category branch, with the title
                // 书城--免费.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");
                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url") + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "书城--免费");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }

                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "书城--免费");
                    mContext.startActivity(intent);
                }
            } else if (url.contains("mfyd://app/detail")) {   // 书籍详情
                // When logged out, nothing opens and the link is still consumed.
                if (Tools.isLogin(mContext)) {
                    Uri uri = Uri.parse(url);
                    Intent intentUri = new Intent(mContext, BookDetailActivity.class);
                    intentUri.putExtra("title", "");
                    // book_id is passed as a string and is null when the link lacks it; the title
                    // extra is an empty string.
                    intentUri.putExtra("book_id", uri.getQueryParameter("book_id"));
                    // NEW_TASK lets startActivity work even when mContext is not an Activity.
                    intentUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentUri);
                }
            } else if (url.contains("moeny")) {   //充值
                // Same rule as book detail: when logged out, nothing happens and the link is
                // consumed.
                if(Tools.isLogin(mContext)) {
                    Intent intentUri = new Intent(mContext, RechargeActivity.class);
                    intentUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentUri);
                }
            } else if (urlParam != null && url.contains("invite_friend")) {    //邀请好友
                // Invite page: same flow as the category branch, with the title 邀请好友 set on the
                // intent before the Action is built.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");

                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "邀请好友");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url") + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                }else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "邀请好友");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            } else if (urlParam != null && url.contains("click")) {  //点击榜
                // Click ranking, titled 点击榜. The word click is short, so any nested page whose
                // address contains it, such as clicks.html, lands here unless an earlier word
                // matched first.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");

                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "点击榜");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url") + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                }else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "点击榜");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            } else if (urlParam != null && url.contains("selling")) {  //销售榜
                // Sales ranking: same flow, with the title 销售榜.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");

                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "销售榜");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url") + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "销售榜");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            }else if (urlParam != null && url.contains("reward")) {  //打赏榜
                // Reward ranking: same flow, with the title 打赏榜.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");

                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "打赏榜");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url") + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url") + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "打赏榜");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            }else if (urlParam != null && url.contains("potential")) {  //潜力榜
                // Potential ranking: same flow, with the title 潜力榜.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");

                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "潜力榜");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url")  + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url")  + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "潜力榜");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            }else if (urlParam != null && url.contains("bookmall_welfare")) {    //福利
                // Welfare page: same flow, with the title 福利.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");
                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "福利");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url")  + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url")  + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "福利");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            }else if(urlParam != null && url.contains("bookmall_noobwelfare")){  //新手福利
                // Newcomer welfare uses the same title 福利 as the welfare branch;
                // bookmall_noobwelfare does not contain bookmall_welfare, so the two tests never
                // overlap.
                Uri uri = Uri.parse(url);
                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");
                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "福利");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url")  + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url")  + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);

                    }else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                }else {
                    Intent intent = new Intent(mContext,GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME,"福利");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            }else if (urlParam != null) {
                // Catch-all for any link with a url parameter that no word above matched, opened
                // with the title 魔方阅读. Because it comes before the login test, a login link that
                // carries a url parameter opens here rather than on the login screen.
                Uri uri = Uri.parse(url);

                Uri uriParam = Uri.parse(uri.getQueryParameter("url"));
                String isNeedLogin = uriParam.getQueryParameter("isNeedLogin");
                if (!TextUtils.isEmpty(isNeedLogin)) {
                    if (Tools.isLogin()) {
                        Intent intent = new Intent(mContext, GenericActivity.class);
                        intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "魔方阅读");
                        Action action = new Action();
                        action.type = GenericWebFragment.class.getSimpleName();
                        if (!HttpManager.isOwnHost(uri.getQueryParameter("url"))) {
                            action.put("url", uri.getQueryParameter("url"));
                        } else if(uri.getQueryParameter("url").contains("?")) {
                            action.put("url", uri.getQueryParameter("url")  + "&signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        } else{
                            action.put("url", uri.getQueryParameter("url")  + "?signature=" + sign + "&timestamp=" + timestamp + "&u_code=" + u_code + "&uuid=" + uuid);
                        }
                        intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                        mContext.startActivity(intent);
                    } else{
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
                    }
                } else {
                    Intent intent = new Intent(mContext, GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "魔方阅读");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", uri.getQueryParameter("url"));
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    mContext.startActivity(intent);
                }
            } else if (url.contains("login")) {
                // Reached only when the link has no url parameter and none of share, detail or
                // moeny matched. It opens login with the slide-up animation, which again needs an
                // Activity context.
                Intent logInIntent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(logInIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, 0);
            } else {
                // Unrouted link: it is loaded into this same view, and then the base client's
                // answer is returned instead of true.
                loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            // true tells WebView that the app handled the link, so the current page stays. This
            // also holds for branches that started nothing, such as a share while logged out.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getTitle();
        }
    };
}
