/*
 * Shows the 热评 page of the discover section in a web view, with a loading image and a tinted
 * progress bar laid over it until the page reports full progress. The URL is the String that
 * BookFindFragment sets through setSerializable, the web_url of the 热评 category. It is null if the
 * category list had no 热评 entry.
 */
package com.torvelin.mofread.module.bookstack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.util.GenericWebView;
import com.torvelin.mofread.util.ProgressView;

/**
 * book发现--》热评
 */
public class BookFindCommentFragment extends BaseFragment {
    private ImageView ivImg;
    public static final String URL = "url";
    private ProgressView progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_web, null);
        GenericWebView webView= view.findViewById(R.id.webView);
        ivImg = view.findViewById(R.id.ivImg);
        progress = view.findViewById(R.id.progress);
        progress.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
        Glide.with(getActivity()).load(R.mipmap.icon_loading).into(ivImg);
        String url = (String) getSerializable();
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebCromeClient());
        return view;
    }

    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both overlays are hidden. Below that, the bar takes the new value and the
            // loading image is shown again.
            if(newProgress==100){
                ivImg.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }else{
                progress.setProgress(newProgress);
                ivImg.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
