/*
 * Holds the Gson-mapped replies of the internet bill flow: a service-code lookup, a customer
 * lookup that lists packages and dues, and two payment checks, one for a chosen package and one
 * without. Gson fills each class by reflection, matching JSON keys to field names or to
 * @SerializedName. A key missing from the reply leaves its field null, and extra keys are skipped.
 * Most replies pair error and message text with a details object, and many detail values arrive
 * wrapped as {"0": value}, which small beans unwrap through get_$0(). The classes share no state
 * and need no call order: callers parse a reply, then read its getters.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Container for the Gson models used by the internet bill flow; it holds no state of its own.
 */
public class InternetActivityModel {

    /**
     * Reply carrying the company and service codes, mapped from snake_case keys by annotation.
     */
    public static class ServiceCode {
        /**
         * The JSON key "error" lands in errorStatus. Gson's string reading turns a JSON boolean
         * into "true" or "false", so callers compare text, not booleans.
         */
        @SerializedName("error")
        private String errorStatus;
        private String message;
        /**
         * companyCode and serviceCode have no setters, so only Gson fills them. If the reply omits
         * either key, its getter returns null.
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
     * Reply to a customer lookup for the package operators: the dues and the packages on offer.
     */
    public static class CheckPackage {
        /**
         * Here "error" has no annotation and maps straight to this field. details stays null when
         * the key is absent or is JSON null, so check getDetails() before chaining into it.
         */
        private String error;
        private String message;
        private DetailsBean details;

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

        /**
         * Customer details; field names match the JSON keys, including the capitalised
         * ReserveInfo.
         */
        public static class DetailsBean {
            private String operator;
            private String companycode;
            private String servicecode;
            /**
             * bill_number, refstan, ReserveInfo, result_message and due_amount each expect a JSON
             * object. If the reply sends a plain string for any of them, Gson throws
             * JsonSyntaxException and the whole reply fails to parse. An absent key just leaves
             * the field null.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ReserveInfoBean ReserveInfo;
            private ResultMessageBean result_message;
            private DueAmountBean due_amount;
            /**
             * package_count stays as text, and nothing in this class ties it to the size of
             * packages. Read packages itself for the entries, and expect null there if the key is
             * missing.
             */
            private String package_count;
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

            public String getPackage_count() {
                return package_count;
            }

            public List<PackagesBean> getPackages() {
                return packages;
            }

            /**
             * One package on offer; amounts stay as text.
             */
            public static class PackagesBean implements Serializable {
                /**
                 * Every field is a String, so Java serialization of this bean needs nothing more.
                 * Adding a field of a non-Serializable type would make serializing the list fail
                 * with NotSerializableException.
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
                 * For example, "bill_number":{"0":"12345"} gives get_$0() = "12345". Other keys
                 * inside that object are ignored, and an object without "0" leaves value null.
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
                 * The unwrapped due amount is text, such as "850.00", so it must be parsed before
                 * any arithmetic or numeric comparison.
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
     * Reply to a payment check for a chosen package; the details go to "MyPref" for the confirm
     * screen.
     */
    public static class CheckPaymentWithPackage {
        /**
         * Same error and message pair as the other replies. details is null when the reply carries
         * no "details" key.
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
         * Payment details; unlike the other detail objects, bill_number, refstan and ReserveInfo
         * are plain strings here, not {"0":...} objects.
         */
        public static class DetailsPayment {
            /**
             * Every amount here is text, so comparing amounts as strings misleads. For example,
             * "100.00" and "100" differ as text, so parse them before arithmetic.
             */
            private String debit_amount;
            private String package_id;
            private String package_name;
            private String amount_npr;
            private String amount_inr;
            private String processing_fee;
            private String operator;
            private String companycode;
            private String servicecode;
            private String pg_charges;
            /**
             * These three keys must arrive as a JSON string or number, which Gson reads as text. A
             * {"0": ...} object in their place makes Gson throw, so the wrapper beans used by the
             * other details classes cannot be swapped in here.
             */
            private String bill_number;
            private String refstan;
            private String ReserveInfo;
            private String num;
            private String chip_id;

            public String getDebit_amount() {
                return debit_amount;
            }

            public String getPackage_id() {
                return package_id;
            }

            public String getPackage_name() {
                return package_name;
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

            public String getBill_number() {
                return bill_number;
            }

            public String getRefstan() {
                return refstan;
            }

            public String getReserveInfo() {
                return ReserveInfo;
            }

            public String getNum() {
                return num;
            }

            public String getChip_id() {
                return chip_id;
            }
        }
    }

    /**
     * Reply to a payment check for a bill without a package; the details go to "MyPref" for the
     * confirm screen.
     */
    public static class CheckPaymentWithoutPackage {
        /**
         * Same error and message pair as the other replies. details is null when the reply carries
         * no "details" key.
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
             * This class has the same simple name as CheckPaymentWithPackage.DetailsPayment. Code
             * that uses both must qualify each one through its outer class.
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
             * These four values must arrive as {"0": ...} objects, the opposite of the
             * with-package reply. These nested bean types are also separate from
             * CheckPackage.DetailsBean's beans of the same names, so an instance of one cannot be
             * assigned to the other.
             */
            private BillNumberBean bill_number;
            private RefstanBean refstan;
            private ReserveInfoBean ReserveInfo;
            /**
             * Gson matches keys case-sensitively, so a reply using "bill_amount" in lower case
             * would leave this field null.
             */
            private BillAmountBean Bill_amount;
            private String num;
            private String chip_id;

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

            public ReserveInfoBean getReserveInfo() {
                return ReserveInfo;
            }

            public BillAmountBean getBill_amount() {
                return Bill_amount;
            }

            public String getNum() {
                return num;
            }

            public String getChip_id() {
                return chip_id;
            }

            /**
             * Reads a JSON object such as {"0":"x"} and exposes the value under key "0".
             */
            public static class BillAmountBean {
                /**
                 * For example, "Bill_amount":{"0":"1500"} gives get_$0() = "1500". An empty object
                 * gives null.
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
        }
    }
}
