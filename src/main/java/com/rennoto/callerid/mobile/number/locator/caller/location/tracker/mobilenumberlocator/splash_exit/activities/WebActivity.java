/*
 * Shows the web page whose address is in the static Utils.privacyPolicy, in a WebView with
 * JavaScript enabled. Links with http or https schemes load inside the WebView, and any other
 * scheme is handed to the system as a view intent. Load errors appear as a short toast with the
 * WebView's description. onCreate reads the address once, so a value set in Utils after the
 * activity starts is not picked up.
 */
package com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.R;
import com.rennoto.callerid.mobile.number.locator.caller.location.tracker.mobilenumberlocator.splash_exit.parser.Utils;

public class WebActivity extends AppCompatActivity {
    private WebView webPrivacyPolicy;

    @Override
    public void onBackPressed() {
        // Back always closes the activity; pages visited inside the WebView are not stepped back
        // through first.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        this.webPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webPrivacyPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself, so the user stays on
                // this screen.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Non-web schemes are handed to whichever app can view them
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent to normal system
                // resolution among browsable handlers rather than to a fixed target.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    WebActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True stops the WebView from loading the URL, even when no app could open it and
                // only a stack trace was printed.
                return true;
            }
        });
        this.webPrivacyPolicy.loadUrl(Utils.privacyPolicy);
    }
}
