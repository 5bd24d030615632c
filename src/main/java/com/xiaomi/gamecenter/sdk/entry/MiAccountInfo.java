/*
 * Immutable uid and session id that can travel through a Parcel to other processes; toString shows
 * only the uid, so logging an account or a LoginResult never prints the session.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged-in game-center account: its uid and the session the game verifies on its server. */
public class MiAccountInfo implements Parcelable {
    private final String uid;
    private final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, uid then sessionId, must match the reads in createFromParcel; changing
        // one side alone swaps the two fields.
        dest.writeString(uid);
        dest.writeString(sessionId);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes the uid and
            // the second the session id.
            return new MiAccountInfo(in.readString(), in.readString());
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MiAccountInfo{uid=" + uid + "}";
    }
}
