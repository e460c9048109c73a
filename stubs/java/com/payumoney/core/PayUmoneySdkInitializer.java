package com.payumoney.core;

import java.util.HashMap;

/**
 * Stand-in for the PayUmoney SDK (a billing service no registry serves): the payment's parameters
 * as its builder collects them.
 */
public class PayUmoneySdkInitializer {

    /** The parameters of one payment, under the SDK's keys, and the merchant's hash. */
    public static class PaymentParam {
        private final HashMap<String, String> params;
        private String merchantHash;

        PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setMerchantHash(String hash) {
            merchantHash = hash;
        }

        public String getMerchantHash() {
            return merchantHash;
        }

        /** Collects the parameters; build() refuses a payment without amount or transaction id. */
        public static class Builder {
            private final HashMap<String, String> params = new HashMap<>();

            private Builder put(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setAmount(String amount) { return put("amount", amount); }
            public Builder setTxnId(String txnId) { return put("txnid", txnId); }
            public Builder setPhone(String phone) { return put("phone", phone); }
            public Builder setProductName(String name) { return put("productInfo", name); }
            public Builder setFirstName(String name) { return put("firstName", name); }
            public Builder setEmail(String email) { return put("email", email); }
            public Builder setsUrl(String url) { return put("surl", url); }
            public Builder setfUrl(String url) { return put("furl", url); }
            public Builder setUdf1(String value) { return put("udf1", value); }
            public Builder setUdf2(String value) { return put("udf2", value); }
            public Builder setUdf3(String value) { return put("udf3", value); }
            public Builder setUdf4(String value) { return put("udf4", value); }
            public Builder setUdf5(String value) { return put("udf5", value); }
            public Builder setIsDebug(boolean debug) { return put("debug", String.valueOf(debug)); }
            public Builder setKey(String key) { return put("key", key); }
            public Builder setMerchantId(String id) { return put("merchantId", id); }

            public PaymentParam build() throws Exception {
                if (params.get("amount") == null || params.get("txnid") == null) {
                    throw new Exception("amount and txnid are required");
                }
                return new PaymentParam(params);
            }
        }
    }
}
