// Stand-in for the Zoho Desk portal SDK's ticket comment.
package com.zoho.desk.asap.api.response;

import java.util.List;

public class TicketComment {

    public final String content;
    public final List<?> attachmentIds;

    public TicketComment(String content, List<?> attachmentIds) {
        this.content = content;
        this.attachmentIds = attachmentIds;
    }
}
