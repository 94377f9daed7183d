/*
 * Shows a bottom sheet listing products and passes the tapped one to a ProductSelectListener. The
 * list comes either from the caller or, when a non-zero parent id is given, from a Realm query of
 * Product rows with that parent_id, sorted by product_name. onCreateView wraps each Product in a
 * PpobSpinnerItem inside a ProductItem and hands them to a FastItemAdapter. Typing in the search
 * field filters the adapter by a case-insensitive substring of the item name. The Realm instance
 * is fetched when the view is created and again on resume, and closed in onDestroy.
 */
package com.garvalio.bisatopupcom.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;
import com.garvalio.bisatopupcom.database.Product;
import com.garvalio.bisatopupcom.database.RealmManager;
import com.garvalio.bisatopupcom.item.ProductItem;
import com.garvalio.bisatopupcom.listener.ProductSelectListener;
import com.garvalio.bisatopupcom.menu.PpobSpinnerItem;
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ProductSheet extends SuperBottomSheetFragment {

    /**
     * Zero means no parent: onCreateView then uses products as given instead of querying Realm.
     */
    private int parentId;
    String title;
    public Realm realm;
    @BindView(R.id.list)
    protected RecyclerView list;
    @BindView(R.id.txt_cari)
    protected TextView txt_cari;
    @BindView(R.id.txt_title)
    protected TextView txt_title;
    @BindView(R.id.android_empty)
    protected TextView android_empty;
    private ProductSelectListener listener;
    private FastItemAdapter<ProductItem> adapter;
    protected List<Product> products;

    /**
     * Precondition: parentId must be non-zero with this constructor, because only the query in
     * onCreateView fills products here.
     */
    public ProductSheet(int parentId, String title) {
        this.parentId = parentId;
        this.title = title;
    }

    @Override
    public boolean isSheetAlwaysExpanded() {
        return true;
    }

    @Override
    public boolean isSheetCancelable() {
        return true;
    }

    /**
     * The caller's list is used as is; parentId stays 0, so no Realm query replaces it.
     */
    public ProductSheet(List<Product> products, String title ){
        this.products = products;
        this.title = title;
    }

    /**
     * The listener may stay unset; the click handler checks for null, so a tap then only dismisses
     * the sheet.
     */
    public void setListener(ProductSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout._item_sheet_product, container, false);
        ButterKnife.bind(this, view);
        // The Realm must be fetched before the query below; onDestroy closes this same field.
        realm = RealmManager.getInstance(this).getRealm();
        txt_title.setText(title);
        setStyle(STYLE_NORMAL, R.style.MyTransparent);
        // Example: new ProductSheet(12, "Pulsa") loads every product with parent_id 12, sorted A
        // to Z by name, while new ProductSheet(list, "Pulsa") skips this block.
        if( parentId != 0  ) {
            RealmQuery<Product> products_q = realm.where(Product.class);
            products_q.equalTo("parent_id", parentId);
            products_q.sort("product_name", Sort.ASCENDING);
            this.products = products_q.findAll();
        }
        adapter = new FastItemAdapter<>();
        adapter.withSelectable(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);

        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new com.mikepenz.itemanimators.SlideDownAlphaAnimator());
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);

        // The empty-state view stays hidden whatever the item count, including zero items.
        android_empty.setVisibility(View.GONE);

        // create the item list
        List<ProductItem> items = new ArrayList<>();
        PpobSpinnerItem item_temp ;
        // Each Product is copied into a PpobSpinnerItem carrying name, image URL and id;
        // ProductItem displays it and later exposes it as item.product.
        for(Product product : products ){
            item_temp = new PpobSpinnerItem();
            item_temp.name = product.realmGet$product_name();
            item_temp.imageUrl = product.realmGet$img_url();
            item_temp.id = product.realmGet$id();
            items.add(new ProductItem(item_temp));
        }


        adapter.add(items);
        adapter.notifyAdapterDataSetChanged();

        // The search field is shown only for five or more items: 4 products hide it, 5 show it.
        if( items.size() < 5  ){
            txt_cari.setVisibility(View.GONE);
        }
        // The window resizes when the keyboard opens, so the list shrinks instead of being covered
        // by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The sheet dismisses first and then passes the tapped item's PpobSpinnerItem to the
        // listener. Returning false leaves the click unconsumed, so the adapter's own selection
        // handling still runs.
        adapter.withOnClickListener((OnClickListener<ProductItem>) (v, itemAdapter, item, position) -> {
            this.dismiss();
            if( listener != null ){
                listener.onProductSelected(item.product);
            }
            return false;});

        txt_cari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter is reapplied on every text change. The predicate keeps items whose
                // name contains the typed text regardless of case, so "vou" matches "Voucher 10K".
                adapter.filter(charSequence);
                adapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<ProductItem>() {
                    @Override
                    public boolean filter(ProductItem item, CharSequence constraint) {
                        return item.product.name.toLowerCase().contains(String.valueOf(constraint).toLowerCase());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Closes the Realm fetched in onCreateView or onResume.
        realm.close();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Fetches the Realm again on each resume; onCreateView also fetches one when it builds the
        // view.
        realm = RealmManager.getInstance(this).getRealm();
    }
}
