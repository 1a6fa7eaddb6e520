package com.example.ShamSwap.Models;

/**
 * A complaint as the backend sends it (Gson maps the fields by name). requestId is null or 0 for
 * a general complaint; createdAt is epoch milliseconds as text.
 */
public class ComplaintResponse {
    private Long id;
    private Long requestId;
    private String subject;
    private String message;
    private String status;
    private String adminResponse;
    private String createdAt;

    public Long getId() { return id; }

    public Long getRequestId() { return requestId; }

    public String getSubject() { return subject; }

    public String getMessage() { return message; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getAdminResponse() { return adminResponse; }

    public void setAdminResponse(String adminResponse) { this.adminResponse = adminResponse; }

    public String getCreatedAt() { return createdAt; }

    @Override
    public String toString() {
        return "ComplaintResponse{id=" + id + ", requestId=" + requestId + ", subject='" + subject
                + "', status='" + status + "'}";
    }
}
