/*
 * Banner settings that currently hold only a location id, set through Builder and read with
 * getLocationID. newBuilder copies an existing config so it can be changed and rebuilt.
 */
package com.obtaren.easdk;

/**
 * banner 配置参数类
 */

public class ObtarenBannerConfig {

    private String locationID;
    public ObtarenBannerConfig(Builder builder) {

        locationID = builder.locationID;
    }
    public ObtarenBannerConfig() {

        this(new Builder());
    }


    public static class Builder {

        private String locationID;

        public Builder() {

            // Assigns the field to itself, so the builder's location id starts as null, and so
            // does the no-arg constructor's.
            locationID = locationID;
        }
        public Builder(ObtarenBannerConfig config) {

            locationID = config.locationID;
        }

        public Builder setLocationID(String locationID) {

            this.locationID = locationID;
            return this;
        }

        public ObtarenBannerConfig build() {

            return new ObtarenBannerConfig(this);
        }
    }

    public String getLocationID() {
        return locationID;
    }

    /** Returns a new builder like this one. */
    public Builder newBuilder() {

        return new Builder(this);
    }

}
