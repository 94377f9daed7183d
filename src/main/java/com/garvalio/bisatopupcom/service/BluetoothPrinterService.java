package com.garvalio.bisatopupcom.service;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the connection to a Bluetooth printer whose socket is already open and writes bytes to it.
 * getState() is STATE_NONE until connect() takes a socket, STATE_LISTEN after start(), and
 * STATE_CONNECTED while the socket's output stream is usable. Each state change is sent to the
 * handler as a MESSAGE_STATE_CHANGE message with the new state in arg1.
 */
public class BluetoothPrinterService {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int MESSAGE_STATE_CHANGE = 1;

    private final Handler handler;
    private BluetoothSocket socket;
    private OutputStream out;
    private int state = STATE_NONE;

    public BluetoothPrinterService(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    /** Drops any connection and waits for the next socket. */
    public synchronized void start() {
        close();
        setState(STATE_LISTEN);
    }

    /** Takes an open socket; connects it first if it is not connected yet. */
    public synchronized void connect(BluetoothSocket socket) {
        close();
        setState(STATE_CONNECTING);
        try {
            if (!socket.isConnected()) socket.connect();
            this.socket = socket;
            out = socket.getOutputStream();
            setState(STATE_CONNECTED);
        } catch (IOException e) {
            e.printStackTrace();
            setState(STATE_NONE);
        }
    }

    /** Writes the bytes when connected; a failed write ends the connection. */
    public synchronized void write(byte[] bytes) {
        if (state != STATE_CONNECTED) return;
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            close();
            setState(STATE_NONE);
        }
    }

    public synchronized void stop() {
        close();
        setState(STATE_NONE);
    }

    private void close() {
        out = null;
        socket = null;
    }
}
