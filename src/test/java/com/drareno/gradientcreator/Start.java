/*
 * Test helpers plus a runnable test that reproduces the main screen's hand-off to the save screen.
 * fillGradient writes the colours, both angles, the orientation and a GradientDrawable background
 * into MainActivityGradient. open then sets an online network and launches SaveActivity with the
 * hex and invert extras. tap clicks a named view or answers the permission request, then idles the
 * main looper. After each step, start's report prints visible texts, new toasts, started intents,
 * clipboard changes and newly scanned images, and saves a PNG of the top window under target/.
 */
package com.drareno.gradientcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the save screen as the app's main screen would, taps through it and prints what it
 * shows: mvn test -Dtest=Start [-Dhex_1=#FF8000 -Dhex_2=#0080FF -Dangle=90 -Dinvert=false
 * -Dtap=btnImage,allow,btnwithWM].
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen: 1080 px at density 3.0
public class Start {
    /** The drawable orientations for the angles 0, 45, ... 315. */
    static final Orientation[] ORIENTATIONS = {Orientation.LEFT_RIGHT, Orientation.BL_TR,
            Orientation.BOTTOM_TOP, Orientation.BR_TL, Orientation.RIGHT_LEFT, Orientation.TR_BL,
            Orientation.TOP_BOTTOM, Orientation.TL_BR};

    /** Fills MainActivityGradient as the main screen does before it opens the save screen. */
    static void fillGradient(String hex1, String hex2, int cssAngle) {
        // parseColor throws IllegalArgumentException for a string it cannot parse. The fields keep
        // only red, green and blue, while the background keeps any alpha.
        int first = Color.parseColor(hex1);
        int second = Color.parseColor(hex2);
        MainActivityGradient.red1 = Color.red(first);
        MainActivityGradient.green1 = Color.green(first);
        MainActivityGradient.blue1 = Color.blue(first);
        MainActivityGradient.red2 = Color.red(second);
        MainActivityGradient.green2 = Color.green(second);
        MainActivityGradient.blue2 = Color.blue(second);
        MainActivityGradient.cssAngle = cssAngle;
        // CSS turns clockwise from the top, a drawable counterclockwise from the left.
        MainActivityGradient.drawableAngle = Math.floorMod(90 - cssAngle, 360) / 45 * 45;
        // floorMod keeps the angle in 0 to 359 for negative or large input, and / 45 * 45 rounds
        // down. CSS 135 gives floorMod(-45, 360) = 315, index 7, TL_BR; CSS 100 gives 350, rounded
        // to 315.
        MainActivityGradient.orientation = ORIENTATIONS[MainActivityGradient.drawableAngle / 45];
        MainActivityGradient.background = new GradientDrawable(MainActivityGradient.orientation, new int[]{first, second});
        // Cleared so each opening starts with no ad loaded.
        MainActivityGradient.rewardedAd = null;
    }

    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a connected Wi-Fi one, or to none when offline.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the save screen on an online device and lets it draw, as the main screen would. */
    static SaveActivity open(String hex1, String hex2, int cssAngle, boolean invert) {
        fillGradient(hex1, hex2, cssAngle);
        // Always online when a screen opens; tests go offline afterwards through setOnline(false).
        setOnline(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("hex_1", hex1).putExtra("hex_2", hex2).putExtra("invert", invert);
        // setup runs the activity through create, start and resume and makes it visible, so its
        // views exist before drawing.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // Draws the top window once as the screen would; the bitmap is discarded.
        draw(topWindow(activity));
        return activity;
    }

    /** The decor view of the dialog that shows, else of the activity. */
    static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return a dismissed dialog, so isShowing decides whether it is still
        // on top.
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    /** Draws the view into a bitmap, as the screen would. */
    static Bitmap draw(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Taps the view with that id name on the top window, or answers the permission request. */
    static void tap(Activity activity, String name) {
        if (name.equals("allow") || name.equals("deny")) {
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // New results are all 0, which is PERMISSION_GRANTED, so allow leaves them as they are
            // while deny fills them.
            int[] results = new int[request.requestedPermissions.length];
            if (name.equals("allow")) {
                // Recorded on the application as well, so later permission checks see the
                // permission held.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            // The system's permission dialog answers through the activity's result dispatch.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                    request.requestCode, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        } else {
            // getIdentifier returns 0 for an unknown name. findViewById then finds no view and
            // performClick throws NullPointerException.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            topWindow(activity).findViewById(id).performClick();
        }
        // Runs posted work on the main looper so dialogs, toasts and callbacks settle before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Toasts already printed, so each report prints only the new ones.
     */
    private int toasts;
    /**
     * Clipboard text as of the last report, so only changes are printed.
     */
    private String clip;
    /**
     * Scanned paths already copied, so each image is copied once.
     */
    private final Set<String> scanned = new HashSet<>();

    @Test
    public void start() throws IOException {
        // parseBoolean gives false for a missing property, so invert defaults off.
        SaveActivity activity = open(System.getProperty("hex_1", "#FF8000"), System.getProperty("hex_2", "#0080FF"),
                Integer.parseInt(System.getProperty("angle", "90")), Boolean.parseBoolean(System.getProperty("invert")));
        int step = 0;
        report(activity, step, "start");
        // An empty tap property splits into one blank name, which the check below skips.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.trim().isEmpty()) {
                tap(activity, name.trim());
                report(activity, ++step, "tap " + name.trim());
            }
        }
    }

    private void report(Activity activity, int step, String what) throws IOException {
        System.out.println("== " + what);
        View top = topWindow(activity);
        printTexts(top);
        Application app = activity.getApplication();
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        // Drains every intent started since the last report. A chooser's title is printed, then
        // the intent it wraps.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                System.out.println("chooser: " + intent.getStringExtra(Intent.EXTRA_TITLE));
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            System.out.println("intent: " + intent.getAction() + " " + intent.getData());
            if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                System.out.println("subject: " + intent.getStringExtra(Intent.EXTRA_SUBJECT)
                        + "\ntext: " + intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        ClipData primary = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String text = primary == null ? null : String.valueOf(primary.getItemAt(0).getText());
        // Printed only when the text differs from the last report's, so an unchanged clip is not
        // repeated.
        if (text != null && !text.equals(clip)) {
            System.out.println("clipboard: " + text);
        }
        clip = text;
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            if (scanned.add(path)) {
                // The host's storage goes when the run ends: a copy stays under target/.
                File copy = new File("target/saved-" + scanned.size() + ".png");
                // Named by how many paths are known so far, so saved-1.png is the first image.
                Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("scanned: " + path + "\n  copy: " + copy.getAbsolutePath());
            }
        }
        // One screenshot per step, replaced by the next run that reaches the same step.
        File png = new File("target/start-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(top).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Checked before TextView because Button is one. Empty texts fall through to the content
        // description.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        // Recurses depth first in child order, so output follows the layout top to bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
