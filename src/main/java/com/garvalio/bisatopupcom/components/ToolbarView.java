/*
 * A compound toolbar that inflates its layout into itself and binds the title, back button, right
 * button and progress bar with ButterKnife. setTitle and setLightTheme only store values and
 * return this for chaining; nothing changes on screen until applyTheme runs. The host context is
 * cast to BaseActivity, both for the status bar color and for handling the back button.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.bisatopupcom.BaseActivity;
import com.garvalio.bisatopupcom.R;

public class ToolbarView extends LinearLayout {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbartitle;

    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.progress_toolbar)
    ProgressBar progresstoolbar;

    private boolean lightTheme = false;
    private boolean alternateTheme = false;
    private String title;
    private String rightText;
    private OnClickListener rightClickListener;

    /**
     * Kept from initView for resource lookups and for the BaseActivity casts in applyTheme and
     * onViewClicked.
     */
    Context context;

    public ToolbarView(Context context) {
        super(context);
        initView(context);
    }

    public ToolbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_toolbar,this);
        ButterKnife.bind(this);
    }

    public ToolbarView setTitle(String title){
        this.title = title;
        return this;
    }

    public ToolbarView setLightTheme(boolean lightTheme){
        this.lightTheme = lightTheme;
        return this;
    }

    /**
     * Pushes the stored state into the views. A null title gets a fixed default. The background is
     * white for the light theme, otherwise the alternate color when alternateTheme is set, else
     * the primary color. The back icon, text, spinner tint and status bar colors are chosen to
     * match.
     */
    public void applyTheme(){
        toolbartitle.setText(title==null?"Quickfill":title);
        toolbar.setBackgroundColor(lightTheme?context.getResources().getColor(R.color.white) : alternateTheme?context.getResources().getColor(R.color.toolbar_alternate):context.getResources().getColor(R.color.colorPrimary));
        btnBack.setImageResource(lightTheme? R.drawable.ic_back_dark:R.drawable.ic_back_white);
        // The right button shows only when a click listener is stored. updateRightButton wires the
        // text and listener, then returns 0, which equals View.VISIBLE.
        btnRight.setVisibility(rightClickListener!=null?updateRightButton():GONE);
        toolbartitle.setTextColor(lightTheme? context.getResources().getColor(R.color.toolbar_text_dark):context.getResources().getColor(R.color.white));
        // setIndeterminateTintList exists from API 21, so older devices keep the default spinner
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progresstoolbar.setIndeterminateTintList(ColorStateList.valueOf(lightTheme? context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.white)));
        }
        btnRight.setTextColor(lightTheme?context.getResources().getColor(R.color.toolbar_text_dark):context.getResources().getColor(R.color.white));
        ((BaseActivity)context).setStatusBarColor(lightTheme?R.color.white:alternateTheme?R.color.toolbar_alternate:R.color.colorPrimary);

    }

    private int updateRightButton() {
        btnRight.setText(rightText);
        btnRight.setOnClickListener(rightClickListener);
        return 0;
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        // Called through the listener that ToolbarView_ViewBinding attaches to the back button; it
        // delegates to the host activity's back handling.
        switch (view.getId()) {
            case R.id.btn_back:
                ((BaseActivity)context).onBackPressed();
                break;
        }
    }
}
