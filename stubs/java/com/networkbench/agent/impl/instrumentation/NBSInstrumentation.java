/* Stand-in for the Tingyun APM SDK (not served): network instrumentation. Hands the connection back unchanged. */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
