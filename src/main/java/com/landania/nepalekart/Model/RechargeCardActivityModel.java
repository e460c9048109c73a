/*
 * Groups the response shapes Gson fills for the recharge card screen: a service code lookup, the
 * card amounts for an operator, and a payment check whose details nest five single-value wrappers.
 * Each of the three outer classes carries an error string and a message beside its data, and
 * fields without @SerializedName take their JSON key from the field name itself.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RechargeCardActivityModel {

    /**
     * Result of a service code lookup; only message and errorStatus have setters, so outside this
     * package the operator and code fields are filled only by deserialization.
     */
    public static class ServiceCode
    {
        String message;
        String operator;

        @SerializedName("company_code")
        String companyCode;

        @SerializedName("service_code")
        String serviceCode;

        /**
         * The JSON key "error" lands here; it is kept as a string, so callers compare its text
         * rather than test a boolean.
         */
        @SerializedName("error")
        String errorStatus;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public String getOperator() {
            return operator;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getServiceCode() {
            return serviceCode;
        }
    }


    /**
     * Card amounts for one operator, with the same error and message pair as ServiceCode.
     */
    public static class CardAmount
    {
        String operator;

        /**
         * The JSON object under "amount" becomes a map from its property names to their values;
         * for example {"amount":{"a":"10","b":"20"}} yields two entries, and the map stays null if
         * the key is missing.
         */
        @SerializedName("amount")
        Map<String,String> amounts;

        @SerializedName("error")
        String errorStatus;
        /**
         * With no annotation, this field and operator are read from the JSON keys "message" and
         * "operator".
         */
        String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public String getOperator() {
            return operator;
        }

        /**
         * Returns the stored map itself, so changes made by the caller show up in this object.
         */
        public  Map<String, String> getAmounts() {
            return amounts;
        }
    }

    public static class CheckPayment {
        private String error;
        private String message;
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

        public void setDetails(DetailsPayment details) {
            this.details = details;
        }


        /**
         * Holds the payment details; all amounts, fees and charges are strings, so nothing here
         * adds or converts them.
         */
        public static class DetailsPayment {

            private String servicecode, companycode, mobile_no, debit_amount, processing_fee, amount_npr, amount_inr;
            private String pg_charges, operator, num;
            private BillNumberPayment bill_number;
            private RefstanPayment refstan;
            /**
             * The capitalised names ReserveInfo and Bill_amount are also their JSON keys, so
             * renaming either field changes the key Gson looks for.
             */
            private ReserveInfoPayment ReserveInfo;
            private ResultMessagePayment result_message;
            private BillAmountPayment Bill_amount;

            public String getDebit_amount() {
                return debit_amount;
            }

            public void setDebit_amount(String debit_amount) {
                this.debit_amount = debit_amount;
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

            public BillNumberPayment getBill_number() {
                return bill_number;
            }

            public void setBill_number(BillNumberPayment bill_number) {
                this.bill_number = bill_number;
            }

            public RefstanPayment getRefstan() {
                return refstan;
            }

            public void setRefstan(RefstanPayment refstan) {
                this.refstan = refstan;
            }

            public ResultMessagePayment getResult_message() {
                return result_message;
            }

            public void setResult_message(ResultMessagePayment result_message) {
                this.result_message = result_message;
            }

            public ReserveInfoPayment getReserveInfo() {
                return ReserveInfo;
            }

            public void setReserveInfo(ReserveInfoPayment reserveInfo) {
                ReserveInfo = reserveInfo;
            }

            public BillAmountPayment getBill_amount() {
                return Bill_amount;
            }

            public void setBill_amount(BillAmountPayment bill_amount) {
                Bill_amount = bill_amount;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public void setMobile_no(String mobile_no) {
                this.mobile_no = mobile_no;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }


            /**
             * Wraps a JSON object whose one key is "0"; for instance "ReserveInfo":{"0":"x"} gives
             * getReserveInfo().get_$0() equal to "x". The four wrappers below follow the same
             * pattern.
             */
            public static class ReserveInfoPayment {
                @SerializedName("0")
                private String value;

                /**
                 * get_$0 and set_$0 read and write the value under key "0"; Gson maps by the field
                 * annotation, not by these method names.
                 */
                public String get_$0() {
                    return value;
                }

                public void set_$0(String value) {
                    this.value = value;
                }
            }

            /**
             * Same "0"-keyed wrapper, used for Bill_amount.
             */
            public static class BillAmountPayment {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void set_$0(String value) {
                    this.value = value;
                }
            }

            /**
             * Same wrapper for bill_number; for example {"0":"123"} gives get_$0() equal to "123".
             */
            public static class BillNumberPayment {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void set_$0(String value) {
                    this.value = value;
                }
            }

            /**
             * Same wrapper for result_message.
             */
            public static class ResultMessagePayment {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void set_$0(String value) {
                    this.value = value;
                }
            }

            /**
             * Same wrapper for refstan; a JSON object lacking the "0" key leaves value null.
             */
            public static class RefstanPayment {

                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void set_$0(String value) {
                    this.value = value;
                }
            }

        }
    }
}
