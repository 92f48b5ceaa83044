// Stand-in for the Zoho Desk portal SDK's ticket, with its comments.
package com.zoho.desk.asap.api.response;

import java.util.ArrayList;
import java.util.List;

public class Ticket {

    private final String m_Id;
    public final List<TicketComment> comments = new ArrayList<>();

    public Ticket(String id) {
        m_Id = id;
    }

    public String getId() {
        return m_Id;
    }
}
