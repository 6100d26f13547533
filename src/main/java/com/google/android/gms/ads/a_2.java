package com.google.android.gms.ads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.h43;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error with a code, a message, a domain and an optional cause.
 */
public class a_2 {
    private final int a;
    private final String b;
    private final String c;
    private final a_2 d;

    /**
     * Creates an error without a cause.
     *
     * @param code    the error code.
     * @param message the error message.
     * @param domain  the error domain.
     */
    public a_2(int code, @RecentlyNonNull String message, @RecentlyNonNull String domain) {
        this(code, message, domain, null);
    }

    /**
     * Creates an error with the given cause.
     *
     * @param code    the error code.
     * @param message the error message.
     * @param domain  the error domain.
     * @param cause   the error that caused this one.
     */
    public a_2(int code, @RecentlyNonNull String message, @RecentlyNonNull String domain,
                   a_2 cause) {
        this.a = code;
        this.b = message;
        this.c = domain;
        this.d = cause;
    }

    /**
     * Returns the code.
     */
    public int a() {
        return a;
    }

    /**
     * Returns the domain, not the message.
     */
    public String b() {
        return c;
    }

    /**
     * Returns the message, not the domain.
     */
    public String c() {
        return b;
    }

    /**
     * Only one level of cause is passed on. The cause's own cause is replaced by null.
     */
    public final h43 d() {
        h43 internalCause = null;
        if (this.d != null) {
            a_2 adError = this.d;
            internalCause = new h43(adError.a, adError.b, adError.c, null, null);
        }
        return new h43(this.a, this.b, this.c, internalCause, null);
    }

    /**
     * Returns a {@link JSONObject} with the code, message, domain and cause of this error.
     */
    @RecentlyNonNull
    public JSONObject e() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", a);
        json.put("Message", b);
        json.put("Domain", c);
        // A missing cause is stored as the string "null", not as JSON null. A present cause is
        // serialized recursively.
        if (d == null) {
            json.put("Cause", "null");
        } else {
            json.put("Cause", d.e());
        }
        return json;
    }

    /**
     * @return a textual representation of this error.
     */
    @Override
    @RecentlyNonNull
    public String toString() {
        String errorText = "Error forming toString output.";
        try {
            // e() dispatches to subclass overrides, so m adds its response info here. If
            // JSONException is thrown, the fallback text is returned.
            errorText = e().toString(2);
        } catch (JSONException e) {
            // Do nothing.
        }
        return errorText;
    }
}
