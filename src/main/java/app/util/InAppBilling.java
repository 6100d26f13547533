/*
 * Binds to the Play Store billing service, checks whether the pro upgrade was bought, and keeps
 * the result in static state shared across the app. bind stores the package name and listener and
 * starts the binding. Once the service connects, the owned in-app purchases are fetched; if the
 * upgrade SKU is among them, upgraded is set and the listener is told. isUpgraded and
 * getBufferSize report the non-upgraded values until that check has finished.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

import com.android.vending.billing.IInAppBillingService;
import com.peldetro.rivalchess.app.listener.ActionListener;

public class InAppBilling {
	protected static ServiceConnection connection;
	/**
	 * True only after bindService accepted the connection, so unbind never releases a connection
	 * that was not bound.
	 */
	protected static boolean bound;
	protected static ActionListener listener;
	private static IInAppBillingService service;
	private static String packageName;
	private static boolean upgraded;
	
	static String getPackageName() {
		return packageName;
	}

	public static void unbind(Context context) {
		if (bound && connection != null) {
			DebugLog.log("ON DESTORY!!!", "#### KILL KILL KILL ###");
			bound = false;
			context.getApplicationContext().unbindService(connection);
		}
	}
	
	public static int getBufferSize() {
		return upgraded ? 64 : 12;
	}
	
	public static boolean isUpgraded() {
		return upgraded;
	}

	public static void bind(Context context, ActionListener listener) {
		packageName = context.getPackageName();
		InAppBilling.listener = listener;
		connection =  new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				InAppBilling.service = null;
				 DebugLog.log("m_inAppBillService", "*** FAIL *** onServiceDisconnected " + "*** FAIL *** *** FAIL *** *** FAIL *** *** FAIL ***");
			}
		
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				 DebugLog.log("m_inAppBillService", "onServiceConnected");
				 service = IInAppBillingService.Stub.asInterface(binder);
			
				Bundle ownedItems = null; 
				try {
					// Billing API version 3, in-app product type and a null continuation token, so
					// only the first page of purchases is read.
					ownedItems = service.getPurchases(3, getPackageName(), "inapp", null);
				} catch (RemoteException e) {
					DebugLog.log("IAP Problem", "Failed to check IAPs");
					e.printStackTrace();
				}
				if (ownedItems == null) {
					// A RemoteException leaves the bundle null, so the check ends without changing
					// upgraded.
					return;
				}
				int response = ownedItems.getInt("RESPONSE_CODE");
				// Zero is the billing API's OK code; any other response leaves upgraded unchanged.
				if (response == 0) {
				   ArrayList<String> ownedSkus =	ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				   ArrayList<String> purchaseDataList =	ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				   ArrayList<String> signatureList =	ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				   String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
				     
				      // SKUs are read by the same index as the purchase data list, so the two
				      // lists are treated as parallel.
				      for (int i = 0; i < purchaseDataList.size(); ++i) {
				    	  	String sku = ownedSkus.get(i);
				    	  	DebugLog.log("IAP sku", sku);
				    	  	if (sku.equals("rival_chess_pro_upgrade")) {
				    	  		upgraded = true;
				    	  		ActionListener current = InAppBilling.listener;
				    	  		if (current != null) {
				    	  			current.onAction();
				    	  		}
				    	  	}
				      }
				}
			}
		};
		 Intent localIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		 localIntent.setPackage("com.android.vending");
		 // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already
		 // running.
		 if (context.getApplicationContext().bindService(localIntent, connection, 1)) {
			 DebugLog.log("BIND", "#### Success ###");
		     bound = true;
		 }
		 else {
		        DebugLog.log("BIND", "FAILED!");
		 }
	}

	public static void setUpgraded(boolean upgraded) {
		InAppBilling.upgraded = upgraded;
		
	}
}
