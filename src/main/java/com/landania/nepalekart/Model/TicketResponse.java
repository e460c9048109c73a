/*
 * Carries one support ticket's id, query, reply, status, subject and creation time as strings
 * through plain getters and setters.
 */
package com.landania.nepalekart.Model;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can travel in an Intent extra or Bundle; no
 * serialVersionUID is declared, so the JVM derives one from the class shape and adding or renaming
 * a field makes older serialized copies unreadable.
 */
public class TicketResponse implements Serializable {
    private String ticket_id, ticket_query,ticket_reply,ticket_status,ticket_subject,ticket_created_at;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_query() {
        return ticket_query;
    }

    public void setTicket_query(String ticket_query) {
        this.ticket_query = ticket_query;
    }

    public String getTicket_reply() {
        return ticket_reply;
    }

    public void setTicket_reply(String ticket_reply) {
        this.ticket_reply = ticket_reply;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(String ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getTicket_subject() {
        return ticket_subject;
    }

    public void setTicket_subject(String ticket_subject) {
        this.ticket_subject = ticket_subject;
    }

    public String getTicket_created_at() {
        return ticket_created_at;
    }

    public void setTicket_created_at(String ticket_created_at) {
        this.ticket_created_at = ticket_created_at;
    }
}
