package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container for the Gson models used by the mobile data pack flow; it holds no state of its own.
 */
public class DataServiceActivityModel {

    /**
     * Reply listing the data packs of an operator.
     */
    public static class CheckPackage {
        private String error;
        private String message;
        /**
         * Null when the reply has no "data" key, so check before listing packs.
         */
        private List<DataBean> data;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One data pack: its code and its display name.
         */
        public static class DataBean {
            /**
             * Both fields bind by name from the JSON keys, so renaming either stops it binding.
             */
            private String package_code;
            private String package_name;

            public String getPackage_code() {
                return package_code;
            }

            public String getPackage_name() {
                return package_name;
            }
        }
    }

    /**
     * Reply to a data pack payment check; the details go to "MyPref" for the confirm screen.
     */
    public static class CheckPayment {
        private String error;
        private String message;
        /**
         * Null when the reply has no "details" object, so check before reading the payment.
         */
        private DetailsPayment details;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DetailsPayment getDetails() {
            return details;
        }

        /**
         * Payment details; amounts stay as text. Field names match the JSON keys, including the
         * capitalised ReserveInfo and Bill_amount, as in the mobile recharge model.
         */
        public static class DetailsPayment {
            /**
             * All amounts and fees are text. Parse them before any sum, and expect null for a key
             * the reply leaves out.
             */
            private String debit_amount;
            private String amount_npr;
            private String amount_inr;
            private String mobile_no;
            private String processing_fee;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            /**
             * bill_number is a JSON object, not a string. For example,
             * {"bill_number":{"0":"4521"}} gives getBill_number().get_$0() == "4521".
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            /**
             * The capital letter is the JSON key. A conventional lower-case name would leave this
             * field null.
             */
            private ReserveInfoBean ReserveInfo;
            /**
             * Same as ReserveInfo: the capitalised name must match the key "Bill_amount" to bind.
             */
            private BillAmountBean Bill_amount;

            public String getDebit_amount() {
                return debit_amount;
            }

            public String getAmount_npr() {
                return amount_npr;
            }

            public String getAmount_inr() {
                return amount_inr;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public String getProcessing_fee() {
                return processing_fee;
            }

            public String getOperator() {
                return operator;
            }

            public String getCompanycode() {
                return companycode;
            }

            public String getServicecode() {
                return servicecode;
            }

            public String getPg_charges() {
                return pg_charges;
            }

            public BillNumberBean getBill_number() {
                return bill_number;
            }

            public RefstanBean getRefstan() {
                return refstan;
            }

            /**
             * Each wrapper getter returns null when its key is absent, so calling get_$0 straight
             * after it can throw.
             */
            public ReserveInfoBean getReserveInfo() {
                return ReserveInfo;
            }

            public BillAmountBean getBill_amount() {
                return Bill_amount;
            }

            /**
             * Reads a JSON object such as {"0":"x"} and exposes the value under key "0".
             */
            public static class BillAmountBean {
                /**
                 * If the server sends a plain string here instead of an object, Gson fails the
                 * whole reply rather than reading the value.
                 */
                @SerializedName("0")
                private String value;

                /**
                 * Returns null when the object lacks the key "0".
                 */
                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillAmountBean.
             */
            public static class BillNumberBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillAmountBean.
             */
            public static class RefstanBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillAmountBean.
             */
            public static class ReserveInfoBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }
        }
    }
}
