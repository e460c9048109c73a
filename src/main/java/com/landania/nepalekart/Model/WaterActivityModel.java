/*
 * Holds the shape of a water bill check-payment response so Gson can turn JSON into plain Java
 * objects. The outer class only groups the nested types. CheckPayment holds the top-level keys and
 * one DetailsBean, and DetailsBean holds five small wrapper beans that each read a single value
 * stored under the JSON key "0". Each field is filled by matching its exact name to a JSON key,
 * unless @SerializedName says otherwise, and any key missing from the response leaves its field
 * null. No field is parsed, checked or converted here, so callers must handle nulls and numeric
 * text themselves.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Has no fields or methods of its own and serves only as a namespace, so the nested response type
 * is named WaterActivityModel.CheckPayment, as ApiInterface uses it.
 */
public class WaterActivityModel {


    /**
     * Top-level response object. Its field names must match the JSON keys exactly, underscores
     * included, or Gson leaves them null.
     */
    public static class CheckPayment {

        /**
         * Nested object under the "details" key. It is null when the response carries no such key,
         * so callers should check it before reading any detail field.
         */
        private DetailsBean details;
        /**
         * Amounts are kept as text. Any arithmetic on them has to parse them first and decide what
         * to do with null or non-numeric values.
         */
        private String bill_amount;
        private String advance_amount;
        /**
         * Set only when the response has an "error" key. Its content and format are not checked
         * here.
         */
        private String error;
        private String message;

        public String getBill_amount() {
            return bill_amount;
        }

        public void setBill_amount(String bill_amount) {
            this.bill_amount = bill_amount;
        }

        public String getAdvance_amount() {
            return advance_amount;
        }

        public void setAdvance_amount(String advance_amount) {
            this.advance_amount = advance_amount;
        }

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

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        /**
         * Bill details. Field names here mix lower case and capitals, and each binds to a JSON key
         * with exactly the same spelling and case.
         */
        public static class DetailsBean {
            private String amount_npr;
            private String amount_inr;
            private String processing_fee;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            private String status;
            private String num;
            private String customer_id;
            private String debit_amount;
            private String bill_generated;
            /**
             * The last five fields are wrapper objects rather than strings, so the JSON value
             * under each of these keys must be an object. A plain string there makes Gson fail
             * with a type mismatch instead of leaving the field null.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ResultMessageBean result_message;
            /**
             * Starts with a capital letter, so it binds to the key "ReserveInfo", not
             * "reserveInfo".
             */
            private ReserveInfoBean ReserveInfo;
            /**
             * Differs from CheckPayment.bill_amount in both case and type. This one binds to the
             * key "Bill_amount" inside details and holds a BillAmountBean, not a string.
             */
            private BillAmountBean Bill_amount;

            public String getDebit_amount() {
                return debit_amount;
            }

            public void setDebit_amount(String debit_amount) {
                this.debit_amount = debit_amount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAmount_npr() {
                return amount_npr;
            }

            public void setAmount_npr(String amount_npr) {
                this.amount_npr = amount_npr;
            }

            public String getAmount_inr() {
                return amount_inr;
            }

            public void setAmount_inr(String amount_inr) {
                this.amount_inr = amount_inr;
            }

            public String getProcessing_fee() {
                return processing_fee;
            }

            public void setProcessing_fee(String processing_fee) {
                this.processing_fee = processing_fee;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getCompanycode() {
                return companycode;
            }

            public void setCompanycode(String companycode) {
                this.companycode = companycode;
            }

            public String getServicecode() {
                return servicecode;
            }

            public void setServicecode(String servicecode) {
                this.servicecode = servicecode;
            }

            public String getPg_charges() {
                return pg_charges;
            }

            public void setPg_charges(String pg_charges) {
                this.pg_charges = pg_charges;
            }

            public BillNumberBean getBill_number() {
                return bill_number;
            }

            public void setBill_number(BillNumberBean bill_number) {
                this.bill_number = bill_number;
            }

            public RefstanBean getRefstan() {
                return refstan;
            }

            public void setRefstan(RefstanBean refstan) {
                this.refstan = refstan;
            }

            public ResultMessageBean getResult_message() {
                return result_message;
            }

            public void setResult_message(ResultMessageBean result_message) {
                this.result_message = result_message;
            }

            public ReserveInfoBean getReserveInfo() {
                return ReserveInfo;
            }

            public void setReserveInfo(ReserveInfoBean ReserveInfo) {
                this.ReserveInfo = ReserveInfo;
            }

            /**
             * Returns the wrapper, not the amount text. Call get_$0() on the result, after a null
             * check, to reach the value.
             */
            public BillAmountBean getBill_amount() {
                return Bill_amount;
            }

            public void setBill_amount(BillAmountBean Bill_amount) {
                this.Bill_amount = Bill_amount;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getBill_generated() {
                return bill_generated;
            }

            public void setBill_generated(String bill_generated) {
                this.bill_generated = bill_generated;
            }

            /**
             * Wraps a JSON object whose value sits under the key "0", and the four beans after it
             * follow the same pattern for their own keys. For example, {"bill_number": {"0": "X"}}
             * makes getBill_number().get_$0() return "X".
             */
            public static class BillNumberBean {

                /**
                 * A Java field can't be named "0", so the annotation maps that key to this field.
                 * Any other keys in the same object are ignored.
                 */
                @SerializedName("0")
                private String value;

                /**
                 * The getter and setter names don't match each other, but both act on the same
                 * field.
                 */
                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class RefstanBean {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class ResultMessageBean {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class ReserveInfoBean {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class BillAmountBean {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
