package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.widget.TextView;

import com.garvalio.bisatopupcom.R;
import com.github.mikephil.charting.components.MarkerView;

import f.b.a.a.c.n_2;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    /**
     * The layoutResource must contain a view with id tvContent.
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);


        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void a(n_2 e, f.b.a.a.e.d highlight) {

        // Entries of this subtype take the displayed value from a different source.
        if (e instanceof f.b.a.a.c.j_2) {
            f.b.a.a.c.j_2 ce = (f.b.a.a.c.j_2) e;

            tvContent.setText("" + f.b.a.a.i.i_2.a(ce.g(), 0, true));
        } else {

            tvContent.setText("" + f.b.a.a.i.i_2.a(e.d(), 0, true));
        }

        super.a(e, highlight);
    }

    @Override
    public f.b.a.a.i.e_2 getOffset() {
        // The offset is minus half the width and minus the full height. For example, a 120x60
        // marker gives (-60, -60), which centers it above the highlighted point.
        return new f.b.a.a.i.e_2(-(getWidth() / 2), -getHeight());
    }
}
