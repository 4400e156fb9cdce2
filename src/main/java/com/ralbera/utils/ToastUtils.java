/*
 * Shows short messages through the application-wide context, either as a standard Android toast or
 * as a centred black-on-white alert toast. displayToast picks the style, and alertToast builds the
 * custom view.
 */
package com.ralbera.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbera.RalbeRaApplication;

public class ToastUtils {

    public enum ToastTypeEnum
    {
        NORMAL_TOAST,
        ALERT_TOAST
    }

    /**
     * displayDuration applies only to NORMAL_TOAST. Alert toasts always use LENGTH_SHORT. A null
     * toastType throws from the switch.
     */
    public static void displayToast(ToastTypeEnum toastType,String toastMsg,int displayDuration){
        switch(toastType)
        {
            case NORMAL_TOAST:
                Toast.makeText(RalbeRaApplication.getGlobalContext(), toastMsg, displayDuration).show();
                break;
            case ALERT_TOAST:
                alertToast(toastMsg);
                break;
        }
    }

    /**
     * Uses a TextView with 50-pixel padding as the toast's own view, which replaces the platform's
     * default toast styling.
     */
    private static void alertToast(String toastMsg)
    {
        TextView msgView = new TextView(RalbeRaApplication.getGlobalContext());
        msgView.setBackgroundColor(Color.WHITE);
        msgView.setTextColor(Color.BLACK);
        msgView.setPadding(50, 50, 50, 50);
        msgView.setText(toastMsg);

        Toast toast = new Toast(RalbeRaApplication.getGlobalContext());
        toast.setView(msgView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly centred on screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
