package com.selvetra.homecab.employee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.selvetra.homecab.employee.serviceController.Utils;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.BookingServer;

/**
 * Starts the server replacement once per test class loader and points the app's two server
 * settings at it before any app class reads them; helpers for the looper and for signing a device
 * in through the server's own calls.
 */
public final class TestServer {
    /** The seeded employee (stubs/server/data/seed.json). */
    public static final String EMPLOYEE_MOBILE = "9876543210";
    public static final String EMPLOYEE_NAME = "Ravi Kumar";
    private static BookingServer server;

    private TestServer() {
    }

    /**
     * Also turns ButterKnife's click debounce back on: it is one static flag that a posted runnable
     * re-enables, and a test that ends before that runnable runs would leave taps dead in the next.
     */
    public static synchronized BookingServer get() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (server == null) {
            server = BookingServer.start();
            System.setProperty("homecab.server", server.baseUrl());
            System.setProperty("homecab.maps", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds; Volley answers on it from its own thread. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs this device in as the app does: Login with the device id, then the OTP match. */
    public static void signIn(Context context, String mobile) throws Exception {
        get();
        if (Utils.getAndroidDeviceId(context) == null) {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                    "device-" + mobile);
        }
        JSONObject login = new JSONObject().put("mobileno", mobile)
                .put("imeidevice", Utils.getAndroidDeviceId(context));
        if (!post("Login", login).getBoolean("status")) {
            throw new AssertionError("login refused for " + mobile);
        }
        JSONObject match = new JSONObject().put("mobileno", mobile).put("action", "match")
                .put("otp", server.lastOtp(mobile));
        if (!post("Sendotp", match).getBoolean("status")) {
            throw new AssertionError("otp refused for " + mobile);
        }
    }

    /**
     * Taps a view and runs the looper. ButterKnife's click debounce is one static flag that a posted
     * runnable turns back on; a looper reset between tests can drop that runnable, so it is set first.
     */
    public static void tap(View view) throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with that id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The booking the server replacement holds whose key has that value. */
    public static JSONObject booking(String key, String value) {
        for (JSONObject b : get().bookings()) {
            if (b.optString(key).equals(value)) {
                return b;
            }
        }
        throw new AssertionError("no booking with " + key + " " + value);
    }

    /** The message of the latest dialog shown, if it is an alert (android.R.id.message), else null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static JSONObject post(String path, JSONObject corpo) throws Exception {
        get();
        HttpURLConnection c = (HttpURLConnection) new URL(Utils.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("corpo", corpo).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
