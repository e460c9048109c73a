/*
 * Defines four Gson reply shapes. MobileOperator carries an operator alongside mobile_no,
 * MobileAmount carries a string map of amounts, ServiceCode supplies company and service codes,
 * and CheckPayment wraps payment details. Each reply reads the JSON "error" key into errorStatus
 * and also has a message. Many detail values arrive as objects holding one string under the key
 * "0", unwrapped through get_$0 or, for result_message, through getValue.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MobileRechargeActivityModel {

    /**
     * Only errorStatus and message have setters; operator and mobile_no are read from JSON keys of
     * the same names and exposed through getters only.
     */
    public static class MobileOperator {
        @SerializedName("error")
        String errorStatus;
        String message;
        String operator;
        String mobile_no;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setMessage(String message) {
            this.message = message;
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

        public String getMobile_no() {
            return mobile_no;
        }
    }

    //region Model For Amount
    public static class MobileAmount {
        /**
         * The JSON "error" key, kept as a string; the "amount" object below becomes a map whose
         * keys and values are both strings, so a JSON number 100 arrives as "100".
         */
        @SerializedName("error")
        String errorStatus;
        String message;
        String operator;
        @SerializedName("amount")
        Map<String,String> amounts;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setMessage(String message) {
            this.message = message;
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
         * Returns the stored map itself, not a copy, so changes made by a caller show up in this
         * model.
         */
        public Map<String,String> getAmounts() {
            return amounts;
        }


    }

    //region Model For Service And Company Code
    public static class ServiceCode {
        /**
         * Error status from the "error" key; company_code and service_code below are mapped onto
         * camelCase fields, and only the status and message have setters.
         */
        @SerializedName("error")
        String errorStatus;
        String message;
        String operator;
        @SerializedName("company_code")
        String companyCode;
        @SerializedName("service_code")
        String serviceCode;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setMessage(String message) {
            this.message = message;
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
    //endregion

    // region Model for Check Payment
    public static class CheckPayment {

        /**
         * The nested "details" object; it stays null if the reply has no details key, so callers
         * check it before reading amounts or wrapper values.
         */
        private DetailsPayment details;
        @SerializedName("error")
        String errorStatus;
        private String message;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }



        public String getErrorStatus() {
            return errorStatus;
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
         * Payment detail fields: plain strings such as amount_npr, debit_amount and processing_fee
         * sit next to five wrapper objects (ReserveInfo, Bill_amount, bill_number, refstan,
         * result_message), each expecting a JSON object with its value under the key "0".
         */
        public static class DetailsPayment {

            /**
             * Field names are the JSON keys, case included, so ReserveInfo and Bill_amount read
             * capitalised keys while their neighbours read lowercase ones.
             */
            private ReserveInfoPayment ReserveInfo;
            /**
             * Unlike the electricity details, Bill_amount here is an object, so the amount is read
             * as getBill_amount().get_$0(); a bare string in the reply would make Gson fail on the
             * type mismatch.
             */
            private BillAmountPayment Bill_amount;
            private String amount_npr;
            private String amount_inr;
            private String debit_amount;
            private String mobile_no;
            /**
             * Of the three payment detail models, only this one carries discount_amt; like the
             * other amounts, it is kept as a string.
             */
            private String discount_amt;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            private BillNumberPayment bill_number;
            private RefstanPayment refstan;
            private ResultMessagePayment result_message;
            private String processing_fee;

            public String getDebit_amount() {
                return debit_amount;
            }

            public void setDebit_amount(String debit_amount) {
                this.debit_amount = debit_amount;
            }

            public String getAmount_inr() {
                return amount_inr;
            }

            public void setAmount_inr(String amount_inr) {
                this.amount_inr = amount_inr;
            }

            public String getAmount_npr() {
                return amount_npr;
            }

            public void setAmount_npr(String amount_npr) {
                this.amount_npr = amount_npr;
            }

            public String getDiscount_amt() {
                return discount_amt;
            }

            public void setDiscount_amt(String discount_amt) {
                this.discount_amt = discount_amt;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public void setMobile_no(String mobile_no) {
                this.mobile_no = mobile_no;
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

            public void setReserveInfo(ReserveInfoPayment ReserveInfo) {
                this.ReserveInfo = ReserveInfo;
            }

            public BillAmountPayment getBill_amount() {
                return Bill_amount;
            }

            public void setBill_amount(BillAmountPayment Bill_amount) {
                this.Bill_amount = Bill_amount;
            }

            public static class ReserveInfoPayment {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Wrapper for Bill_amount with the same {"0": value} shape; get_$0 returns the bill
             * amount text.
             */
            public static class BillAmountPayment {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same wrapper shape, used for bill_number.
             */
            public static class BillNumberPayment {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same wrapper shape, used for refstan.
             */
            public static class RefstanPayment {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same {"0": value} shape for result_message, but its content is returned by getValue
             * rather than get_$0.
             */
            public static class ResultMessagePayment {
                @SerializedName("0")
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
    //endregion
}
