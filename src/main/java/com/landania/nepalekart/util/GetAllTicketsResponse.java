package com.landania.nepalekart.util;

/**
 * Gson model of the ticket-status reply on the older HttpUtility path: the error flag as the text
 * "true" or "false", and the server's message.
 */
public class GetAllTicketsResponse {
    /**
     * The flag is text, not a boolean, so callers compare it with "true" or "false" as strings.
     */
    public String error;
    public String message;
}
