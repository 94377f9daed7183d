/*
 * Carries one passenger's label, name, identity type and number, and list position between screens
 * as a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, four strings and then the int. That order is the parcel format: reordering only one
 * side would shift every later field. CREATOR is how Android rebuilds instances, and the setters
 * fill a new passenger from the form.
 */
package com.garvalio.bisatopupcom.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One train passenger. The label names the passenger's type and number ("Dewasa 1", "Bayi 1");
 * position is the passenger's index in the booking's list.
 */
public class PassengerInfo implements Parcelable {
    private String label;
    private String name;
    private String idType;
    private String idNumber;
    private int position;

    public PassengerInfo() {
    }

    /**
     * Protected, so instances are built from a Parcel only through CREATOR or by subclasses. A
     * null string that was written reads back as null.
     */
    protected PassengerInfo(Parcel in) {
        label = in.readString();
        name = in.readString();
        idType = in.readString();
        idNumber = in.readString();
        position = in.readInt();
    }

    public static final Creator<PassengerInfo> CREATOR = new Creator<PassengerInfo>() {
        @Override
        public PassengerInfo createFromParcel(Parcel in) {
            return new PassengerInfo(in);
        }

        @Override
        public PassengerInfo[] newArray(int size) {
            return new PassengerInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(name);
        dest.writeString(idType);
        dest.writeString(idNumber);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
