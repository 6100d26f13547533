/*
 * Final subclass of k built from a Context with 0 as its second argument; e returns b.w().
 */
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public final class i extends k {
  public i(@RecentlyNonNull Context context) {
    super(context, 0);
    com.google.android.gms.common.internal.j.i(context, "Context cannot be null");
  }

  @RecentlyNonNull
  public final s e() {
    return b.w();
  }
}
