/*
 * Subclasses Glide's AppGlideModule without overrides, so its default settings apply.
 */
package com.garvalio.bisatopupcom;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
