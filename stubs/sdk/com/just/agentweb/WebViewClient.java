package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebViewClient (not served here): the WebView's own.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
