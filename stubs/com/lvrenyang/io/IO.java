// Stand-in for the IO base class of the Lvrenyang/Caysn ESC/POS printer SDK (vendor jar, no Maven
// coordinate): the SDK is not served and the printer is a device. A subclass owns the connection
// (e.g. a Bluetooth socket): it sends bytes in Write, tells IsOpened, and calls OnOpen / OnOpenFailed /
// OnClose, which pass the news to the callback set with SetCallBack.
package com.lvrenyang.io;

public abstract class IO {

    private volatile IOCallBack callBack;

    public void SetCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract boolean IsOpened();

    /** Sends count bytes of buffer from offset; returns the number of bytes sent, or -1 on failure. */
    public abstract int Write(byte[] buffer, int offset, int count);

    protected void OnOpen() {
        IOCallBack cb = callBack;
        if (cb != null) {
            cb.OnOpen();
        }
    }

    protected void OnOpenFailed() {
        IOCallBack cb = callBack;
        if (cb != null) {
            cb.OnOpenFailed();
        }
    }

    protected void OnClose() {
        IOCallBack cb = callBack;
        if (cb != null) {
            cb.OnClose();
        }
    }
}
