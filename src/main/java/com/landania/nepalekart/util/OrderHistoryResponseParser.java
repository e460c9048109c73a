package com.landania.nepalekart.util;

import java.util.List;

/**
 * The order history reply as OrderhistoryActivity's older path reads it with Gson: the "error"
 * flag and the "Order_history" list.
 */
public class OrderHistoryResponseParser {
    public String error;
    /**
     * Gson maps the JSON key by this exact field name. If the field is renamed, the list stays
     * null.
     */
    public List<OrderHistoryItem> Order_history;

    /**
     * One order of that reply.
     */
    public static class OrderHistoryItem {
        /**
         * Every field is kept as a string, price included.
         */
        public String member_id;
        public String book_name;
        public String bought_by;
        public String created_at;
        public String email;
        public String address;
        public String mobile;
        public String price;
        public String transaction_id;
    }
}
