package com.garvalio.bisatopupcom.util;

/**
 * Indonesian day names indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
 */
public class DayNames {
    public static final String[] NAMES = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
}
