/*
 * Gson binds each history reply to one of these nested static classes. Orders, passbook entries
 * and transactions each carry a list of rows, while the wallet reply carries only a flag and a
 * message. OrderHistory and PassbookHistory read the "error" key into errorStatus, while
 * TransactionHistory and WalletHistory bind it as error, so the getter to call depends on the
 * class. All row fields are Strings whose names match the JSON keys exactly. A renamed field
 * silently stays null unless it gains a @SerializedName.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container for the Gson models of the order, passbook, transaction and wallet histories; it
 * holds no state of its own.
 */
public class HistoryModel {

    /**
     * Reply listing the user's orders; the "error" key is read into errorStatus.
     */
    public static class OrderHistory {
        /**
         * Renamed so that errorStatus gets the "error" key; without the annotation Gson would look
         * for "errorStatus" and leave it null.
         */
        @SerializedName("error")
        private String errorStatus;
        private String message;
        /**
         * Null when the reply has no "data" array, while an empty array gives an empty list, so
         * callers need both checks before showing rows.
         */
        private List<DataOrder> data;

        public String getErrorStatus() {
            return errorStatus;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<DataOrder> getData() {
            return data;
        }

        /**
         * One order row; price and date stay as text.
         */
        public static class DataOrder {
            /**
             * Every field name equals its JSON key, such as "book_name" or "transaction_id"; Gson
             * reads a numeric id such as 42 into the text "42".
             */
            private String id;
            private String book_name;
            private String date;
            private String email;
            private String address;
            private String mobile;
            /**
             * The price stays as the server wrote it, with no number parsing or currency handling
             * here.
             */
            private String price;
            private String transaction_id;

            public String getId() {
                return id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getDate() {
                return date;
            }

            public String getEmail() {
                return email;
            }

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPrice() {
                return price;
            }

            public String getTransaction_id() {
                return transaction_id;
            }
        }
    }

    /**
     * Reply listing the user's passbook entries; the "error" key is read into errorStatus.
     */
    public static class PassbookHistory {
        @SerializedName("error")
        private String errorStatus;
        private String message;
        /**
         * Null when "data" is missing, as in OrderHistory.
         */
        private List<PassbookData> data;

        public String getErrorStatus() {
            return errorStatus;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<PassbookData> getData() {
            return data;
        }

        /**
         * One passbook entry; credit and debit are numbers as text, or "" / "-" when not set.
         */
        public static class PassbookData {
            /**
             * balance is text too, taken as given rather than summed from credit and debit.
             */
            private String balance;
            /**
             * Because credit and debit can be "" or "-", parsing them with Double.parseDouble
             * needs a guard, since either value throws NumberFormatException.
             */
            private String credit;
            private String debit;
            private String date;
            private String merchant_name;
            private String transaction_id;

            public String getBalance() {
                return balance;
            }

            public String getCredit() {
                return credit;
            }

            public String getDebit() {
                return debit;
            }

            public String getDate() {
                return date;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getTransaction_id() {
                return transaction_id;
            }
        }
    }

    /**
     * Reply listing the user's transactions (all, by period or pending); unlike the other
     * histories the "error" key binds directly.
     */
    public static class TransactionHistory {
        private String error;
        private String message;
        /**
         * Holds the rows for whichever period or filter was asked for; the model itself does not
         * tell them apart.
         */
        private List<TransactionData> data;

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

        public List<TransactionData> getData() {
            return data;
        }

        /**
         * One transaction row; amounts stay as text.
         */
        public static class TransactionData {
            private String date;
            private String operator;
            private String order_id;
            private String mobile;
            private String officecode;
            private String amount;
            private String scno;
            /**
             * transaction_id, refstan and billnumber are plain strings here, unlike the "0"-keyed
             * wrapper objects used for the same names in the recharge replies.
             */
            private String transaction_id;
            private String refstan;
            private String billnumber;
            /**
             * debitamount and processingfee are run-together keys, not snake_case like order_id,
             * so each field name must stay exactly as written.
             */
            private String debitamount;
            private String processingfee;
            private String voucher;
            private String mode;
            /**
             * status is free text; nothing here limits it to a fixed set of values.
             */
            private String status;

            public String getDate() {
                return date;
            }

            public String getOperator() {
                return operator;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOfficecode() {
                return officecode;
            }

            public String getAmount() {
                return amount;
            }

            public String getScno() {
                return scno;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getRefstan() {
                return refstan;
            }

            public String getBillnumber() {
                return billnumber;
            }

            public String getDebitamount() {
                return debitamount;
            }

            public String getProcessingfee() {
                return processingfee;
            }

            public String getVoucher() {
                return voucher;
            }

            public String getMode() {
                return mode;
            }

            public String getStatus() {
                return status;
            }
        }
    }

    /**
     * Reply to the wallet history request, which no screen reads.
     */
    public static class WalletHistory {
        /**
         * Only the flag and the message are bound; Gson ignores any other keys in the wallet
         * reply.
         */
        private String error;
        private String message;

        /**
         * Returns the raw text, or null when the key is absent.
         */
        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }
}
