// Stand-in for com.freshchat.consumer.sdk.FaqOptions (com.github.freshdesk:freshchat-android, JitPack
// only, not served): support chat is a remote service that is not available here; the options are kept.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing reads these options, since Freshchat.showFAQs in this stub ignores its FaqOptions
 * argument, unlike the real SDK, which applies them to its FAQ screens.
 */
public class FaqOptions {

    private boolean showFaqCategoriesAsGrid = true;
    private boolean showContactUsOnAppBar;
    private boolean showContactUsOnFaqScreens = true;
    private boolean showContactUsOnFaqNotHelpful = true;
    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        showFaqCategoriesAsGrid = show;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        showContactUsOnAppBar = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        showContactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        showContactUsOnFaqNotHelpful = show;
        return this;
    }

    public FaqOptions filterByTags(List<String> tags, String filteredViewTitle) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }
}
