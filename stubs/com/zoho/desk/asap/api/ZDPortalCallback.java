// Stand-in for the Zoho Desk portal SDK's callbacks.
package com.zoho.desk.asap.api;

import com.zoho.desk.asap.api.response.*;

public interface ZDPortalCallback {

    interface CreateTicketCallback {
        void onTicketCreated(Ticket ticket);

        void onException(ZDPortalException ex);
    }

    interface TicketCommentCallback {
        void onTicketComment(TicketComment ticketComment);

        void onException(ZDPortalException ex);
    }

    interface UploadAttachmentCallback {
        void onAttachmentUploaded(ASAPAttachmentUploadResponse attachmentRes);

        void attachProgress(float progress);

        void onException(ZDPortalException ex);
    }

    interface SetUserCallback {
        void onUserSetSuccess();

        void onException(ZDPortalException ex);
    }
}
