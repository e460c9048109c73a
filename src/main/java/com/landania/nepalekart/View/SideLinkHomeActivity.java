/*
 * Shows one of several site pages inside a WebView, picked by the "intent_value" extra, which also
 * becomes the toolbar title. onCreate sets up the WebView, maps the title to a page address kept
 * in the url field and starts MyAsynTask. That task downloads the page with Jsoup off the main
 * thread, strips the header, any page-header elements and the footer, and loads the trimmed HTML
 * into the WebView with url as its base. The progress bar hides once a page finishes loading. A
 * title with no match leaves url null and starts no task.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SideLinkHomeActivity extends CommonActivity {
    ProgressDialog pdialog_wallet;
    ProgressBar pbar;
    WebView webview;
    /**
     * url is set in onCreate, rewritten in doInBackground, then used as the base address and by
     * the later link handler.
     */
    String user_id = null, url;
    SharedPreferences.Editor editor;
    TextView title;
    RelativeLayout rlt_sub;
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_link_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SideLinkHomeActivity.this.onBackPressed();
            }
        });
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        this.user_id = sharedPreferences.getString("member_id", null);
        this.webview = findViewById(R.id.webView1);
        this.pbar = findViewById(R.id.progressBar1);
        // This is the inner WebViewClient class declared below, which shadows the platform class
        // inside this activity.
        this.webview.setWebViewClient(new WebViewClient());
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The first load bypasses the cache; onPostExecute switches the mode after the content
        // arrives.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        this.i = getIntent();
        // The caller must pass this extra, because each comparison below calls equals on it.
        String intent_value = this.i.getStringExtra("intent_value");
        getSupportActionBar().setTitle(intent_value);
        // The matches are exact and case-sensitive; each branch sets url and then starts a new
        // task.
        if (intent_value.equals("About Us")) {
            url = "https://www.storefront.example/about-us";
            new MyAsynTask().execute();
        } else if (intent_value.equals("FAQ")) {
            url = "https://www.storefront.example/help/faq";
            new MyAsynTask().execute();
        } else if (intent_value.equals("Privacy Policy")) {
            url = "https://www.storefront.example/privacy-policy";
            new MyAsynTask().execute();
        } else if (intent_value.equals("Terms & Conditions")) {
            url = "https://www.storefront.example/terms-of-use";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("NCell")) {
            url = "https://www.storefront.example/manual/ncell";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("NTC Prepaid")) {
            url = "https://www.storefront.example/manual/ntc";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("NTC Sky CDMA")) {
            url = "https://www.storefront.example/manual/sky";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("UTL")) {
            url = "https://www.storefront.example/utl";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("SIM TV")) {
            url = "https://www.storefront.example/simtv";
            new MyAsynTask().execute();
        }
        else if (intent_value.equals("Smart Cell")) {
            url = "https://www.storefront.example/manual/smartcell";
            new MyAsynTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Keeps every link inside this WebView by loading it here and returning true. It hides the
     * progress bar after any page finishes, including the HTML given to loadDataWithBaseURL.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            SideLinkHomeActivity.this.pbar.setVisibility(View.GONE);
        }
    }
    private class MyAsynTask extends AsyncTask<Void, Void, Document> {
        @Override
        protected Document doInBackground(Void... params) {
            Document document = null;
            try {
                // Only IOException is caught. A page without a header or footer id keeps the rest.
                url = url.replace("https://www.storefront.example", System.getProperty(ApiClient.BACKEND, "https://www.storefront.example"));
                // This call blocks, which is why it runs in doInBackground. On an IOException the
                // document stays null and is returned as null.
                document = Jsoup.connect(url).get();

                    // Strip the site's header, page title bar and footer so only the content is shown
                    Element header = document.getElementById("header");
                    if (header != null) header.remove();

                    Elements pageHeaders = document.getElementsByClass("page-header");
                    // Removes every element with that class, not only the first.
                    pageHeaders.remove();

                    Element footer = document.getElementById("footer");
                    if (footer != null) footer.remove();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return document;
        }
        @Override
        protected void onPostExecute(Document document) {
            super.onPostExecute(document);
            // With no document, nothing is loaded and the WebView stays empty.
            if (document == null) {
                return;
            }
            // Using url as the base lets relative links and resources in the trimmed HTML resolve
            // against the page it came from.
            webview.loadDataWithBaseURL(url, document.toString(), "text/html", "utf-8", "");
            // Later navigation may use cached copies in place of always going to the network.
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // Replaces the first client with a subclass of the inner one, so onPageFinished still
            // hides the progress bar. For request-based link clicks, it first loads the url field;
            // super then passes the request's address to the String overload above, which loads
            // that address.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }
}
