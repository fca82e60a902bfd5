package com.syvetor.basis.componentprovider.toggle.bean;

import org.json.JSONObject;

/** A switch (toggle) response of the server, handed to the business module. */
public class ResponseParser {
    public JSONObject data;

    /** One interval setting of the response: its check codes and its interval in seconds. */
    public static class IntervalItem {
        public int timer;
        private String[] codes = new String[0];

        public String[] getCodes() {
            return codes;
        }

        public void setCodes(String[] codes) {
            this.codes = codes;
        }
    }
}
