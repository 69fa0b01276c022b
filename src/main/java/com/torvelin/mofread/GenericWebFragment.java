package com.torvelin.mofread;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.ShareData;
import com.torvelin.mofread.util.GenericWebView;
import com.torvelin.mofread.util.ProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the page of the Action's "url" in a GenericWebView with a progress bar. Back walks back
 * through the page history, and the page's share links are sent to WeChat.
 */
public class GenericWebFragment extends BaseFragment {
    private GenericWebView webView;
    private ImageView ivImg;
    private ProgressView progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_web, null);
        webView = view.findViewById(R.id.webView);
        ivImg = view.findViewById(R.id.ivImg);
        progress = view.findViewById(R.id.progress);
        progress.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
        Glide.with(getActivity()).load(R.mipmap.icon_loading).into(ivImg);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    ivImg.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setProgress(newProgress);
                    ivImg.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(((Action) getSerializable()).getString("url"));
        return view;
    }

    /**
     * Back goes to the previous page while there is one; true means the key was used.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Only the page on screen shares, so a page left underneath does not share the same link.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A share link of the page (GenericWebView posts it): sends it to a WeChat chat as a web page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareData shareData) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.shareUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareData.shareTitle;
        message.description = shareData.shareDescription;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
