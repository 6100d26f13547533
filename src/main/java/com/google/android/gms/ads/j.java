package com.google.android.gms.ads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.h43;
import com.google.android.gms.internal.ads.x43;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an {@link x43} together with its error, if any.
 */
public final class j {
    private final x43 a;
    private final a_2 b;

    /**
     * The error is converted once here. It is null when the wrapped info carries none.
     */
    private j(x43 wrapped) {
        this.a = wrapped;
        h43 internalAdError = wrapped.d;
        this.b = internalAdError == null ? null : internalAdError.j();
    }

    /**
     * Forms a {@link j} if the given {@link x43} is non-{@code null}.
     */
    public static j a(x43 internalResponseInfo) {
        // A null input gives null instead of throwing.
        if (internalResponseInfo != null) {
            return new j(internalResponseInfo);
        }

        return null;
    }

    /**
     * Returns a {@link JSONObject} with the adapter, latency, credentials and error.
     */
    @RecentlyNonNull
    public final JSONObject b() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Adapter", a.b);
        json.put("Latency", a.c);

        JSONObject credentials = new JSONObject();
        // Credentials are copied entry by entry into a fresh object, in the key set's iteration
        // order.
        for (String credentialKey : a.e.keySet()) {
            credentials.put(credentialKey, a.e.get(credentialKey));
        }

        json.put("Credentials", credentials);

        // A missing error is written as the string "null".
        if (b == null) {
            json.put("Ad Error", "null");
        } else {
            json.put("Ad Error", b.e());
        }
        return json;
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        String errorText = "Error forming toString output.";
        try {
            errorText = b().toString(2);
        } catch (JSONException e) {
        }
        return errorText;
    }
}
