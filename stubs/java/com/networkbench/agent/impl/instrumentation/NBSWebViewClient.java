/* Stand-in for the Tingyun APM SDK (not served): instrumented WebViewClient. It adds nothing, so every callback is plain WebViewClient behaviour. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
