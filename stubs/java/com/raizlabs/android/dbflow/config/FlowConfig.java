package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's FlowConfig (com.raizlabs.android.dbflow 4.x), not served: the Context and
 * the generated database holders that FlowManager.init opens.
 */
public class FlowConfig {

    final Context context;
    final List<Class<? extends DatabaseHolder>> holders;

    private FlowConfig(Builder builder) {
        context = builder.context;
        holders = builder.holders;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends DatabaseHolder>> holders = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
