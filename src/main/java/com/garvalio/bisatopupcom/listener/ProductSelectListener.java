package com.garvalio.bisatopupcom.listener;

import com.garvalio.bisatopupcom.menu.PpobSpinnerItem;

/**
 * Told which product was picked in the product sheet.
 */
public interface ProductSelectListener {
    void onProductSelected(PpobSpinnerItem item);
}
