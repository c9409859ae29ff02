/*
 * Maps the vendor lookup's results array, which starts as an empty array rather than null; each
 * entry carries one vendor name.
 */
package com.brirarex.wifiprotect.json.api;

/**
 * The vendor lookup's answer: {"results": [{"vendor": ...}]}.
 */
public class ManufactureResponse {
    private Results[] results = new Results[0];

    public Results[] getResults() {
        return results;
    }

    public static class Results {
        private String vendor;

        public String getVendor() {
            return vendor;
        }
    }
}
