package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient (not served here): the WebView's own.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
