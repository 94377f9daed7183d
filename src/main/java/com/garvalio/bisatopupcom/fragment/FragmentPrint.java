/*
 * Loads the receipt text for one transaction from the server into an editable monospace field,
 * which the user can share or print on a Bluetooth printer. The Bluetooth socket and its output
 * stream are static, so they outlive a single fragment instance. connect either prints through an
 * existing socket or opens the printer list, after which onActivityResult picks up the chosen
 * socket and prints. Every write goes through BluetoothPrinterService and only happens while its
 * state is 3. onResume reconnects the service, onStop stops it, and onDestroy closes and clears
 * the static socket.
 */
package com.garvalio.bisatopupcom.fragment;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.printer.PrinterCommandList;
import com.garvalio.bisatopupcom.printer.PrinterCommands;
import com.garvalio.bisatopupcom.service.BluetoothPrinterService;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class FragmentPrint extends BaseProgressFragment {
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;
    @BindView(R.id.layout_loading)
    protected RelativeLayout layout_loading;
    @BindView(R.id.layout_print)
    protected LinearLayout layout_print;
    @BindView(R.id.txt_text_print)
    protected EditText txt_text_print;

    /**
     * Static, so a printer chosen once stays in use by later instances of this fragment until
     * onDestroy clears it.
     */
    private static BluetoothSocket bluetoothSocket = null;
    private static OutputStream outputStream;
    /**
     * serialNumber and needPrintSn come from the receipt reply and are only forwarded to the
     * printer list screen.
     */
    private String serialNumber;
    private boolean needPrintSn;

    private String transId;
    private BluetoothPrinterService printerService = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_print, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Must be present in the arguments, since it is appended to the receipt request path.
        transId = args.getString("trans_id");

        printerService = new BluetoothPrinterService(getActivity(), new Handler());
        txt_text_print.setTypeface(Typeface.MONOSPACE);
        // Requests page 1 with the spinner shown.
        loadStruk(1, true);
        return view;
    }

    @OnClick(R.id.connect)
    protected void connect() {
        // Without a socket, opens MainLayout with action "list_printer" and request code 8960,
        // passing the receipt text, serial number and flag; the result arrives in
        // onActivityResult. With a socket, refreshes outputStream from it and prints at once. If
        // getOutputStream fails, the stream is stored as null, but printing still goes through
        // printerService.
        if (bluetoothSocket == null) {
            Intent iPaired = new Intent(getActivity(), MainLayout.class);
            iPaired.setAction("list_printer");
            iPaired.putExtra("data", txt_text_print.getText().toString());
            iPaired.putExtra("sn", serialNumber);
            iPaired.putExtra("need_print_sn", needPrintSn);
            startActivityForResult(iPaired, 8960);
        } else {
            OutputStream opstream = null;
            try {
                opstream = bluetoothSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = opstream;
            printReceipt();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any activity result, whatever its codes, reads the socket held by
            // FragmentPrinterList, then connects and prints if one is set.
            bluetoothSocket = FragmentPrinterList.getSocket();
            if (bluetoothSocket != null) {
                printerService.connect(bluetoothSocket);
                printReceipt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        IconicsDrawable shareMenu = new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_share)
                .color(Color.parseColor("#ffffff"))
                .sizeDp(20);
        // The item id 0x2 is the one matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 0x2, Menu.NONE, "Share").setIcon(shareMenu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the field's current content, user edits included, as plain text. The method
        // returns true for every item, so menu selections are always reported as handled.
        if (item.getItemId() == 0x2) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, txt_text_print.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The stream is closed before the socket. The socket is then cleared so the next
            // connect goes through the printer list again.
            if (bluetoothSocket != null) {
                if (outputStream != null) {
                    outputStream.close();
                }
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when the service is idle and a socket is still held, as after onStop has
        // stopped the service.
        if (printerService != null && printerService.getState() == BluetoothPrinterService.STATE_NONE && bluetoothSocket != null) {
            printerService.start();
            printerService.connect(bluetoothSocket);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (printerService != null) {
            printerService.stop();
        }
    }

    /**
     * Sends a header, the edited receipt text and a footer as separate chunks, switching alignment
     * and text format with byte arrays from PrinterCommands between them.
     */
    private void printReceipt() {
        // state 3 means the printer is connected
        if (printerService.getState() != 3) {
            // Clearing the socket makes the next connect open the printer list instead of reusing
            // a dead connection.
            bluetoothSocket = null;
            Toast.makeText(getActivity(), "Printer gagal konek, silahkan coba lagi", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            sendBytes(PrinterCommandList.COMMANDS[3]);

            // ALIGN and TEXT_FORMAT are shared static arrays. Index 2 is overwritten before each
            // send, so each block sets its own value and the last value written stays for later
            // prints.
            PrinterCommands.ALIGN[2] = 1;
            sendBytes(PrinterCommands.ALIGN);
            PrinterCommands.TEXT_FORMAT[2] = 17;
            sendBytes(PrinterCommands.TEXT_FORMAT);
            sendBytes("KIOSPAY\n".getBytes("GBK"));

            PrinterCommands.TEXT_FORMAT[2] = 0;
            sendBytes(PrinterCommands.TEXT_FORMAT);
            sendBytes("SATU APLIKASI UNTUK SEMUA TRANSAKSI\n\n".getBytes("GBK"));

            PrinterCommands.ALIGN[2] = 0;
            sendBytes(PrinterCommands.ALIGN);
            PrinterCommands.TEXT_FORMAT[2] = 0;
            sendBytes(PrinterCommands.TEXT_FORMAT);
            // The text is encoded as GBK, so characters that charset cannot map are replaced by
            // the encoder's substitute bytes.
            sendBytes(txt_text_print.getText().toString().getBytes("GBK"));

            PrinterCommands.ALIGN[2] = 1;
            sendBytes(PrinterCommands.ALIGN);
            sendBytes("\n\nKIOSPAY.EXAMPLE".getBytes("GBK"));

            printText("\n\n\n");

            IconicsDrawable ic = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_check_circle).sizeDp(32).color(Color.WHITE);
            // sendBytes clears bluetoothSocket if the connection drops mid-print, so the success
            // dialog only appears when the socket was still held after every write.
            if (bluetoothSocket != null) {
                LovelyInfoDialog infoDialog = new LovelyInfoDialog(getActivity());
                infoDialog.setTopColorRes(R.color.md_green_500);
                infoDialog.setIcon(ic);
                infoDialog.setTitle("Print Sukses");
                infoDialog.setMessage("Struk berhasil di print");
                infoDialog.show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the service is not connected, drops the bytes and clears the socket without telling the
     * user, and the caller carries on with its later writes.
     */
    private void sendBytes(byte[] txtArray) {
        if (printerService.getState() != 3) {
            bluetoothSocket = null;
            return;
        }

        printerService.write(txtArray);
    }

    /**
     * Unlike sendBytes, shows a toast instead of clearing the socket when disconnected, and skips
     * empty strings.
     */
    private void printText(String msg) {
        if (printerService.getState() != 3) {
            Toast.makeText(getActivity(), "Printer tidak konek", Toast.LENGTH_SHORT).show();
            return;
        }

        if (msg.length() > 0) {
            try {
                printerService.write(msg.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts page loadMore to "/transaksi/struk/" plus transId. A reply with error false fills the
     * text field, serial number and flag, then swaps the loading layout for the print layout.
     * Otherwise the server's message is shown as a toast.
     */
    private void loadStruk(int loadMore, boolean requestByUser){
        if(requestByUser)
            rotateloading.startLoading();

        try{
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("page", loadMore);

            ApiClient.postSecure("/transaksi/struk/" + transId, params, getContext(), new com.loopj.android.http.TextHttpResponseHandler() {
                @Override
                public void onFailure(int status, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                    if(requestByUser)
                        rotateloading.stopLoading();

                    try {
                        JSONObject json = new JSONObject(response);
                        boolean error = json.getBoolean("error");

                        if (error) {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response) {
                    if(requestByUser)
                        rotateloading.stopLoading();

                    try {
                        JSONObject json = new JSONObject(response);
                        boolean error = json.getBoolean("error");

                        if (!error) {
                            txt_text_print.setText(json.getString("struk"));
                            serialNumber = json.getString("sn");
                            needPrintSn = json.getBoolean("need_print_sn");

                            layout_loading.setVisibility(View.GONE);
                            layout_print.setVisibility(View.VISIBLE);
                        } else {
                            String message = json.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
