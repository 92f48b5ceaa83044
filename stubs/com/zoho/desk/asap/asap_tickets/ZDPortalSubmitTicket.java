// Stand-in for the Zoho Desk portal SDK's ticket form.
package com.zoho.desk.asap.asap_tickets;

import com.zoho.desk.asap.api.ZDPortalCallback;
import com.zoho.desk.asap.api.ZDPortalTicketsAPI;
import com.zoho.desk.asap.api.response.Ticket;

public class ZDPortalSubmitTicket {

    private static ZDPortalCallback.CreateTicketCallback s_Callback;

    public static void setCreateTicketCallback(ZDPortalCallback.CreateTicketCallback callback) {
        s_Callback = callback;
    }

    /** Plays the user's submit in the form: the desk creates the ticket and hands it to the callback. */
    public static Ticket submit() {
        Ticket ticket = new Ticket("T" + (ZDPortalTicketsAPI.tickets.size() + 1));
        ZDPortalTicketsAPI.tickets.put(ticket.getId(), ticket);
        s_Callback.onTicketCreated(ticket);
        return ticket;
    }
}
