// Stand-in for the Pos class of the Lvrenyang/Caysn ESC/POS printer SDK (vendor jar, no Maven
// coordinate): the SDK is not served and the printer is a device. Each command is turned into standard
// ESC/POS bytes and written through the IO set with Set(IO); nothing is written while the IO is not open.
package com.lvrenyang.io;

import java.io.ByteArrayOutputStream;

public class Pos {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    /** nFontStyle bits, at the same positions as in ESC ! n. */
    private static final int STYLE_BOLD = 0x08;
    private static final int STYLE_UNDERLINE = 0x80;

    private IO io;

    public void Set(IO io) {
        this.io = io;
    }

    public IO GetIO() {
        return io;
    }

    /** Print and feed one line: LF. */
    public void POS_FeedLine() {
        write(new byte[]{LF});
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void POS_S_Align(int align) {
        write(new byte[]{ESC, 'a', (byte) clamp(align, 0, 2)});
    }

    /**
     * Prints text in the platform charset. nOrgx: start position in dots (ESC $, only when above 0, so it
     * does not undo the alignment); nWidthTimes / nHeightTimes: 0..7 for 1..8 times the normal size (GS !);
     * nFontType: 1 for the small font B, anything else font A; nFontStyle: 0x08 bold, 0x80 underline
     * (ESC !, other bits are ignored).
     */
    public void POS_S_TextOut(String text, int nOrgx, int nWidthTimes, int nHeightTimes, int nFontType,
                              int nFontStyle) {
        if (text == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (nOrgx > 0) {
            out.write(ESC);
            out.write('$');
            out.write(nOrgx & 0xFF);
            out.write((nOrgx >> 8) & 0xFF);
        }
        out.write(GS);
        out.write('!');
        out.write((clamp(nWidthTimes, 0, 7) << 4) | clamp(nHeightTimes, 0, 7));
        out.write(ESC);
        out.write('!');
        out.write((nFontType == 1 ? 0x01 : 0x00) | (nFontStyle & (STYLE_BOLD | STYLE_UNDERLINE)));
        byte[] bytes = text.getBytes();
        out.write(bytes, 0, bytes.length);
        write(out.toByteArray());
    }

    /** ESC B n t: beep nCount times (1..9), each nTime long in the printer's time unit (1..9). */
    public void POS_Beep(int nCount, int nTime) {
        write(new byte[]{ESC, 'B', (byte) clamp(nCount, 1, 9), (byte) clamp(nTime, 1, 9)});
    }

    /** GS V 66 0: feed to the cutting position and cut. */
    public void POS_CutPaper() {
        write(new byte[]{GS, 'V', 66, 0});
    }

    /** ESC p m t1 t2: pulse drawer pin nID (0: pin 2, 1: pin 5) for nMillis on and off (units of 2 ms). */
    public void POS_KickDrawer(int nID, int nMillis) {
        byte time = (byte) clamp(nMillis / 2, 0, 255);
        write(new byte[]{ESC, 'p', (byte) clamp(nID, 0, 1), time, time});
    }

    private void write(byte[] bytes) {
        IO target = io;
        if (target != null && target.IsOpened()) {
            target.Write(bytes, 0, bytes.length);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
