package com.garvalio.bisatopupcom.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bill reminder: the bill (type is the bill category, name the product), the account number it
 * checks, the day of the month it checks on, and status 1 when enabled.
 */
public class ReminderData implements Parcelable {
    public int id;
    public int productDetailId;
    public String type;
    public String name;
    public String accountNumber;
    public int day;
    public int status;
    public String note;

    public ReminderData() {
    }

    protected ReminderData(Parcel in) {
        id = in.readInt();
        productDetailId = in.readInt();
        type = in.readString();
        name = in.readString();
        accountNumber = in.readString();
        day = in.readInt();
        status = in.readInt();
        note = in.readString();
    }

    public static final Creator<ReminderData> CREATOR = new Creator<ReminderData>() {
        @Override
        public ReminderData createFromParcel(Parcel in) {
            return new ReminderData(in);
        }

        @Override
        public ReminderData[] newArray(int size) {
            return new ReminderData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(productDetailId);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(accountNumber);
        dest.writeInt(day);
        dest.writeInt(status);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
