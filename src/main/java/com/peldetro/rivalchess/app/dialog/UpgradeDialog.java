/*
 * Offers the Pro upgrade through the Play billing service. onCreateDialog fills the benefit rows,
 * wires the buy button and binds the billing service. Once the service connects, a PriceQueryTask
 * fetches the product details off the main thread and writes the price into the form. Pressing buy
 * asks the service for a buy intent and, on response 0, launches it from the activity, then
 * dismisses the dialog. The binding is released in onDestroy through the same application context
 * it was made with.
 */
package com.peldetro.rivalchess.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.android.vending.billing.IInAppBillingService;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.ToastUtils;
import app.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeDialog extends BaseDialog {
    /**
     * Created anew on each onServiceConnected call; it holds the price and the response code for
     * the form.
     */
    PriceQueryTask priceTask;

    protected Dialog dialog;
    /**
     * Gates the buy button; nothing in this class changes it from true.
     */
    protected boolean canPurchase = true;
    protected View view;

    /**
     * Null until onServiceConnected runs and null again after a disconnect; startPurchase calls it
     * directly.
     */
    IInAppBillingService billingService;
    /**
     * True only when bindService reported success, so unbinding is attempted only for a real
     * binding.
     */
    protected boolean serviceBound = false;

    /**
     * Clears the flag before unbinding, so a second call does nothing; the application context
     * must match the one used in bindService.
     */
    public void unbindBillingService() {
        if (serviceBound && serviceConnection != null) {
            DebugLog.log("ON DESTORY!!!", "#### KILL KILL KILL ###");
            serviceBound = false;
            getActivity().getApplicationContext().unbindService(serviceConnection);
        }
    }

    ServiceConnection serviceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // The binder is gone, so the reference is cleared; a later connect sets it
                    // again.
                    billingService = null;
                    DebugLog.log(
                            "m_inAppBillService",
                            "*** FAIL *** onServiceDisconnected "
                                    + "*** FAIL *** "
                                    + "*** FAIL *** "
                                    + "*** FAIL *** "
                                    + "*** FAIL ***");
                    return;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DebugLog.log("m_inAppBillService", "onServiceConnected");
                    // Wraps the raw binder in the AIDL interface used for every billing call in
                    // this class.
                    billingService = IInAppBillingService.Stub.asInterface(service);
                    // The price query waits for the connection because it needs the service;
                    // execute runs doInBackground on a worker thread.
                    priceTask = new PriceQueryTask(billingService);
                    priceTask.execute();
                }
            };

    /**
     * Helper function to fill in a row as a section within the 'Benefits'
     */
    public void fillBenefitRow(int viewId, int iconId, String title, String text) {
        // Needs view to be inflated first, so it can only be used after onCreateDialog has
        // assigned it.
        LinearLayout benefitRow = (LinearLayout) view.findViewById(viewId);
        ImageView imageView = (ImageView) benefitRow.findViewById(R.id.sub_item_icon_id);
        Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), iconId, null);
        imageView.setImageDrawable(myDrawable);
        TextView benefitTitle = ((TextView) benefitRow.findViewById(R.id.sub_benefit_title));
        benefitTitle.setText(title);
        TextView benefitText = ((TextView) benefitRow.findViewById(R.id.sub_benefit_text));
        benefitText.setText(text);
    }

    /**
     * Helper function to start the purchase of a product when a button is pressed
     */
    public void setupBuyButton(int buttonId, final String sku) {
        // The listener captures sku, so each button buys the product it was wired with.
        Button buy_button = (Button) view.findViewById(buttonId);
        buy_button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canPurchase) {
                            startPurchase(sku);
                        }
                    }
                });
    }

    /**
     * Launches the BUY_INTENT from the bundle on the activity with request code 1001, so the
     * purchase result goes to the activity's onActivityResult, not to this dialog.
     */
    protected void startPurchaseFlow(Bundle buyIntentBundle) {
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

        try {
            DebugLog.log("IAP", "Trying  startIntentSenderForResult in starPurchaseFlow");
            getActivity()
                    .startIntentSenderForResult(
                            pendingIntent.getIntentSender(),
                            1001,
                            new Intent(),
                            Integer.valueOf(0),
                            Integer.valueOf(0),
                            Integer.valueOf(0));
        } catch (IntentSender.SendIntentException e) {
            ToastUtils.showShortError(getActivity(), "Unable to complete transaction.");
            DebugLog.log("Buy failed", "pendingIntent start failed");
            e.printStackTrace();
        }

        // Runs whether the launch succeeded or threw, so the dialog closes in both cases.
        dismiss();
    }

    protected void startPurchase(String sku) {
        DebugLog.log("INCOMING TRANXTION", "Buying " + sku);
        try {
            // Uses API version 3, product type inapp and an empty developer payload; the returned
            // bundle carries the response code and, on success, the buy intent.
            Bundle buyIntentBundle =
                    billingService.getBuyIntent(
                            3, getActivity().getPackageName(), sku, "inapp", ""); // inapp => product, subs => subscription

            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            // Only 0 proceeds; any other code is shown to the user, e.g. a response of 7 gives the
            // toast "Unable to buy item. (7)".
            if (response == 0) {
                DebugLog.log("Purcahse flow start", " SUCCESS!");
                startPurchaseFlow(buyIntentBundle);
            } else {
                // Handle failure scenarios with response code.
                DebugLog.log("Buy failed", "startPaymentTransaction, response code :: " + response);
                ToastUtils.showShortError(getActivity(), "Unable to buy item. (" + response + ")");
            }
        } catch (RemoteException e) {
            // A remote failure is only logged; the user sees no message.
            DebugLog.log("RemoteException", "startPaymentTransaction");
            e.printStackTrace();
        }
    }

    /**
     * Runs the product query on a worker thread; the fields written in doInBackground are read
     * back in onPostExecute on the main thread.
     */
    public class PriceQueryTask extends AsyncTask<Integer, Integer, Long> {
        String price; // Returned price of upgrade
        int responseCode = 0; // "0" == everything's fine
        /**
         * Shadows the dialog's field with the service this task was created with.
         */
        IInAppBillingService billingService;

        PriceQueryTask(IInAppBillingService billingService) {
            DebugLog.log("Aysnc task...", "....constructor...");
            this.billingService = billingService;
        }

        @Override
        protected Long doInBackground(Integer... params) {
            Bundle querySkus = new Bundle();
            try {
                DebugLog.log("Package name = ", getActivity().getPackageName());

                ArrayList<String> skuList = new ArrayList<String>();
                // Queries a single SKU, the same one the buy button purchases.
                skuList.add("rival_chess_pro_upgrade");
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

                Bundle skuDetails =
                        billingService.getSkuDetails(
                                3, getActivity().getPackageName(), "inapp", querySkus); // inapp => product, subs => subscription

                // Stored in the field so onPostExecute can choose between showing the price and
                // showing an error toast.
                responseCode = skuDetails.getInt("RESPONSE_CODE");
                DebugLog.log("Response code = ", "" + responseCode);
                if (responseCode == 0) {
                    ArrayList responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                    for (Object singleDetail : responseList) {
                        JSONObject object = new JSONObject((String) singleDetail);
                        String productId = object.getString("productId");
                        // This local shadows the field, hence the explicit this.price below.
                        String price = object.getString("price");
                        // Only the pro product sets the field; any other returned product is just
                        // logged.
                        switch (productId) {
                            case "rival_chess_pro_upgrade": {
                                this.price = price;
                            }
                        }
                        DebugLog.log(productId, "COST = " + price);
                    }
                } else {
                    DebugLog.log("Response Code", "Fail = " + responseCode);
                }
            } catch (RemoteException e) {
                // An exception leaves responseCode as it was: 0, unless the service had already
                // returned another code.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DebugLog.log("Aysnc task...", "....ending...");
            return null;
        }

        // Show the upgrade price, or a message if it is not available
        protected void onPostExecute(final Long result) {
            // Any nonzero code, e.g. 3, shows "Upgrade not available right now. (3)" instead of
            // setting the cost text.
            if (responseCode != 0) {
                ToastUtils.showShortError(getActivity(), "Upgrade not available right now. (" + responseCode + ")");
            } else {
                TextView costView = (TextView) view.findViewById(R.id.upgrade_cost_id);
                costView.setText("Upgrade to Pro for " + this.price);
            }
        }
    }

    /**
     * Dialog offering the Pro upgrade
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Build the form
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Saved in the field because fillBenefitRow, setupBuyButton and onPostExecute look up
        // their views in it.
        view = getActivity().getLayoutInflater().inflate(R.layout.form_upgradeapp, null);
        builder.setView(view);

        // Fill in the benefits
        fillBenefitRow(
                R.id.sub_benefit_item1,
                R.drawable.ic_probenefit_no_ads,
                "No more annoying ads",
                "No longer will ads distract you from your games.");

        fillBenefitRow(
                R.id.sub_benefit_item2,
                R.drawable.ic_probenefit_games,
                "More concurrent games",
                "Increase concurrent games from 12 to 64.");

        fillBenefitRow(
                R.id.sub_benefit_item3,
                R.drawable.ic_probenefit_support,
                "Support Rival Chess",
                "Your purchase helps us to continually evolve and improve Rival Chess.");

        // Same SKU string that PriceQueryTask queries.
        setupBuyButton(R.id.button_upgrade_id, "rival_chess_pro_upgrade");

        // Bind the IAB v3 service
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Pinning the package makes the implicit bind intent resolve only to the Play Store's
        // billing service.
        serviceIntent.setPackage("com.android.vending");
        boolean success =
                getActivity().getApplicationContext().bindService(serviceIntent, serviceConnection, 1);

        String SUCCESS = "FAILED!";
        // serviceBound is set only on success, so onDestroy skips unbinding when the bind failed.
        if (success) {
            serviceBound = true;
            SUCCESS = "#### Success ###";
        }
        DebugLog.log("BIND", SUCCESS);

        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onDestroy() {
        DebugLog.log("In on " + " DESTORY!!!", "Is it deaded?");

        super.onDestroy();
        // Releases the binding made in onCreateDialog.
        unbindBillingService();
    }
}
