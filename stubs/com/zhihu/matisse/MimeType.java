// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3): not served.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The media types that can be picked. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
