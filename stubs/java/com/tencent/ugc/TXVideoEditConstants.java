package com.tencent.ugc;

/** Stand-in for the LiteAV UGC SDK's constants (com.tencent.ugc), which the registry does not serve. */
public class TXVideoEditConstants {

    /** A video's size in pixels and its length in milliseconds. */
    public static class TXVideoInfo {
        public int width;
        public int height;
        public long duration;
    }
}
