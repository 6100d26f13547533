package com.google.android.gms.ads;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.internal.ads.f3;
import com.google.android.gms.internal.ads.n53;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error that also carries response information.
 */
public final class m extends a_2 {

    private final r e;

    public m(int errorCode, @RecentlyNonNull String errorMessage,
                           @RecentlyNonNull String errorDomain, a_2 cause,
                           r responseInfo) {
        super(errorCode, errorMessage, errorDomain, cause);
        this.e = responseInfo;
    }

    /**
     * Returns the JSON of the base error with an added "Response Info" key.
     */
    @Override
    @RecentlyNonNull
    public final JSONObject e() throws JSONException {
        JSONObject json = super.e();
        r responseInfo = f();
        // This is also "null" when response info was given but the flag is off.
        if (responseInfo == null) {
            json.put("Response Info", "null");
        } else {
            json.put("Response Info", responseInfo.c());
        }
        return json;
    }

    /**
     * Returns the response information if the {@code f3.O4} flag is enabled, else {@code null}.
     */
    @RecentlyNullable
    public r f() {
        // The flag is read on every call, so the same error may show or hide its response info
        // over time.
        if (n53.e().b(f3.O4).booleanValue()) {
            return this.e;
        }

        return null;
    }

    /**
     * @return a textual representation of this error.
     */
    @Override
    @RecentlyNonNull
    public String toString() {
        String errorText = "Error forming toString output.";
        try {
            errorText = e().toString(2);
        } catch (JSONException e) {
        }
        return errorText;
    }
}
