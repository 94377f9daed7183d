/*
 * Subclasses FileProvider without changes, inheriting all of its file-sharing behavior.
 */
package com.garvalio.bisatopupcom.components;

import androidx.core.content.FileProvider;

public class FreshchatProvider extends FileProvider {
}
