/*
 * Application singleton that keeps a stack of open activities and delegates user credentials,
 * unread counts and logout to a static chat SDK helper. Activities register themselves with
 * addActivity; the finish and return methods then close entries from that stack, removing each one
 * they finish, and the return methods start MainActivity afterward. onCreate stores the
 * framework-created instance and initialises the chat helper; before that, getInstance builds a
 * plain instance of its own.
 */
package com.fenvenix.shortcake_sf_patient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;

import java.util.List;
import java.util.Stack;

public class SysApplication extends Application {
    private static SysApplication instance;

    /**
     * Static user id, empty until set.
     */
    public static String userId = "";
    /*********** chat *************/
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();

    /**
     * Null until the first addActivity call; every method that reads it checks for null first,
     * except getActivityStack.
     */
    private Stack<Activity> activityStack;

    public static synchronized SysApplication getInstance() {
        if (null == instance) {
            instance = new SysApplication();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are ignored, so one activity is pushed at most once.
        if (!activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    //结束所有Activity直到第一个为MainActivity为止
    public void finishActivitiesUntilMain() {
        // Finishes from the top down until MainActivity is on top or the stack is empty; for
        // [Main, A, B] it finishes B, then A, and stops.
        Activity lastActivity = activityStack == null || activityStack.isEmpty() ? null : activityStack.peek();
        while (activityStack != null && activityStack.size() > 0 && lastActivity != null && !(lastActivity instanceof MainActivity)) {
            finishActivity(lastActivity);
            lastActivity = activityStack.isEmpty() ? null : activityStack.peek();
        }
    }

    public void finishActivity(Activity activity) {
        // No-op on an empty stack or null activity; otherwise finishes the activity and removes
        // it, whether or not it was on top.
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    // 遍历所有Activity并finish
    public void finishAllActivities() {
        if (activityStack != null) {
            // Each pass removes the top through finishActivity, so the loop shrinks the stack; a
            // null entry at the top ends it early.
            while (activityStack.size() > 0) {
                Activity activity = activityStack.peek();
                if (activity == null) {
                    break;
                } else {
                    finishActivity(activity);
                }
            }
        }
    }

    // 关闭除MainActivity以外的所有Activity并回到MainActivity
    public void returnToMain() {
        // Snapshot first, because finishActivity removes from activityStack and an index loop over
        // the live stack would skip entries.
        Stack<Activity> activitys = new Stack<Activity>();
        Activity mainActivity = null;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                activitys.push(activity);
                // Keeps the first MainActivity from the bottom; any later MainActivity instances
                // are finished with the rest.
                if (activity != null && activity instanceof MainActivity && null == mainActivity) {
                    mainActivity = activity;
                }
            }

            for (int i = 0; i < activitys.size(); i++) {
                Activity activity = activitys.get(i);
                if (activity != mainActivity) {
                    finishActivity(activity);
                }
            }

            Intent intent = new Intent();
            // Without a surviving MainActivity it starts one from the application context, which
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (mainActivity == null) {
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            // Otherwise MainActivity is started from the existing instance, e.g. [Main, A, B]
            // finishes A and B, then starts MainActivity from Main.
            intent.setClass(mainActivity, MainActivity.class);
            mainActivity.startActivity(intent);
        }
    }

    // 回到MainActivity并指定默认显示的Fragment
    public void returnToMainWithFragment() {
        Stack<Activity> activitys = new Stack<Activity>();
        Activity mainActivity = null;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                activitys.push(activity);
                if (activity != null && activity instanceof MainActivity && null == mainActivity) {
                    mainActivity = activity;
                }
            }

            for (int i = 0; i < activitys.size(); i++) {
                Activity activity = activitys.get(i);
                if (activity != mainActivity) {
                    finishActivity(activity);
                }
            }

            Intent intent = new Intent();
            // Same sequence as returnToMain, with defaultFragment 3 added on both launch paths.
            intent.putExtra("defaultFragment", 3);
            if (mainActivity == null) {
                startActivity(intent.setClass(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            intent.setClass(mainActivity, MainActivity.class);
            mainActivity.startActivity(intent);
        }
    }

    // 关闭应用程序
    public void exitApp() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs System.exit(0) even if finishing an activity throws.
            System.exit(0);
        }
    }

    public int getUnreadCount() {
        return hxHelper.getUnreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        hxHelper.setUnreadCount(unreadCount);
    }

    // 应用处于后台时返回true
    public static boolean isAppInBackground(Context context) {
        // Looks up this app's process by package name: BACKGROUND or SERVICE importance means
        // background; any other importance, or no matching process, returns false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND &&
                        appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    Log.e("前台", appProcess.processName);
                    return false;
                } else {
                    Log.e("后台", appProcess.processName);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any instance getInstance built earlier with the framework-created one.
        instance = this;
        // 初始化聊天SDK
        if (!hxHelper.init(getApplicationContext())) {
        }
    }

    /**
     * This and the credential and profile accessors below read or write the static helper, so
     * their values are shared by every SysApplication instance.
     */
    public String getUsername() {
        return hxHelper.getUsername();
    }

    public String getPassword() {
        return hxHelper.getPassword();
    }

    public String getToken() {
        return hxHelper.getToken();
    }

    public void setUsername(String username) {
        hxHelper.setUsername(username);
    }

    public void setPassword(String pwd) {
        hxHelper.setPassword(pwd);
    }

    public void setToken(String token) {
        hxHelper.setToken(token);
    }

    public void logout(EMCallBack emCallBack) {
        hxHelper.logout(emCallBack);
    }

    public String getLoginName() {
        return hxHelper.getLoginName();
    }

    public void setLoginName(String loginName) {
        hxHelper.setLoginName(loginName);
    }

    public String getFullName() {
        return hxHelper.getFullName();
    }

    public void setFullName(String fullName) {
        hxHelper.setFullName(fullName);
    }

    /**
     * Returns the live stack, not a copy; null before the first addActivity.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }



}
