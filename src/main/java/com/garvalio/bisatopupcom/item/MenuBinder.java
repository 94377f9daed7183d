/*
 * Draws menu tiles in a grid list and opens the product screen when an active tile is tapped. The
 * binder creates a ViewHolder from the item_menu layout. It binds a MenuEntry's title, icon, badge
 * and width to that holder and attaches a click listener built from the entry. The span count
 * given to the constructor goes to SpanLayoutHelper. The activity both launches MainLayout and
 * serves as the toast context.
 */
package com.garvalio.bisatopupcom.item;

import com.garvalio.bisatopupcom.R;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.garvalio.bisatopupcom.HomeNewActivity;
import com.garvalio.bisatopupcom.MainLayout;
import com.garvalio.bisatopupcom.components.SpanLayoutHelper;
import com.garvalio.bisatopupcom.menu.MenuEntry;

public class MenuBinder extends ItemBinder<MenuEntry, MenuBinder.ViewHolder> {

    /**
     * Host screen that starts MainLayout and shows the toast for inactive entries.
     */
    Activity activity;

    public MenuBinder(Activity activity,int spanCount) {
        super(new SpanLayoutHelper(spanCount));
        this.activity = activity;
    }

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public boolean canBindData(Object item) {
        // Lets the adapter route only MenuEntry items to this binder.
        return item instanceof MenuEntry;
    }

    @Override
    public void bind(final ViewHolder holder, final MenuEntry entry) {
        holder.txt_title.setText(entry.getTitle());
        holder.image_menu.setImageResource(entry.getIconRes());
        // inactive entries are shown faded
        if (!entry.isActive()) {
            holder.image_menu.setAlpha(0.2f);
        } else {
            holder.image_menu.setAlpha(1f);
        }
        // An empty badge hides the label and any other text is shown. Both branches set the
        // visibility, so a recycled row does not keep an old badge.
        if(entry.getBadge().length() <=0) {
            holder.newtv.setVisibility(View.GONE);
        }else {
            holder.newtv.setVisibility(View.VISIBLE);
            holder.newtv.setText(entry.getBadge());
        }

        // A width of 0 keeps the layout's own width. Any other value is set as the layout width in
        // pixels, and requestLayout applies the change.
        if(entry.getIconWidth() != 0) {
            holder.image_menu.getLayoutParams().width = entry.getIconWidth();
            holder.image_menu.requestLayout();
        }

        // The listener captures this entry, so each rebind replaces it with a listener for the new
        // entry.
        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the "more" and "less" entries open nothing
                if(!entry.getTitle().equalsIgnoreCase("more") && !entry.getTitle().equalsIgnoreCase("less")){

                    if (entry.isActive()) {
                        boolean isHome = activity instanceof HomeNewActivity;
                        // Example: an active entry with parent id 5 and product 'pulsa' starts
                        // MainLayout with action 'pulsa'. The same entry with parent id 20 gets
                        // action 'tagihan', while the product extra still carries 'pulsa'.
                        Intent shopPpob = new Intent(activity, MainLayout.class);
                        shopPpob.putExtra("id", entry.getId());
                        shopPpob.putExtra("parent_id", entry.getParentId());
                        shopPpob.setAction(entry.getProduct());
                        shopPpob.putExtra("product", entry.getProduct());
                        shopPpob.putExtra("title", entry.getTitle());
                        if (entry.getParentId() == 20) {
                            shopPpob.setAction("tagihan");
                        }
                        activity.startActivity(shopPpob);
                    } else {
                        Toast.makeText(activity, "Produk sedang dalam pengembangan.", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }

    /**
     * Holds the tile's icon, title, badge label and clickable container, which ButterKnife binds
     * when the holder is created.
     */
    class ViewHolder extends ItemViewHolder<MenuEntry> {

        @BindView(com.garvalio.bisatopupcom.R.id.image_menu)
        public ImageView image_menu;
        @BindView(com.garvalio.bisatopupcom.R.id.menu_container)
        LinearLayout menuContainer;
        @BindView(com.garvalio.bisatopupcom.R.id.txt_title)
        public TextView txt_title;
        @BindView(com.garvalio.bisatopupcom.R.id.newtv)
        TextView newtv;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
