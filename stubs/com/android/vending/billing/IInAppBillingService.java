// Stand-in for the Play Store in-app billing (v3) service interface: the service answers as for a
// user who has bought nothing (no purchases; prices and buying unavailable, response code 3).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** The unpaid service, as a Binder that can be handed to bindService callers. */
    class Stub extends Binder implements IInAppBillingService {
        /** Response code BILLING_UNAVAILABLE. */
        private static final int BILLING_UNAVAILABLE = 3;

        /**
         * The service behind the binder: the binder itself when it is one (e.g. a Stub a test
         * handed in), otherwise a new unpaid Stub; this includes a null binder, which is what an
         * unregistered bind delivers under Robolectric.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            // Generated AIDL code returns null for a null binder and wraps any other binder in a
            // proxy that calls the remote service; this stub never returns null and never makes a
            // proxy.
            if (binder instanceof IInAppBillingService) {
                return (IInAppBillingService) binder;
            }
            return new Stub();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                throws RemoteException {
            return response(BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) throws RemoteException {
            return response(BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type,
                                   String continuationToken) throws RemoteException {
            Bundle bundle = response(0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return bundle;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }
    }
}
