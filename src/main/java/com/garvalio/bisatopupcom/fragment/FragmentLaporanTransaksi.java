/*
 * Shows a transaction report for the current user over a date range. Two labels hold the range as
 * "dd MMM yyyy", date pickers change it, and each change posts the range to /transaksi/grafik and
 * redraws the report. setupViews styles the line chart, sets the range to the first of this month
 * through today, and calls loadReport. showDatePicker records in pickerTarget which end is being
 * edited, and onDateSet writes the picked date there before reloading. loadReport fills four total
 * labels and passes day/total pairs to setChartData, which reuses the chart's first dataset once
 * it exists.
 */
package com.garvalio.bisatopupcom.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.MyMarkerView;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLaporanTransaksi extends BaseRealmFragment implements DatePickerDialog.OnDateSetListener {

  @BindView(R.id.txt_deposit_total)
  protected TextView txt_deposit_total;
  @BindView(R.id.txt_transaksi_total)
  protected TextView txt_transaksi_total;
  @BindView(R.id.txt_deposit_hari_ini)
  protected TextView txt_deposit_hari_ini;
  @BindView(R.id.txt_trx_hari_ini)
  protected TextView txt_trx_hari_ini;
  @BindView(R.id.txt_date_from)
  protected TextView txt_date_from;
  @BindView(R.id.txt_date_to)
  protected TextView txt_date_to;
  @BindView(R.id.mChart)
  protected LineChart mChart;

  /**
   * Either "from" or "to", set by showDatePicker and read by onDateSet; any value other than
   * "from" updates the end date.
   */
  private String pickerTarget;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Delegates to the base class, which takes the layout from getLayoutId.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Turns label text into the API form. The input must follow "dd MMM yyyy" with English month
   * abbreviations, e.g. "05 Mar" plus a year becomes year-03-05.
   */
  private String toApiDate(String dbDate) {
    SimpleDateFormat saveDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    Date viewDate = null;
    try {
      viewDate = saveDate.parse(dbDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Calendar viewCal = Calendar.getInstance();
    viewCal.setTime(viewDate);

    SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    return dbFormat.format(viewCal.getTime());
  }

  /**
   * Posts the user's email and the label range, then fills the totals and the chart from the
   * reply.
   */
  private void loadReport() {
    // Pull data from api
    User user = User.getUser();
    // The indeterminate dialog blocks the screen until either callback dismisses it.
    final ProgressDialog pDialog = new ProgressDialog(getActivity());
    pDialog.setIndeterminate(true);
    pDialog.setMessage("Loading...");
    pDialog.show();



    try {
      //add paramets to http request
      RequestParams params = new RequestParams();
      params.put("email", user.realmGet$email());
      // Both ends are read from the labels, so they must already hold dates in view format;
      // setupViews fills them before its first call.
      params.put("date_from", toApiDate(txt_date_from.getText().toString().trim()));
      params.put("date_to", toApiDate(txt_date_to.getText().toString().trim()));


      //send request
      ApiClient.postSecure("/transaksi/grafik", params,getContext(),new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
          pDialog.dismiss();
          try {
            JSONObject jsonErr = new JSONObject(res);
            if (jsonErr.getBoolean("error")) {
              String msg = jsonErr.getString("message");
              Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
          } catch (Exception io) {
            io.printStackTrace();
          }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
          pDialog.dismiss();
            try {
              JSONObject jReport = new JSONObject(res);

              // The four totals arrive as strings and are formatted as Rupiah. A missing key jumps
              // to the outer catch and its toast, leaving any labels set before it updated.
              txt_deposit_hari_ini.setText(AppUtils.formatRupiah(jReport.getString("deposit_hari_ini")));
              txt_deposit_total.setText(AppUtils.formatRupiah(jReport.getString("total_deposit")));

              txt_trx_hari_ini.setText(AppUtils.formatRupiah(jReport.getString("transaksi_hari_ini")));
              txt_transaksi_total.setText(AppUtils.formatRupiah(jReport.getString("total_transaksi")));

              JSONArray jTrx = jReport.getJSONArray("transaksi");

              ArrayList<Entry> chartData = new ArrayList<>();

              for (int i = 0; i < jTrx.length(); i++) {
                // Each item has its own try, so one bad entry is skipped and the rest still plot.
                // Day is x and total is y: {day:3,total:15000} becomes the point (3, 15000).
                try {
                  JSONObject oitem = jTrx.getJSONObject(i);
                  chartData.add(new Entry(
                          oitem.getInt("day"),
                          oitem.getInt("total")
                  ));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              setChartData(chartData);
              mChart.invalidate();
            } catch (Exception e) {
              e.printStackTrace();
              Toast.makeText(getActivity(), "Data tidak dapat diproses", Toast.LENGTH_SHORT).show();
            }

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Styles the chart once, sets the default range, then runs the first report load.
   */
  @Override
  protected void setupViews() {
    mChart.setPinchZoom(false);
    XAxis xAxis = mChart.getXAxis();
    xAxis.setDrawGridLines(false);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setGranularityEnabled(true);
    // A granularity of 1 keeps the x labels on whole days, with no fractional ticks between
    // points.
    xAxis.setGranularity(1f);


    Typeface.createFromAsset(getActivity().getAssets(), "fonts/MavenPro-Regular.ttf");

    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.removeAllLimitLines();
    // Grid dashes are 10 px on and 10 px off, with no phase offset.
    leftAxis.enableGridDashedLine(10f, 10f, 0f);
    leftAxis.setGridColor(Color.parseColor("#FFC8C8C8"));
    leftAxis.setDrawZeroLine(false);
    leftAxis.setDrawLimitLinesBehindData(true);

    mChart.getAxisRight().setEnabled(false);
    mChart.getDescription().setText("Tanggal");

    MarkerView marker = new MyMarkerView(getActivity(), R.layout.layout_tooltip);
    marker.setChartView(mChart);
    mChart.setMarker(marker);


    // The "01" in this pattern is literal text, since digits are not pattern letters, so the start
    // date is always day 1 of the current month; on the 15th the range runs from the 1st to the
    // 15th.
    SimpleDateFormat firstDate = new SimpleDateFormat("01 MMM yyyy", Locale.US);
    SimpleDateFormat currentDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    Calendar c = Calendar.getInstance();
    txt_date_from.setText(firstDate.format(c.getTime()));
    txt_date_to.setText(currentDate.format(c.getTime()));

    loadReport();
  }

  @OnClick(R.id.open_date_from)
  public void open_date_from() {
    String date_from = txt_date_from.getText().toString().trim();
    showDatePicker("from", date_from);
  }

  @OnClick(R.id.open_date_to)
  public void open_date_to() {
    String date_to = txt_date_to.getText().toString().trim();
    showDatePicker("to", date_to);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_laporan_transaksi;
  }


  /**
   * Updates the chart's single line dataset with new points, or builds and styles it on first use.
   */
  private void setChartData(ArrayList<Entry> values) {
    LineDataSet set1;

    // When a dataset exists its points are replaced in place and both the data and the chart are
    // notified, so the axes recompute while the first build's styling stays.
    if (mChart.getData() != null &&
        mChart.getData().getDataSetCount() > 0) {
      set1 = (LineDataSet)mChart.getData().getDataSetByIndex(0);
      set1.setValues(values);
      mChart.getData().notifyDataChanged();
      mChart.notifyDataSetChanged();
    } else {
      // create a dataset
      set1 = new LineDataSet(values, "Total Penjualan (Rp)");

      set1.setDrawIcons(false);
      set1.setDrawValues(false);


      // The line is drawn dashed, 10 px on and 5 px off.
      set1.enableDashedLine(10f, 5f, 0f);
      set1.setColor(Color.parseColor("#00544a"));

      set1.setLineWidth(1.5f);
      set1.setCircleRadius(3f);
      set1.setColor(Color.parseColor("#00544a"));
      set1.setCircleColor(Color.parseColor("#00544a"));
      set1.setValueTextSize(9f);
      set1.setDrawFilled(true);
      set1.setFormLineWidth(1f);

      set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));

      set1.setFormSize(15f);

      // From API 18 the area under the line uses a gradient drawable; below that it uses solid
      // black.
      if (Utils.getSDKInt() >= 18) {
        // fill drawable only supported on api level 18 and above
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.chart_fade_blue);
        set1.setFillDrawable(drawable);
      } else {
        set1.setFillColor(Color.BLACK);
      }


      ArrayList<ILineDataSet> dataSets = new ArrayList<>();
      dataSets.add(set1); // add the datasets

      // create a data object with the datasets
      LineData data = new LineData(dataSets);
      // set data
      mChart.setData(data);
    }
  }

  /**
   * Opens a picker for one end of the range; target must be "from" or "to", and selected must be
   * in "dd MMM yyyy" form.
   */
  public void showDatePicker(String target, String selected) {
    this.pickerTarget = target;
    final Calendar now = Calendar.getInstance();
    // The default dialog opens on today and is replaced below when the selected text yields a
    // date.
    DatePickerDialog dpd = DatePickerDialog.newInstance(
            this,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
    );

    SimpleDateFormat firstDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    Date origin = null;
    try {
      origin = firstDate.parse(selected);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Calendar target_cal = Calendar.getInstance();
    target_cal.setTime(origin);

    // Reformatted to numbers so the parts can be split. "07 Aug" plus a year gives "07-08-year",
    // and the month becomes index 7 because the picker counts months from 0, like Calendar.
    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    String currentD = currentDate.format(target_cal.getTime());

    if (!currentD.isEmpty()) {
      String[] dateParts = currentD.split("-");

      try {
        int dpYear = Integer.parseInt(dateParts[2]);
        int dpMonth = Integer.parseInt(dateParts[1]) - 1;
        int dpDay = Integer.parseInt(dateParts[0]);

        dpd = DatePickerDialog.newInstance(
                FragmentLaporanTransaksi.this,
                dpYear, // Initial year selection
                dpMonth, // Initial month selection
                dpDay // Inital day selection
        );
      } catch (Exception ee) {
        // do nothing
      }
    }

    // VERSION_2 selects the library's newer dialog style.
    dpd.setVersion(DatePickerDialog.Version.VERSION_2);
    // Shown through the activity's platform FragmentManager.
    dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
  }

  /**
   * monthOfYear counts from 0, hence the +1. Month 0, day 3 gives "03-01-year", shown as "03 Jan
   * year".
   */
  @Override
  public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    String selectedDate = String.format("%02d", dayOfMonth)
            + "-" + String.format("%02d", (monthOfYear + 1))
            + "-" + year;

    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    Date appointmentDate = null;
    try {
      appointmentDate = currentDate.parse(selectedDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Calendar selectedCal = Calendar.getInstance();
    selectedCal.setTime(appointmentDate);

    SimpleDateFormat viewDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    String dateView = viewDate.format(selectedCal.getTime());

    if (pickerTarget.equals("from")) {
      txt_date_from.setText(dateView);
    } else {
      txt_date_to.setText(dateView);
    }
    // Each pick reloads the report right away with the new range.
    loadReport();
  }
}
