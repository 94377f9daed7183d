/*
 * Models one train search and its result row as a mutable bean that crosses screens as a
 * Parcelable. All sixteen fields are Strings, counts and prices included, so callers must parse
 * them wherever numbers are needed. The Parcel constructor and writeToParcel walk the fields in
 * the same fixed order, which is the parcel format: a field added to one must go in at the same
 * place in the other. getSubClass derives the seat subclass from trainType.
 */
package com.garvalio.bisatopupcom.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One train schedule: the search (stations, dates, passenger counts) and, for a result, the train,
 * its class, fares, times and seats left. timeInfo holds the trip duration.
 */
public class TrainSchedule implements Parcelable {
    /**
     * Passenger counts are kept as text, and only adults and infants have counts.
     */
    private String adultCount;
    private String infantCount;
    private String originCode;
    private String originName;
    private String destinationCode;
    private String destinationName;
    private String departureDate;
    private String returnDate;
    private String trainName;
    private String trainNumber;
    /**
     * The class text that getSubClass parses, so a setter call here changes its result.
     */
    private String trainType;
    private String price;
    private String infantPrice;
    private String timeRange;
    private String timeInfo;
    private String availability;

    /**
     * Lets a search be built empty and then filled through the setters.
     */
    public TrainSchedule() {
    }

    /**
     * Reads sixteen strings in the order writeToParcel writes them. A field written as null reads
     * back as null, so unset fields survive the round trip.
     */
    protected TrainSchedule(Parcel in) {
        adultCount = in.readString();
        infantCount = in.readString();
        originCode = in.readString();
        originName = in.readString();
        destinationCode = in.readString();
        destinationName = in.readString();
        departureDate = in.readString();
        returnDate = in.readString();
        trainName = in.readString();
        trainNumber = in.readString();
        trainType = in.readString();
        price = in.readString();
        infantPrice = in.readString();
        timeRange = in.readString();
        timeInfo = in.readString();
        availability = in.readString();
    }

    /**
     * Android finds this public static final CREATOR by its name when unparcelling, and newArray
     * serves arrays of schedules.
     */
    public static final Creator<TrainSchedule> CREATOR = new Creator<TrainSchedule>() {
        @Override
        public TrainSchedule createFromParcel(Parcel in) {
            return new TrainSchedule(in);
        }

        @Override
        public TrainSchedule[] newArray(int size) {
            return new TrainSchedule[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: counts, origin, destination, dates, train name, number and type, fares, times,
        // availability. The constructor above must read in this same order.
        dest.writeString(adultCount);
        dest.writeString(infantCount);
        dest.writeString(originCode);
        dest.writeString(originName);
        dest.writeString(destinationCode);
        dest.writeString(destinationName);
        dest.writeString(departureDate);
        dest.writeString(returnDate);
        dest.writeString(trainName);
        dest.writeString(trainNumber);
        dest.writeString(trainType);
        dest.writeString(price);
        dest.writeString(infantPrice);
        dest.writeString(timeRange);
        dest.writeString(timeInfo);
        dest.writeString(availability);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public String getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(String infantCount) {
        this.infantCount = infantCount;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(String infantPrice) {
        this.infantPrice = infantPrice;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    /**
     * The seat subclass code, the part in brackets at the end of the train type ("EKONOMI (C)"
     * gives "C"), or null when there is none.
     */
    public String getSubClass() {
        // A null train type gives null.
        if (trainType == null) return null;
        // lastIndexOf on both brackets takes the final pair. "BISNIS (B)" has '(' at 7 and ')' at
        // 9, so substring(8, 9) is "B", and "X (A) (B)" also gives "B".
        int open = trainType.lastIndexOf('(');
        int close = trainType.lastIndexOf(')');
        // No brackets, or a ')' before the last '(' as in "A) B (", gives null. "()" gives an
        // empty string.
        return open >= 0 && close > open ? trainType.substring(open + 1, close) : null;
    }
}
