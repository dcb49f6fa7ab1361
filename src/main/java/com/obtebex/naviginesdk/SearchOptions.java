/*
 * Holds a query and a result limit, defaulting to empty and 0; the nested Builder repeats those
 * fields but builds nothing.
 */
package com.obtebex.naviginesdk;

public class SearchOptions {
    @Deprecated
    public SearchOptions() {
    }

    public static class Builder {
        @Deprecated
        public Builder() {
        }

        @Deprecated
        public String query = "";

        @Deprecated
        public int limit = 0;
    }

    @Deprecated
    public String query = "";
    @Deprecated
    public int limit = 0;
}
