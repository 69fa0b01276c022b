/*
 * Shows a web page inside a fragment. onCreateView inflates a layout holding a GenericWebView, a
 * loading image and a progress bar, then loads the URL from getSerializable. It attaches a chrome
 * client that drives both indicators from the page's load progress. The inner client reads ivImg
 * and progress, so it relies on onCreateView having assigned them first.
 */
package com.torvelin.mofread.module.bookstore;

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

public class BookMallWomanWebFragment extends BaseFragment {

    public final static String URL = "url";
    private ImageView ivImg;
    private ProgressView progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_web, null);
        GenericWebView webView = view.findViewById(R.id.webView);
        ivImg = view.findViewById(R.id.ivImg);
        progress = view.findViewById(R.id.progress);
        progress.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
        Glide.with(getActivity()).load(R.mipmap.icon_loading).into(ivImg);

        // The cast assumes the fragment's serializable value is a String; any other type throws
        // ClassCastException here.
        String url = (String) getSerializable();
        webView.loadUrl(url );

        webView.setWebChromeClient(new MyWebCromeClient());

        return view;
    }


    // Shows the loading indicator until the page has fully loaded.
    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both indicators are hidden; any lower value updates the bar and shows the
            // image again, so a later load brings the image back.
            if (newProgress == 100) {
                ivImg.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else {
                progress.setProgress(newProgress);
                ivImg.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
