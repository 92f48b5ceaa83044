// Stand-in for the Zoho Desk portal SDK's tickets API: keeps the tickets and the uploaded files.
package com.zoho.desk.asap.api;

import android.os.Handler;
import android.os.Looper;

import com.zoho.desk.asap.api.response.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

public class ZDPortalTicketsAPI {

    public static final HashMap<String, Ticket> tickets = new HashMap<>();
    public static final HashMap<String, byte[]> attachments = new HashMap<>();

    /**
     * This stub keeps the file in memory and answers on the next main-looper turn, with ids A1, A2
     * and so on; the Zoho SDK uploads to the desk server.
     */
    public static void uploadAttachment(ZDPortalCallback.UploadAttachmentCallback callback, File file, HashMap<String, String> params) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            String id = "A" + (attachments.size() + 1);
            attachments.put(id, content);
            main.post(() -> callback.onAttachmentUploaded(new ASAPAttachmentUploadResponse(id)));
        } catch (IOException e) {
            main.post(() -> callback.onException(new ZDPortalException(404, "Cannot read " + file)));
        }
    }

    public static void addComment(ZDPortalCallback.TicketCommentCallback callback, String ticketId,
                                  HashMap<String, Object> comment, HashMap<String, String> params, boolean isPublic) {
        Ticket ticket = tickets.get(ticketId);
        if (ticket == null) {
            callback.onException(new ZDPortalException(404, "No ticket " + ticketId));
            return;
        }
        TicketComment ticketComment = new TicketComment((String) comment.get("content"), (List<?>) comment.get("attachmentIds"));
        ticket.comments.add(ticketComment);
        callback.onTicketComment(ticketComment);
    }
}
