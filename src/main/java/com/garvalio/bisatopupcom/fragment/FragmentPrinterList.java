/*
 * Lists bonded and discovered Bluetooth devices in a RecyclerView and, when a row is tapped,
 * starts a background connection with PrinterConnectTask. startScan builds the list: it clears
 * earlier state, gets the default adapter, lists bonded devices and starts discovery, or asks the
 * user to enable Bluetooth and continues in onActivityResult. The receiver then appends each
 * device that discovery finds. Rows in the FastItemAdapter and entries in the static deviceAdapter
 * are added in pairs and in the same order, so a row position also indexes its BluetoothDevice.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.item.DeviceItem;
import com.garvalio.bisatopupcom.menu.DeviceInfo;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FragmentPrinterList extends BaseProgressFragment {

    @BindView(R.id.list)
    protected RecyclerView list;
    List<DeviceItem> devices;
    private FastItemAdapter<DeviceItem> adapter;

    /**
     * Static, so it outlives a single fragment instance; it holds the BluetoothDevice for each
     * list row at the same index, and the click listener reads it by position.
     */
    static ArrayAdapter<BluetoothDevice> deviceAdapter;
    private static BluetoothAdapter bluetoothAdapter;
    private static ArrayAdapter<String> nameAdapter;
    /**
     * Returned by getSocket(); closeResources() closes and clears it.
     */
    static BluetoothSocket socket;

    /**
     * Resets scan state before each scan: it closes any socket, stops discovery and empties the
     * device lists. A Throwable from any step ends the method there without being reported.
     */
    private void closeResources() {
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

            if (nameAdapter != null) {
                nameAdapter.clear();
                nameAdapter.notifyDataSetChanged();
                nameAdapter.notifyDataSetInvalidated();
                nameAdapter = null;
                adapter.clear();
                adapter.notifyAdapterDataSetChanged();
                adapter.notifyDataSetChanged();
                adapter = null;
            }

            this.finalize();
        } catch (Throwable t) {

        }
    }

    public static BluetoothSocket getSocket() {
        return socket;
    }

    /**
     * Rebuilds the device list. Returns 0 when it reaches the end, -1 when the device has no
     * Bluetooth adapter and -2 when listing throws; onCreateView finishes the host activity on any
     * non-zero result.
     */
    private int startScan() {
        // A fresh list for each scan, so rows from an earlier scan are not added again.
        devices = new ArrayList<>();
        closeResources();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(getContext(), "Bluetooth not supported!!", Toast.LENGTH_LONG).show();
            return -1;
        }

        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // A new adapter replaces the one set up in onCreateView or by an earlier scan, so the
        // click listener has to be attached to it every time.
        adapter = new FastItemAdapter<>();
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        // Inside this lambda this is the fragment, which PrinterConnectTask receives together with
        // the row position and the dialog.
        adapter.withOnClickListener((OnClickListener<DeviceItem>) (v, adapter, item, position) -> {
            if (bluetoothAdapter == null) {
                return false;
            }

            // Discovery is stopped before connecting, since a running scan competes with the
            // connection for the radio.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            ProgressDialog progressDialog = new ProgressDialog(getActivity());

            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Koneksi ke printer...");
            progressDialog.show();

            // position indexes deviceAdapter directly, which relies on rows and deviceAdapter
            // entries being added in the same order.
            Toast.makeText(getContext(), "Connecting to " + deviceAdapter.getItem(position).getName() + "," + deviceAdapter.getItem(position).getAddress(), Toast.LENGTH_SHORT).show();
            new Thread(new PrinterConnectTask(this, position, progressDialog)).start();
            return false;
        });

        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        try {
            // Created only when missing; closeResources has just set it to null, so a scan
            // normally starts with an empty one.
            if (deviceAdapter == null)
                deviceAdapter = new ArrayAdapter<>(getContext().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1);

            // When Bluetooth is on, discovery starts and bonded devices are listed at once;
            // devices found later arrive through receiver.
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startDiscovery();
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.name = device.getName();
                        deviceInfo.address = device.getAddress();

                        devices.add(new DeviceItem(deviceInfo));
                        deviceAdapter.add(device);
                    }
                    // All bonded devices go in as one batch after the loop; with none bonded the
                    // list stays empty until discovery finds something.
                    adapter.add(devices);
                    adapter.notifyAdapterDataSetChanged();
                }
            } else
                startActivityForResult(bluetoothIntent, 1 << 12);
        } catch (Exception ex) {
            return -2;
        }
        // Reached only when neither return above was taken, including the case where the enable
        // request was sent.
        Toast.makeText(getContext(), "Getting all available Bluetooth Devices", Toast.LENGTH_SHORT).show();
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 << 12 is 4096, the request code startScan passes with the enable request.
        if (requestCode == 1 << 12) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // Runs only after the user turned Bluetooth on; bonded devices are added the same
                // way startScan adds them, into the list startScan created.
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

        // Discovery starts after every result, whatever the request code and whether or not the
        // user agreed.
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Appends each device reported by ACTION_FOUND. It is registered in onCreateView and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                try {
                    // deviceAdapter can be null here if closeResources ran after the last scan, so
                    // it is created again on demand.
                    if (deviceAdapter == null)
                        deviceAdapter = new ArrayAdapter<>(getContext().getApplicationContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
                    // A position below zero means the device is not yet in deviceAdapter, so a
                    // device already listed, such as a bonded one, is not added twice.
                    if (deviceAdapter.getPosition(btd) < 0) {
                        deviceAdapter.add(btd);
                        // Each found device goes into the row adapter as a one-item list, which
                        // keeps rows in the same order as deviceAdapter.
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
            }
        }
    };

    /**
     * Shows a Toast and restarts discovery; a Toast needs a thread with a Looper, so this has to
     * run on the UI thread.
     */
    Runnable connectFailedTask = new Runnable() {
        public void run() {
            Toast.makeText(getContext(), "Cannot establish connection", Toast.LENGTH_SHORT).show();
            bluetoothAdapter.startDiscovery();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the id onOptionsItemSelected checks before rescanning.
        menu.add(0, 1, 0, "Refresh Scanning");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_list, container, false);
        ButterKnife.bind(this, view);

        // startScan below replaces this adapter with its own.
        adapter = new FastItemAdapter<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        try {
            // Any non-zero code or exception from the first scan closes the host activity.
            if (startScan() != 0) {
                getActivity().finish();
            }
        } catch (Exception e) {
            getActivity().finish();
        }

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Only ACTION_FOUND is delivered to receiver, and it stays registered until onDestroy.
        getActivity().registerReceiver(receiver, filter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == 1)
            startScan();

        // Returns true for every item, whether or not it was the refresh entry.
        return true;
    }

    @OnClick(R.id.btn_refresh)
    public void refresh() {
        Toast.makeText(getActivity(), "Refresh device...", Toast.LENGTH_SHORT).show();
        startScan();
    }
}
