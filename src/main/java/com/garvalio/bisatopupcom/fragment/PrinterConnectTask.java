/*
 * Connects to the Bluetooth device at an adapter position over an RFCOMM socket, retrying with
 * pauses, and reports the outcome on the UI thread of the owning FragmentPrinterList. The socket
 * is written to the static FragmentPrinterList.socket so other code can use it after the task
 * ends; on failure it is closed and set to null. Because run sleeps and blocks in connect, it is
 * meant to run off the UI thread.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.io.IOException;
import java.util.UUID;

class PrinterConnectTask implements Runnable {
    final FragmentPrinterList list;
    final int position;
    final ProgressDialog progressDialog;

    PrinterConnectTask(FragmentPrinterList list, int position, ProgressDialog progressDialog) {
        this.list = list;
        this.position = position;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {

        // fetchUuidsWithSdp starts an asynchronous SDP query and returns at once, so getUuids
        // below reads the UUIDs already cached for the device.
        try {
            ((BluetoothDevice) FragmentPrinterList.deviceAdapter.getItem(position)).fetchUuidsWithSdp();

            ParcelUuid[] uuids = ((BluetoothDevice) FragmentPrinterList.deviceAdapter.getItem(position)).getUuids();
            if (uuids == null || uuids.length == 0) {
                throw new IOException("No service UUIDs available");
            }
            // Only the first advertised service UUID is used to build the socket.
            UUID bluetooth_SPP_UUID = uuids[0].getUuid();

            FragmentPrinterList.socket = ((BluetoothDevice) FragmentPrinterList.deviceAdapter.getItem(position)).createRfcommSocketToServiceRecord(bluetooth_SPP_UUID);

            boolean success = false;
            int tryCount = 0;

            // Up to three attempts, each after a short pause
            while (tryCount < 3) {
                try {
                    try {
                        // Each attempt waits 2000 ms first, so three failed attempts spend about
                        // six seconds asleep.
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    System.out.println("Trying....");
                    FragmentPrinterList.socket.connect();
                    success = true;
                    break;
                }
                catch (Exception e) {
                    // A connect failure is swallowed here so the loop can try again. For example,
                    // a failure then a success leaves tryCount at 2 and success true, and the
                    // extra connect below is skipped.
                    e.printStackTrace();
                }
                finally {
                    ++tryCount;
                }
            }

            if (!success) {
                // One last attempt after all three loop attempts fail; if it throws, the
                // IOException lands in the catch below.
                FragmentPrinterList.socket.connect();
            }

        }
        catch (IOException e) {

            e.printStackTrace();

            list.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });

            // connectFailedTask is an optional hook on the list, run on the UI thread when it is
            // set.
            if (list.connectFailedTask != null) {
                list.getActivity().runOnUiThread(list.connectFailedTask);
            }
            else {
                list.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            // Attempt to close the broken socket
            try {
                if (FragmentPrinterList.socket != null) {
                    FragmentPrinterList.socket.close();
                }
            }
            catch (IOException e1) {
            }
            finally {
                FragmentPrinterList.socket = null;
            }

        }
        finally {

            // Hide the progress dialog and close the activity on the UI thread
            list.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // This block runs on success and failure alike, so the hosting activity is
                    // finished either way.
                    list.getActivity().finish();
                }
            });
        }
    }
}
