/*
 * Shows remotely configured notice dialogs one at a time, each limited by its type to once ever,
 * once per calendar day, or a fixed number of opens. showNext parses the JSON config once into the
 * notices map and the pending and order id lists. It then takes the highest remaining id, finds
 * the matching helper and, on the main thread, checks a per-key counter in PrefsUtils. If the
 * counter allows it, it posts showDialog after one second; otherwise it moves on to the next id.
 * The dialog button either calls exitApp or calls showNext again, so the chain continues until no
 * id or helper is left. All of this state is held on the single instance returned by getInstance.
 */
package app.config.remote.ui.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.remote.PromoConfig;
import app.util.PrefsUtils;
import app.util.BackgroundExecutor;
import app.util.UiHandler;
import app.util.Logger2;
import ad.core.util.AdRuntime;
import app.config.xml.model.core.callback.EventReporter;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

public class AdActionHandler {

    /**
     * Created lazily by getInstance with no locking; the fields below carry state between showNext
     * calls and the dialog's button listener.
     */
    public static AdActionHandler instance;
    public static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 158);
    public TextView titleView;
    public TextView messageView;
    public Button button;
    public Dialog dialog;
    /**
     * Parsed helpers keyed by a field of each config entry; showNext removes a helper once it is
     * picked, so hasValidAds turns false after the last one is taken.
     */
    public HashMap<String, SplashAdHelper> notices = new HashMap<>();
    public SplashAdHelper current;
    /**
     * Set after the first parseConfig call even when the input is empty or fails to parse, so any
     * later config is ignored for the life of the instance.
     */
    public boolean parsed;
    public Object[] ids;
    /**
     * Ids still to display, sorted highest first; each showNext call drops the head.
     */
    public Integer[] order;
    /**
     * Filled in parse order by parseConfig; showNext later replaces it with a copy of order.
     */
    public List<Integer> pending = new ArrayList<>();

    public static AdActionHandler getInstance() {
        if (instance == null) {
            instance = new AdActionHandler();
        }
        return instance;
    }

    /**
     * Sends map under a fixed event name through AdRuntime.reporter; nothing is reported while
     * that reporter is null.
     */
    public static void reportEvent(Context context, HashMap<String, String> map) {
        EventReporter reporter = AdRuntime.reporter;
        if (reporter != null) {
            reporter.report(context, HexDecryptUtils.decrypt(new byte[]{}, 3), map);
        }
    }

    /**
     * Builds and shows a full-screen dialog for helper on the activity held by AppContextHolder; s
     * is the raw config, passed on so the button can continue via showNext. Nothing happens
     * without an activity, below API 17 (isDestroyed needs it), or while the activity is finishing
     * or destroyed.
     */
    public void showDialog(SplashAdHelper helper, String s) {
        final Activity activity = AppContextHolder.getInstance().getActivity();

        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            //上报事件
            HashMap<String, String> map = new HashMap<>();
            // Reports that this notice key is being shown, before any view work.
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 69), helper.getKey());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 103));
            reportEvent(activity, map);


            // PromoConfig is preloaded with the activity before its layout style is read to choose
            // between the two layouts.
            PromoConfig.getInstance().preload(activity);

            dialog = new Dialog(activity, R.style.e0);

            // Back presses and outside taps do not close the dialog, so the button is the only way
            // out of it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // 根据样式选择布局
            RelativeLayout v;
            if (PromoConfig.getInstance().getLayoutStyle() == 0) {
                v = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.wmr, null);
            } else {
                v = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.cqr, null);
            }
            titleView = v.findViewById(R.id.xbh);
            messageView = v.findViewById(R.id.ja2);
            button = v.findViewById(R.id.zz2);

            titleView.setText(helper.getTitle());
            messageView.setText(helper.getMessage());
            titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Action 1 labels the button for exiting and action 2 for continuing; any other value
            // keeps the layout's default text, and a click then only cancels the dialog.
            if (helper.getAction() == 1) {
                button.setText(R.string.nsm);
            } else if (helper.getAction() == 2) {
                button.setText(R.string.liz);
            }
            button.setOnClickListener(view -> {
                // For action 2, showNext first dismisses this dialog and the cancel below runs
                // afterwards; for action 1, exitApp ends the process, so cancel is never reached.
                if (helper.getAction() == 1) {
                    exitFromButton(AdActionHandler.this);
                } else if (helper.getAction() == 2) {
                    showNext(s);
                }
                getDialog(AdActionHandler.this).cancel();
            });

            // Content fills the dialog; the container's params are replaced afterwards so it spans
            // the width, wraps its height and is centred in the parent.
            dialog.setContentView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            LinearLayout llContainer = v.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            llContainer.setLayoutParams(params);
            dialog.show();
        }
    }

    public static Dialog getDialog(AdActionHandler logView) {
        return logView.dialog;
    }

    /**
     * Advances to the next notice by dismissing any open dialog, parsing the config on first use
     * and then taking the head of order. Example: ids parsed as 3, 7, 5 give order 7, 5, 3, so the
     * first call picks the helper with id 7 and leaves order as 5, 3. If no helper matches the
     * head id, that id is still dropped but nothing is shown, and the chain stops until the next
     * call.
     */
    public void showNext(String s) {
        //当前弹窗
        if (dialog != null) {
            dialog.dismiss();
        }
        //先解析数据
        parseConfig(s);
        if (hasValidAds(s)) {
            if (order.length > 0) {
                pending = new ArrayList<>(Arrays.asList(order));
                current = null;
                for (Map.Entry<String, SplashAdHelper> entry : notices.entrySet()) {
                    // Scans every helper for the head id; if several share it, the last one met in
                    // map iteration wins.
                    if (entry.getValue().getId() == pending.get(0)) {
                        current = entry.getValue();
                    }
                }
                Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 53) + pending);
                // The head is removed whether or not a helper matched, and order is rebuilt from
                // what remains.
                pending.remove(0);
                order = toIntegerArray(pending.toArray());
                Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 36) + order);
                if (current != null) {
                    //移除任务列表中已展示的
                    notices.remove(current.getKey());
                    Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 182) + current.getKey() + Base64DecryptUtils.decrypt(new byte[]{}, 128) + current.getAdType());
                    //根据类型 去执行action
                    BackgroundExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (current.getAdType()) {
                                // Type 1001 reads a per-key boolean flag. When it is false, a
                                // per-key true flag is written and the notice is shown after one
                                // second; otherwise it is skipped.
                                case 1001: {
                                    if (!PrefsUtils.getBoolean(tag, HexDecryptUtils.decrypt(new byte[]{}, 227) + current.getKey(), false)) {
                                        PrefsUtils.putBoolean(tag, Base64DecryptUtils.decrypt(new byte[]{}, 131) + current.getKey(), true);
                                        UiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, s);
                                            }
                                        }, 1000);
                                    } else {
                                        showNext(s);
                                    }
                                    break;
                                }
                                case 1002: {
                                    // Type 1002 compares the stored day of year with today, with
                                    // -1 meaning never stored. For example, a stored 120 against
                                    // today's 121 shows the notice and records 121, while 121
                                    // against 121 skips it.
                                    int lastDay = PrefsUtils.getInt(tag, HexDecryptUtils.decrypt(new byte[]{}, 84) + current.getKey(), -1);
                                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (lastDay == -1 || lastDay != currentDay) {
                                        PrefsUtils.putInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 203) + current.getKey(), currentDay);//保存date
                                        Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 169) + PrefsUtils.getInt(tag, HexDecryptUtils.decrypt(new byte[]{}, 201), 0));
                                        UiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, s);
                                            }
                                        }, 1000);
                                    } else {
                                        showNext(s);
                                    }
                                    break;
                                }
                                case 1003: {
                                    // Type 1003 counts openings per key against maxCount. With
                                    // maxCount 2, stored counts 0 and 1 show the notice and raise
                                    // the count, and a count of 2 skips it. A maxCount of 0 means
                                    // the notice never shows.
                                    int openTimes = PrefsUtils.getInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 29) + current.getKey(), 0);
                                    if (openTimes < current.getMaxCount()) {
                                        PrefsUtils.putInt(tag, HexDecryptUtils.decrypt(new byte[]{}, 109) + current.getKey(), openTimes + 1);//保存openTimes
                                        Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 85) + PrefsUtils.getInt(tag, Base64DecryptUtils.decrypt(new byte[]{}, 170) + current.getKey(), 0));

                                        UiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, s);
                                            }
                                        }, 1000);
                                    } else {
                                        showNext(s);
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true only when s parses as JSON, its re-serialized text contains a fixed marker, and
     * notices still holds entries. Empty input is logged as an error and returns false, as does a
     * parse failure.
     */
    public boolean hasValidAds(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String string = jsonObject.toString();
                if (string.contains(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                    // 这里表示里面有值
                    return !notices.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        Logger2.logError(tag, HexDecryptUtils.decrypt(new byte[]{}, 103));
        return false;
    }

    /**
     * Casts each element in turn, so a non-Integer element throws ClassCastException; used to turn
     * list snapshots into the order array.
     */
    public Integer[] toIntegerArray(Object[] objects) {
        Integer[] result = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            result[i] = (Integer) objects[i];
        }
        return result;
    }

    /**
     * Fills notices, pending, ids and order from s, once per instance. It expects a nested object
     * holding an array of entries, and a missing object or array makes the next call on it throw
     * NullPointerException. Numeric fields are read as strings and passed to Integer.parseInt, so
     * a non-numeric value throws NumberFormatException, which is not caught here.
     */
    public final void parseConfig(String s) {
        if (!parsed) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String string = jsonObject.toString();
                    if (string.contains(Base64DecryptUtils.decrypt(new byte[]{101, 120, 82, 122, 71, 110, 81, 54, 86, 83, 70, 73, 75, 48, 52, 61, 10}, 23))) {
                        JSONObject commonAdTypeObj = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 60));
                        JSONArray commonAry = commonAdTypeObj.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                        Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 84) + commonAry.length());
                        for (int i = 0; i < commonAry.length(); i++) {
                            SplashAdHelper splashAdHelper = new SplashAdHelper();
                            JSONObject jsonObjectResult = commonAry.optJSONObject(i);
                            //处理数据
                            splashAdHelper.setKey(jsonObjectResult.optString(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 14)));
                            splashAdHelper.setTitle(jsonObjectResult.optString(Base64DecryptUtils.decrypt(new byte[]{}, 124), ""));
                            splashAdHelper.setMessage(jsonObjectResult.optString(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 205)));
                            splashAdHelper.setAction(Integer.parseInt(jsonObjectResult.optString(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 189))));
                            int type = Integer.parseInt(jsonObjectResult.optString(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 213)));
                            splashAdHelper.setAdType(type);
                            // maxCount is read only for type 1003, the only type whose check uses
                            // it.
                            if (type == 1003) {
                                splashAdHelper.setMaxCount(Integer.parseInt(jsonObjectResult.optString(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 185))));
                            }
                            splashAdHelper.setId(Integer.parseInt(jsonObjectResult.optString(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 181))));

                            notices.put(jsonObjectResult.optString(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 66)), splashAdHelper);
                            // One number per entry is appended in array order, then copied into
                            // ids and order below.
                            pending.add(Integer.parseInt(jsonObjectResult.optString(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 103))));
                        }
                        ids = pending.toArray();
                        order = toIntegerArray(ids);
                        Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 123) + ids.length + Base64DecryptUtils.decrypt(new byte[]{}, 93) + order.length);
                        // 降序
                        for (int i = 0; i < order.length; i++) {
                            for (int j = i + 1; j < order.length; j++) {
                                if (order[i] < order[j]) {
                                    int temp = order[i];
                                    order[i] = order[j];
                                    order[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Marked as parsed even for empty input or a JSON error, so parsing is never retried.
            parsed = true;
        }
    }

    public static String getLogTag() {
        return tag;
    }

    /**
     * Static bridge that the button listener uses to reach exitApp.
     */
    public static void exitFromButton(AdActionHandler logView) {
        logView.exitApp();
    }

    public static SplashAdHelper getAdHelper(AdActionHandler logView) {
        return logView.current;
    }

    /**
     * On API 21 and up, finishes and removes every app task that ActivityManager lists. It then
     * finishes the current activity if it is still running and ends the process with
     * System.exit(0), so no code after a call to this method runs.
     */
    public final void exitApp() {
        final Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ActivityManager systemService = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 10));
            List<ActivityManager.AppTask> tasks = systemService.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 51) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }
}
