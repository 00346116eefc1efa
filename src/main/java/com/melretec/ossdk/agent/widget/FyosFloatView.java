/*
 * Manages a draggable floating icon added to the host activity through WindowManager. It also owns
 * a bottom drop-zone dialog that dismisses the icon and a menu dialog that loads a URL built from
 * the current account and role. show() must run first: it creates the Handler, the layout params,
 * the icon view, the drop-zone and the menu, then requests the red-dot state. The icon's touch
 * listener drives the rest: drags move the window and update the drop-zone, and a release closes
 * the icon, opens the menu or snaps it to an edge. HalfRunnable then slides the icon half out of
 * view after 3 seconds, and wmParams, mMoveX/mMoveY and isHalf are shared between these paths.
 */
package com.melretec.ossdk.agent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.LanguageManageUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

import api.ApiUrls;
import api.ServerResponse;
import sdk.config.InstanceHolder;
import app.login.AccountUtils;
import app.login.DeviceUtils;
import app.login.LogHelper;
import app.login.SdkConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FyosFloatView {
    /**
     * Pending delayed red-dot subscription; it is disposed before a new one is scheduled, so at
     * most one such timer is live.
     */
    Disposable redTimer;
    /**
     * True once the slide-out animation has finished; while set, a tap only brings the icon back
     * instead of opening the menu.
     */
    private boolean isHalf = false;
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private View mRootView;
    private Runnable halfRunnable;
    private Handler handler;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mStatusBarHeight;
    /**
     * Last dragged window position in pixels, used both for edge snapping on release and for
     * hit-testing the close target.
     */
    private float mMoveX = 0;
    private float mMoveY = 0;
    private Activity mActivity;
    /**
     * Half of this value is how far, in pixels, the icon scrolls out of view when tucked.
     */
    private int dip_35;
    private int dip_60;
    private TextView mCloseTv;
    /**
     * Centre of the close target; 0 means it has not been measured yet, and moveBottomPop then
     * falls back to a default.
     */
    private int mCloseTvX = 0;
    private int mCloseTvY = 0;
    private Dialog mBottomPop;
    private boolean isShowing = false;
    private WebDialog mFloatMenu;
    /**
     * Inflates the icon layout and installs the touch listener; the result is assigned to
     * mRootView, which show() uses as its already-shown guard.
     */
    private View createView(final Context context) {
        mRootView = LayoutInflater.from(context).inflate(ResourceLib.getLayoutId("fyos_view_float"), null);

        GlobalBean globalBean = InstanceHolder.INSTANCE.globalBean;
        // Both the root and the icon are GONE unless the global config exists and its floating
        // field equals "1".
        mRootView.setVisibility(globalBean != null && "1".equals(globalBean.floating) ? View.VISIBLE : View.GONE);
        floatView = mRootView.findViewById(ResourceLib.getViewID("iv_float"));
        floatView.setVisibility(globalBean != null && "1".equals(globalBean.floating) ? View.VISIBLE : View.GONE);
        floatView.setImageResource(ResourceLib.getDrawableId("fyos_float"));
        floatView.setScaleType(ImageView.ScaleType.FIT_XY);
        floatView.setAdjustViewBounds(true);
        // The listener keeps per-gesture state in its own fields; downX/downY are offsets inside
        // the view, not screen coordinates.
        floatView.setOnTouchListener(new View.OnTouchListener() {
            public float downX;
            public float downY;
            public float rawX;
            public float rawY;
            public boolean isClick = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                rawX = event.getRawX();
                rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        downX = event.getX();
                        downY = event.getY();
                        // Restores the icon to full view and cancels any pending slide-out, so it
                        // stays visible while being touched.
                        stopHalfRunnable();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xDelta = Math.abs(event.getX() - downX);
                        float yDelta = Math.abs(event.getY() - downY);
                        // Movement counts as a drag once either axis exceeds 20 px, so a purely
                        // horizontal or vertical move drags the window too.
                        if (xDelta > 20 || yDelta > 20) {
                            isClick = false;
                            // Subtracting the in-view touch offset from the raw screen point gives
                            // the window's top-left corner, so the icon stays under the finger at
                            // the spot where it was grabbed.
                            float targetX = rawX - downX;
                            float targetY = rawY - downY;
                            wmParams.x = (int) targetX;
                            wmParams.y = (int) targetY;
                            mWindowManager.updateViewLayout(mRootView, wmParams);
                            mMoveX = targetX;
                            mMoveY = targetY;

                            moveBottomPop(event.getAction());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap on a tucked icon does not open the menu; it falls to the else
                        // branch, which re-arms the slide-out timer and clears isHalf, so only the
                        // next tap opens it.
                        if (isClick && !isHalf) {
                            OSLogUtil.w("------ 懸浮視窗點擊事件，showFloatMenu -----");
                            showFloatMenu();
                        } else {
                            // 依放開位置貼靠到左邊或右邊
                            if (mMoveX <= mScreenWidth / 2 && mMoveY > 0 && mMoveY < mScreenHeight - mStatusBarHeight - 30) {
                                wmParams.x = 0;
                            }

                            if (mMoveX > mScreenWidth / 2 && mMoveY > 0 && mMoveY < mScreenHeight - mStatusBarHeight - 30) {
                                wmParams.x = mScreenWidth;
                            }
                            mWindowManager.updateViewLayout(mRootView, wmParams);
                            // Starts the 3-second countdown before the icon slides half out of
                            // view.
                            startHalfRunnable(true);
                        }
                        // Runs for taps too; on release it dismisses the drop-zone and closes the
                        // icon if the drop point lies on the close target.
                        moveBottomPop(event.getAction());
                        break;
                    default:
                        break;

                }
                return true;
            }
        });
        return mRootView;

    }

    public FyosFloatView(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    private ImageView floatView;
    /**
     * Adds the icon once; later calls do nothing while mRootView is set or after the user has
     * dropped the icon on the close target.
     */
    public void show() {
        LogHelper.getInstance();
        // This static flag is set when the icon is dragged onto the close target, which keeps it
        // from reappearing.
        if (SdkConfig.isFloatViewHidden) {
            return;
        }


        if (mRootView != null) {
            return;
        }

        this.mWindowManager = (WindowManager) mActivity.getSystemService(
                Context.WINDOW_SERVICE);
        OSUtils.dip2px(mActivity, 10);
        dip_60 = OSUtils.dip2px(mActivity, 60);
        dip_35 = OSUtils.dip2px(mActivity, 35);

        // The Handler must exist before any touch arrives, because the listener's start and stop
        // calls post to it and remove callbacks from it.
        handler = new Handler(Looper.getMainLooper());

        // wmParams must be built before addView and is later mutated in place by drags, snaps and
        // HalfRunnable.
        getFloatWinparam();

        mWindowManager.addView(createView(mActivity), wmParams);
        isShowing = true;
        applyCompat();
        // Screen width must be known before initBottomPop, which sizes the drop-zone dialog to it.
        mScreenWidth = DeviceUtils.getRealDisplayMetrics().widthPixels;// 手机屏幕宽度
        mScreenHeight = DeviceUtils.getRealDisplayMetrics().heightPixels;// 手机屏幕高度
        Resources resources = OSApplication.sContext.getResources();
        float density = resources.getDisplayMetrics().density;
        //獲取設備status bar的高度
        int defaultHeight = (int) Math.ceil(density * 20);
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : defaultHeight;
        // The drop-zone and menu are created only here, so showFloatMenu and moveBottomPop depend
        // on show() having run.
        initBottomPop();
        initFloatMenu();
        OSLogUtil.w("----- checkRedDot at 518 -----");
        checkRedDot();
    }

    /**
     * Opens the menu as a tap would, then marks the menu's upgradePending flag.
     */
    public void showFloatView(boolean isPending) {
        showFloatMenu();
        mFloatMenu.upgradePending = true;
    }

    public boolean isShowing() {
        return isShowing;
    }

    private void initFloatMenu() {
        if (mFloatMenu == null) {
            mFloatMenu = new WebDialog(mActivity, ResourceLib.getStyleId("@android:style/Theme.Translucent"));
        }
    }

    private void hideFloatMenu() {
        startHalfRunnable(true);
        if (mFloatMenu != null && mFloatMenu.isShowing()) {
            mFloatMenu.dismiss();
        }
    }

    /**
     * Removes the icon window and tears down the menu's WebView; clearing mRootView and mFloatMenu
     * lets a later show() rebuild everything, and any exception is swallowed.
     */
    public void hide() {
        try {
            handler.removeCallbacks(halfRunnable);
            if (null != redTimer) { redTimer.dispose(); }
            mWindowManager.removeViewImmediate(mRootView);
            isShowing = false;
            if (mFloatMenu != null && mFloatMenu.webView != null) {
                mFloatMenu.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mFloatMenu.webView.clearHistory();
                mFloatMenu.webView.destroy();
            }
            // Nulling mRootView reopens the guard in show().
            mRootView = null;
            if (mFloatMenu != null && mFloatMenu.webView != null) {
                mFloatMenu.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mFloatMenu.webView.clearHistory();
                mFloatMenu.webView.destroy();
            }
            mFloatMenu = null;
        } catch (Exception e) {

        }

    }

    /**
     * Requires show() to have run, because handler and mWindowManager are assigned there; unlike
     * hide() it keeps mRootView and mFloatMenu set and lets exceptions propagate.
     */
    public void destroy() {
        handler.removeCallbacks(halfRunnable);
        mWindowManager.removeViewImmediate(mRootView);
        if (mFloatMenu != null && mFloatMenu.webView != null) {
            mFloatMenu.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mFloatMenu.webView.clearHistory();
            mFloatMenu.webView.destroy();
        }
    }

    /**
     * Puts the host activity's own window into fullscreen mode after the icon is added.
     */
    private void applyCompat() {
        mActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the icon window's parameters and stores them in wmParams as well as returning them.
     */
    private WindowManager.LayoutParams getFloatWinparam() {
        wmParams = new WindowManager.LayoutParams();
        // An application-level window type attaches the icon to the activity's window.
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y absolute offsets from the screen corner, which the drag
        // and snap arithmetic relies on.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        if (Build.VERSION.SDK_INT >= 28) {
            wmParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wmParams.y = 0;

        return wmParams;
    }

    /**
     * Animation step posted to the main Handler every 8 ms; it decelerates a scroll offset from
     * startValue to endValue over duration milliseconds and picks the direction from where the
     * window sits.
     */
    public class HalfRunnable implements Runnable {
        public final DecelerateInterpolator interpolator = new DecelerateInterpolator();
        public final long duration;
        public final int startValue;
        public final int endValue;
        public long startTime;
        public final int distance;
        public int position;

        public HalfRunnable(int startValue, int endValue, long duration) {
            this.duration = duration;
            this.startValue = startValue;
            this.endValue = endValue;
            startTime = -1;
            // With startValue 0 this is negative, e.g. 0 - 52 = -52, so position = 0 - round(f *
            // -52) rises from 0 to 52.
            distance = startValue - endValue;
            position = -1;
        }

        @Override
        public void run() {
            // 获取实际位移
            if (duration <= 0) {
                floatView.scrollTo(0, endValue);
                return;
            }

            // The first run only records the start time; position is still -1, so it differs from
            // endValue and the step reposts itself.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                long offset = System.currentTimeMillis() - startTime;
                long normalized = Math.min(offset * 1000L / duration, 1000L);
                long clamped = Math.max(normalized, 0L);
                // Example: duration 150, 75 ms elapsed gives normalized 500; the decelerate curve
                // maps 0.5 to 0.75, so with distance -52 the position is 0 - round(-39) = 39.
                position = startValue - Math.round(interpolator.getInterpolation(clamped / 1000f) * distance);
                // Windows dragged above the top or below the bottom band get a vertical scroll
                // seven times the step; the x branch below then ends the animation for them unless
                // they sit at x = 0.
                if (wmParams.y < 0 && wmParams.x != 0 && wmParams.x != (mScreenWidth)) {
                    floatView.scrollTo(0, position * 7);
                }
                if (wmParams.y > (mScreenHeight - mStatusBarHeight - 30) && wmParams.x != 0 && wmParams.x != (mScreenWidth)) {
                    floatView.scrollTo(0, position * -7);
                }
                // At the left edge a positive scroll pushes the content left, off screen; at x ==
                // mScreenWidth the negated value pushes it right.
                if (wmParams.x == 0) {
                    floatView.scrollTo(position, 0);
                } else if (wmParams.x != (mScreenWidth)) {
                    isHalf = true;
                    floatView.setAlpha(180 / 255f);
                    mWindowManager.updateViewLayout(mRootView, wmParams);
                    return;
                } else {
                    floatView.scrollTo(-position, 0);
                }
            }
            // The animation reposts until position equals endValue, which the normalized clamp at
            // 1000 guarantees once duration has elapsed.
            if (endValue != position) {
                handler.postDelayed(this, 8);
            } else {
                isHalf = true;
                floatView.setAlpha(180 / 255f);
                mWindowManager.updateViewLayout(mRootView, wmParams);
            }
        }
    }

    /**
     * Called on every touch-down to return the icon to full view and cancel any pending slide-out.
     */
    public void stopHalfRunnable() {
        floatView.setAlpha(1f);
        floatView.scrollTo(0, 0);
        if (halfRunnable != null) {
            handler.removeCallbacks(halfRunnable);
        }
    }

    /**
     * Always replaces the pending runnable with a fresh one sliding 0 to dip_35/2 over 150 ms; true
     * clears isHalf and delays the start by 3000 ms, while false starts immediately.
     */
    public void startHalfRunnable(boolean delayed) {
        if (halfRunnable != null) {
            handler.removeCallbacks(halfRunnable);
        }
        halfRunnable = new HalfRunnable(0, dip_35 / 2, 150);
        if (delayed) {
            this.isHalf = false;
            handler.postDelayed(halfRunnable, 3000);
        } else {
            handler.post(halfRunnable);
        }
    }
    /**
     * Needs mFloatMenu from show() and a logged-in user; otherwise it returns without opening
     * anything.
     */
    private void showFloatMenu() {
        if (mFloatMenu == null) {
            Log.e("OSSDK", "showFloatMenu mFloatMenu is null !");
            return;
        }
        // The slide-out timer is re-armed even when no user is logged in and the menu stays
        // closed.
        startHalfRunnable(true);

        UserInfo userInfo = AccountUtils.currentUserInfo;
        if (userInfo == null) {
            return;
        }

        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiUrls.baseUrl + ApiUrls.floatingPrefix);

            urlBuilder.append("?userid=").append(userInfo.getUserId());
            urlBuilder.append("&token=").append(userInfo.getToken());
            urlBuilder.append("&gid=").append(SdkConfig.gameId);
            urlBuilder.append("&gid_ver=").append(OSUtils.getAPPVersionName());
            urlBuilder.append("&puid=").append(DeviceUtils.getDeviceId());
            String area = InstanceHolder.INSTANCE.getDefaultAreaCode();
            // Only area, serverName and roleName are URL-encoded; the other values are appended as
            // they are.
            urlBuilder.append("&area=").append(URLEncoder.encode(area, "UTF-8"));
            urlBuilder.append("&lang=").append(LanguageManageUtil.getCountryLanguage());
            urlBuilder.append("&zoneid=").append(SdkConfig.zoneId);
            GlobalBean globalBean = InstanceHolder.INSTANCE.globalBean;
            urlBuilder.append("&mobileState=").append((globalBean != null) ? globalBean.mobile : "");
            //是否竖屏参数
            urlBuilder.append("&isVertical=").append(OSUtils.screenDirection(mActivity));
            urlBuilder.append("&sdk_ver=2.4");
            urlBuilder.append("&p_model=").append(android.os.Build.MODEL);
            urlBuilder.append("&os_ver=").append(android.os.Build.VERSION.RELEASE);
            urlBuilder.append("&type="+SdkConfig.platform);
            FyosRoleInfo roleInfo = AccountUtils.currentRoleInfo;
            if (roleInfo != null) {
                urlBuilder.append("&serverId=").append(roleInfo.serverId);
                urlBuilder.append("&serverName=").append(URLEncoder.encode(roleInfo.serverName, "UTF-8"));
                urlBuilder.append("&roleId=").append(roleInfo.roleId);
                urlBuilder.append("&roleName=").append(URLEncoder.encode(roleInfo.roleName, "UTF-8"));
            } else {
                // Without a current role the role parameters are still sent, with empty values.
                urlBuilder.append("&serverId=&serverName=&roleId=&roleName=");
            }

            // The menu reads its URL from this field, so it must be set before show().
            mFloatMenu.url = urlBuilder.toString();
            mFloatMenu.show();
            FoyoOSSDK.getInstance().onResume(mActivity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //檢查紅點狀態
        LogHelper.getInstance();
        checkRedDot();
    }

    /**
     * Builds the bottom drop-zone dialog, 158 dp high and as wide as the screen, whose text view
     * mCloseTv is the close target; it is shown and dismissed only by moveBottomPop.
     */
    private void initBottomPop() {
        int popHeight = 158;  //底部彈窗高度
        int popHeightPx = OSUtils.dip2px(OSApplication.sContext, popHeight);
        View contentView = LayoutInflater.from(mActivity).inflate(ResourceLib.getLayoutId("fyos_pop_bottom"), null);

        mCloseTv = contentView.findViewById(ResourceLib.getViewID("tv_close_float"));
        mBottomPop = new Dialog(mActivity, ResourceLib.getStyleId("FyosDialogStyle"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth, popHeightPx);
        mBottomPop.setContentView(contentView, params);
        mBottomPop.setCancelable(true);
        mBottomPop.setCanceledOnTouchOutside(true);
        Window window = mBottomPop.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    /**
     * Shows the drop-zone and highlights the close target while dragging; on release it hides the
     * drop-zone and closes the icon if mMoveX/mMoveY fall inside a box the size of mCloseTv
     * centred on the target.
     */
    private void moveBottomPop(int action) {
        // Until getCloseTvLocation has measured the target, the centre defaults to half the screen
        // width and y = 60.
        if (mCloseTvX == 0) {
            mCloseTvX = mScreenWidth / 2;
        }
        if (mCloseTvY == 0) {
            mCloseTvY = 60;
        }

        int minX = mCloseTvX - mCloseTv.getWidth() / 2;
        int maxX = mCloseTvX + mCloseTv.getWidth() / 2;
        int minY = mCloseTvY - mCloseTv.getHeight() / 2;
        int maxY = mCloseTvY + mCloseTv.getHeight() / 2;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mBottomPop != null && !mBottomPop.isShowing()) {
                    mBottomPop.show();
                    getCloseTvLocation();
                }
                // Example: target centre (540, 60) with a 200x100 text view gives the box 440..640
                // by 10..110, so a window at (500, 50) counts as a hit.
                if (mMoveX > minX && mMoveX < maxX && mMoveY > minY && mMoveY < maxY) {
                    Drawable d = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_focus"));
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    mCloseTv.setCompoundDrawables(null, d, null, null);
                    mCloseTv.setCompoundDrawablePadding(OSUtils.dip2px(OSApplication.sContext, 10));
                    mCloseTv.setTextColor(Color.parseColor("#ff7635"));
                } else {
                    Drawable d = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_nomal"));
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    mCloseTv.setCompoundDrawables(null, d, null, null);
                    mCloseTv.setCompoundDrawablePadding(OSUtils.dip2px(OSApplication.sContext, 10));
                    mCloseTv.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dismissed on every release, whether or not the icon was dropped on the target.
                if (mBottomPop != null && mBottomPop.isShowing()) {
                    mBottomPop.dismiss();
                }
                if (mMoveX > minX && mMoveX < maxX && mMoveY > minY && mMoveY < maxY) {
                    handler.removeCallbacks(halfRunnable);
                    hide();
                    // Setting the static flag makes every later show() return early.
                    SdkConfig.isFloatViewHidden = true;
                    isShowing = false;
                }
                break;
            default:
        }
    }

    /**
     * Measures the close target after the dialog lays out, by posting to the view, and stores its
     * position for hit-testing.
     */
    private void getCloseTvLocation() {
        final int screenHeight = OSUtils.getScreenSize()[1];
        mCloseTv.post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[2];
                mCloseTv.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标，即包含bar
                mCloseTvX = location[0];
                // Converts the target's window y into a distance from the screen bottom, offset by
                // half of the dialog's 158 dp height; abs keeps it positive.
                mCloseTvY = Math.abs(location[1] + OSUtils.dip2px(OSApplication.sContext, 158) / 2 - screenHeight);
            }
        });
    }

    /**
     * Asks the server for the red-dot state after show() and after each menu opening; a failed
     * response leaves the current icon untouched.
     */
    public void checkRedDot() {
        HttpUtil.getInstance().adsTips().subscribe(stringResponse -> {
            ServerResponse response = new ServerResponse(stringResponse.get().toString());
            LogHelper.getInstance();
            stringResponse.get().toString();

            if (response.isSuccess()) {
                //先隱藏紅點，再依接口結果進行對應的操作
                hideRed();
                JSONObject data = response.data.optJSONObject("red_dot");
                //展示 1：展示 0：不展示
                int show = data.optInt("show");
                //expires：接口返回的過期時間，單位：秒
                int expires = data.optInt("expires");
                if (show == 1) {
                    showRed();
                } else if (expires > 0) {
                    // Example: show 0 and expires 300 schedule the dot to appear after 300
                    // seconds, replacing any earlier timer.
                    if (null != redTimer) { redTimer.dispose(); }
                    redTimer = Observable.timer(expires, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((time) -> {
                                //展示紅點
                                showRed();
                            });
                }
            }
        });
    }

    /**
     * Both red-dot methods only swap the icon drawable and do nothing before createView has run.
     */
    public void showRed() {
        OSLogUtil.w("-----顯示紅點 showRed()-----");
        if(null == floatView) {
            return;
        }
        floatView.setImageResource(ResourceLib.getDrawableId("fyos_float_sel"));
    }
    public void hideRed() {
        OSLogUtil.w("-----隱藏紅點 hideRed()-----");
        if(null == floatView) {
            return;
        }

        floatView.setImageResource(ResourceLib.getDrawableId("fyos_float"));
    }

}
