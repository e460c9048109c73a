/*
 * Describes three Gson reply shapes. OfficeCode carries an operator with a map of amounts,
 * ServiceCode carries company and service codes, and CheckPayment carries a bill amount with
 * nested details and a history list. Every amount, status and code is kept as a string, so any
 * arithmetic needs parsing first. Unannotated fields are matched to JSON keys by their exact names
 * under Gson's default naming, case included. Renaming a field such as Bill_amount or ReserveInfo
 * therefore changes the key it reads.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ElectricityActivityModel {

    /**
     * Reply whose "error" and "message" keys match the other replies here, plus an operator and an
     * "amount" JSON object read into a string-to-string map; operator and amounts have no setters.
     */
    public static class OfficeCode {
        @SerializedName("error")
        String errorStatus;
        String message;
        String operator;
        /**
         * Keys and values both stay strings, so a JSON number 100 in this object arrives as "100"
         * and must be parsed by the caller.
         */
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

        public Map<String,String> getAmounts() {
            return amounts;
        }
    }

    /**
     * Reply that maps the JSON keys company_code and service_code onto camelCase fields; as in
     * OfficeCode, only the error status and message can be set from code.
     */
    public static class ServiceCode {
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

    public static class CheckPayment {
        private DataDetails details;
        private String error;
        private String message;
        /**
         * Matched to the JSON key bill_amount exactly; it is a separate key from
         * details.Bill_amount, which differs in case and lives one level down.
         */
        private String bill_amount;

        public String getBill_amount() {
            return bill_amount;
        }

        public void setBill_amount(String bill_amount) {
            this.bill_amount = bill_amount;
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

        public DataDetails getDetails() {
            return details;
        }

        public void setDetails(DataDetails details) {
            this.details = details;
        }

        /**
         * Nested "details" object holding amount_npr, amount_inr, fees, codes, identifiers and a
         * bill history. Four entries (ReserveInfo, bill_number, refstan, result_message) are JSON
         * objects whose single value sits under the key "0", and each is unwrapped with get_$0.
         */
        public static class DataDetails {

            /**
             * Read from the camelCase key historyTotalAmount, while most sibling fields use
             * snake_case keys; the field name is the key.
             */
            private String historyTotalAmount;
            private ReserveInfoBean ReserveInfo;
            /**
             * Here Bill_amount is a plain string, while the mobile and NTC detail models wrap it
             * in an object keyed "0"; if the reply sent an object here, Gson would fail on the
             * type mismatch rather than unwrap it.
             */
            private String Bill_amount;
            private String debit_amount;
            private String amount_npr;
            private String amount_inr;
            private String num;
            private String bill_generated;
            private String customer_id;
            private String scno;
            private String processing_fee;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            /**
             * Declared as a wrapper, so the JSON must send bill_number as an object such as {"0":
             * "..."}; read it with getBill_number().get_$0() after checking the wrapper for null,
             * since an absent key leaves it null.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ResultMessageBean result_message;
            private String status;
            /**
             * Each history element maps to HistoryDetails; the list stays null when the reply
             * omits history, so check it before iterating.
             */
            private List<HistoryDetails> history;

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

            public String getBill_amount() {
                return Bill_amount;
            }

            public void setBill_amount(String Bill_amount) {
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

            public String getScno() {
                return scno;
            }

            public void setScno(String scno) {
                this.scno = scno;
            }

            public String getBill_generated() {
                return bill_generated;
            }

            public void setBill_generated(String bill_generated) {
                this.bill_generated = bill_generated;
            }

            public String getHistoryTotalAmount() {
                return historyTotalAmount;
            }

            public void setHistoryTotalAmount(String historyTotalAmount) {
                this.historyTotalAmount = historyTotalAmount;
            }

            public List<HistoryDetails> getHistory() {
                return history;
            }

            public void setHistory(List<HistoryDetails> history) {
                this.history = history;
            }

            /**
             * One history entry with the camelCase keys billAmount, billDate, dueBill,
             * totalAmount, status and numberDays, all held as strings; numberDays, for example,
             * arrives as text and must be parsed before any numeric comparison.
             */
            public static class HistoryDetails {
                private String billAmount;
                private String billDate;
                private String dueBill;
                private String totalAmount;
                private String status;
                private String numberDays;

                public String getBillDate() {
                    return billDate;
                }

                public void setBillDate(String billDate) {
                    this.billDate = billDate;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getBillAmount() {
                    return billAmount;
                }

                public void setBillAmount(String billAmount) {
                    this.billAmount = billAmount;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public String getDueBill() {
                    return dueBill;
                }

                public void setDueBill(String dueBill) {
                    this.dueBill = dueBill;
                }

                public String getNumberDays() {
                    return numberDays;
                }

                public void setNumberDays(String numberDays) {
                    this.numberDays = numberDays;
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

            /**
             * Same {"0": value} wrapper as ReserveInfoBean, used for result_message.
             */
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

            /**
             * Same {"0": value} wrapper as ReserveInfoBean, used for refstan.
             */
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

            /**
             * Same {"0": value} wrapper as ReserveInfoBean, used for bill_number.
             */
            public static class BillNumberBean {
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
