/*
 * One complaint status with a code, a numeric id and a description; after creation only the code
 * can be changed, through its setter.
 */
package com.example.ShamSwap.Models;

public class ComplaintStatusModel {
    private String statusCode;
     private int id;

    private String description;

    public String getStatusCode() {
        return statusCode;
    }

   public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
