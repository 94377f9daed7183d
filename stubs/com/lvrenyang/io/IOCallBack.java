// Stand-in for the IOCallBack interface of the Lvrenyang/Caysn ESC/POS printer SDK (vendor jar, no Maven
// coordinate): the SDK is not served and the printer is a device; an IO reports its connection here.
package com.lvrenyang.io;

public interface IOCallBack {

    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
