// Stand-in for com.google.android.gms.auth.api.credentials.Credential
// (com.google.android.gms:play-services-auth 20.x): the credential and hint pickers need Google Play
// services, which are not available here, so none is ever returned; this is the parcelable value holder.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the id, name, account type and ID tokens are carried here. The library's Credential also
 * has a password, a profile picture URI and given and family names.
 */
public class Credential implements Parcelable {

    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    private final String id;
    private final String name;
    private final String accountType;
    private final List<IdToken> idTokens;

    Credential(String id, String name, String accountType, List<IdToken> idTokens) {
        this.id = id;
        this.name = name;
        this.accountType = accountType;
        this.idTokens = Collections.unmodifiableList(new ArrayList<>(idTokens));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccountType() {
        return accountType;
    }

    public List<IdToken> getIdTokens() {
        return idTokens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(accountType);
        dest.writeInt(idTokens.size());
        for (IdToken token : idTokens) {
            dest.writeString(token.getAccountType());
            dest.writeString(token.getIdToken());
        }
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String accountType = in.readString();
            int count = in.readInt();
            List<IdToken> tokens = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                tokens.add(new IdToken(in.readString(), in.readString()));
            }
            return new Credential(id, name, accountType, tokens);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
