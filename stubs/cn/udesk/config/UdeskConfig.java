// Stand-in for the Udesk customer-service SDK (not served): the chat settings the app gives.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    final String customerUrl;
    public final Map<String, String> defaultUserInfo;

    UdeskConfig(Builder builder) {
        customerUrl = builder.customerUrl;
        defaultUserInfo = builder.defaultUserInfo;
    }

    public static class Builder {
        private String customerUrl;
        private Map<String, String> defaultUserInfo;

        public Builder setCustomerUrl(String url) {
            customerUrl = url;
            return this;
        }

        public Builder setDefualtUserInfo(Map<String, String> info) {
            defaultUserInfo = info;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
