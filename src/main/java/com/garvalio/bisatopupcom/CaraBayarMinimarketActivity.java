/*
 * Declares a bare screen that inherits all behaviour from BaseActivity.
 */
package com.garvalio.bisatopupcom;

public class CaraBayarMinimarketActivity extends BaseActivity {
}
