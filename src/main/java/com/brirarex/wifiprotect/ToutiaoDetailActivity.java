/*
 * Fills the screen with a WebView that loads the "URL" extra, and closes when the action bar's up
 * arrow is used.
 */
package com.brirarex.wifiprotect;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the news page given in the "URL" extra.
 */
public class ToutiaoDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without a WebViewClient, links clicked in the page would go to another browser app
        // instead of staying in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
