/*
 * Displays, inside the fragment, the web page whose URL arrives in the "url" argument, with
 * JavaScript on and a spinning loader while each page loads. setupViews installs a WebViewClient
 * so links open in this WebView, then starts the load. The client starts the loader when a page
 * starts, stops it when the page finishes, and shows the error text in a toast when a load fails.
 */
package com.garvalio.bisatopupcom.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;

public class FragmentLoadWeb extends BaseRealmFragment {
  @BindView(R.id.myWebView)
  protected WebView myWebView;
  @BindView(R.id.rotateloading)
  protected RotateLoading rotateloading;

  @Override
  protected void setupViews() {
    Bundle args = getArguments();

    myWebView.getSettings().setJavaScriptEnabled(true);

    //to open the page in application
    myWebView.setWebViewClient(new WebViewClient(){
      @Override
      public void onLoadResource(WebView view, String url) { super.onLoadResource(view, url); }

      @Override
      public void onPageFinished(WebView view, String url) {
        // A finish can arrive without a matching start, so the loader is stopped only while it is
        // running.
        if(rotateloading.isRunning()) {
          rotateloading.stopLoading();
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (rotateloading != null) {
          rotateloading.startLoading();
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
      }
    });

    // The arguments must be set and carry the "url" key; the first page load begins here.
    myWebView.loadUrl(args.getString("url"));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_load_web;
  }
}
