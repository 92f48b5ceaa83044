// Stand-in for the Zoho Desk portal SDK's upload answer.
package com.zoho.desk.asap.api.response;

public class ASAPAttachmentUploadResponse {

    private final String m_Id;

    public ASAPAttachmentUploadResponse(String id) {
        m_Id = id;
    }

    public String getId() {
        return m_Id;
    }
}
