// Stand-in for the Dailymotion player SDK's view (not served by a registry): a WebView that loads a
// video's embed player page and starts it.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PlayerWebView extends WebView {
    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void load(String videoId) {
        loadUrl(EMBED_URL + videoId);
    }

    public void play() {
        evaluateJavascript("document.querySelector('video').play();", null);
    }

    public void release() {
        destroy();
    }
}
