package com.garvalio.bisatopupcom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One transaction (a purchase, bill payment or deposit) as the server reports it. payment names the
 * payment method; paymentInfo holds its details.
 */
public class Transaction implements Parcelable {
    public String transId;
    public String date;
    public String time;
    public String price;
    public String basePrice;
    public String adminFee;
    public String uniqueCode;
    public int productId;
    public String product;
    public String productName;
    public String productDetail;
    public String productDetailId;
    public int isTagihan;
    public String customerNumber;
    public String customerPhone;
    public String status;
    public int statusId;
    public String statusColor;
    public String token;
    public String note;
    public String imageUrl;
    public String expiredDate;
    public String payment;
    public PaymentInfo paymentInfo;

    public Transaction() {
    }

    protected Transaction(Parcel in) {
        transId = in.readString();
        date = in.readString();
        time = in.readString();
        price = in.readString();
        basePrice = in.readString();
        adminFee = in.readString();
        uniqueCode = in.readString();
        productId = in.readInt();
        product = in.readString();
        productName = in.readString();
        productDetail = in.readString();
        productDetailId = in.readString();
        isTagihan = in.readInt();
        customerNumber = in.readString();
        customerPhone = in.readString();
        status = in.readString();
        statusId = in.readInt();
        statusColor = in.readString();
        token = in.readString();
        note = in.readString();
        imageUrl = in.readString();
        expiredDate = in.readString();
        payment = in.readString();
        paymentInfo = in.readParcelable(PaymentInfo.class.getClassLoader());
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(price);
        dest.writeString(basePrice);
        dest.writeString(adminFee);
        dest.writeString(uniqueCode);
        dest.writeInt(productId);
        dest.writeString(product);
        dest.writeString(productName);
        dest.writeString(productDetail);
        dest.writeString(productDetailId);
        dest.writeInt(isTagihan);
        dest.writeString(customerNumber);
        dest.writeString(customerPhone);
        dest.writeString(status);
        dest.writeInt(statusId);
        dest.writeString(statusColor);
        dest.writeString(token);
        dest.writeString(note);
        dest.writeString(imageUrl);
        dest.writeString(expiredDate);
        dest.writeString(payment);
        dest.writeParcelable(paymentInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
