package com.garvalio.bisatopupcom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a transaction is paid: the payment method, its bank and the account or payment code to pay to.
 */
public class PaymentInfo implements Parcelable {
    public int paymentId;
    public String name;
    public String bank;
    public String accountNumber;
    public String imageUrl;

    public PaymentInfo() {
    }

    protected PaymentInfo(Parcel in) {
        paymentId = in.readInt();
        name = in.readString();
        bank = in.readString();
        accountNumber = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paymentId);
        dest.writeString(name);
        dest.writeString(bank);
        dest.writeString(accountNumber);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
