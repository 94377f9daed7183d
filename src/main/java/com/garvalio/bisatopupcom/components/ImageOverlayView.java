/*
 * An overlay showing a description and a share button. Tapping share sends the text last given to
 * setShareText to other apps as a plain-text ACTION_SEND intent. Every constructor inflates and
 * binds the views first, so setDescription works as soon as the view exists.
 */
package com.garvalio.bisatopupcom.components;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.bisatopupcom.R;

public class ImageOverlayView extends RelativeLayout
{
    private TextView descriptionView;
    private String shareText ;


    public ImageOverlayView(Context context)
    {
        super(context);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }


    public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * shareText is read at click time, so it may be set after construction. If it was never set,
     * the text extra is null.
     */
    private void shareContent(){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.setType("text/plain");
        getContext().startActivity(share);
    }

    /**
     * Sets the description text.
     */
    public void setDescription(String description)
    {
        descriptionView.setText(description);
    }

    public void setShareText(String shareText)
    {
        this.shareText = shareText;
    }

    private void initViews()
    {
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so the lookups below search the overlay itself.
        View view = inflate(getContext(), R.layout.view_image_overlay, this);
        descriptionView = (TextView) view.findViewById(R.id.description);

        view.findViewById(R.id.share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
    }
}
