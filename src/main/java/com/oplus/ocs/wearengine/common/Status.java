/*
 * A call's outcome that crosses process boundaries as a Parcel: an int code, where 0 alone counts
 * as success, and an optional message. getStatusMessage prefers that message and otherwise names
 * the code. SUCCESS, getDefault and unavailable hand out the common outcomes.
 */
package com.oplus.ocs.wearengine.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a wear-engine call: a code (0 is success) and a message. Calls that carry no
 * data complete with the Status itself, so it is its own Result.
 */
public class Status implements Parcelable, Result {

    /**
     * Shared by getDefault and by the parcelables' success constructors; both fields are final, so
     * one instance serves every caller.
     */
    public static final Status SUCCESS = new Status(0);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Reads in the order writeToParcel writes, the int code first and then the nullable message;
     * changing one order without the other garbles every parcelled Status.
     */
    protected Status(Parcel in) {
        this(in.readInt(), in.readString());
    }

    /** What a call answers when the manager gave no reply of its own. */
    public static Status getDefault() {
        return SUCCESS;
    }

    /** The feature manager is not bound. */
    public static Status unavailable() {
        // Code 2, which getStatusMessage names SERVICE_UNAVAILABLE; PermissionManager answers it
        // when no binder or manager comes back.
        return new Status(2);
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        // A non-empty message wins. A null or empty one falls back to the code's name: new
        // Status(3015) gives TIMEOUT, and new Status(7) gives STATUS_7.
        if (statusMessage != null && !statusMessage.isEmpty()) {
            return statusMessage;
        }
        switch (statusCode) {
            case 0: return "SUCCESS";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "HEALTH_APP_DISABLED";
            case 4: return "HEALTH_APP_NOT_INSTALLED";
            case 6: return "NODE_DISCONNECTED";
            case 8: return "REMOTE_EXCEPTION";
            case 202: return "FILE_ERROR";
            case 2001: return "BIND_SERVICE_FAILED";
            case 3014: return "CONNECT_INTERRUPTED";
            case 3015: return "TIMEOUT";
            case 3020: return "SERVICE_NOT_CONNECTED";
            default: return "STATUS_" + statusCode;
        }
    }

    @Override
    public Status getStatus() {
        // Returning itself lets a Status complete a task typed by Result without wrapping.
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Goes through getStatusMessage, so a Status without a message still prints a name.
        return "Status{code=" + statusCode + ", message=" + getStatusMessage() + "}";
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
