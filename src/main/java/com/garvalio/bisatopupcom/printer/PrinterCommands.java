package com.garvalio.bisatopupcom.printer;

/**
 * ESC/POS commands whose last byte is the argument; callers set it before sending.
 */
public class PrinterCommands {
    /** ESC a n: alignment, n = 0 left, 1 centre, 2 right. */
    public static byte[] ALIGN = {0x1B, 0x61, 0};
    /** ESC ! n: print mode, n = 0 normal, 17 (0x11) double height and width. */
    public static byte[] TEXT_FORMAT = {0x1B, 0x21, 0};
}
