/*
 * Shows the export screen for a two-color gradient: it presents the gradient as CSS or Android
 * drawable code in a dialog that can copy or share the text, and saves it as a PNG with or without
 * a watermark. The hex strings and invert flag from the launching intent, together with static
 * values in MainActivityGradient such as angles, color components, orientation, background and the
 * shared rewarded ad, feed these outputs. Saving the image runs through checkStoragePermission,
 * the permission result when a request was needed, and showWallpaperDialog. The watermark-free
 * save only happens in onUserEarnedReward after a rewarded ad is shown, and banner ads load in
 * onCreate and in each dialog.
 */
package com.drareno.gradientcreator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Export screen for the gradient passed in through the extras "hex_1", "hex_2" and "invert". It
 * implements OnUserEarnedRewardListener so that onUserEarnedReward can save an image without a
 * watermark.
 */
public class SaveActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    Button cssButton;
    Button andButton;
    TextView titleText;
    AdView adView;
    Button imageButton;
    Button liveButton;
    ConstraintLayout saveScreen;
    FrameLayout adContainer;
    String hex1;
    String hex2;
    boolean invert;
    GradientDrawable gradientDrawable;
    /**
     * True means nobody is waiting for a rewarded ad; the watermark-free button sets it false so
     * the next load result shows a toast, and a successful load sets it back to true.
     */
    boolean adLoaded = true;
    /**
     * Set when a tap starts a rewarded ad load and cleared when that load fails, so repeated taps
     * while loading start no extra loads.
     */
    boolean rewardRequested = false;

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Example: 1080 px at density 2.625 gives 411.4, truncated to 411 dp, the width unit the
        // adaptive banner size takes.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private String getRealPathFromUri(Uri contentUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(getBaseContext(), contentUri, filePathColumn, null, null, null);
        // loadInBackground is called directly, so the query runs on the calling thread; the
        // returned path lets callers check the file with File.exists and pass it to the media
        // scanner.
        Cursor cursor = cursorLoader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads only the first row; getColumnIndexOrThrow throws if the DATA column is absent from
        // the cursor.
        cursor.moveToFirst();
        String picturePath = cursor.getString(column_index);
        cursor.close();
        return picturePath;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The size is set before loadAd because an AdView needs its size in place before a request
        // is made.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }


    /**
     * Writes a PNG, with a watermark when watermark is true. On API 29+ it goes through MediaStore
     * into Pictures/GradientCreator. Older versions write straight into the public Pictures
     * directory, which needs the storage permission.
     */
    private File saveGradientImage(boolean watermark) throws IOException {
        // The pattern runs day, month, two-digit year and hour together, then minutes and seconds
        // after underscores; two saves within the same second produce the same name.
        String timeStamp = new SimpleDateFormat("ddMMyyHH_mm_ss").format(new Date());
        String imageFileName = "Gradient" + "_" + timeStamp + ".png";
        String fileTitle = "Gradient_" + timeStamp + ".png";
        OutputStream fos;
        File imgFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileTitle);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/GradientCreator");
            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI ends the save with an IOException, which the click handlers and
            // onUserEarnedReward turn into the failure toast.
            if (imageUri == null) {
                Log.d("CONTROL ", "URI NULL");
                throw new IOException("MediaStore insert gave no URI");
            }
            imgFile = new File(getRealPathFromUri(imageUri));
            fos = getContentResolver().openOutputStream(imageUri);
        } else {
            // Below API 29 the file is written directly to the public Pictures directory, so
            // imgFile is the real path with no MediaStore lookup.
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            imgFile = new File(imagesDir, imageFileName);
            fos = new FileOutputStream(imgFile);
            Log.d("CONTROL ", "DONE HERE");
        }

        // Capture and compression errors are logged and thrown as an IOException. The stream is
        // closed either way.
        try {
            // captureView throws when saveScreen has zero width or height, because
            // Bitmap.createBitmap needs positive dimensions; that lands in the catch below as an
            // IOException.
            Bitmap bitmap = captureView(saveScreen, watermark);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            Log.d("CONTROL ", "" + e);
            throw new IOException(e);
        } finally {
            fos.close();
        }
        return imgFile;
    }


    private void scanMediaFile(String path) {
        // Asks the media scanner to index the new PNG so gallery apps can list it; the completion
        // callback only logs.
        MediaScannerConnection.scanFile(SaveActivity.this, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }

    /**
     * Style 1 builds CSS text from MainActivityGradient.cssAngle followed by "deg". Any other
     * style builds Android drawable text from MainActivityGradient.drawableAngle.
     */
    @SuppressLint("DefaultLocale")
    void showCodeDialog(final int style, String title, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SaveActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.save_dialog, v.findViewById(R.id.layout_root2));
        builder.setView(dialogview);
        AdView adView = dialogview.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ImageButton copy = dialogview.findViewById(R.id.btnCopy);
        ImageButton share = dialogview.findViewById(R.id.btnShare);
        TextView titleText = dialogview.findViewById(R.id.TextViewTitle);
        TextView topic = dialogview.findViewById(R.id.txtTopic);
        titleText.setText(title);

        String text;
        // cssButton passes 1 and andButton passes 2, so any value other than 1 gives the drawable
        // text with a darker background.
        if (style == 1) {
            topic.setBackgroundColor(Color.parseColor("#232323"));
            text = String.format(getString(R.string.cssText),
                    MainActivityGradient.cssAngle + "deg", hex1, hex2);
        } else {
            topic.setBackgroundColor(Color.parseColor("#0f0f0f"));
            text = String.format(getString(R.string.andText) ,
                    MainActivityGradient.drawableAngle, hex1, hex2);

        }
        // Html.fromHtml renders the markup in the format strings; the copy and share handlers read
        // topic.getText(), so they get the rendered text rather than the raw markup.
        topic.setText(Html.fromHtml(text));
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String st = "";
                // The header line uses the same style check as the dialog text, so pasted code
                // starts with a comment in the matching CSS or XML syntax.
                if (style == 1)
                    st = "/* CSS - (Acme Devs - Gradient Creator) */ \n\n";
                else
                    st = "<!-- Android drawable -->\n <!-- Acme Devs - Gradient Creator --> \n";
                String text = st + topic.getText();
                ClipData clip = ClipData.newPlainText("gradient", text);
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(getApplicationContext(), "Gradient copied to clipboard.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String title = getString(R.string.app_name);
                    String st1;
                    // The shared text adds the app name and R.string.rate_app_link after the code;
                    // if no activity handles the intent the exception is swallowed and nothing
                    // happens.
                    if (style == 1)
                        st1 = ("/* CSS - (Nimbus Labs - Gradient Creator) */ \n\n" + topic.getText() + "\n\n ---------*****---------\n(" +
                                title + ")" + "\n \n Get it on Google Play \n" + getString(R.string.rate_app_link));

                    else
                        st1 = (("<!-- Android drawable -->\n <!-- Nimbus Labs - Gradient Creator --> " + "\n\n" + topic.getText() + "\n\n ---------*****---------\n(" +
                                title + ")" + "\n \n Get it on Google Play \n" + getString(R.string.rate_app_link)));


                    String shareSubject = "Gradient code (" + title + ")";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, st1);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException anfe) {
                }

            }
        });

        builder.create();
        builder.show();


    }

    Bitmap captureView(View view, boolean watermark) {
        // The bitmap has the view's own size in ARGB_8888, four bytes per pixel.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);

        // Only the view's background drawable is painted, not its child views; with no background
        // the canvas is filled white.
        Drawable background = view.getBackground();
        if (background != null)
            background.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        Log.d("CONTROL B", "INDISE METHOD");
        int[] colors = new int[2];
        // Each channel is shifted into place by multiplication; example red 255, green 128, blue 0
        // gives 0xff000000 + 0xff0000 + 0x8000 = 0xffff8000. This holds only while each component
        // stays in 0 to 255.
        colors[0] = 0xff000000 + (MainActivityGradient.red1 * 65536) + (MainActivityGradient.green1 * 256) + MainActivityGradient.blue1;
        colors[1] = 0xff000000 + (MainActivityGradient.red2 * 65536) + (MainActivityGradient.green2 * 256) + MainActivityGradient.blue2;
        gradientDrawable = new GradientDrawable(MainActivityGradient.orientation, colors);
        gradientDrawable.setCornerRadius(0);
        Log.d("CONTROL B", "INDISE METHOD 2");

        if (watermark) {
            //Watermark
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0x70FFFFFF);
            paint.setTextSize(40);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            // Example: width 1080 gives x = 540, the centre for center-aligned text; odd widths
            // round up, 1081 giving 541. y sits 200 px above the bottom, and adding half the text
            // bounds height moves the baseline down so the text's middle lands near y.
            float x = canvas.getWidth() - canvas.getWidth() / 2;
            float y = canvas.getHeight() - 200;
            paint.getTextBounds("Created with : Nimbus Labs-Gradient Creator", 0, "Created with : Nimbus Labs-Gradient Creator".length(), bounds);
            canvas.drawText("Created with : Nimbus Labs-Gradient Creator", x, y + bounds.height() * 0.5f, paint);
        }

        gradientDrawable.draw(canvas);
        Log.d("CONTROL B", "INDISE METHOD 3");
        return screenshot;
    }

    /**
     * Below API 23, or with the permission granted, this opens the wallpaper dialog. Otherwise it
     * asks for the permission, and onRequestPermissionsResult opens the dialog once it is granted.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted2");
                showWallpaperDialog();
                return true;
            } else {

                Log.v("TAG", "Permission is revoked2");
                // Request code 1 is the one handled in onRequestPermissionsResult, which opens the
                // wallpaper dialog on a grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted2");
            showWallpaperDialog();
            return true;
        }
    }

    /**
     * Every loaded ad is stored in the shared MainActivityGradient.rewardedAd. Its dismissal
     * callback starts another load.
     */
    void loadRewardedAd() {
        // The ad unit comes from R.string.AD_ID_INTER_REWARDED_ADS; the result is delivered
        // through the callbacks below.
        RewardedAd.load(SaveActivity.this, getString(R.string.AD_ID_INTER_REWARDED_ADS),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                    @Override
                    public void onAdLoaded(final RewardedAd gotRewardedAd) {
                        // Replaces any earlier ad in the shared field; because the dismissal
                        // callback starts a new load, another ad can become ready after each
                        // showing.
                        MainActivityGradient.rewardedAd = gotRewardedAd;
                        MainActivityGradient.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        // A toast appears only when a user tapped the watermark-free button while
                        // no ad was ready.
                        if (!adLoaded) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Rewarded Ad is loaded.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            adLoaded = true;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Clearing rewardRequested lets the next tap start a new load; adLoaded
                        // stays false, so a later successful load still shows its toast.
                        rewardRequested = false;
                        if (!adLoaded) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong. Unable to load Ads.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    void showWallpaperDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SaveActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.wall_dialog, findViewById(R.id.layout_root2));
        builder.setView(dialogview);
        AdView adView = dialogview.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Button withoutWatermark = dialogview.findViewById(R.id.btnRemoveWM);
        Button withWatermark = dialogview.findViewById(R.id.btnwithWM);
        Button proVersion = dialogview.findViewById(R.id.btnProVersion);

        TextView titleText = dialogview.findViewById(R.id.TextViewTitle);
        TextView topic = dialogview.findViewById(R.id.txtTopic);
        // Inter-word justification is only available from API 26, so older versions keep the
        // default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            topic.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }


        withoutWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is ready, a new load starts and this activity is passed to
                // rewardedAd.show. That way onUserEarnedReward saves the image without a watermark.
                if (MainActivityGradient.rewardedAd != null) {
                    loadRewardedAd();
                    MainActivityGradient.rewardedAd.show(SaveActivity.this, SaveActivity.this);
                } else {
                    adLoaded = false;
                    Toast toast = null;
                    // When offline no load starts, and rewardRequested is left untouched.
                    if (!isNetworkAvailable()) {
                        toast = Toast.makeText(getBaseContext(), "No Internet connectivity, Kindly connect to the Internet.", Toast.LENGTH_LONG);
                    } else {
                        // rewardRequested keeps repeated taps from starting parallel loads. A
                        // failed load resets it.
                        if (!rewardRequested) {
                            loadRewardedAd();
                            rewardRequested = true;
                        }
                        toast = Toast.makeText(getApplicationContext(), "Rewarded ad is loading...", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    // Both branches assign the toast, so it is never null here.
                    toast.show();
                }
            }
        });

        withWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = null;
                try {
                    // A failed save prints the stack trace and leaves file null; the exists check
                    // also rejects a path that names no real file, and both cases give the failure
                    // toast.
                    file = saveGradientImage(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast toast = null;
                if (file != null && file.exists()) {
                    scanMediaFile(file.getAbsolutePath());
                    toast = Toast.makeText(getApplicationContext(), "Image is saved successfully", Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(getApplicationContext(), "Image is not saved. Something went wrong. Check permissions.", Toast.LENGTH_LONG);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

        proVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    // Opens R.string.app_link_paid in whatever app handles the link; with no
                    // handler the exception is swallowed and nothing happens.
                    browserIntent.setData(Uri.parse(getString(R.string.app_link_paid)));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                }

            }
        });

        builder.create();
        builder.show();

    }

    @Override
    public void onUserEarnedReward(RewardItem earnedItem) {
        Log.i("TAG", "onUserEarnedReward");
        File file = null;
        try {
            file = saveGradientImage(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast toast = null;
        if (file != null && file.exists()) {
            scanMediaFile(file.getAbsolutePath());
            toast = Toast.makeText(getApplicationContext(), "Image is saved successfully", Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(getApplicationContext(), "Image is not saved. Something went wrong. Check permissions.", Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // getExtras returns null when the intent carries no extras, so this screen needs a Bundle;
        // missing keys give null hex strings and invert false.
        Bundle extras = getIntent().getExtras();
        hex1 = extras.getString("hex_1");
        hex2 = extras.getString("hex_2");
        invert = extras.getBoolean("invert");

        cssButton = findViewById(R.id.btnCss);
        andButton = findViewById(R.id.btnAnd);
        imageButton = findViewById(R.id.btnImage);
        liveButton = findViewById(R.id.btnLive);
        titleText = findViewById(R.id.textView5);
        saveScreen = findViewById(R.id.saveScreen);
        // The background shared through MainActivityGradient is what captureView later paints into
        // the saved image.
        saveScreen.setBackgroundDrawable(MainActivityGradient.background);
        ColorDrawable drawable = new ColorDrawable(0xaaffffff);
        // The inverted theme swaps each button to btn_theme2 with white icon tint and colorBar
        // text.
        if (invert) {
            titleText.setTextColor(ContextCompat.getColor(this, R.color.colorBar));
            imageButton.setBackground(getResources().getDrawable(R.drawable.btn_theme2, null));
            andButton.setBackground(getResources().getDrawable(R.drawable.btn_theme2, null));
            cssButton.setBackground(getResources().getDrawable(R.drawable.btn_theme2, null));
            liveButton.setBackground(getResources().getDrawable(R.drawable.btn_theme2, null));

            imageButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            andButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            cssButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            liveButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            cssButton.setTextColor(ContextCompat.getColor(this, R.color.colorBar));
            andButton.setTextColor(ContextCompat.getColor(this, R.color.colorBar));
            imageButton.setTextColor(ContextCompat.getColor(this, R.color.colorBar));
            liveButton.setTextColor(ContextCompat.getColor(this, R.color.colorBar));

        }

        adContainer = findViewById(R.id.ad_view_container);

        //Adding ADS
        adView = new AdView(this);
        // The ad unit id is set before the view is added and loaded; loadBannerAd then sets the
        // size and makes the request.
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(adView);

        loadBannerAd();


        cssButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The clicked button is passed so showCodeDialog can look up layout_root2 as
                    // the inflation parent.
                    showCodeDialog(1, "Css", view);

                } catch (ActivityNotFoundException anfe) {
                }

            }
        });

        andButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showCodeDialog(2, "Android Drawable", v);

                } catch (ActivityNotFoundException anfe) {
                }

            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wallpaper dialog directly or after the permission result, depending on
                // API level and grant state.
                checkStoragePermission();

            }
        });

        liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    browserIntent.setData(Uri.parse(getString(R.string.app_link_live_gradients)));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                }

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is finishing, the same fade used in onCreate plays on the way out.
        if (isFinishing())
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    showWallpaperDialog();

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied. To save image/wallpaper, app needs storage permissions. Kindly grant permission.",
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
