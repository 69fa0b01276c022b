/*
 * Shows a web page inside a fragment, with a loading image and a progress bar over it.
 * onCreateView takes the URL from getSerializable and loads it into the webView field.
 * MyWebCromeClient hides or shows both indicators as the page's load progress changes.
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

public class BookMallManWebFragment extends BaseFragment {
    public static final String URL = "url";
    private ProgressView progress;
    private ImageView ivImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generic_web, null);
        webView = view.findViewById(R.id.webView);
        ivImg = view.findViewById(R.id.ivImg);
        progress = view.findViewById(R.id.progress);
        progress.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // Glide loads the loading image resource into ivImg, which stays visible until progress
        // reaches 100.
        Glide.with(getActivity()).load(R.mipmap.icon_loading).into(ivImg);
        // getSerializable must return a String URL, or this cast fails.
        String url = (String) getSerializable();
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyWebCromeClient());
        return view;
    }
    /**
     * Inner class, so it reaches the fragment's ivImg and progress fields directly.
     */
    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both indicators are hidden. Any lower value updates the bar and shows both
            // again.
            if(newProgress==100){
                ivImg.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }else{
                // newProgress runs from 0 to 100 and is passed straight to the bar.
                progress.setProgress(newProgress);
                ivImg.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * Assigned in onCreateView before loadUrl, so it is set before any progress callback.
     */
    GenericWebView webView;
}
