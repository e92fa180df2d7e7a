/*
 * Decides whether a promotional push may be shown, and builds it as an Android notification in one
 * of three styles. dispatch is the entry point: it asks shouldNotify for the date, cooldown and
 * installed-package checks, then renders the notification. For an APK offer whose file is not
 * cached yet, it instead queues an ApkDownloadTask, which calls dispatch again once the download
 * finishes. The static pendingDownloads map links the two and keeps a message from being
 * downloaded again while its download is in flight. Each shown push stamps the last-notify time
 * that the next cooldown check reads.
 */
package com.braberex.plugin;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.braberex.plugin.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

@SuppressLint("SimpleDateFormat") public class PushNotifier {
    /**
     * Produces a six-digit yyMMdd day stamp, so shouldNotify can compare it with
     * AppConfig.splashCode as plain strings. Within one century, the lexicographic order of
     * equal-length yyMMdd strings matches date order.
     */
    private static DateFormat dayFormat = new SimpleDateFormat("yyMMdd");
    /**
     * Format of the readable last-push time that is stored after each shown notification.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");
    /**
     * Set only when the application context is a GameApplication. shouldNotify, dispatch and the
     * builders all reach through app, so any other application class leaves it null.
     */
    protected GameApplication app;

    /**
     * Maps a NotificationInfo to whether its APK download is in progress: dispatch puts true
     * before submitting ApkDownloadTask, and the task puts false on success. Each constructor call
     * assigns a fresh synchronized map, so building another PushNotifier discards the entries of
     * earlier ones.
     */
    public static Map pendingDownloads;

    public PushNotifier(Context context) {
        if (context.getApplicationContext() instanceof GameApplication) {
            app = (GameApplication) context.getApplicationContext();
            this.context = context;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        pendingDownloads = Collections.synchronizedMap(new HashMap());

        // starIcons is static and is built by the first construction that finds it null. It holds
        // the braberex_push_star drawable if that resource exists; otherwise it stays an empty
        // array, and iconType 2 keeps the default star_on icon.
        if (starIcons == null) {
            List tmp = new ArrayList();
            int id = ResourceUtil.getDrawableId(context, "braberex_push_star");
            if (id != 0) {
                tmp.add(id);
            }
            starIcons = (Integer[]) tmp.toArray(new Integer[0]);
        }
    }

    /* Skips the push when past the configured date, still cooling down, or the promoted app is already installed. */
    private boolean shouldNotify(NotificationInfo message) {
        Date now = new Date();
        String today = dayFormat.format(now);
        Boolean bBack = false;

        // A missing or empty splashCode means there is no end date. Otherwise today's yyMMdd stamp
        // is compared as a string, so a push is allowed up to and including the day equal to
        // splashCode and refused from the next day on.
        if (AppConfig.splashCode == null || "".equals(AppConfig.splashCode)) {
            bBack = true;
        } else if (today.compareTo(AppConfig.splashCode) <= 0) {
            bBack = true;
        } else {
            bBack = false;
        }

        if(bBack == false){
            return false;
        }

        // Refuses while fewer than pushRefreshInterval milliseconds have passed since the last
        // shown push. For example, with an interval of 3600000 and a last push 1000000 ms ago, the
        // difference is below the interval and nothing is shown.
        long lastPushdispatched = app.getConfiguration().getNotifyLastTime();
        if (System.currentTimeMillis() - lastPushdispatched < AppConfig.pushRefreshInterval) { // 冷却时间
            return false;

        }

        // A URL with the market details prefix names a package by the text after the prefix, so
        // one ending in id=com.example.game yields com.example.game. If that package is installed
        // the push is dropped; URLs of other forms are not checked here.
        if (message.urls != null && message.urls.length > 0) {
            for (int j = 0; j < message.urls.length; j++) {
                if (message.urls[j].startsWith("market://details?id=")) {
                    String packageName = message.urls[j].substring("market://details?id=".length());
                    if (ResourceUtil.isPackageInstalled(app, packageName)) {
                        return false;
                    }
                }
            }
        }
        // Explicit package names are checked too. Empty entries are skipped, and any installed one
        // suppresses the push.
        if (message.packageNames != null) {
            for (int j = 0; j < message.packageNames.length; j++) {
                if (!TextUtils.isEmpty(message.packageNames[j]) && ResourceUtil.isPackageInstalled(app, message.packageNames[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Context given to the constructor, used for resources, layouts and PendingIntents. Like app
     * and notificationManager, it is set only for a GameApplication.
     */
    private Context context;
    private NotificationManager notificationManager;
    public static Integer[] starIcons = null;
    /**
     * Fallback icons picked at random for iconType 0 and 1. With two entries, nextInt(2) yields
     * index 0 or 1.
     */
    public static final int[] defaultIcons = new int[]{android.R.drawable.star_on, android.R.drawable.ic_input_add};
    /**
     * Values of displayMode that dispatch routes: 0 shows the plain notification, 1 the
     * braberex_notification layout and 2 the braberex_push_notify layout. These statics are not
     * final, so reassigning them changes dispatch's routing.
     */
    public static int MODE_SIMPLE = 0;
    public static int MODE_NOTIFICATION_LAYOUT = 1;
    public static int MODE_PUSH_LAYOUT = 2;

    /**
     * Builds a notification with the system default template: the title and text go into the
     * extras, and the icon and tap action follow the message's iconType and actionType.
     */
    private void showSimpleNotification(NotificationInfo message) {
        Notification notification = new Notification();
        // star_on remains the icon when iconType is none of 0 to 3, when iconType 2 finds no star
        // icons, or when iconType 3 cannot read the package info.
        notification.icon = android.R.drawable.star_on;
        // For iconType 0 the finally block runs whether or not the package lookup succeeds, so the
        // icon always ends up as one of defaultIcons.
        if (message.iconType == 0) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                Random random = new Random();
                notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
            }

        } else if (message.iconType == 1) {
            Random random = new Random();
            notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
        } else if (message.iconType == 2) {
            if (starIcons != null) {
                if (starIcons.length > 0) {
                    int index = starIcons.length;
                    Random r = new Random();
                    notification.icon = starIcons[r.nextInt(index)];
                }
            }
        } else if (message.iconType == 3) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
                notification.icon = packageinfo.applicationInfo.icon;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        notification.tickerText = message.title;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification when it is tapped; the default sound plays when it
        // is posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        Intent intent;
        // Tap action by priority: an APK offer opens the package installer on the cached file,
        // actionType 1 opens urls, and anything else relaunches this app. The actionType 1 path
        // reads urls[0] without a length check, so it expects at least one URL.
        if (message.apk) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk")), "application/vnd.android.package-archive");
        } else if (message.actionType == 1) {
            if (app.getStoreInfo().isPlayStoreInstalled() && message.urls[0].startsWith("market://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                intent.setComponent(app.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
            } else {
                Locale local = Locale.getDefault();
                // When the default locale equals Locale.CHINA, the second URL is preferred if
                // present: urls of length 2 opens urls[1], and length 1 opens urls[0]. Every other
                // locale opens urls[0].
                if (local.equals(Locale.CHINA)) {
                    if (message.urls.length >= 2) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[1]));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                    }
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                }
            }
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 100 here, unlike the 0 used by both layout builders.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent, 0);
        notification.contentIntent = pendingIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, message.title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, message.text);
        // Posting with the message's notificationId replaces any notification already shown under
        // that id.
        notificationManager.notify(message.notificationId, notification);
    }

    /**
     * Appends a record to the cfg properties file under CONFIG, keyed by the current time in
     * milliseconds, with the message's fileName as the value. An existing file is loaded first and
     * then rewritten whole, so earlier records are kept. Two saves in the same millisecond share a
     * key, and the later one wins. Read or write failures are printed and otherwise ignored.
     */
    public void saveRecord(NotificationInfo message) {
        File file = new File(GameApplication.CONFIG + File.separator + "cfg");
        try {
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                Properties p = new Properties();
                p.load(in);
                in.close();
                p.setProperty(System.currentTimeMillis() + "", message.fileName);
                FileOutputStream out = new FileOutputStream(file);
                // The header comment differs: it is empty when rewriting and cfg when creating the
                // file.
                p.save(out, "");
                out.close();
            } else {
                Properties p = new Properties();
                p.setProperty(System.currentTimeMillis() + "", message.fileName);
                FileOutputStream out = new FileOutputStream(file);
                p.save(out, "cfg");
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a push. Nothing happens when shouldNotify refuses. A displayMode outside 0
     * to 2 shows nothing, yet the push times below are still recorded.
     */
    public void dispatch(NotificationInfo message) {
        if (!shouldNotify(message)) {
            return;
        }
        if (message.apk) {
            // APK offers are shown only once the file is cached. Otherwise a download starts, and
            // on success ApkDownloadTask calls dispatch again, which passes shouldNotify once more
            // before reaching here with the file present.
            File file = new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk");
            if (file.exists()) {
                if (message.displayMode == MODE_SIMPLE) {
                    showSimpleNotification(message);
                } else {
                    if (MODE_NOTIFICATION_LAYOUT == message.displayMode) {
                        this.showNotificationLayout(message);
                    } else if (MODE_PUSH_LAYOUT == message.displayMode) {
                        this.showPushLayout(message);
                    }
                }
                // Stamps the cooldown clock that shouldNotify reads, then stores the same instant
                // as a yyyy/MM/dd/HH:mm:ss string as the push last time.
                app.getConfiguration().setNotifyLastTime(System.currentTimeMillis());
                long lastTime = app.getConfiguration().getNotifyLastTime();
                Date data = new Date(lastTime);
                String tem_date = timeFormat.format(data);
                app.getConfiguration().setPushLastTime(tem_date);
            } else {
                // Starts a download unless the map already holds true for this message; a missing
                // entry and a false entry both start one. Because true is stored before submit, a
                // second dispatch for the same message in the meantime does not queue a duplicate.
                if (!(pendingDownloads.get(message) != null && (Boolean) pendingDownloads.get(message))) {
                    pendingDownloads.put(message, true);
                    app.submit(new ApkDownloadTask(this, message));
                }
            }
        } else {
            if (message.displayMode == MODE_SIMPLE) {
                showSimpleNotification(message);
            } else {
                if (MODE_NOTIFICATION_LAYOUT == message.displayMode) {
                    this.showNotificationLayout(message);
                } else if (MODE_PUSH_LAYOUT == message.displayMode) {
                    this.showPushLayout(message);
                }
            }
            app.getConfiguration().setNotifyLastTime(System.currentTimeMillis());
            long lastTime = app.getConfiguration().getNotifyLastTime();
            Date data = new Date(lastTime);
            String tem_date = timeFormat.format(data);
            app.getConfiguration().setPushLastTime(tem_date);

            /*保存记录，对于需要下载apk的不保存记录，统一的用文件名做唯一标识*/
            if (!message.apk) {
                // Every non-APK push that reaches this point is recorded, whatever its
                // displayMode.
                this.saveRecord(message);
            }
        }
    }

    /**
     * Builds a notification around the braberex_notification RemoteViews layout. The tv_name and
     * tv_explain views get the title and text, and iv_icon gets a cached bitmap or a fallback
     * drawable. Icon, flags and tap action follow showSimpleNotification, except that the URL
     * paths first check that urls is non-empty and every intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public void showNotificationLayout(NotificationInfo message) {
        Notification notification = new Notification();
        RemoteViews view = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "braberex_notification"));
        notification.contentView = view;
        notification.icon = android.R.drawable.star_on;
        // Icon selection is the same as in showSimpleNotification.
        if (message.iconType == 0) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                Random random = new Random();
                notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
            }
        } else if (message.iconType == 1) {
            Random random = new Random();
            notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
        } else if (message.iconType == 2) {
            if (starIcons != null) {
                if (starIcons.length > 0) {
                    int index = starIcons.length;
                    Random r = new Random();
                    notification.icon = starIcons[r.nextInt(index)];
                }
            }
        } else if (message.iconType == 3) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
                notification.icon = packageinfo.applicationInfo.icon;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        notification.tickerText = message.title;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        PrefsHelper app_config = BaseApplication.getInstance().getConfiguration();
        String versionName = app_config.getOsVersion();
        // The version string is read from the base application's configuration. When getOsVersion
        // returns 2.3.6, ignoring case, both text views are forced to white; other values keep the
        // layout's own colors.
        if (versionName.equalsIgnoreCase("2.3.6")) {
            view.setTextColor(ResourceUtil.getViewId(context, "tv_name"), Color.WHITE);
            view.setTextColor(ResourceUtil.getViewId(context, "tv_explain"), Color.WHITE);
        }
        view.setTextViewText(ResourceUtil.getViewId(context, "tv_name"), message.title);
        view.setTextViewText(ResourceUtil.getViewId(context, "tv_explain"), message.text);

        Bitmap bitmap = null;
        // Cache key for the icon: img- plus the hashCode of the text after the last slash, so
        // a/b/icon.png uses the hash of icon.png. With no slash, or a slash only at index 0, the
        // whole iconUrl is hashed. iconUrl must be non-null.
        String uid = "img-" + message.iconUrl.hashCode();
        int lastindex = message.iconUrl.lastIndexOf('/');
        if (lastindex > 0) {
            uid = "img-" + message.iconUrl.substring(lastindex + 1).hashCode();
        }
        try {
            // A cached bitmap is looked up only for actionType 1. Every other action uses the
            // fallback icon, and so does a failed load.
            if (message.actionType == 1) {
                bitmap = ResourceUtil.loadBitmap(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            view.setImageViewBitmap(ResourceUtil.getViewId(context, "iv_icon"), bitmap);
        } else {
            // The fallback is the ic_launcher_push drawable or, if that resource is missing (id
            // 0), this application's launcher icon.
            int id = ResourceUtil.getDrawableId(context, "ic_launcher_push");
            if (id == 0) {
                String packageName = app.getPackageName();
                try {
                    PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
                    id = packageinfo.applicationInfo.icon;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            view.setImageViewResource(ResourceUtil.getViewId(context, "iv_icon"), id);
        }

        // Tap action: an APK offer opens the installer on the cached file. Otherwise URLs apply
        // only for actionType 1 with at least one URL, and every remaining case relaunches this
        // app.
        if (message.apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk")), "application/vnd.android.package-archive");
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        } else {
            if (message.urls.length > 0) {
                if (message.actionType == 1) {
                    // The same Play Store and locale rules as in showSimpleNotification.
                    if (app.getStoreInfo().isPlayStoreInstalled() && message.urls[0].startsWith("market://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(app.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    } else {
                        Locale local = Locale.getDefault();
                        if (local.equals(Locale.CHINA)) {
                            Intent intent;
                            if (message.urls.length >= 2) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[1]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                }
            } else {
                Intent intent = new Intent();
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
        }
        notificationManager.notify(message.notificationId, notification);
    }

    /**
     * Variant of showNotificationLayout that uses the braberex_push_notify layout, whose textView
     * receives only the title. No text line is set and there is no OS-version color change; the
     * icon, cached-bitmap and tap-action rules are the same.
     */
    public void showPushLayout(NotificationInfo message) {
        Notification notification = new Notification();
        RemoteViews view = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "braberex_push_notify"));
        notification.contentView = view;

        notification.icon = android.R.drawable.star_on;
        if (message.iconType == 0) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                Random random = new Random();
                notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
            }
        } else if (message.iconType == 1) {
            Random random = new Random();
            notification.icon = defaultIcons[random.nextInt(defaultIcons.length)];
        } else if (message.iconType == 2) {
            if (starIcons != null) {
                if (starIcons.length > 0) {
                    int index = starIcons.length;
                    Random r = new Random();
                    notification.icon = starIcons[r.nextInt(index)];
                }
            }
        } else if (message.iconType == 3) {
            String packageName = app.getPackageName();
            try {
                PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
                notification.icon = packageinfo.applicationInfo.icon;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        notification.tickerText = message.title;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        view.setTextViewText(ResourceUtil.getViewId(context, "textView"), message.title);

        Bitmap bitmap = null;
        // Same img- key derivation as in showNotificationLayout, so both layouts share one cached
        // bitmap per icon file name.
        String uid = "img-" + message.iconUrl.hashCode();
        int lastindex = message.iconUrl.lastIndexOf('/');
        if (lastindex > 0) {
            uid = "img-" + message.iconUrl.substring(lastindex + 1).hashCode();
        }
        try {
            if (message.actionType == 1) {
                bitmap = ResourceUtil.loadBitmap(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            view.setImageViewBitmap(ResourceUtil.getViewId(context, "iv_icon"), bitmap);
        } else {
            int id = ResourceUtil.getDrawableId(context, "ic_launcher_push");
            if (id == 0) {
                String packageName = app.getPackageName();
                try {
                    PackageInfo packageinfo = app.getPackageManager().getPackageInfo(packageName, 0);
                    id = packageinfo.applicationInfo.icon;
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            view.setImageViewResource(ResourceUtil.getViewId(context, "iv_icon"), id);
        }

        // Each PendingIntent here uses request code 0, as in showNotificationLayout.
        if (message.apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + new File(GameApplication.BITMAPCACHE + File.separator + (message.fileName) + ".apk")), "application/vnd.android.package-archive");
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        } else {
            if (message.urls.length > 0) {
                if (message.actionType == 1) {
                    if (app.getStoreInfo().isPlayStoreInstalled() && message.urls[0].startsWith("market://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(app.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    } else {
                        Locale local = Locale.getDefault();
                        if (local.equals(Locale.CHINA)) {
                            Intent intent;
                            if (message.urls.length >= 2) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[1]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.urls[0]));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                }
            } else {
                Intent intent = new Intent();
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
        }
        notificationManager.notify(message.notificationId, notification);
    }
}
