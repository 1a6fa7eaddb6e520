/*
 * Carries one system request record from a server response to a details screen: Gson fills it from
 * JSON, and Parcelable lets the whole object travel as an Intent extra. writeToParcel and the
 * Parcel constructor handle all sixteen fields in one fixed order, and that shared order is what
 * makes a received copy match the sent one. Status, completion flag, calculated amount, second
 * type name and both timestamps have setters; the remaining fields have none.
 */
package com.example.ShamSwap.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Gson creates instances without calling any
 * constructor and sets fields directly from JSON keys that match their names.
 */
public class SystemRequest implements Parcelable {

    private int id;
    private String userId;
    private String userName;
    private int typeId;
    private String typeName;
    private double amount;
    private String address;
    private int isComplete;
    private String transactionID;
    private String statusName;
    private String rejectionCause;
    private String transactionIDSender;
    private double calculatedAmount;
    private String typeName2;
    private String createdAt;
    private String closedAt;

    // Parcelable Constructor
    protected SystemRequest(Parcel in) {
        // Reads must match writeToParcel in both order and type; one swapped or missing read
        // shifts every later field, so the two methods must change together whenever a field is
        // added.
        id = in.readInt();
        userId = in.readString();
        userName = in.readString();
        typeId = in.readInt();
        typeName = in.readString();
        amount = in.readDouble();
        address = in.readString();
        isComplete = in.readInt();
        transactionID = in.readString();
        statusName = in.readString();
        rejectionCause = in.readString();
        transactionIDSender = in.readString();
        calculatedAmount = in.readDouble();
        typeName2 = in.readString();
        createdAt = in.readString();
        closedAt = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, for example
     * when a screen reads the extra back; newArray only allocates an empty array.
     */
    public static final Creator<SystemRequest> CREATOR = new Creator<SystemRequest>() {
        @Override
        public SystemRequest createFromParcel(Parcel in) {
            return new SystemRequest(in);
        }

        @Override
        public SystemRequest[] newArray(int size) {
            return new SystemRequest[size];
        }
    };

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }


    public int getId() { return id; }
    public String getStatusName() { return statusName; }

    public void setStatusName(String statusName) { this.statusName = statusName; }
    public String getRejectionCause() { return rejectionCause; }

    public String getUserId() { return userId; }
    public int getTypeId() { return typeId; }
    public String getTypeName() { return typeName; }
    public double getAmount() { return amount; }
    public String getAddress() { return address; }
    public int getIsComplete() { return isComplete; }
    public String getTransactionID() { return transactionID; }
    public String getTransactionIDSender() { return transactionIDSender; }
    public String getUserName() { return userName;}

    /**
     * Returning 0 declares that the object holds no file descriptors.
     */
    @Override public int describeContents() { return 0; }
    /**
     * Null strings are carried through by writeString and readString, so fields left null by
     * missing JSON keys stay null after the round trip.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeDouble(amount);
        dest.writeString(address);
        dest.writeInt(isComplete);
        dest.writeString(transactionID);
        dest.writeString(statusName);
        dest.writeString(rejectionCause);
        dest.writeString(transactionIDSender);
        dest.writeDouble(calculatedAmount);
        dest.writeString(typeName2);
        dest.writeString(createdAt);
        dest.writeString(closedAt);
    }
    /**
     * Lists every field for logging, in a different order from the parcel layout.
     */
    @Override
    public String toString() {
        return "SystemRequest{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", typeName2='" + typeName2 + '\'' +
                ", amount=" + amount +
                ", calculatedAmount=" + calculatedAmount +
                ", address='" + address + '\'' +
                ", isComplete=" + isComplete +
                ", transactionID='" + transactionID + '\'' +
                ", transactionIDSender='" + transactionIDSender + '\'' +
                ", statusName='" + statusName + '\'' +
                ", rejectionCause='" + rejectionCause + '\'' +
                '}';
    }

    public double getCalculatedAmount() { return calculatedAmount; }
    public void setCalculatedAmount(double calculatedAmount) { this.calculatedAmount = calculatedAmount; }

    public String getTypeName2() { return typeName2; }
    public void setTypeName2(String typeName2) { this.typeName2 = typeName2; }

    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }

    public String getClosedAt() { return closedAt;}
    public void setClosedAt(String closedAt) {this.closedAt = closedAt;}
}
