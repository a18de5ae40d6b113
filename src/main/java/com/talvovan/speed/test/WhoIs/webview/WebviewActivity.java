/*
 * Shows a web page inside a WebView. onCreate reads the URL that WhoisFragment passed under
 * KEY_DATA_WV, and initViews enables images and JavaScript, starts loading the URL and opens a
 * progress dialog. A WebViewClient closes the dialog and shows a short toast when a page finishes
 * loading.
 */
package com.talvovan.speed.test.WhoIs.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvovan.speed.test.FragmentInfor.WhoisFragment;
import com.talvovan.speed.test.R;

public class WebviewActivity extends Activity {
    private WebView webView;
    private ProgressDialog progressDialog;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, which would throw here; the
        // extra is read as a Serializable and cast to String.
        link = (String) intent.getExtras().getSerializable(WhoisFragment.KEY_DATA_WV);
        initViews();
    }

    private void initViews() {
        webView = findViewById(R.id.wvWhois);
       
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        //set view web
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // loadUrl only starts the load, and callbacks arrive later on the main thread, so the
        // dialog and the client set below are in place before onPageFinished runs.
        webView.loadUrl(link);

        progressDialog = ProgressDialog.show(WebviewActivity.this, "Đang Tải Dữ Liệu", "Vui Lòng Đợi !!!");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire for several pages, for example after redirects or link
                // clicks, so this check skips an already closed dialog while the toast still shows
                // each time.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(WebviewActivity.this, "Đã load xong !", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
