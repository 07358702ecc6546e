/* Stand-in for the Tingyun APM SDK (not served): marker annotation left on instrumented classes; it means nothing here. */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
