package com.garvalio.bisatopupcom.menu;

/**
 * One nominal (denomination) of a product. isGangguan 1 marks a nominal that is out of service.
 */
public class NominalData {
    public String name;
    public String price;
    public String description;
    public String productDetailId;
    public int isGangguan;
    public boolean showPrice;
}
