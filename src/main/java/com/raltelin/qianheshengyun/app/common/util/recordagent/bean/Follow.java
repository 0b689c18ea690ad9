/*
 * Builds a follow record's description and compere, either as a Follow object or as a map. Each
 * Builder setter writes both its field and a same-named map key. buildMap() therefore holds only
 * the keys that were set and keeps reflecting later setter calls.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注实体
 */
public class Follow {
    private String desc;
    private String compere;

    private Follow(Builder builder) {
        desc = builder.desc;
        compere = builder.compere;
    }

    public static final class Builder {
        private String desc;
        private String compere;
        private Map<String, Object> map = new HashMap<>();

        public Builder desc(String desc) {
            this.desc = desc;
            map.put("desc", desc);
            return this;
        }

        public Builder compere(String compere) {
            this.compere = compere;
            map.put("compere", compere);
            return this;
        }

        public Follow build() {
            return new Follow(this);
        }

        public Map<String, Object> buildMap() {
            return map;
        }
    }
}
