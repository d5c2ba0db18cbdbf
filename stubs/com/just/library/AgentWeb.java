/*
 * Stand-in for AgentWeb 1.x-2.x (com.just.library), the package the older screens import; no
 * registry serves it. It builds the same WebView holder as the com.just.agentweb stand-in, with
 * the older builder steps (useDefaultIndicator().setIndicatorColor(color)).
 */
package com.just.library;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Unlike the library's AgentWeb, this stub's instance offers no methods of its own. The library's
 * instance also gives access to its WebView's settings, script calls and lifecycle.
 */
public final class AgentWeb {
    private final com.just.agentweb.AgentWeb agentWeb;

    private AgentWeb(com.just.agentweb.AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(com.just.agentweb.AgentWeb.with(activity).setAgentWebParent(parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final com.just.agentweb.AgentWeb.IndicatorBuilder builder;

        IndicatorBuilder(com.just.agentweb.AgentWeb.IndicatorBuilder builder) {
            this.builder = builder;
        }

        public IndicatorSetter useDefaultIndicator() {
            return new IndicatorSetter(builder);
        }
    }

    public static final class IndicatorSetter {
        private final com.just.agentweb.AgentWeb.IndicatorBuilder builder;

        IndicatorSetter(com.just.agentweb.AgentWeb.IndicatorBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setIndicatorColor(int color) {
            return new CommonBuilder(builder.useDefaultIndicator(color));
        }
    }

    public static final class CommonBuilder {
        private final com.just.agentweb.AgentWeb.CommonBuilder builder;

        CommonBuilder(com.just.agentweb.AgentWeb.CommonBuilder builder) {
            this.builder = builder;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(builder.createAgentWeb());
        }
    }

    public static final class PreAgentWeb {
        private final com.just.agentweb.AgentWeb.PreAgentWeb preAgentWeb;

        PreAgentWeb(com.just.agentweb.AgentWeb.PreAgentWeb preAgentWeb) {
            this.preAgentWeb = preAgentWeb;
        }

        public PreAgentWeb ready() {
            preAgentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            return new AgentWeb(preAgentWeb.go(url));
        }
    }
}
