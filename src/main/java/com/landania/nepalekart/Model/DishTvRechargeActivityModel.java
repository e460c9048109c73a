/*
 * Gson binds each server reply of the TV recharge steps to one of these nested static classes: the
 * amount choices, the company and service codes, a subscriber lookup with dues and packages, and a
 * payment check. Every reply carries a textual error flag and a message. DishTvRechargeAmount and
 * ServiceCode rename "error" to errorStatus, while CheckPackage and CheckPayment bind it as error,
 * so the getter to call depends on the class. Small one-field beans unwrap JSON objects keyed "0".
 * The package rows are Serializable so that a list of them can travel in an intent.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Container for the Gson models used by the TV recharge flow; it holds no state of its own.
 */
public class DishTvRechargeActivityModel {

    /**
     * Reply listing the recharge amounts on offer; the "amount" object is read as a
     * string-to-string map.
     */
    public static class DishTvRechargeAmount {
        /**
         * The "error" key lands in errorStatus. Gson reads a JSON number or boolean there as its
         * text, and a missing key leaves null.
         */
        @SerializedName("error")
        private String errorStatus;
        private String message;
        /**
         * Gson builds this as an insertion-ordered map, so entries keep the order of the JSON
         * object. Numeric values arrive as text: {"amount":{"a":500}} gives key "a" mapped to
         * "500". A missing "amount" leaves the map null.
         */
        @SerializedName("amount")
        private Map<String, String> amounts;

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

        /**
         * Returns the map Gson built, not a copy, so a change made by one caller is seen by every
         * other holder of this reply.
         */
        public Map<String, String> getAmounts() {
            return amounts;
        }
    }

    /**
     * Reply carrying the company and service codes, mapped from snake_case keys by annotation.
     */
    public static class ServiceCode {
        /**
         * errorStatus again takes the "error" key, matching DishTvRechargeAmount.
         */
        @SerializedName("error")
        private String errorStatus;
        private String message;
        /**
         * Without these annotations Gson would look for the keys "companyCode" and "serviceCode"
         * and leave both fields null.
         */
        @SerializedName("company_code")
        private String companyCode;
        @SerializedName("service_code")
        private String serviceCode;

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

        public String getCompanyCode() {
            return companyCode;
        }

        public String getServiceCode() {
            return serviceCode;
        }
    }

    /**
     * Reply to a subscriber lookup for the package operators: the dues and the packages on offer.
     */
    public static class CheckPackage {
        /**
         * Unlike the two replies above, the "error" key binds by field name here, so callers read
         * it through getError.
         */
        private String error;
        private String message;
        /**
         * Null when the reply has no "details" object; getDetails hands it back unchecked.
         */
        private DataDetails details;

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

        /**
         * Subscriber details; field names match the JSON keys, including the capitalised
         * ReserveInfo.
         */
        public static class DataDetails {
            private String operator;
            /**
             * These keys are all lower case, unlike the snake_case "company_code" of ServiceCode,
             * so the two replies cannot share a class.
             */
            private String companycode;
            private String servicecode;
            /**
             * Each wrapped field expects a JSON object. If the server sends a plain string there
             * instead, Gson fails the whole parse with a JsonSyntaxException rather than leaving
             * the field null.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ReserveInfoBean ReserveInfo;
            private ResultMessageBean result_message;
            /**
             * The dues come as a "0"-keyed object like the other wrapped fields, not as a bare
             * amount.
             */
            private DueAmountBean due_amount;
            /**
             * Passed on to the package screen as an intent extra, so the beans are Serializable.
             */
            private List<PackagesBean> packages;

            public String getOperator() {
                return operator;
            }

            public String getCompanycode() {
                return companycode;
            }

            public String getServicecode() {
                return servicecode;
            }

            public BillNumberBean getBill_number() {
                return bill_number;
            }

            public RefstanBean getRefstan() {
                return refstan;
            }

            public ReserveInfoBean getReserveInfo() {
                return ReserveInfo;
            }

            public ResultMessageBean getResult_message() {
                return result_message;
            }

            public DueAmountBean getDue_amount() {
                return due_amount;
            }

            public List<PackagesBean> getPackages() {
                return packages;
            }

            /**
             * One package on offer; amounts stay as text.
             */
            public static class PackagesBean implements Serializable {
                /**
                 * Every field is a String, so default Java serialization covers the bean in an
                 * intent, and a numeric id such as 12 arrives as "12".
                 */
                private String id;
                private String name;
                private String amount;
                private String device;
                private String currency;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAmount() {
                    return amount;
                }

                public String getDevice() {
                    return device;
                }

                public String getCurrency() {
                    return currency;
                }
            }

            /**
             * Reads a JSON object such as {"0":"x"} and exposes the value under key "0".
             */
            public static class BillNumberBean {
                /**
                 * A missing "0" key or an empty object leaves value null, and get_$0 returns that
                 * null as it is.
                 */
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillNumberBean.
             */
            public static class DueAmountBean {
                /**
                 * The due amount stays text, so {"0":"250.00"} gives "250.00"; callers parse it
                 * themselves.
                 */
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillNumberBean.
             */
            public static class RefstanBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillNumberBean.
             */
            public static class ReserveInfoBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }

            /**
             * Same single-key "0" unwrapping as BillNumberBean.
             */
            public static class ResultMessageBean {
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }
        }
    }

    /**
     * Reply to a TV recharge payment check; the details go to "MyPref" for the confirm screen.
     */
    public static class CheckPayment {
        /**
         * Like CheckPackage, this reply binds "error" by field name, so its flag is read through
         * getError.
         */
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

        /**
         * Payment details; amounts stay as text. Field names match the JSON keys, including the
         * capitalised ReserveInfo and Bill_amount, as in the mobile recharge model.
         */
        public static class DetailsPayment {
            /**
             * Each amount and fee is kept exactly as the server wrote it; nothing here adds or
             * converts them.
             */
            private String debit_amount;
            private String amount_npr;
            private String amount_inr;
            private String processing_fee;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            /**
             * These wrapper types are nested in DetailsPayment and are separate classes from the
             * same-named ones in DataDetails. A bean taken from the lookup reply therefore cannot
             * be assigned here.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ReserveInfoBean ReserveInfo;
            private BillAmountBean Bill_amount;
            private ResultMessageBean result_message;
            /**
             * num and customer_id come as plain strings, not wrapped in a "0" object like the bean
             * fields above.
             */
            private String num;
            private String customer_id;

            public String getDebit_amount() {
                return debit_amount;
            }

            public String getAmount_npr() {
                return amount_npr;
            }

            public String getAmount_inr() {
                return amount_inr;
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

            public ReserveInfoBean getReserveInfo() {
                return ReserveInfo;
            }

            public BillAmountBean getBill_amount() {
                return Bill_amount;
            }

            public ResultMessageBean getResult_message() {
                return result_message;
            }

            public String getNum() {
                return num;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            /**
             * Reads a JSON object such as {"0":"x"} and exposes the value under key "0".
             */
            public static class BillAmountBean {
                /**
                 * Same unwrapping as the lookup beans: value stays null when the object lacks the
                 * key "0".
                 */
                @SerializedName("0")
                private String value;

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

            /**
             * Same single-key "0" unwrapping as BillAmountBean.
             */
            public static class ResultMessageBean {
                /**
                 * result_message arrives here in the same {"0":...} wrapper as in the lookup
                 * reply, so its text is read through get_$0.
                 */
                @SerializedName("0")
                private String value;

                public String get_$0() {
                    return value;
                }
            }
        }
    }
}
