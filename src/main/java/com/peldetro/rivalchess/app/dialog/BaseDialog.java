/*
 * Package-private abstract DialogFragment base shared by this package's dialogs.
 */
package com.peldetro.rivalchess.app.dialog;

import android.app.DialogFragment;

abstract class BaseDialog extends DialogFragment {
}
