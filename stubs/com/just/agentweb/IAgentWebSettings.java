/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves.
 * Gives access to the WebView's settings.
 */
package com.just.agentweb;

import android.webkit.WebSettings;

public class IAgentWebSettings {
    private final WebSettings webSettings;

    IAgentWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
