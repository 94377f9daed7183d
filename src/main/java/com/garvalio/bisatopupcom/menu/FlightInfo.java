/*
 * Holds one flight's airline, flight number, time, price and logo for display. Only the image has
 * a setter, and no constructor sets the rest, so within this class the other fields stay null.
 */
package com.garvalio.bisatopupcom.menu;

import android.graphics.drawable.Drawable;

/**
 * One flight in a search result.
 */
public class FlightInfo {
    private Drawable image;
    private String airlineName;
    private String flightNumber;
    private String time;
    private String price;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
