/*
 * Robolectric tests that drive SaveActivity through Start. open fills MainActivityGradient and
 * launches the screen. tap clicks a view by id name on the topmost window, or answers the storage
 * permission request, then runs the main looper before assertions. The tests cover the title,
 * button texts and theme colours, the links the screen opens, and the CSS and drawable dialogs
 * with copy and share. They also cover the permission flow before the save dialog, saving with and
 * without the watermark, and rewarded ad loading online, offline and after a failure.
 * MainActivityGradient's static fields carry the gradient and the ad between steps.
 */
package com.drareno.gradientcreator;

import static com.drareno.gradientcreator.Start.open;
import static com.drareno.gradientcreator.Start.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Hex colours as the main screen passes them. The CSS, XML and pixel checks compare against
     * these exact strings and values.
     */
    private static final String FIRST = "#FF8000";
    private static final String SECOND = "#0080FF";

    /**
     * Asserts the latest dialog still shows first, since getLatestDialog also returns a dismissed
     * one.
     */
    private static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void opensWithGradientButtonsAndBanner() {
        SaveActivity activity = open(FIRST, SECOND, 90, false);
        assertEquals("Save your gradient", activity.titleText.getText().toString());
        assertEquals("CSS", activity.cssButton.getText().toString());
        assertEquals("Live", activity.liveButton.getText().toString());
        // The same drawable instance the main screen stored, checked by identity.
        assertSame(MainActivityGradient.background, activity.findViewById(R.id.saveScreen).getBackground());
        // The banner must be the first child of the ad container.
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        // Without inversion the title is white.
        assertEquals(Color.WHITE, activity.titleText.getCurrentTextColor());
    }

    @Test
    public void invertedThemeUsesBarColourAndSecondButtonTheme() {
        SaveActivity activity = open(FIRST, SECOND, 90, true);
        int bar = activity.getColor(R.color.colorBar);
        // Button backgrounds are compared with the theme drawable by pixels with sameAs, not by
        // identity.
        Bitmap theme = ((BitmapDrawable) activity.getDrawable(R.drawable.btn_theme2)).getBitmap();
        assertEquals(bar, activity.titleText.getCurrentTextColor());
        for (Button button : new Button[]{activity.cssButton, activity.andButton, activity.imageButton, activity.liveButton}) {
            assertEquals(bar, button.getCurrentTextColor());
            assertTrue(((BitmapDrawable) button.getBackground()).getBitmap().sameAs(theme));
        }
    }

    @Test
    public void liveOpensTheLiveGradientsLink() {
        SaveActivity activity = open(FIRST, SECOND, 90, false);
        tap(activity, "btnLive");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.app_link_live_gradients), intent.getDataString());
    }

    @Test
    public void cssDialogShowsTheCssAndCopiesItWithItsHeader() {
        // At 45 degrees the CSS keeps the angle as given and lists the two colours in order.
        SaveActivity activity = open(FIRST, SECOND, 45, false);
        tap(activity, "btnCss");
        assertEquals("Css", dialogText(R.id.TextViewTitle).getText().toString());
        String css = dialogText(R.id.txtTopic).getText().toString();
        assertEquals("background: linear-gradient(45deg, #FF8000, #0080FF);", css);

        // The copied text adds a comment header before the same CSS the dialog shows.
        tap(activity, "btnCopy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("/* CSS"));
        assertTrue(copied.endsWith(css));
        assertTrue(ShadowToast.showedToast("Gradient copied to clipboard."));
    }

    @Test
    public void drawableDialogShowsTheXmlAndSharesIt() {
        SaveActivity activity = open(FIRST, SECOND, 45, false);
        tap(activity, "btnAnd");
        assertEquals("Android Drawable", dialogText(R.id.TextViewTitle).getText().toString());
        String xml = dialogText(R.id.txtTopic).getText().toString();
        assertTrue(xml, xml.startsWith("<shape xmlns:android=\"http://schemas.android.com/apk/res/android\">"));
        // Both angles are 45 here: fillGradient gives drawableAngle floorMod(90 - 45, 360) / 45 *
        // 45 = 45. This case cannot tell which field the XML uses.
        assertTrue(xml, xml.contains("<gradient android:angle=\"45\" android:startColor=\"#FF8000\" android:endColor=\"#0080FF\" />"));

        // Sharing goes through a chooser wrapping an ACTION_SEND plain text intent. Its text has a
        // header, contains the XML and ends with the rate_app_link string.
        tap(activity, "btnShare");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Gradient code (Gradient Creator)", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("<!-- Android drawable -->") && text.contains(xml)
                && text.endsWith(activity.getString(R.string.rate_app_link)));
    }

    @Test
    public void imageAsksForStoragePermissionThenOpensTheSaveDialog() {
        SaveActivity activity = open(FIRST, SECOND, 90, false);
        tap(activity, "btnImage");
        // The first tap only requests WRITE_EXTERNAL_STORAGE with request code 1; no dialog opens
        // until the answer arrives.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // A denial shows a toast and still opens no dialog.
        tap(activity, "deny");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied."));
        assertNull(ShadowDialog.getLatestDialog());

        // Allowing the second request opens the save dialog with its watermark button visible.
        tap(activity, "btnImage");
        tap(activity, "allow");
        assertTrue(dialogText(R.id.btnwithWM).isShown());
        ShadowDialog.getLatestDialog().dismiss();
        // Tapped again after dismissing, so the permission is already held rather than freshly
        // answered.
        tap(activity, "btnImage");
        assertTrue("granted: the dialog opens at once", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the save dialog with the permission granted. */
    private static SaveActivity openSaveDialog() {
        SaveActivity activity = open(FIRST, SECOND, 90, false);
        // Granting up front makes the btnImage tap open the dialog without any request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, "btnImage");
        return activity;
    }

    /** The one image given to the media scanner, and what the screen's background alone draws. */
    private static Bitmap[] savedAndBackground(SaveActivity activity) {
        // Expects exactly one scanned path under Pictures/GradientCreator with a Gradient_ prefix.
        // The file must exist on disk and match the screen's size.
        assertTrue(ShadowToast.showedToast("Image is saved successfully"));
        Set<String> paths = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(1, paths.size());
        String path = paths.iterator().next();
        assertTrue(path, path.contains("Pictures/GradientCreator/Gradient_") && new File(path).exists());
        Bitmap saved = BitmapFactory.decodeFile(path);
        View screen = activity.saveScreen;
        assertEquals(screen.getWidth(), saved.getWidth());
        assertEquals(screen.getHeight(), saved.getHeight());
        // The background drawn alone at the saved size gives the image with nothing on top, which
        // callers compare against.
        Bitmap background = Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888);
        screen.getBackground().draw(new Canvas(background));
        return new Bitmap[]{saved, background};
    }

    @Test
    public void withWatermarkSavesTheGradientWithLighterText() {
        SaveActivity activity = openSaveDialog();
        tap(activity, "btnwithWM");
        Bitmap[] images = savedAndBackground(activity);
        Bitmap saved = images[0];
        // At 90 CSS degrees drawableAngle is floorMod(0, 360) / 45 * 45 = 0, so the orientation is
        // LEFT_RIGHT. The left edge of the middle row is then the first colour and the right edge
        // the second.
        int middle = saved.getHeight() / 2;
        assertEquals(Color.parseColor(FIRST), saved.getPixel(0, middle));
        assertEquals(Color.parseColor(SECOND), saved.getPixel(saved.getWidth() - 1, middle));
        int lighter = 0;
        // Scans the band from 240 to 160 px above the bottom. It counts pixels whose RGB sum
        // exceeds the plain background's by more than 30.
        for (int y = saved.getHeight() - 240; y < saved.getHeight() - 160; y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int watermarked = saved.getPixel(x, y);
                int plain = images[1].getPixel(x, y);
                if (Color.red(watermarked) + Color.green(watermarked) + Color.blue(watermarked)
                        > Color.red(plain) + Color.green(plain) + Color.blue(plain) + 30) {
                    lighter++;
                }
            }
        }
        // A threshold of more than 100 lighter pixels, not an exact count, marks the watermark as
        // present.
        assertTrue("watermark pixels: " + lighter, lighter > 100);
    }

    @Test
    public void rewardedAdLoadsThenSavesWithoutWatermark() {
        SaveActivity activity = openSaveDialog();
        // The first tap loads the ad, and both toasts come from it. The second tap, with
        // rewardedAd set, saves.
        tap(activity, "btnRemoveWM");
        assertTrue(ShadowToast.showedToast("Rewarded ad is loading..."));
        assertTrue(ShadowToast.showedToast("Rewarded Ad is loaded."));
        assertTrue(MainActivityGradient.rewardedAd != null);

        tap(activity, "btnRemoveWM");
        Bitmap[] images = savedAndBackground(activity);
        // Without a watermark the saved image matches the background pixel for pixel.
        assertTrue("no watermark", images[0].sameAs(images[1]));
    }

    @Test
    public void offlineRewardedAdIsNotLoaded() {
        SaveActivity activity = openSaveDialog();
        // Offline after the dialog opens, the tap stops at the connectivity check. No ad is loaded
        // and rewardRequested stays false.
        Start.setOnline(false);
        tap(activity, "btnRemoveWM");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet connectivity"));
        assertNull(MainActivityGradient.rewardedAd);
        assertFalse(activity.rewardRequested);
    }

    @Test
    public void failedRewardedAdLoadStartsAgainOnTheNextTap() {
        SaveActivity activity = openSaveDialog();
        // A plain performClick skips tap's looper idle. The device goes offline before the main
        // looper runs, and the test expects the load to fail.
        Start.topWindow(activity).findViewById(R.id.btnRemoveWM).performClick();
        Start.setOnline(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Something went wrong. Unable to load Ads."));
        // Back online, the next tap starts a fresh load and succeeds.
        Start.setOnline(true);
        tap(activity, "btnRemoveWM");
        assertTrue(ShadowToast.showedToast("Rewarded Ad is loaded."));
    }

    @Test
    public void proVersionOpensThePaidAppLink() {
        SaveActivity activity = openSaveDialog();
        // The pro button opens the app_link_paid string as an ACTION_VIEW intent.
        tap(activity, "btnProVersion");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.app_link_paid), intent.getDataString());
    }
}
