/*
 * Shows the price list for the products under one parent category. The parent id from the fragment
 * arguments filters Product rows in Realm, and their names fill the spinner. The chosen product's
 * nominals are fetched from the server into a FastAdapter list. onCreateView binds the views,
 * builds the spinner, wires the list and loads details for the first matching product, and each
 * spinner pick looks the product up again before calling loadProductDetail. A counter shared with
 * the success callback lets only the newest detail request fill the list.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.components.RotateLoading;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.User;
import com.garvalio.bisatopupcom.item.NominalItem;
import com.garvalio.bisatopupcom.menu.NominalData;
import com.garvalio.bisatopupcom.network.ApiClient;
import com.garvalio.bisatopupcom.util.AppUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.itemanimators.SlideDownAlphaAnimator;

import cz.msebera.android.httpclient.Header;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHargaPulsa extends BaseProgressFragment {
  @BindView(R.id.list)
  protected RecyclerView list;
  @BindView(R.id.android_empty)
  protected TextView android_empty;
  @BindView(R.id.spinner_jenis_voucher)
  protected MaterialSpinner spinner_jenis_voucher;
  @BindView(R.id.rotateloading)
  protected RotateLoading rotateloading;
  @BindView(R.id.layout_info)
  protected LinearLayout layout_info;
  @BindView(R.id.txt_info)
  protected  TextView txt_info;

   /**
    * The parent_id shared by every product on this screen, read once from the "id" argument and
    * reused by the spinner listener's query so lookups stay inside the same category.
    */
   private int parentId;
   /**
    * Product whose description and id loadProductDetail uses; it must be assigned before each
    * call, which both call sites do.
    */
   private  Product selectedProduct;
   /**
    * Bumped for each detail request; onSuccess compares it with its captured copy, so a late reply
    * for an earlier pick cannot overwrite the list. Example: pick A (seq 1), then B (seq 2); if
    * A's reply lands last, 1 != 2 and it is dropped.
    */
   private int detailRequestSeq;

  protected List<Product> products;
  /**
   * Created only when at least one product exists, and loadProductDetail clears it, so details are
   * loaded only from inside that branch.
   */
  private FastItemAdapter<NominalItem> nominalAdapter;
  /**
   * Current user; its is_agent flag decides which price field each nominal shows.
   */
  User user;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_harga, container, false);
    ButterKnife.bind(this, rootView);

    // Arguments must be set on this fragment; a missing "id" key falls back to parent 1.
    parentId = this.getArguments().getInt("id", 1);


    RealmQuery<Product> query = realm.where(Product.class);
    query.equalTo("parent_id", Integer.valueOf(parentId));
    products = query.findAll();
    List<String> spinnerOptions = new ArrayList<>();

    user = User.getUser();

    for(Product product : products) {
      spinnerOptions.add(product.realmGet$product_name());
    }

    // With no products nothing below runs: the adapter stays null, the list and spinner are left
    // unwired, and the info and empty views keep their layout state.
    if (spinnerOptions.size() > 0) {
      // for FastAdapter
      nominalAdapter = new FastItemAdapter<>();
      nominalAdapter.withSelectable(true);

      spinner_jenis_voucher.setItems(spinnerOptions);
      layout_info.setVisibility(View.GONE);

      RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
      // Auto-measure lets the list size itself to its rows rather than to its parent.
      lm.setAutoMeasureEnabled(true);

      list.setLayoutManager(lm);
      list.setItemAnimator(new SlideDownAlphaAnimator());
      list.setAdapter(this.nominalAdapter);
      list.setNestedScrollingEnabled(false);

      android_empty.setVisibility(View.GONE);

      // Same query as the spinner items, so its first row is the product shown before the user
      // picks anything.
      RealmQuery<Product> qP = realm.where(Product.class);
      qP.equalTo("parent_id", Integer.valueOf(this.parentId));
      selectedProduct = qP.findFirst();
      loadProductDetail(selectedProduct.realmGet$id(), true);

      spinner_jenis_voucher.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
        // The spinner gives back only the name, so the product is looked up by product_name,
        // with the same parent_id filter used for the spinner items.
        @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
          RealmQuery<Product> qProd = realm.where(Product.class);
          qProd.equalTo("parent_id", Integer.valueOf(parentId));
          qProd.equalTo("product_name", item);
          // If two products in the category share a name, findFirst always returns the same one of
          // them.
          selectedProduct = qProd.findFirst();
          loadProductDetail(selectedProduct.realmGet$id(), true);
        }
      });
    }

    return rootView;
  }

  //product detail
  private  void loadProductDetail(int id, boolean show_progress) {
    // Each product switch starts with the info panel hidden.
    layout_info.setVisibility(View.GONE);
    // A description counts as missing when it is null, blank after trimming, or the literal text
    // "null"; otherwise it is rendered as HTML under an "Info :" line.
    if (selectedProduct.realmGet$description() == null
            || selectedProduct.realmGet$description().isEmpty()
            || selectedProduct.realmGet$description().trim().equals("")
            || selectedProduct.realmGet$description().equals("null")) {
      layout_info.setVisibility(View.GONE);
    } else {
      layout_info.setVisibility(View.VISIBLE);
      txt_info.setText(AppUtils.htmlToSpanned("Info : <br> " + selectedProduct.realmGet$description()));
    }

    // Cleared before the request, so the previous product's nominals never show while the new ones
    // load.
    nominalAdapter.clear();
    // Pre-increment, so the value captured here equals the field until another request starts.
    final int requestSeq = ++detailRequestSeq;
    if (show_progress) rotateloading.startLoading();
    try {
      RequestParams params = new RequestParams();

      // The parameters stay empty and the product id travels in the path; id 12 posts to
      // /product/detail/12.
      ApiClient.postSecure("/product/detail/" + id, params,getContext(),new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
          // On failure the loader stops, and a JSON object body with error true shows its message;
          // any other body is only logged.
          if (show_progress) rotateloading.stopLoading();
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
          // A stale reply returns before touching the loader, because the newer request still owns
          // it.
          if (requestSeq != detailRequestSeq) return;
          if (show_progress) rotateloading.stopLoading();
          android_empty.setVisibility(View.GONE);

          try {
            // This first pass only looks for an error object. A normal array reply makes this
            // constructor throw, which is logged, and parsing continues below.
            JSONObject jsonErr = new JSONObject(res);
            if (jsonErr.getBoolean("error")) {
              String msg = jsonErr.getString("message");
              Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
          } catch (Exception io) {
            io.printStackTrace();
          }



          try {
            // Expects a top-level array. An error object or any malformed item throws before
            // anything is added, so the list stays empty and the empty text is shown.
            JSONArray jsonNominals = new JSONArray(res);

            List<NominalItem> nominals = new ArrayList<>();

            for (int i = 0; i < jsonNominals.length(); i++) {
              JSONObject nominal = jsonNominals.getJSONObject(i);
              NominalData item = new NominalData();
              item.name = nominal.getString("name");
              item.price = nominal.getString("price");

              // An is_agent value of 1 replaces price with base_price; any other value keeps
              // price.
              if (user.realmGet$is_agent() == 1 ) {
                item.price = nominal.getString("base_price");
              }

              item.productDetailId = nominal.getString("product_detail_id");
              item.description = nominal.getString("desc");
              // Every item needs name, price, product_detail_id, desc and is_gangguan, and agents
              // also need base_price; one missing key discards the whole reply.
              item.isGangguan = nominal.getInt("is_gangguan");

              nominals.add(new NominalItem(item));
            }

            // All rows are added in one batch, then one notify redraws the list.
            nominalAdapter.add(nominals);
            nominalAdapter.notifyAdapterDataSetChanged();

          } catch (JSONException e) {
            e.printStackTrace();
            android_empty.setVisibility(View.VISIBLE);
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
