package com.garvalio.bisatopupcom.printer;

/**
 * Fixed ESC/POS commands: 0 line feed, 1 feed three lines, 2 cut paper, 3 initialise the printer.
 */
public class PrinterCommandList {
    public static final byte[][] COMMANDS = {
            {0x0A},
            {0x1B, 0x64, 3},
            {0x1D, 0x56, 1},
            {0x1B, 0x40},
    };
}
