/*
 * Wraps toasts, alert dialogs and one shared progress dialog; the login dialog's button opens the
 * login screen through AuthenUtils.
 */
package com.drararel.trangtv.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.header.UserPrefs;

/**
 * Messages, dialogs and the one loading dialog of the app.
 */
public class DialogUtils {
    /**
     * Static, so it is the single loading dialog for the whole app, and it keeps a reference to
     * the activity that showed it.
     */
    private static ProgressDialog loadingDialog;

    public static void showLoading(Activity activity) {
        // Any dialog still showing is closed first, so two showLoading calls never stack two
        // dialogs.
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(activity.getString(R.string.please_wait));
        // Not cancellable, so the back key leaves it up; only hideLoading closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
        }
        // Cleared even when the dialog was not showing, so a later hideLoading does nothing.
        loadingDialog = null;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageId) {
        showMessage(context, context.getString(messageId));
    }

    public static void showDialog(Activity activity, String message) {
        // A null listener leaves the button closing the dialog with no further action.
        showMessageDialog(activity, message, R.string.ok, null);
    }

    public static void showErrorDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.msg_server_err));
    }

    public static void showMessageDialog(Activity activity, String message, int buttonId,
                                         DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(buttonId, listener)
                .show();
    }

    public static void showPackageDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.msg_package_required));
    }

    public static void showLoginDialog(final Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.msg_login_required), R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No callback is passed, so nothing runs after this login, and any
                        // callback still waiting in AuthenUtils is dropped.
                        AuthenUtils.openLogin(activity);
                    }
                });
    }

    /**
     * The session could not be refreshed: it is cleared and the user is asked to sign in again.
     */
    public static void handleAuthFailure(Activity activity) {
        UserPrefs.clearSession(activity);
        showLoginDialog(activity);
    }
}
