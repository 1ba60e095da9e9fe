/*
 * Static helpers for a chat client: coordinate distance, pinyin initials, bitmap transforms, HTTP
 * header assembly and response parsing, byte downloads, zip extraction, storage paths,
 * relative-time text, launcher badges and locale handling. Most methods stand alone, but many read
 * or write the RuntimeStorage singleton (cookie, account flag, user, language, sync stamp), so
 * their result depends on what the app stored there earlier. The per-user cache directory and the
 * gallery directory are resolved once and kept in static fields. clearVisitorCacheDir must run
 * after the signed-in user changes so that the next path lookup re-reads the user id. API
 * responses go through parseJsonResponse, while raw bodies go through downloadBytesWithListener,
 * which uses readStream when a progress listener is given.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.SlidingActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.log.Logger;
import chat.format.TemplateResources;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.MessageAnchor;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.exception.FrameworkException;
import com.bradavia.listener.KeyboardListener;

public class AppUtils {
    /**
     * Tag passed to Logger when parseJsonResponse logs each request together with its response
     * body.
     */
    private static final String logTag = AppUtils.class.getSimpleName();
    // 地球半径 单位m
    private static final Double earthRadius = 6378137.0;
    /**
     * Written by showLoading on every call and read only there to size the overlay.
     */
    private static int screenWidth;
    /**
     * Cache shared by getVisitorCacheDir and getCachePath. Null means not yet resolved, and
     * clearVisitorCacheDir sets it back to null so the next call re-reads the current user.
     */
    private static File visitorCacheDir;
    /**
     * Resolved once by getGalleryDir and, unlike visitorCacheDir, never reset.
     */
    private static File galleryDir;

    /**
     * Returns the lowercase first letter of the first pinyin reading for a character in the range
     * U+4E00..U+9FA5, and the character itself otherwise; a Latin 'B' comes back as 'B', not 'b'.
     * The default 'z' is returned only when pinyin4j yields an empty array for a character in that
     * range.
     */
    public static char getPinyinInitial(char symbol) {
        // 如果是汉字的话 返回首字母 不是汉字的话返回 自己
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(String.valueOf(symbol));

        char initial = 'z';
        if (matcher.find()) {
            String[] pinyinResult = PinyinHelper.toHanyuPinyinStringArray(symbol);
            if(pinyinResult.length > 0) {
                // Readings carry a tone digit, such as "zhong1", so only the first letter is kept.
                // For a character with several readings, only the first reading counts.
                char first = pinyinResult[0].toLowerCase().charAt(0);
                initial = first;
            }
        } else {
            initial = symbol;
        }

        return initial;
    }

    // 计算两点间直线距离 单位米
    public static double getDistance(Double xa,Double ya,Double xb,Double yb) {
        // A null coordinate gives -1 instead of throwing, because toRadians unboxes its argument.
        // Callers must treat a negative result as an unknown distance.
        if (xa == null || ya == null || xb == null || yb == null) return -1;
        // The y values are latitudes and the x values longitudes; the lines below are the
        // haversine formula on a sphere of earthRadius.
        double radLa1 = toRadians(ya);
        double radLa2 = toRadians(yb);
        double deltaLa = radLa1 - radLa2;
        double deltaLb = toRadians(xa) - toRadians(xb);
        // Worked example: (x,y) = (1,0) and (0,0) give deltaLb ≈ 0.017453 and temp ≈ 7.615e-5, so
        // the result is about 111319.49 m.
        double temp = Math.pow(Math.sin(deltaLa/2),2) + Math.cos(radLa1) * Math.cos(radLa2) * Math.pow(Math.sin(deltaLb/2),2);
        // Multiplying by 10000, rounding and dividing by 10000.0 keeps four decimal places of
        // metres.
        return Math.round(2 * Math.asin(Math.sqrt(temp)) * earthRadius * 10000) / 10000.0;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * Keeps the top-left square whose side is the shorter edge, not a centred one. A 400x300
     * bitmap becomes 300x300 taken from the left, and the rightmost 100 columns are dropped.
     */
    public static Bitmap cropSquare(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaleLength;
        if (width <= height)
            scaleLength = width;
        else
            scaleLength = height;

        Bitmap croppedImage = Bitmap.createBitmap(bitmap, 0, 0, scaleLength, scaleLength);
        return croppedImage;

    }

    /**
     * Scales by display density and truncates. At density 2.0, 15 dp gives 30 px; at 1.5, 15 dp
     * gives 22 px (22.5 cut down).
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Rotates with filtering into a new bitmap sized to the rotated bounds, so at 90 or 270
     * degrees the width and height swap. The value from getExifRotation fits the degree argument
     * directly.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bm) {
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        int bmpWidth = bm.getWidth();

        int bmpHeight = bm.getHeight();
        System.out.println("angle2=" + degree);

        // 旋转图片 动作
        matrix.postRotate(degree);

        // 创建新图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return resizedBitmap;
    }

    public static Bitmap mirrorBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        // A scale of -1 on x flips left and right and leaves the vertical axis unchanged.
        matrix.postScale(-1.0f, 1.0f); // 镜像翻转

        // 创建新图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    /**
     * Downscales so that the longer side equals seedLength, keeping the aspect ratio. For example,
     * 2000x1000 with seedLength 500 gives a ratio of 0.25 and a 500x250 result.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int seedLength) {
        Matrix matrix = new Matrix();

        int bmpWidth = bm.getWidth();
        int bmpHeight = bm.getHeight();

        float scaleRatio;

        // Dividing by the longer side picks the ratio that fits both sides; for a square bitmap
        // both branches give the same value.
        if (bmpWidth <= bmpHeight) {
            scaleRatio = seedLength / (float) bmpHeight;
        } else {
            scaleRatio = seedLength / (float) bmpWidth;
        }

        // 只在需要缩小时缩放图片
        if (scaleRatio < 1) {
            matrix.postScale(scaleRatio, scaleRatio);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }

        return bm;
    }

    /**
     * Unboxes degree, so a null argument throws; getDistance checks for null before calling it.
     */
    private static Double toRadians(Double degree) {
        return degree * Math.PI / (double)180;
    }

    /**
     * Returns null when reading fails, after printing the stack trace. The one-argument FileUtils
     * call decodes with the platform default charset.
     */
    public static String readFileToString(File file) {
        String content = null;
        try {
            content = FileUtils.readFileToString(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Gives a two-digit month, a dash and a two-digit day in the default time zone, with no year.
     * A null timestamp gives null.
     */
    public static String formatDate(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * Rewrites only when the account flag is explicitly false; a null flag leaves the URL as it
     * is. Everything after the first "/rest/apis/" is kept and appended to the fixed device base.
     * For example, ".../rest/apis/user/info?x=1" becomes that base followed by "user/info?x=1".
     * URLs without the segment pass through unchanged.
     */
    public static String resolveApiUrl(String url) {
        Boolean ifAccountUser = RuntimeStorage.getInstance().isAccountUser();

        if (ifAccountUser != null && !ifAccountUser) {
            // 非账号用户改用设备接口
            int apisIndex = url.indexOf("/rest/apis/");
            if (apisIndex >= 0) url = "http://accounts.example:80/rest/device/" + url.substring(apisIndex + "/rest/apis/".length());
        }

        return url;
    }

    /**
     * Builds <storage>/Miss/<folder> on external storage when it is mounted, otherwise under the
     * data directory, and creates the folder on every call if it is missing. With a null file the
     * result ends in a slash, so callers can append a name directly.
     */
    public static String getStoragePath(String folder, String file) {
        File cacheDir = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();// 获取外存目录
            cacheDir = new File(sdDir.getPath() + "/Miss/" + folder);
        } else {
            cacheDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/Miss/"
                    + folder);
        }
        if (!cacheDir.exists()) {
            // The mkdirs result is not checked; the path is returned whether or not creation
            // succeeded.
            cacheDir.mkdirs();
        }

        if (file != null) {
            return cacheDir.getAbsolutePath() + "/" + file;
        }

        return cacheDir.getAbsolutePath() + "/";

    }

    /**
     * Gives the same "t" and "v" values as addCommonHeaders, but as a raw Map. Here the cookie is
     * always included, whereas addCommonHeaders adds it only for account users. "t" is always "1"
     * and "v" is the installed versionCode.
     */
    public static Map getCommonHeaders() {
        Map map = new HashMap();
        map.put("Cookie", RuntimeStorage.getInstance().getCookie());
        map.put("t", Integer.toString(1));
        PackageManager pm = TemplateResources.getInstance().getAvailableContext().getPackageManager();
        Integer versionCode = null;
        try {
            versionCode = pm.getPackageInfo(TemplateResources.getInstance().getAvailableContext().getPackageName(), 0).versionCode;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        map.put("v", Integer.toString(versionCode.intValue()));
        return map;
    }

    /**
     * Turns a response into JSON or a FrameworkException. The checks run in this order: status
     * line, 2xx range, reading the body, parsing the JSON, then the app-level "code" or "status"
     * field.
     */
    public static JSONObject parseJsonResponse(HttpRequest request,
                                               HttpResponse response) {
        StatusLine status = response.getStatusLine();
        if (status == null) {
            throw new FrameworkException(123, "Http status line is null");
        }

        int statusCode = status.getStatusCode();

        // Any status outside 200..299 is rejected here, including redirects; only
        // downloadBytesWithListener follows a Location header.
        if (statusCode < 200 || statusCode >= 300) {
            throw new FrameworkException(123, "Http status line is null"
                    + statusCode + " url " + request.getRequestLine());
        }

        // Read response
        HttpEntity entity = response.getEntity();
        String content = null;
        try {
            // IOUtils.toString without a charset decodes with the platform default.
            content = IOUtils.toString(entity.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            throw new FrameworkException(432, "Read response failed,"
                    + e.getMessage());
        }

        JSONObject json = null;
        try {
            // The whole body is logged before parsing, so the raw text is in the log even when
            // parsing fails.
            Logger.info(logTag, request.toString() + " response " + content);
            json = new JSONObject(content);
            // Three body shapes are handled. With "code", only code 1 succeeds. Without "code" but
            // with "status", any value other than "OK" throws, and "OK" falls through to the final
            // return. With neither key, the object is returned as it is.
            if (json.has("code")) {
                int code = json.getInt("code");

                if (code == 1) {
                    // success
                    return json;
                }
                // On Android, org.json's getString throws JSONException for an absent key. So a
                // failing body without "description" ends in the parse-failure exception below,
                // not the "Unknown error" text.
                String description = json.getString("description");
                if (description == null) {
                    description = "Unknown error";
                }

                // if code is not success, throws exception
                FrameworkException fe = new FrameworkException(code,
                        description);
                // The server's "status" string goes into the exception extras, and the numeric
                // code is also set as the exception's status code.
                if (json.has("status")) {
                    String jsonStatus = json.getString("status");
                    if (jsonStatus != null) {
                        fe.getExtras().put("status", jsonStatus);
                    }
                }
                fe.setStatusCode(Integer.valueOf(code));

                throw fe;
            } else if (json.has("status")) {
                String jsonStatus = json.getString("status");
                if (!jsonStatus.equals("OK")) {
                    // This exception carries the HTTP status (a 2xx value), because the body has
                    // no "code" field.
                    FrameworkException fe = new FrameworkException(
                            statusCode, jsonStatus);
                    fe.setStatusCode(Integer.valueOf(statusCode));
                    throw fe;
                }
            } else {
                return json;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FrameworkException(34, "Parse json failed,"
                    + e.getMessage() + " url " + request.getRequestLine());
        }

        return json;
    }

    /**
     * Uses the decor view's window token, so no focused view is needed; a null input service is
     * skipped.
     */
    public static void hideKeyboard(final Activity activity) {
        InputMethodManager i = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (i != null) {
            i.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Adds a full-screen loading overlay to mainContainer. Each call adds another one, and nothing
     * here checks whether an overlay is already shown.
     */
    public static void showLoading(Activity activity, RelativeLayout mainContainer) {
        screenWidth = getScreenWidth(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // loading窗
        RelativeLayout loadingLayout = (RelativeLayout) inflater.inflate(
                R.layout.loading_layout_fullscreen, null);
        mainContainer.addView(loadingLayout);
        RelativeLayout loadingLayoutBackground = (RelativeLayout) loadingLayout
                .findViewById(R.id.loading_layout_background);
        CircularProgressBar circularProgressBar = (CircularProgressBar) loadingLayout
                .findViewById(R.id.loading_circularProgressBar);

        ViewGroup.LayoutParams laParams = loadingLayoutBackground
                .getLayoutParams();
        ViewGroup.LayoutParams cpParams = circularProgressBar
                .getLayoutParams();
        Log.e("laParams", laParams.toString());
        // Sizes are fractions of the screen width only. On a 1080 px wide screen the background is
        // 270x270 and the spinner 135x135, whatever the height.
        laParams.height = screenWidth / 4;
        laParams.width = screenWidth / 4;
        cpParams.height = screenWidth / 8;
        cpParams.width = screenWidth / 8;

        loadingLayoutBackground.setLayoutParams(laParams);
        circularProgressBar.setLayoutParams(cpParams);
        ((CircularProgressDrawable) (circularProgressBar.getIndeterminateDrawable())).start();
    }

    /**
     * Inflates the login prompt into mainContainer, with layoutParams when they are given, and
     * slides its button panel in. The one-element array is a mutable flag: the animation listener
     * and both click listeners get the same array, so they read and write one shared state.
     */
    public static void showLoginToast(final Activity activity, final RelativeLayout mainContainer, ViewGroup.LayoutParams layoutParams) {
        final boolean[] locked = {false};
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 登录提示窗
        RelativeLayout loadingLayout = (RelativeLayout) inflater.inflate(
                R.layout.login_toast, null);

        if (layoutParams != null) {
            mainContainer.addView(loadingLayout, layoutParams);
        } else {
            mainContainer.addView(loadingLayout);
        }

        RelativeLayout loginToastBackground = (RelativeLayout) loadingLayout
                .findViewById(R.id.login_toast_background);

        final RelativeLayout loginToastButtonLayout = (RelativeLayout) loadingLayout
                .findViewById(R.id.login_toast_button_layout);

        TextView loginTextView = (TextView) loadingLayout.findViewById(R.id.login_textview);

        final Animation loginToastIn = AnimationUtils.loadAnimation(activity, R.anim.login_bottom_in);
        loginToastButtonLayout.startAnimation(loginToastIn);
        loginToastIn.setAnimationListener(new AnimationEndFlagListener(locked));

        loginTextView.setOnClickListener(new LoginPanelClickListener(locked, activity, loginToastButtonLayout, mainContainer, loadingLayout));

        loginToastBackground.setOnClickListener(new SecondPanelClickListener(locked, loginToastBackground, activity, loginToastButtonLayout, mainContainer, loadingLayout));
    }

    /**
     * Adds a global layout listener to the decor view's tree observer. Nothing here removes it, so
     * each call adds another listener for the life of that window.
     */
    public static void addLayoutListener(Activity activity, final KeyboardListener keyboardListener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(rootView, keyboardListener));
    }

    public static void showToast(Activity activity, String text) {
        final Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);

        toast.show();
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager i = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        i.showSoftInput(editText, 0);
    }

    /**
     * Removes the first view with that id found under mainLayout. When no such view exists, the
     * call does nothing.
     */
    public static void hideLoading(RelativeLayout mainLayout) {
        RelativeLayout loadingLayout = (RelativeLayout) mainLayout.findViewById(R.id.loading_layout_fullscreen_layout);
        if (loadingLayout != null) {
            mainLayout.removeView(loadingLayout);
        }
    }

    /**
     * Expects JSON with a "content" string and an optional "decorator" array, and adds one span
     * per anchor: type 1 for a user, 2 for a group, 6 for plain text. Other types are ignored, as
     * are anchors that fail isAnchorInRange.
     */
    public static void setDecoratedText(TextView textView, String raw, Context context) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(raw);
            // A missing "content" gives an empty string. Every anchor with a non-zero start or
            // length then falls outside the range and is skipped.
            String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
            SpannableString spannableString = new SpannableString(content);
            if (jsonObject.has("decorator")) {
                JSONArray decoratorJsonArray = jsonObject.getJSONArray("decorator");
                if (decoratorJsonArray != null && decoratorJsonArray.length() != 0) {
                    for (int i = 0; i < decoratorJsonArray.length(); i ++) {
                        MessageAnchor messageAnchor = new MessageAnchor();
                        messageAnchor.fromJson(decoratorJsonArray.getJSONObject(i));
                        // This check runs before any setSpan, so in every branch below the pos
                        // array is non-null and has at least two entries.
                        if (!isAnchorInRange(messageAnchor, content.length())) {
                            continue;
                        }
                        if (messageAnchor.getType() == 1) {
                            UserProfileSpan userSpan = new UserProfileSpan(messageAnchor.getId(), context);
                            if (messageAnchor.getPos() != null) {
                                // pos holds a start and a length, not a start and an end. For
                                // example, pos [3,4] on "hi @Annie" spans index 3 up to 7
                                // exclusive, which is "@Ann".
                                spannableString.setSpan(
                                        userSpan,
                                        messageAnchor.getPos()[0],
                                        messageAnchor.getPos()[0] + messageAnchor.getPos()[1],
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                );
                            }
                        } else if (messageAnchor.getType() == 2) {
                            GroupProfileSpan groupProfileSpan = new GroupProfileSpan(messageAnchor.getId(), context);
                            spannableString.setSpan(
                                    groupProfileSpan,
                                    messageAnchor.getPos()[0],
                                    messageAnchor.getPos()[0] + messageAnchor.getPos()[1],
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            );
                        } else if (messageAnchor.getType() == 6) {
                            PlainTextSpan plainTextSpan = new PlainTextSpan(context);
                            spannableString.setSpan(
                                    plainTextSpan,
                                    messageAnchor.getPos()[0],
                                    messageAnchor.getPos()[0] + messageAnchor.getPos()[1],
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            );
                        }
                    }
                }
            }

            // Text is set whether or not a "decorator" key exists. When raw is not valid JSON, the
            // view keeps its previous text.
            textView.setText(spannableString);
            // LinkMovementMethod routes taps on the view to any clickable spans; without it the
            // spans are drawn but do not react.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects anchors with a missing or short pos, a negative value, or a range past the text. The
     * last test is written as length <= textLength - start so that start + length cannot overflow
     * an int. Text length 10 with start 8 and length 3 gives 3 <= 2 and is skipped; start 10 with
     * length 0 is accepted as an empty span at the end.
     */
    private static boolean isAnchorInRange(MessageAnchor anchor, int textLength) {
        if (anchor.getPos() == null || anchor.getPos().length < 2) {
            return false;
        }
        int start = anchor.getPos()[0];
        int length = anchor.getPos()[1];
        return start >= 0 && length >= 0 && start <= textLength && length <= textLength - start;
    }

    /**
     * Replaces any touch listener already set on keyboardEditText. The new listener holds a
     * reference to the activity.
     */
    public static void setKeyboardTouchListener(final SlidingActivity messageList, final EditText keyboardEditText) {
        keyboardEditText.setOnTouchListener(new SlidingTouchListener(messageList));
    }

    /**
     * Turns a bare "zh" into "zh-TW" when the context's current country is TW or HK, and into
     * "zh-CN" otherwise, then sends the command asynchronously. The callback is built with the
     * same string that was sent.
     */
    private static void syncLanguage(String language, Context context) {
        if (language.equals("zh")) {
            String country = context.getResources().getConfiguration().locale.getCountry();
            if (country != null) {
                if (country.equals("TW") || country.equals("HK")) {
                    language = "zh-TW";
                } else {
                    language = "zh-CN";
                }
            }
        }

        Command command = new Command("IUserModule", "syncLanguageToServer", language);
        command.addCallback(new SaveStringCallback(language));
        CommandCenter.getInstance().executeAsync(command);
    }

    /**
     * Only the "facebook" and "email" types are stored. A later entry of the same type overwrites
     * an earlier one, and commit runs once after the loop, even for an empty list.
     */
    public static void setBoundAccounts(List<LoginInfo> boundAccounts) {
        RuntimeStorage storage = RuntimeStorage.getInstance();

        for (int i = 0; i < boundAccounts.size(); i++) {
            LoginInfo loginInfo = boundAccounts.get(i);
            String type = loginInfo.getType();
            if (type.equals("facebook")) {
                storage.setFacebookAccount(loginInfo.getAccount());
            }
            if (type.equals("email")) {
                storage.setAccount(loginInfo.getAccount());
            }
        }

        storage.commit();
    }

    /**
     * setHeader replaces any header of the same name. Cookie is set only when the account flag is
     * exactly TRUE, so null and false both leave it out; "t" is "1" and "v" is the versionCode.
     */
    public static void addCommonHeaders(AbstractHttpMessage httpMessage, Boolean refreshCurTime) {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        if (Boolean.TRUE.equals(runtimeStorage.isAccountUser())) {
            httpMessage.setHeader("Cookie", runtimeStorage.getCookie());
        }

        httpMessage.setHeader("t", Integer.toString(1));
        PackageManager pm = TemplateResources.getInstance().getAvailableContext().getPackageManager();
        Integer versionCode = null;
        try {
            versionCode = pm.getPackageInfo(TemplateResources.getInstance().getAvailableContext().getPackageName(), 0).versionCode;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        httpMessage.setHeader("v", Integer.toString(versionCode));


        // Precondition: refreshCurTime must not be null, because it is unboxed here.
        if (refreshCurTime) {
            httpMessage.setHeader("curTime", "1");
        }
    }

    /**
     * Returns File.renameTo's result, which is false on failure, with no exception. The argument
     * order is destination first, then the source File.
     */
    public static boolean renameFile(String dest, File source) {
        return source.renameTo(new File(dest));
    }

    /**
     * Same as downloadBytesWithListener with a null listener: no progress is reported and the body
     * is read in one IOUtils call.
     */
    public static byte[] downloadBytes(HttpResponse response) {
        return downloadBytesWithListener(response, null);
    }

    /**
     * Same renameTo behaviour as renameFile, but both arguments are paths, with the target first.
     */
    public static boolean moveFile(String targetFile, String originalFile) {
        return new File(originalFile).renameTo(new File(targetFile));
    }


    /**
     * Reads in 32 KB chunks until end of stream. On any Throwable it calls getByteFailed and
     * returns null, without calling getByteFinished. Callers see this failure as a null result,
     * not an exception.
     */
    private static byte[] readStream(InputStream resource, ByteDownloadListener listener) {
        int count = 0;
        final int MAX_SIZE = 1024 * 32;
        byte[] buffer = new byte[MAX_SIZE];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            int n;
            try {
                n = resource.read(buffer);
                if (-1 == n) {
                    break;
                }
                bytes.write(buffer, 0, n);
                // 回调的是本次读取之前已累计的字节数
                if (listener != null)
                    listener.getByteCount(count);
            } catch (Throwable t) {
                t.printStackTrace();
                if (listener != null)
                    listener.getByteFailed(t);
                return null;
            }
            // count grows only after the callback. For reads of 32768 and 1000 bytes, the listener
            // gets 0 and then 32768, never the final 33768.
            count += n;
        }
        if (listener != null)
            listener.getByteFinished();
        return bytes.toByteArray();

    }

    /**
     * Reads the whole body as bytes and follows at most one 3xx redirect through a separate
     * client. When Content-Length is present, the byte count must match it exactly. With a
     * listener, the calls are getContentLength, progress from readStream, then getByteFinished, or
     * getByteFailed on error.
     */
    public static byte[] downloadBytesWithListener(HttpResponse response, ByteDownloadListener listener) {

        byte[] content = null;
        StatusLine status = response.getStatusLine();

        if (status == null) {
            throw new FrameworkException(333, "Http status line is null");
        }

        int statusCode = status.getStatusCode();

        // Only this response's Location header is used. The redirected response must itself be
        // 2xx, so a chain of two redirects ends in an exception.
        if (statusCode >= 300 && statusCode < 400) {
            // redirect
            String location = response.getLastHeader("Location") != null ? response.getLastHeader("Location").getValue() : null;
            if (location == null) {
                throw new FrameworkException(432, "Read response failed");
            }

            //用apache提供的HttpGet类
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet get = new HttpGet(location);

                HttpResponse newResponse = client.execute(get);
                status = newResponse.getStatusLine();

                if (status == null) {
                    throw new FrameworkException(333, "Http status line is null");
                }

                int newStatusCode = status.getStatusCode();

                // Everything thrown in this try, including this status check and the length check,
                // reaches the Throwable handler. There it is reported to getByteFailed and
                // rethrown as a read failure.
                if (newStatusCode < 200 || newStatusCode >= 300) {
                    throw new FrameworkException(123, "Http status line is null " + statusCode);
                }

                // Read response
                HttpEntity entity = newResponse.getEntity();
                InputStream resource = entity.getContent();
                // The header stays a string, possibly null, and reaches the listener unparsed. A
                // non-numeric value makes parseInt throw, and the catch turns that into a read
                // failure.
                String contentLength = newResponse.getLastHeader("Content-Length") != null ? newResponse.getLastHeader("Content-Length").getValue() : null;

                if (listener != null) {
                    listener.getContentLength(contentLength);
                    content = readStream(resource, listener);
                    // When readStream fails it returns null, so the length check is skipped and
                    // null is returned instead of an exception. Callers that pass a listener must
                    // check for null.
                    if (contentLength != null && content != null) {
                        if (content.length != Integer.parseInt(contentLength)) {
                            throw new FrameworkException(123, "download sticker failed");
                        }
                    }
                } else {
                    content = IOUtils.toByteArray(resource);
                    if (contentLength != null && content != null) {
                        if (content.length != Integer.parseInt(contentLength)) {
                            throw new FrameworkException(123, "download sticker failed");
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (listener != null)
                    listener.getByteFailed(e);
                throw new FrameworkException(432, "Read response failed," + e.getMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }
        } else if (statusCode >= 200 && statusCode < 300) {
            // Read response
            HttpEntity entity = response.getEntity();
            try {
                InputStream resource = entity.getContent();
                String contentLength = response.getLastHeader("Content-Length") != null ? response.getLastHeader("Content-Length").getValue() : null;

                if (listener != null) {
                    listener.getContentLength(contentLength);
                    content = readStream(resource, listener);
                    if (contentLength != null && content != null) {
                        if (content.length != Integer.parseInt(contentLength)) {
                            throw new FrameworkException(123, "download sticker failed");
                        }
                    }
                } else {
                    content = IOUtils.toByteArray(resource);
                    if (contentLength != null && content != null) {
                        if (content.length != Integer.parseInt(contentLength)) {
                            throw new FrameworkException(123, "download sticker failed");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.getByteFailed(e);
                throw new FrameworkException(432, "Read response failed,"
                        + e.getMessage());
            }
        } else {
            // Statuses below 200 and from 400 upward end here.
            throw new FrameworkException(123, "Http status line is null" + statusCode);
        }
        return content;
    }

    /**
     * Resolves <storage>/Miss/<user id>, using "visitor" when no user is stored, and caches the
     * result. The user is read only on the first call after clearVisitorCacheDir, so if the user
     * changes without clearing, the old directory stays in use.
     */
    public static String getVisitorCacheDir() {
        if (visitorCacheDir == null) {
            File cacheDir = null;
            String userId = "visitor";
            UserProfile userProfile = RuntimeStorage.getInstance().getUser();
            if (userProfile != null) userId = userProfile.getId();
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取外存目录
                cacheDir = new File(sdDir.getPath() + "/Miss/" + userId);
            } else {
                cacheDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/Miss/"
                        + userId);
            }
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            visitorCacheDir = cacheDir;
        }
        return visitorCacheDir.getAbsolutePath();
    }

    /**
     * Uses the same resolution and cache as getVisitorCacheDir, then appends the file name, or
     * just a trailing slash for null.
     */
    public static String getCachePath(String file) {
        if (visitorCacheDir == null) {
            File cacheDir = null;
            String userId = "visitor";
            UserProfile userProfile = RuntimeStorage.getInstance().getUser();
            if (userProfile != null) userId = userProfile.getId();
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取外存目录
                cacheDir = new File(sdDir.getPath() + "/Miss/" + userId);
            } else {
                cacheDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/Miss/"
                        + userId);
            }
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            visitorCacheDir = cacheDir;
        }
        if (file != null) {
            return visitorCacheDir.getAbsolutePath() + "/" + file;
        }

        return visitorCacheDir.getAbsolutePath() + "/";
    }

    /**
     * Only drops the cached File, so the next lookup re-reads the user and recreates the folder.
     * No files are deleted.
     */
    public static void clearVisitorCacheDir() {
        visitorCacheDir = null;
    }

    /**
     * More than 365 days gives yyyy-MM-dd, and 8 to 365 days gives MM-dd. One day uses
     * public_title_14, 2 to 7 days public_title_22, one hour public_title_15, and 2 or more hours
     * public_title_23. 2 to 59 minutes uses public_title_16. Each of these counts is wrapped in
     * public_title_21. Less than 2 minutes returns public_title_17 alone.
     */
    public static String formatRelativeTime(Long input) {
        TemplateResources resources = TemplateResources.getInstance();
        long time = new Date().getTime();
        if (input == null) {
            return null;
        }

        Long createdAt = input;

        // Integer division: 3 h 59 min ago gives cost 14340, days 0, hours 3 and minutes 59, and
        // the hours bucket is chosen before minutes.
        Long cost = (time - createdAt) / 1000;

        Long days = cost / (24 * 60 * 60);
        Long hours = cost % (24 * 60 * 60) / (60 * 60);
        Long minutes = cost % 3600 / 60;
        Long seconds = cost % 60 / 60;

        // A future timestamp gives a negative cost. A non-zero negative day count, such as -3,
        // takes the days <= 1 branch.
        if (days != 0) {
            if (days <= 1) {
                return resources.formatString(R.string.public_title_21, new String[]{resources.formatString(R.string.public_title_14, new String[]{String.valueOf(days)}, null)}, null);
            } else if (days <= 7) {
                return resources.formatString(R.string.public_title_21, new String[]{resources.formatString(R.string.public_title_22, new String[]{String.valueOf(days)}, null)}, null);
            } else if (days <= 365) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                return simpleDateFormat.format(new Date(input - 0));
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return simpleDateFormat.format(new Date(input - 0));
            }
        }

        if (hours != 0) {
            if (hours <= 1) {
                return resources.formatString(R.string.public_title_21, new String[]{resources.formatString(R.string.public_title_15, new String[]{String.valueOf(hours)}, null)}, null);
            } else {
                return resources.formatString(R.string.public_title_21, new String[]{resources.formatString(R.string.public_title_23, new String[]{String.valueOf(hours)}, null)}, null);
            }
        }

        if (minutes != 0 && minutes > 1) {
            return resources.formatString(R.string.public_title_21, new String[]{resources.formatString(R.string.public_title_16, new String[]{String.valueOf(minutes)}, null)}, null);
        }

        return resources.getContext().getResources().getString(R.string.public_title_17);
    }

    /**
     * When Build.MANUFACTURER matches the one vendor name here (ignoring case), that launcher's
     * message-update broadcast is sent with a "package/activity" component, and zero becomes empty
     * text. Every other device gets the generic badge broadcast with the numeric count, which is
     * skipped only when no launcher activity is found.
     */
    public static void setBadgeCount(Context context, int count) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            Intent miuiCount = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            miuiCount.putExtra("android.intent.extra.update_application_component_name",
                    context.getPackageName() + "/" + getLauncherActivity(context));
            miuiCount.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
            context.sendBroadcast(miuiCount);
        } else {
            String launcherClassName = getLauncherActivity(context);
            if (launcherClassName == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClassName);
            context.sendBroadcast(intent);
        }
    }


    /**
     * Returns the first ACTION_MAIN / CATEGORY_LAUNCHER activity whose package matches ours,
     * ignoring case, or null when none is listed.
     */
    private static String getLauncherActivity(Context context) {
        String className = null;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchers = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : launchers) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                className = resolveInfo.activityInfo.name;
                break;
            }
        }

        return className;
    }

    /**
     * Unlike hideKeyboard, this uses the EditText's own window token.
     */
    public static void hideKeyboardFromEditText(EditText doneEditText) {
        InputMethodManager imm = (InputMethodManager) doneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(doneEditText.getWindowToken(), 0);
    }

    /**
     * Counts whole elapsed days and divides by 365, ignoring leap days, so 10000 days gives 27.
     * The int cast applies to the day count before the division.
     */
    public static int getAgeYears(Long timestamp) {
        Date date = new Date();
        long msecDays = (date.getTime() - timestamp) / (1000 * 60 * 60 * 24);
        return (int) msecDays / 365;
    }

    /**
     * Uses the same storage choice as getStoragePath, but for a fixed MissUGallery folder resolved
     * once per process and never reset.
     */
    public static String getGalleryDir() {
        if (galleryDir == null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取外存目录
                galleryDir = new File(sdDir.getPath() + "/Miss/" + "MissUGallery");
            } else {
                galleryDir = new File(Environment.getDataDirectory().getAbsolutePath() + "/Miss/"
                        + "MissUGallery");
            }
            if (galleryDir != null && !galleryDir.exists()) {
                galleryDir.mkdirs();
            }
        }

        return galleryDir.getAbsolutePath();
    }

    /**
     * Shows the public_tip_4 message with one positive button handled by EmailLoginDialogClick,
     * and marks the dialog non-cancelable through the builder.
     */
    public static void showTipDialog(Context context) {
        String message = context.getResources().getString(R.string.public_tip_4);

        Dialog dialog = new DialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.public_btn_4, new EmailLoginDialogClick(context))
                .setCancelable(false)
                .buildDialog();

        dialog.show();
    }

    /**
     * Extracts every entry of zipFile under tmpDir and overwrites files that already exist. The
     * zip stream is closed in the outer finally and each output file in its own finally.
     */
    public static void unzip(String zipFile, String tmpDir) throws IOException {
        ZipInputStream input = new ZipInputStream(new FileInputStream(zipFile));
        try {
            // 解压目标目录，用于跳过指向目录之外的条目
            String rootPath = new File(tmpDir).getCanonicalPath() + File.separator;
            ZipEntry entry = null;
            while ((entry = input.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in a slash, which is dropped before the path is
                    // built.
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(tmpDir + File.separator + entryName);
                    // Canonical paths resolve "..", so an entry named "../x" resolves outside
                    // rootPath and is skipped. The same check is applied to files below.
                    if (!folder.getCanonicalPath().startsWith(rootPath)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(tmpDir + File.separator + entryName);
                    if (!file.getCanonicalPath().startsWith(rootPath)) {
                        continue;
                    }
                    // Parent folders are created here, so a file entry may come before its
                    // directory entry.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buf = new byte[1024];
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // whole archive, so this loop copies exactly one entry.
                        while ((len = input.read(buf)) != -1) {
                            output.write(buf, 0, len);
                            output.flush();
                        }
                    } finally {
                        output.close();
                    }
                }
            }
        } finally {
            input.close();
        }
    }

    /**
     * matches() requires the whole string to fit: allowed local characters, "@", a host part, a
     * dot and an ending of 1 to 5 letters. An ending of six letters fails, and repeated dots are
     * accepted.
     */
    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,5}");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Gives clockwise degrees for the three pure rotation tags. Mirrored or transposed
     * orientations, a missing tag and unreadable files all give 0, a value rotateBitmap accepts.
     */
    public static int getExifRotation(String imgPath){
        try{
            ExifInterface exif=new ExifInterface(imgPath);
            // We only recognize a subset of orientation tag values
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        }
        catch(IOException e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sends the user to the launcher home screen through ACTION_MAIN with CATEGORY_HOME.
     */
    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * Limits alerts to one per window: only after more than 5000 ms since the stored stamp are the
     * sound and vibrate settings read and the stamp moved to now. Returns 3 for both, 1 for sound
     * only, 2 for vibrate only, and null otherwise. Calls at t and t+2000 ms return a state, then
     * null.
     */
    public static Integer getSyncState() {
        RuntimeStorage storage = RuntimeStorage.getInstance();

        Integer returnState = null;
        boolean sound = false;
        boolean vib = false;

        Long lastSync = storage.getSyncVersion();
        Long now = System.currentTimeMillis();
        if (now - lastSync > 5000) {
            //过了设定的时间
            sound = storage.isNotificationSound();
            vib = storage.isNotificationVibrate();
            storage.setSyncVersion(now);
        }

        if (sound && vib)
            returnState = 3;
        else if (!vib && sound)
            returnState = 1;
        else if (!sound && vib)
            returnState = 2;

        return returnState;

    }

    /**
     * When com.android.vending can handle the market URI, the intent is pinned to that activity
     * with NEW_TASK, so a non-activity context works. Otherwise the same listing opens as a web
     * page.
     */
    public static void openAppStore(Context context) {
        String packageName = context.getPackageName();
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(goToMarket, 0);
        boolean isIntentSafe = false;
        for (ResolveInfo info : infos) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                //通过整包名和Activity类名构造出来的类
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.setComponent(name);
                context.startActivity(goToMarket);
                isIntentSafe = true;
                break;
            }
        }

        if (!isIntentSafe) {
            // no app store found, fallback with web
            Intent gotoWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(gotoWeb);
        }
    }


    /**
     * Applies the stored language and country and returns false. Returns true when storage is null
     * or either value is missing, after applying a system-derived locale when one can be built.
     * Changing this shared Resources configuration affects later lookups through it.
     */
    public static boolean applyLocale(Context context) {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

        if (runtimeStorage == null) {
            return true;
        } else {
            String language = runtimeStorage.getLanguage();
            String country = runtimeStorage.getCountry();

            if (language != null && country != null) {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();

                configuration.locale = new Locale(language, country);
                resources.updateConfiguration(configuration, displayMetrics);
                return false;
            } else {
                // 如果存储中没有 语言 和 国家信息 则检测 当前系统 返回
                language = context.getResources().getConfiguration().locale.getLanguage();
                country = null;

                // zh maps to TW for Taiwan or Hong Kong and to CN otherwise; en, ja, ko, id, th,
                // vi and ar each get one fixed country. Any other language leaves country null, so
                // nothing is applied but true is still returned.
                if (language != null) {
                    if (language.equals("zh")) {
                        country = context.getResources().getConfiguration().locale.getCountry();
                        if (country != null) {
                            if (country.equals("TW") || country.equals("HK")) {
                                country = "TW";
                            } else {
                                country = "CN";
                            }
                        }
                    } else if (language.equals("en")) {
                        country = "US";
                    } else if (language.equals("ja")) {
                        country = "JP";
                    } else if (language.equals("ko")) {
                        country = "KR";
                    } else if (language.equals("id")) {
                        country = "ID";
                    } else if (language.equals("th")) {
                        country = "TH";
                    } else if (language.equals("vi")) {
                        country = "VN";
                    } else if (language.equals("ar")) {
                        country = "EG";
                    }
                }

                if (language != null && country != null) {
                    Resources resources = context.getResources();
                    Configuration configuration = resources.getConfiguration();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();

                    configuration.locale = new Locale(language, country);
                    resources.updateConfiguration(configuration, displayMetrics);
                }

                return true;
            }
        }
    }



    /**
     * Sends the language only when it differs from the last synced value, or when nothing has been
     * synced yet. The stored language is used first, falling back to the system language.
     */
    public static void checkAndSyncLanguage(Context context) {
        RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
        String language = runtimeStorage.getLanguage();

        if (language != null) {
            String alreadySyncToServerLanguage = runtimeStorage.getAlreadySyncToServerLanguage();
            // With nothing synced yet, the raw value goes to syncLanguage, which sets the "zh"
            // country from the context rather than from storage.
            if (alreadySyncToServerLanguage != null) {
                if (language.equals("zh")) {
                    String country = runtimeStorage.getCountry();
                    if (country != null) {
                        if (country.equals("TW") || country.equals("HK")) {
                            language = "zh-TW";
                        } else {
                            language = "zh-CN";
                        }
                    }
                }

                // The comparison uses the normalised form; stored "zh" with country "HK" compares
                // as "zh-TW".
                if (language.equals(alreadySyncToServerLanguage)) {
                    return;
                }
            }

            syncLanguage(language, context);
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
            if (language != null) {
                String alreadySyncToServerLanguage = runtimeStorage.getAlreadySyncToServerLanguage();
                if (alreadySyncToServerLanguage != null) {
                    if (language.equals("zh")) {
                        String country = context.getResources().getConfiguration().locale.getCountry();
                        if (country != null) {
                            if (country.equals("TW") || country.equals("HK")) {
                                language = "zh-TW";
                            } else {
                                language = "zh-CN";
                            }
                        }
                    }

                    if (language.equals(alreadySyncToServerLanguage)) {
                        return;
                    }
                }

                syncLanguage(language, context);
            }
        }
    }

    /**
     * Joins the current language and country with a dash, such as "en-US". A locale without a
     * country gives "en-".
     */
    public static String getLocaleTag(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        String country = context.getResources().getConfiguration().locale.getCountry();

        String localeTag = language + "-" + country;
        return localeTag;
    }
}
