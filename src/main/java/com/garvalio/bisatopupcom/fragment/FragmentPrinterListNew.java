/*
 * Lists bonded and discovered Bluetooth devices and prints a receipt on the tapped printer. The
 * receipt is built from the fragment arguments and the current user's agent name. onCreate reads
 * the receipt text, serial number and print flag. onCreateView links printer to connection,
 * registers the discovery receiver and lists bonded devices through loadDevices. A tap either
 * prints at once or connects first, and OnOpen then submits the PrintTask. Connecting, printing
 * and closing run as tasks on executor, while dialogs, toasts and finishing the activity are
 * posted back to the UI thread.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.DeviceItem;
import com.garvalio.bisatopupcom.menu.DeviceInfo;
import com.garvalio.bisatopupcom.printer.BluetoothPrinterConnection;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import com.lvrenyang.io.IOCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Lists Bluetooth devices and prints the receipt text passed in the arguments to the tapped
 * printer. The callbacks OnOpen(), OnOpenFailed() and OnClose() are wired to connection in onCreateView.
 */
public class FragmentPrinterListNew extends BaseProgressFragment implements IOCallBack {

    ProgressDialog progressDialog2;

    /**
     * Print settings read by PrintTask.run. Because they are static, a change applies to every
     * instance. printWidth is also used for both sides of the pattern bitmap, which is 384 by 384.
     */
    public static int printWidth = 384;
    public static boolean cutPaper = false;
    public static boolean feedPaper = false;
    public static boolean autoPrint = true;
    public static int copies = 1;
    public static int density = 0;
    /**
     * Static, so these outlive one fragment instance; loadDevices resets them through
     * releaseResources each time it runs.
     */
    private static ArrayAdapter<BluetoothDevice> deviceAdapter;
    private static BluetoothAdapter bluetoothAdapter;
    private static BluetoothSocket socket;
    @BindView(R.id.list)
    protected RecyclerView list;
    List<DeviceItem> devices;
    User user;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    private com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<DeviceItem> adapter;
    private BroadcastReceiver deviceReceiver = null;
    private IntentFilter filter = null;
    private Activity activity;
    @BindView(R.id.btn_refresh)
    protected FancyButton btn_refresh;

    /**
     * Runs ConnectTask, PrintTask and CloseTask off the UI thread. onDestroy shuts it down, so no
     * task can be submitted after that.
     */
    ExecutorService executor = Executors.newScheduledThreadPool(30);
    /**
     * printer writes its commands through connection once onCreateView calls
     * printer.Set(connection).
     */
    com.lvrenyang.io.Pos printer = new com.lvrenyang.io.Pos();
    BluetoothPrinterConnection connection = new BluetoothPrinterConnection();
    /**
     * Used for the receipt header and the token line; both stay empty when onCreate finds no
     * value.
     */
    String agentName = "", serialNumber = "";
    String data;
    /**
     * Set from the need_print_sn argument; when true, a token line with serialNumber is printed.
     */
    boolean needPrintSn =false;

    /**
     * Runs one print job on an executor thread, then reports on the UI thread and finishes the
     * host activity whether printing succeeded or not.
     */
    public class PrintTask implements Runnable {
        com.lvrenyang.io.Pos printer = null;

        public PrintTask(com.lvrenyang.io.Pos printer) {
            this.printer = printer;
        }

        @Override
        public void run() {
            final boolean success = printReceipt(printWidth, cutPaper, feedPaper, autoPrint, copies, density);
            printer.GetIO().IsOpened();

            // Dismissing the dialog, showing a toast and finishing have to happen on the UI
            // thread, so the outcome is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress2();
                    Toast.makeText(activity.getApplicationContext(), success ? getResources().getString(R.string.print_done) : getResources().getString(R.string.print_error), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            });
        }

        /**
         * Prints up to copies receipts. The loop stops at the first copy where printer.GetIO().IsOpened()
         * returns false. The result is printer.GetIO().IsOpened() read after the final steps.
         */
        public boolean printReceipt(int printWidth, boolean cutPaper, boolean feedPaper, boolean autoPrint, int copies, int density) {
            drawTestPattern(printWidth, printWidth);
            for (int i = 0; i < copies; i++) {
                if (printer.GetIO().IsOpened()) {
                    printer.POS_FeedLine();
                    printer.POS_S_Align(1);
                    // An agent name that is null, empty or the literal text null gets the fixed
                    // store header instead, printed with different size values.
                    if (agentName != null &&
                            !agentName.isEmpty() &&
                            !agentName.equals("null"))
                        printer.POS_S_TextOut("AGEN \n" + agentName + "\n\n", 0, 1, 0, 2, 17);
                    else
                        printer.POS_S_TextOut("PAYSTORE" + "\n\n", 0, 1, 1, 3, 17);
                    printer.POS_S_Align(0);

                    // data is the receipt body from the fragment arguments, printed with alignment
                    // 0 between the two alignment-1 sections.
                    printer.POS_S_TextOut(data, 0, 0, 0, 1, 17);
                    printer.POS_S_Align(1);

                    if (needPrintSn) {

                        printer.POS_FeedLine();


                        try {
                            // Keeps only the part before the first slash, so A12/B34 becomes A12.
                            // The field itself is overwritten, so later copies split the already
                            // shortened value, which stays the same; an empty value stays empty.
                            String[] str = serialNumber.split("/");
                            if (str.length>0) {
                                serialNumber = str[0];
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        printer.POS_S_TextOut("TOKEN\n" + serialNumber + "\n", 0, 1, 0, 2, 17);
                    }

                    printer.POS_S_TextOut("PAYSTORE.EXAMPLE\n", 0, 0, 0, 1, 17);
                    printer.POS_S_TextOut("Solusi pembayaran dalam satu aplikasi\n 021-0000-0000\n\n", 0, 0, 0, 1, 17);
                    printer.POS_FeedLine();
                } else
                    break;
            }
            // After all copies these flags add a beep, a paper cut and a drawer kick, each at most
            // once per job.
            if (autoPrint) {
                printer.POS_Beep(1, 5);
            }
            if (cutPaper)
                printer.POS_CutPaper();
            if (feedPaper)
                printer.POS_KickDrawer(0, 100);
            return printer.GetIO().IsOpened();
        }

    }

    /**
     * Connecting runs off the UI thread. Its outcome comes back through OnOpen() or OnOpenFailed().
     */
    public class ConnectTask implements Runnable {
        BluetoothPrinterConnection connection = null;
        String address = null;
        Context context = null;

        public ConnectTask(BluetoothPrinterConnection connection, String address, Context context) {
            this.connection = connection;
            this.address = address;
            this.context = context;
        }

        public void run() {
            connection.connect(address, context);
        }
    }

    /**
     * Disconnects on an executor thread; onDestroy submits it just before shutting the executor
     * down.
     */
    public class CloseTask implements Runnable {
        BluetoothPrinterConnection connection = null;

        public CloseTask(BluetoothPrinterConnection connection) {
            this.connection = connection;
        }

        public void run() {
            connection.disconnect();
        }
    }

    /**
     * If printer.GetIO().IsOpened() is true, a tap prints right away. Otherwise it connects to the tapped
     * item's own address, and OnOpen() starts printing once that succeeds. The row position is not
     * used.
     */
    private void bindItemClick() {
        adapter.withOnClickListener((OnClickListener<DeviceItem>) (v, adapter, item, position) -> {
            // Discovery is stopped first, since a running scan competes for the radio.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            if (printer.GetIO().IsOpened()) {
                showProgress("Printing...");
                // Each tap submits a new task, so repeated taps while connected queue repeated
                // print jobs.
                executor.submit(new PrintTask(printer));
            } else {
                showProgress("Connecting...");
                executor.submit(new ConnectTask(connection, item.deviceData.address, activity));
            }

            return false;
        });
    }

    /**
     * Clears scan state before a reload: it closes the static socket if set, stops discovery and
     * empties both device lists. A Throwable from any step ends the method there without being
     * reported.
     */
    private void releaseResources() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }

            if (deviceAdapter != null) {
                deviceAdapter.clear();
                deviceAdapter = null;
            }

            // The row adapter is dropped as well; loadDevices makes a new one right after this
            // call.
            if (adapter != null) {
                adapter.clear();
                adapter.notifyAdapterDataSetChanged();
                adapter.notifyDataSetChanged();
                adapter = null;
            }

            this.finalize();
        } catch (Throwable t) {

        }
    }

    /**
     * Checks both null and isShowing, so it can be called repeatedly from OnClose, onDestroy and
     * before each new dialog.
     */
    private void hideProgress2() {
        if (progressDialog2 != null) {
            if (progressDialog2.isShowing())
                progressDialog2.dismiss();
        }
    }

    /**
     * Creates one receiver for three actions and keeps it in deviceReceiver so that
     * unregisterDeviceReceiver can remove it.
     */
    private void registerDeviceReceiver() {
        deviceReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Read before the action check; for the discovery started and finished actions it
                // is not used.
                BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    try {
                        // deviceAdapter can be null after releaseResources, so it is created again
                        // on demand.
                        if (deviceAdapter == null)
                            deviceAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
                        // Skips devices already in deviceAdapter, such as bonded ones that
                        // loadDevices added, so no row appears twice.
                        if (deviceAdapter.getPosition(btd) < 0) {
                            deviceAdapter.add(btd);
                            List devices = new ArrayList<>();

                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.name = btd.getName();
                            deviceInfo.address = btd.getAddress();

                            devices.add(new DeviceItem(deviceInfo));
                            adapter.add(devices);
                            adapter.notifyAdapterDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    // The loading row is shown while discovery runs and hidden when it finishes.
                    layout_loading.setVisibility(View.VISIBLE);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    layout_loading.setVisibility(View.GONE);
                }
            }
        };
        //将广播接收器动态注册到系统中去，这样系统就会根据相应的事件给广播接收器发送广播
        filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(deviceReceiver, filter);
    }

    private void unregisterDeviceReceiver() {
        // Skipped when registration never happened; the receiver is created and registered only in
        // onCreateView.
        if (deviceReceiver != null)
            getActivity().unregisterReceiver(deviceReceiver);
    }

    @Override
    public void OnClose() {
        // Only hides the progress dialog.
        hideProgress2();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 << 12 is 4096, the request code loadDevices uses when it asks the user to enable
        // Bluetooth.
        if (requestCode == 1 << 12) {
            if (resultCode == Activity.RESULT_OK) {
                // Runs only after the user turned Bluetooth on. Bonded devices go into the list
                // loadDevices created, which is still empty because loadDevices listed nothing
                // while Bluetooth was off.
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                try {
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.name = device.getName();
                            deviceInfo.address = device.getAddress();

                            devices.add(new DeviceItem(deviceInfo));
                            deviceAdapter.add(device);
                        }
                        adapter.add(devices);
                        adapter.notifyAdapterDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        }

        // Discovery starts after any activity result, even if Bluetooth was not enabled; its
        // progress shows through the loading row.
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Kept for the worker-thread code, which posts to it with runOnUiThread and uses it as a
        // context.
        activity = getActivity();
        progressDialog2 = new ProgressDialog(getActivity());

        // getArguments() has to return a bundle here. Each missing value leaves the field's
        // default: data stays null, serialNumber empty and needPrintSn false.
        Bundle args = getArguments();
        if (args.getString("data") != null) {
            data = args.getString("data");
        }
        if (args.getString("sn") != null) {
            serialNumber = args.getString("sn");
        }
        needPrintSn = args.getBoolean("need_print_sn", false);

        // The agent name comes from the stored user; a null name leaves agentName empty, which the
        // receipt header treats as no name.
        user = User.getUser();

        if (user.realmGet$nama_agen() != null) {
            agentName = user.realmGet$nama_agen();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, 1, 0, "Refresh Scanning");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_list, container, false);
        ButterKnife.bind(this, view);
        // Hidden until a discovery-started broadcast shows it.
        layout_loading.setVisibility(View.GONE);
        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // printer has to be linked to connection and the callback set before any tap, since a tap
        // checks printer.GetIO() and a connect reports back through this fragment.
        printer.Set(connection);

        connection.setCallback(this);

        // Registered once here; refresh calls loadDevices again without registering again.
        registerDeviceReceiver();

        try {
            // The first load lists only bonded devices; discovery starts on refresh or after the
            // enable request returns.
            loadDevices(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDeviceReceiver();

        // The close is queued before shutdown(). shutdown() still runs tasks that are already
        // submitted but rejects new ones, so the disconnect still runs.
        executor.submit(new CloseTask(connection));
        executor.shutdown();

        hideProgress2();

    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        Toast.makeText(getActivity(), "Refresh device...", Toast.LENGTH_SHORT).show();
        // Passing true also starts discovery, not just the bonded list.
        loadDevices(true);
    }

    /**
     * Each call dismisses any showing dialog, then makes a new dialog and overwrites the
     * reference.
     */
    private void showProgress(String str) {
        hideProgress2();
        progressDialog2 = new ProgressDialog(getActivity());


        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage(str);
        progressDialog2.show();
    }

    /**
     * Reloads the list and returns -1 when the device has no Bluetooth adapter, -2 when listing
     * throws, and 0 otherwise. With Bluetooth off it sends the enable request and lists nothing,
     * and onActivityResult continues from there. isFromRefresh decides whether discovery starts
     * here.
     */
    private int loadDevices(boolean isFromRefresh) {
        devices = new ArrayList<>();
        // releaseResources nulls adapter, and the lines below rebuild it.
        releaseResources();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(getContext(), "Bluetooth not supported!!", Toast.LENGTH_LONG).show();
            return (-1);
        }

        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        adapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // The click listener belongs to the new adapter, so it is bound again on every load.
        bindItemClick();
        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        try {
            if (deviceAdapter == null) {
                deviceAdapter = new ArrayAdapter<>(getContext().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
            }

            if (bluetoothAdapter.isEnabled()) {
                if (isFromRefresh) {
                    bluetoothAdapter.startDiscovery();
                    Toast.makeText(getContext(), "Getting all available Bluetooth Devices", Toast.LENGTH_SHORT).show();
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        try {
                            // If getUuids() returns an empty array, the index throws and the catch
                            // below skips the device, so it is not listed; a null array skips the
                            // check.
                            if (device.getUuids() != null) {
                                device.getUuids()[0].getUuid().toString();
                            }
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.name = device.getName();
                            deviceInfo.address = device.getAddress();

                            devices.add(new DeviceItem(deviceInfo));
                            deviceAdapter.add(device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Bonded devices are added as one batch; found devices arrive later, one by
                    // one, through deviceReceiver.
                    adapter.add(devices);
                    adapter.notifyAdapterDataSetChanged();
                }
            } else {
                startActivityForResult(bluetoothIntent, 1 << 12);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return (-2);
        }

        return (0);
    }

    @Override
    public void OnOpenFailed() {
        // Work is posted to the UI thread because the dialog and the toast need it, whatever
        // thread the callback arrives on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress2();
                Toast.makeText(activity, "Connect Failed, make sure your printer is connected and try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void OnOpen() {
        // Turns a successful connect into a print: the Connecting dialog is replaced by a Printing
        // dialog and a PrintTask is submitted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress2();

                Toast.makeText(activity,
                        "Connected",
                        Toast.LENGTH_SHORT).show();

                showProgress("Printing...");

                executor.submit(new PrintTask(printer));
            }
        });
    }

    /**
     * Draws a dot at each point whose x and y leave the same remainder i when divided by 8: i = 0
     * gives (0,0), (8,0) and (0,8), and i = 1 gives (1,1) and (9,1). At 384 by 384 that is 48 by
     * 48 dots for each of the 8 offsets.
     */
    public Bitmap drawTestPattern(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.BLACK);
        // Black dot grid on a white background.
        for (int i = 0; i < 8; i++) {
            for (int w = i; w < width; w += 8) {
                for (int h = i; h < height; h += 8) {
                    canvas.drawPoint(w, h, paint);
                }
            }
        }
        return bitmap;
    }
}
