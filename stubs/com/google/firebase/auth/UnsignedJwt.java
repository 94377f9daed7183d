// Part of the stand-in for com.google.firebase:firebase-auth (not served; Firebase Auth is a remote
// service): encodes and decodes the unsigned JWTs ("alg":"none", empty signature, base64url without
// padding) that the app's backend stand-in issues and that the stand-in sign-ins hand out as ID tokens.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class UnsignedJwt {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private UnsignedJwt() {
    }

    static String encode(JSONObject claims) {
        return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
    }

    /** The claims of the token, or null when it is not a readable JWT. The signature is not checked. */
    @Nullable
    static JSONObject decode(@Nullable String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.trim().split("\\.", -1);
        if (parts.length < 2 || parts.length > 3) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.decode(parts[1], FLAGS), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), FLAGS);
    }
}
