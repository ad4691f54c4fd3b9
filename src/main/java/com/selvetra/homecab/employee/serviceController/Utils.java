package com.selvetra.homecab.employee.serviceController;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers and shared static state used across the screens: server base, connectivity,
 * toasts and alerts, runtime permissions, and the date and time labels the pickers also write.
 */
public class Utils {

    /**
     * Booking server base; every Volley URL is this plus its path.
     */
    public static final String BASE_URL = System.getProperty("homecab.server", "https://homecabs.co.in") + "/api/employee/";

    /**
     * Host of the Directions requests.
     */
    public static final String MAPS_URL = System.getProperty("homecab.maps", "https://maps.googleapis.com");

    /**
     * Role flags "id1" to "id12" of the server's rollmanage entry, in that order.
     */
    public static String newrequest, newbooking, addmanager, viewmanger, addemployee, viewemployee,
            approved, rejected, completed, managedepartment, farechart, cancelrequest;

    /**
     * Hand-over between screens: a filter label, a booking id or a screen state. selection1 holds
     * the query number, selection2 the trip type. Non-null, so equalsIgnoreCase can be called.
     */
    public static String selection = "", selection1 = "", selection2 = "";

    public static boolean isNetworkConnectedMainThred(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Alert with a title, a message and an Ok button that only dismisses it.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sent to the server as "imeidevice".
     */
    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Location (SOS, trip tracking) and phone calls (support). Returns true when all are granted;
     * otherwise asks for the missing ones and returns false.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        return requestMissing(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /**
     * Camera and storage for the meter photos; same contract as checkAndRequestPermissions.
     */
    public static boolean checkAndRequestPermissionsforCamera(Activity activity) {
        return requestMissing(activity, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean requestMissing(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        return false;
    }

    /**
     * Opens the given screen; an activity caller is finished.
     */
    public static void goAnotherActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a WhatsApp chat with the number (e.g. "+91-9876543210", digits only are kept) and the
     * message typed in. Throws ActivityNotFoundException when WhatsApp is not installed.
     */
    public static void openWhatsAppConversationUsingUri(Context context, String number, String message) {
        Uri uri = Uri.parse("whatsapp://send?phone=" + number.replaceAll("[^0-9]", "")
                + "&text=" + Uri.encode(message));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Today as "dd MMM yyyy", the format of the date pickers' labels and the server's dates.
     */
    public static String getDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * Now as "hh:mm AM", like the pickup time pickers write.
     */
    public static String getTime() {
        return new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH).format(Calendar.getInstance().getTime())
                .replace("am", "AM").replace("pm", "PM");
    }

    /**
     * Now as "h:mm AM", sent as a trip start or end time.
     */
    public static String getTripeTime() {
        return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * The earliest call-cab time, 45 minutes from now, as "h:mm AM".
     */
    public static String getTripeRequestedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 45);
        return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * The drop date label for a picked pickup date (month 0-based, as DatePicker gives it).
     */
    public static String getDateRetrundateUpcoming1(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * True when the reporting time ("h:mm AM") is not later than the trip start time; false when
     * it is later or either cannot be read.
     */
    public static boolean Checkreporttime(String reportingtime, String starttime) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        try {
            return !format.parse(reportingtime.trim()).after(format.parse(starttime.trim()));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
