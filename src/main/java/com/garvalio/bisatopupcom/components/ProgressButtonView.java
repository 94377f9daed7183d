/*
 * A compound view that inflates a layout holding a button and a progress bar into itself, then
 * binds both to fields through ButterKnife. getTitle returns the button's current text.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvalio.bisatopupcom.R;

public class ProgressButtonView extends RelativeLayout {

    @BindView(R.id.btn)
    Button button;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    public ProgressButtonView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_progress_button,this);
        // Binding must follow inflation. ButterKnife.bind looks up ProgressButtonView_ViewBinding,
        // whose constructor finds both views by id inside this view.
        ButterKnife.bind(this);
    }

    public String getTitle(){
        return button.getText().toString();
    }
}
