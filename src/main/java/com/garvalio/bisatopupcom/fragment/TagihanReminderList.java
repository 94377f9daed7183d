/*
 * Shows the signed-in user's bill reminders from the server as a clickable list and lets each one
 * be checked, toggled or deleted. onResume calls loadReminders, which posts to "/tagihan/reminder"
 * and replaces every row in the adapter. Tapping a row opens a bottom menu whose item clicks go to
 * TagihanReminderMenuListener, which holds this fragment and the tapped item. deleteReminder and
 * updateReminderStatus each post one change and reload page 1 when the server reports no error.
 * checkTagihan looks up the stored Product, asks the server for the bill, and offers a checkout in
 * a bottom sheet.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.TagihanReminderItem;
import com.garvalio.bisatopupcom.menu.ReminderData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagihanReminderList extends BaseProgressFragment {
    /**
     * Empty-state label: hidden when the view is built and shown only when the first page comes
     * back with no rows or cannot be read.
     */
    @BindView(R.id.android_empty)
    protected TextView android_empty;

    @BindView(R.id.list)
    protected RecyclerView list;

    /**
     * Spinner that runs only during loads called with animation true.
     */
    @BindView(R.id.rotateloading)
    protected RotateLoading rotateloading;

    /**
     * Holds the list rows; it is created in onCreateView, so every load must come after the view
     * exists.
     */
    private FastItemAdapter<TagihanReminderItem> adapter;

    /**
     * Opens MainLayout with action "tagihan_reminder" and state "add". Because onResume reloads
     * the list, a reminder added there shows up once this fragment resumes.
     */
    @OnClick(R.id.add_reminder)
    public void add_reminder(){
        Intent intent = new Intent(getActivity(), MainLayout.class);
        intent.setAction("tagihan_reminder");
        intent.putExtra("state", "add");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // Binding must happen right after inflating, because the lines below use the bound views.
        View view = inflater.inflate(R.layout.fragment_reminder_tagihan_list, container, false);
        ButterKnife.bind(this, view);
        android_empty.setVisibility(View.GONE);

        adapter = new FastItemAdapter<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the layout manager size the list to its rows. Nested scrolling is
        // turned off so the list does not run its own scroll inside a scrolling parent.
        mLayoutManager.setAutoMeasureEnabled(true);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        adapter.withSelectable(true);
        // Each tap opens a cancelable bottom menu for that one reminder.
        adapter.withOnClickListener(new OnClickListener<TagihanReminderItem>() {
            @Override
            public boolean onClick(View v, IAdapter<TagihanReminderItem> adapter, TagihanReminderItem item, int position) {
                // The third label is the opposite of the current state. A status of 1 offers
                // "Disable", and any other value offers "Enable".
                String isEnable = "Enable";
                if(item.model.status == 1) {
                    isEnable = "Disable";
                }
                DialogPlusBuilder dialog = DialogPlus.newDialog(getActivity());
                dialog.setAdapter(new ArrayAdapter(getActivity(),
                        android.R.layout.simple_list_item_1,
                        new String[]{ "Cek Tagihan Sekarang", "Edit", isEnable, "Delete"}));

                dialog.setCancelable(true);
                dialog.setGravity(Gravity.BOTTOM);
                // A new listener is built per tap with this fragment and the tapped item, so the
                // menu acts on that row's reminder data.
                dialog.setOnItemClickListener(new TagihanReminderMenuListener(TagihanReminderList.this, item));
                dialog.create().show();
                return false;
            }
        });

        getArguments();

        return view;
    }

    /**
     * Reloads on every resume, so changes made in other screens appear without a manual refresh.
     */
    @Override
    public void onResume() {
       super.onResume();
       loadReminders(1, true);
    }

    /**
     * Asks the server for the current bill of no_tujuan and shows it in a bottom sheet with a pay
     * button. A product_name with no stored Product does nothing; a User must exist, as it is
     * dereferenced before the try block.
     */
    public void checkTagihan(String product_name, String no_tujuan){
        // Takes the first stored Product whose product_name matches exactly. Its id, code and name
        // feed both the request and the checkout extras.
        RealmQuery<Product> where = realm.where(Product.class);
        where.equalTo("product_name", product_name);
        final Product product = where.findFirst();
        if (product == null)
            return;

        final User user = User.getUser();

        System.out.println(product.realmGet$code());

        // The progress shown here is hidden as the first step of both the success and the failure
        // handler.
        showProgress();
        try {
            // The bill is asked for by account number, the user's phone number and the product
            // code.
            final RequestParams params = new RequestParams();
            params.put("nomor_rekening", no_tujuan);
            params.put("phone_number", user.realmGet$phone_number());
            params.put("product", product.realmGet$code());

            ApiClient.postSecureOrUpload("/tagihan/cek", params, getContext(), new TextHttpResponseHandler(){
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    // A failure body is read as the same JSON envelope. A toast appears only when
                    // "error" is true, and a body that cannot be read is just printed.
                    hideProgress();
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        String message = obj.getString("message");
                        if (is_error) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    hideProgress();
                    try {
                        // Any JSONException, such as a missing "data" or amount field, stops the
                        // sheet from being built and is only printed.
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        String message = obj.getString("message");

                        if (is_error) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        } else {
                            JSONObject tagihan = obj.getJSONObject("data");

                            double jumlah_tagihan = tagihan.getDouble("jumlah_tagihan");
                            double admin = tagihan.getDouble("admin");
                            double jumlah_bayar = tagihan.getDouble("jumlah_bayar");

                            // When the payment is lower than the bill, the admin fee is taken off the bill amount
                            if(jumlah_bayar < jumlah_tagihan) {
                                jumlah_tagihan -= admin;
                            }
                            // Worked example: bill 100000, admin 2500, paid 50000. Paid is below
                            // the bill, so the bill becomes 97500 and total is 100000. If paid
                            // were 102500 instead, the bill stays 100000 and total is 102500.
                            double total = jumlah_tagihan + admin;
                            // The checkout gets the raw "jumlah_bayar" string, not the recomputed
                            // total.
                            final String price = tagihan.getString("jumlah_bayar");
                            final int tagihan_id = tagihan.getInt("tagihan_id");

                            ViewHolder holderviewPreaper = new ViewHolder(R.layout.tagihan_detail_layout);
                            DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
                            // Builds the sheet from tagihan_detail_layout with tagihan_header as
                            // the footer. The footer is where the cancel and pay buttons are
                            // matched by id below.
                            builder.setContentHolder(new ViewHolder(R.layout.tagihan_detail_layout));
                            builder.setGravity(Gravity.BOTTOM);
                            builder.setFooter(R.layout.tagihan_header);
                            builder.setExpanded(true);
                            builder.setCancelable(true);
                            builder.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogPlus dialogPlus) {
                                    dialogPlus.dismiss();
                                }
                            });
                            // Clicks inside the sheet are dispatched by view id. Cancel closes the
                            // sheet, pay starts checkout, and any other view does nothing.
                            builder.setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    System.out.println("test");
                                    if (view.getId() == R.id.mCancelButton){
                                        dialog.dismiss();
                                    } else if (view.getId() == R.id.mBayarButton){
                                        // Opens the checkout as a "PPOB" bill payment. It carries
                                        // the product id and name, the server's amount and
                                        // tagihan_id, and the original account number.
                                        Intent intent = new Intent(getActivity(), com.garvalio.bisatopupcom.MainLayout.class);
                                        intent.setAction("checkout");
                                        intent.putExtra("product", "PPOB");
                                        intent.putExtra("product_id", product.realmGet$id());
                                        intent.putExtra("nominal", product.realmGet$product_name());
                                        intent.putExtra("price", price);
                                        intent.putExtra("is_tagihan", true);
                                        intent.putExtra("no_tujuan", no_tujuan);
                                        intent.putExtra("img",  "");
                                        intent.putExtra("tagihan_id", tagihan_id);
                                        startActivity(intent);
                                    }
                                }
                            });
                            // The sheet must be created before its text views can be found and
                            // filled, and they are filled before it is shown.
                            DialogPlus dialog = builder.create();

                            TextView mName = (TextView) dialog.findViewById(R.id.nama);
                            TextView mPeriode = (TextView) dialog.findViewById(R.id.periode);
                            TextView mTotalTagihan = (TextView) dialog.findViewById(R.id.total_tagihan);
                            TextView mAdmin = (TextView) dialog.findViewById(R.id.admin);
                            TextView mSisaTagihan = (TextView) dialog.findViewById(R.id.sisa_tagihan);
                            TextView mJumlahTagihan = (TextView) dialog.findViewById(R.id.jumlah_tagihan);
                            TextView mKeterangan = (TextView) dialog.findViewById(R.id.tv_package_name);
                            TextView mNoPelanggan = (TextView) dialog.findViewById(R.id.no_pelanggan);
                            TextView mJumlahBayar = (TextView) dialog.findViewById(R.id.jumlah_bayar);

                            mNoPelanggan.setText(tagihan.getString("no_pelanggan"));
                            mName.setText(tagihan.getString("nama"));
                            mKeterangan.setText("Informasi tagihan "+tagihan.getString("product_name")+" anda");
                            mPeriode.setText(tagihan.getString("periode"));
                            mTotalTagihan.setText(AppUtils.formatRupiah(String.valueOf(total)));
                            // Remaining amount is (total - paid) * -1. With total 100000 and paid
                            // 50000 it shows -50000, and with total 102500 and paid 102500 it
                            // shows zero.
                            mSisaTagihan.setText(AppUtils.formatRupiah(String.valueOf((total - jumlah_bayar)*-1)));
                            mAdmin.setText(AppUtils.formatRupiah(tagihan.getString("admin")));
                            mJumlahTagihan.setText(AppUtils.formatRupiah(String.valueOf(jumlah_tagihan)));
                            mJumlahBayar.setText(AppUtils.formatRupiah(tagihan.getString("jumlah_bayar")));

                            dialog.show();
                        }
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts with no parameters and replaces the whole list with the response. page only decides
     * the empty-state label, and animation decides whether the spinner runs.
     */
    private void loadReminders(final int page, final boolean animation){

        if(animation) {
            rotateloading.startLoading();
        }

        try {
            ApiClient.postSecure("/tagihan/reminder", new RequestParams(), getContext(), new TextHttpResponseHandler(){
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    // On failure the list is left as it was; only the spinner stops and any server
                    // message is toasted.
                    if(animation) {
                        rotateloading.stopLoading();
                    }
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        if (is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    if(animation) {
                        rotateloading.stopLoading();
                    }

                    // First pass only toasts the server message when "error" is true. It does not
                    // stop the list from being built below.
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        if (is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                    // Second pass reads "data" whatever the error flag says. If "data" is missing,
                    // the JSONException lands in the catch below.
                    try {
                        JSONObject obj = new JSONObject(res);
                        JSONArray reminders = obj.getJSONArray("data");
                        List<TagihanReminderItem> menuItems = new ArrayList<>();

                        for (int i = 0; i < reminders.length(); i++) {
                            JSONObject reminder = reminders.getJSONObject(i);

                            // Maps one JSON object to a ReminderData. Any missing or wrongly typed
                            // field throws, and the whole response is then dropped rather than
                            // that row alone.
                            ReminderData reminderModel = new ReminderData();
                            reminderModel.id = reminder.getInt("id");
                            reminderModel.productDetailId = reminder.getInt("product_detail_id");
                            reminderModel.type = reminder.getString("product_parent");
                            reminderModel.day = reminder.getInt("tanggal_reminder");
                            reminderModel.status = reminder.getInt("is_enable");
                            reminderModel.note = reminder.getString("note");
                            reminderModel.accountNumber = reminder.getString("nomor_rekening");
                            reminderModel.name = reminder.getString("product");

                            TagihanReminderItem menuItem = new TagihanReminderItem(reminderModel);
                            menuItems.add(menuItem);
                        }

                        // The old rows are cleared before the new ones are added, so the list
                        // mirrors the latest response rather than adding to it.
                        adapter.clear();
                        adapter.add(menuItems);
                        adapter.notifyAdapterDataSetChanged();

                        // The empty label shows only for page 1 with zero rows. Later pages with
                        // zero rows hide it.
                        if(page == 1 && menuItems.size() == 0){
                            android_empty.setVisibility(View.VISIBLE);
                        } else {
                            android_empty.setVisibility(View.GONE);
                        }
                    } catch(JSONException e) {
                        e.printStackTrace();
                        // An unreadable page 1 response shows the empty label while keeping
                        // whatever rows were already in the adapter.
                        if(page == 1) {
                            android_empty.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Deletes one reminder by server id, sent with the stored user's email, behind a modal
     * progress dialog.
     */
    final void deleteReminder(final int id){
        final User user = User.getUser();
        // The dialog is dismissed first in both callbacks, before any parsing.
        final ProgressDialog progressDialog= new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {

            final RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("id", id);

            ApiClient.postSecureOrUpload( "/tagihan/delete-reminder", params, getContext(), new TextHttpResponseHandler(){
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        if (is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        // Either way the server's "message" is toasted. Only a response with no
                        // error reloads page 1 with the spinner, so a rejected delete leaves the
                        // list unchanged.
                        if (!is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            loadReminders(1, true);
                        } else {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Sends a new status for one reminder. status goes to the server as given and is not checked
     * here.
     */
    void updateReminderStatus(final int id, final int status){
        final User user = User.getUser();
        final ProgressDialog progressDialog= new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        try {

            final RequestParams params = new RequestParams();
            params.put("email", user.realmGet$email());
            params.put("id", id);
            params.put("status", status);

            ApiClient.postSecureOrUpload( "/tagihan/status-reminder", params, getContext(), new TextHttpResponseHandler(){
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        if (is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(res);
                        boolean is_error = obj.getBoolean("error");
                        // As with delete, the list is reloaded only when the server reports no
                        // error. This is how the row's Enable/Disable label gets its new value.
                        if (!is_error) {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            loadReminders(1, true);
                        } else {
                            String message = obj.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }
}
