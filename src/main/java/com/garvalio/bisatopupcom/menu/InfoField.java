package com.garvalio.bisatopupcom.menu;

/**
 * A label and its value, shown as one row of a detail list.
 */
public class InfoField {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
