/*
 * Shows an update dialog for the version in a MainBean and, on request, downloads the new APK into
 * the external cache directory, then hands it to the system installer. The constructor builds the
 * dialog and wires its buttons, and the update button leads to down, which queues an OkDownload
 * task. That task's listener drives both the dialog's progress bar and a custom notification built
 * by createNotification. When the download ends, installApk replaces the progress notification and
 * starts a VIEW intent for the package. The view fields, task and notification objects are shared
 * across these callbacks, so installApk depends on createNotification having run first.
 */
package com.seldanix.mobile.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.seldanix.mobile.R;
import com.seldanix.mobile.network.bean.MainBean;
import com.seldanix.mobile.util.ToastUtils;
import com.seldanix.mobile.util.UriUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * Each instance owns one dialog; the public view fields are filled in by the constructor and stay
 * null if setup throws before they are assigned.
 */
public class UpdateHelper {
    private Activity mContext;
    private RemoteViews mRemoteViews;
    public TextView tv_title, tv_down_back, tv_down_cancel, tv_update_info, tv_precent;
    public ProgressBar pb_update;
    public AlertDialog dialog;
    public LinearLayout ll_download, ll_version, ll_btn;
    public TextView tv_cancel, tv_update;
    /**
     * lottie_indicator shows download state, playing update.json while downloading and end.json on
     * completion; lottie_indicator_top plays a background animation in the version view.
     */
    LottieAnimationView lottie_indicator, lottie_indicator_top;


    /**
     * Builds and shows the dialog at once; cancelClick may be null. Any exception during setup is
     * printed and leaves dialog null, so showUpdateDialog then does nothing.
     */
    public UpdateHelper(final Activity context, final MainBean bean, CancelClick cancelClick) {
        try {
            mContext = context;
            if (dialog != null) {
                dialog = null;
            }

            this.cancelClick = cancelClick;

            // show() runs before setContentView because an AlertDialog installs its own layout
            // when first shown, and setting the window content afterwards replaces that layout.
            dialog = new AlertDialog.Builder(mContext).create();
            // Neither the back key nor an outside touch closes the dialog, so only the buttons
            // wired below can hide it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setContentView(R.layout.view_update_dialog);
            WindowManager m = mContext.getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高

            android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The dialog's width is set to the full display width.
            p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
            window.setAttributes(p);
            tv_title = window.findViewById(R.id.tv_title);
            tv_precent = window.findViewById(R.id.tv_precent);
            tv_down_back = window.findViewById(R.id.tv_down_back);
            tv_down_cancel = window.findViewById(R.id.tv_down_cancel);
            tv_update_info = window.findViewById(R.id.tv_update_info);
            tv_title.setText("V" + bean.version);
            // The regex matches a literal backslash followed by n, so a description holding the
            // two characters \n gets a real line break there.
            tv_update_info.setText(bean.desc.replaceAll("\\\\n", "\n"));
            pb_update = window.findViewById(R.id.pb_update);
            ll_download = window.findViewById(R.id.ll_download);
            tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_update = window.findViewById(R.id.tv_update);
            ll_version = window.findViewById(R.id.ll_version);
            ll_btn = window.findViewById(R.id.ll_btn);
            lottie_indicator = window.findViewById(R.id.lottie_indicator);
            lottie_indicator_top = window.findViewById(R.id.lottie_indicator_top);
            // isForce "1" hides every way to leave: cancel in the version view and the background
            // button during download. A null isForce throws here, which lands in the catch and
            // drops the dialog.
            if (bean.isForce.equals("1")) {
                tv_cancel.setVisibility(View.GONE);
                tv_down_back.setVisibility(View.GONE);
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                ll_btn.setVisibility(View.INVISIBLE);
            } else {
                ll_btn.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_down_back.setVisibility(View.VISIBLE);
            }
            lottie_indicator_top.setAnimation("dataupdatebg.json");
            lottie_indicator_top.playAnimation();

            // The caller's callback runs before the dismiss, and an exception in either step is
            // printed rather than propagated.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (cancelClick != null) {
                            cancelClick.click();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Switches to the download view, resets the progress display to 0, and starts the
            // download.
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_download.setVisibility(View.VISIBLE);
                    ll_version.setVisibility(View.GONE);

                    // The running animation is cancelled first, so a second attempt after a
                    // failure or cancel starts the indicator afresh.
                    if (lottie_indicator.isAnimating()) {
                        lottie_indicator.cancelAnimation();
                    }
                    lottie_indicator.setAnimation("update.json");
                    lottie_indicator.playAnimation();

                    pb_update.setProgress(0);
                    tv_precent.setText("0");
                    beforeUpdateWork(bean);

                }
            });

            // Stops and drops the running task, clears this app's notifications and returns to the
            // version view so update can be pressed again. onError reuses this path through
            // performClick.
            tv_down_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (task != null) {
                        task.remove();
                    }

                    if (mNotificationManager != null) {
                        mNotificationManager.cancelAll();
                    }
                    ll_download.setVisibility(View.GONE);
                    ll_version.setVisibility(View.VISIBLE);
                }
            });

            // Hides the dialog without stopping the task, so the download and notification carry
            // on, and showUpdateDialog can bring back the same views with current progress.
            tv_down_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Dismissal by any button stops the indicator animation.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (lottie_indicator.isAnimating()) {
                        lottie_indicator.cancelAnimation();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // A half-built dialog has no working buttons and may not be cancelable: it goes.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    /**
     * Reshows only a dialog that exists and is hidden; otherwise nothing happens.
     */
    public void showUpdateDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Any exception thrown while queueing the download is swallowed, leaving the dialog in its
     * download view at 0%.
     */
    private void beforeUpdateWork(MainBean bean) {
        try {

            down(bean);

        } catch (Exception e) {

        }
    }

    /**
     * Offers three choices: open the app's settings, skip straight to the download, or close
     * without doing anything.
     */
    private void showNotificationAsk(MainBean bean) {

        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(mContext);
        dialog.setTitle("通知权限");
        dialog.setMessage("打开通知权限");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetting();
            }
        });

        dialog.setNeutralButton("跳过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    down(bean);
                } catch (Exception e) {

                }
            }
        });

        dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }


    private boolean isEnableNotification() {
        // Starts at true, so a failed query counts as notifications being enabled.
        boolean ret = true;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
            ret = manager.areNotificationsEnabled();
        } catch (Exception e) {

        }
        return ret;
    }

    // 前往设置以启用通知栏开关
    private void toSetting() {
        // The package-scheme Uri with this app's own name opens its details page in system
        // settings; a failure to start that screen is ignored.
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(localIntent);
        } catch (Exception e) {

        }
    }

    CancelClick cancelClick;
    /**
     * Holds the current download; each call to down replaces it.
     */
    DownloadTask task;

    /**
     * The APK is named hyyd plus the version, e.g. version 2.1 gives hyyd2.1.apk.
     */
    public void down(final MainBean bean) {
        String fileName = "hyyd" + bean.version + ".apk";
        final File file = new File(mContext.getExternalCacheDir() + "/" + fileName);
        // Any earlier copy with that name is deleted so the download writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        GetRequest<File> request = OkGo.get(bean.download);
        // The tag is the download URL followed by the version, e.g. a URL ending app.apk with
        // version 2.1 gives a tag ending app.apk2.1; the listener is registered under the same
        // tag.
        task = OkDownload.request(bean.download + bean.version, request)
                .priority(100).folder(mContext.getExternalCacheDir().getPath()).fileName(fileName).extra1(bean).save().register(new DownloadListener(bean.download + bean.version) {
                    @Override
                    public void onStart(Progress progress) {
                        try {
                            createNotification();
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onProgress(Progress progress) {
                        try {
                            // fraction runs from 0 to 1 and the cast truncates, so 0.456 becomes
                            // 45.
                            int p = (int) (progress.fraction * 100);
                            updateNotification(p);

                            pb_update.setProgress(p);
                            tv_precent.setText(p + "");
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Progress progress) {
                        // No retry loop: the user is told and is back at the version, where the
                        // update button tries again.
                        ToastUtils.show(mContext, "下载失败，请稍后重试");
                        tv_down_cancel.performClick();
                    }

                    @Override
                    public void onFinish(final File file, Progress progress) {
                        lottie_indicator.cancelAnimation();
                        lottie_indicator.setAnimation("end.json");
                        lottie_indicator.playAnimation();

                        // The 2000 ms delay lets end.json play before the view resets and the
                        // installer opens; the Handler posts to the looper of the thread running
                        // onFinish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                lottie_indicator.cancelAnimation();
                                ll_download.setVisibility(View.GONE);
                                ll_version.setVisibility(View.VISIBLE);
                                if (task != null) {
                                    task.remove();
                                }

                                // installApk rebuilds the path from the version rather than using
                                // the file passed to onFinish; the name matches the one down used.
                                installApk(bean);

                            }
                        }, 2000);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                });
        task.start();
    }

    /**
     * Posts the progress notification under id 0, creating the channel first on Android O and
     * later. Recreating a channel that already exists has no effect, so repeated downloads are
     * fine.
     */
    public void createNotification() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(mContext, mChannelId);

            NotificationChannel channel = new NotificationChannel(mChannelId, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        } else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }

        mBuilder.setSmallIcon(R.mipmap.ic_logo_small);
        mBuilder.setTicker("开始下载");
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_update);
        mRemoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        mBuilder.setCustomContentView(mRemoteViews);
        mNotification = mBuilder.build();
        // FLAG_ONLY_ALERT_ONCE keeps later reposts from alerting again, and FLAG_NO_CLEAR keeps a
        // clear-all from removing the notification mid-download.
        mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
        mNotification.icon = R.mipmap.ic_logo;
        mNotificationManager.notify(0, mNotification);
    }

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private String mChannelId = "updateChannel";

    /**
     * Called on every progress callback; it edits the shared RemoteViews and reposts the same
     * Notification under id 0, replacing the previous one. Before createNotification has run, it
     * does nothing.
     */
    private void updateNotification(int p) {

        if (mNotificationManager != null) {
            mRemoteViews.setProgressBar(R.id.notificationProgress, 100, p, false);
            mRemoteViews.setTextViewText(R.id.notification_note_tv, "正在下载  " + p + "%");
            mNotificationManager.notify(0, mNotification);
        }
    }

    /**
     * A missing or empty file turns the notification into a dismissable failure notice. Otherwise
     * the progress notification is cancelled, the same object is reposted as id 1 with a tap
     * intent, and the installer opens at once.
     */
    public void installApk(MainBean bean) {

        File file = new File(mContext.getExternalCacheDir() + "/" + "hyyd" + bean.version + ".apk");
        // File.length returns 0 for a file that does not exist, so this check covers both cases.
        if (file == null || file.length() == 0) {
            mRemoteViews.setTextViewText(R.id.notification_note_tv, "下载失败  ");
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(0, mNotification);
            return;
        }

        try {
            mRemoteViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
            mRemoteViews.setTextViewText(R.id.notification_note_tv, "下载完毕  ");
        } catch (Exception e) {

        }

        try {

            mNotificationManager.cancel(0);
        } catch (Exception e) {

        }

        // Replacing the flags drops FLAG_NO_CLEAR, so the completion notice can be swiped away and
        // goes away when tapped.
        mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        Intent openFile = getFileIntent(file);

        // Tapping the completion notice opens the same install intent again, in case the installer
        // was left.
        mNotification.contentIntent = PendingIntent.getActivity(mContext, 0, openFile, 0);
        mNotificationManager.notify(1, mNotification);

        mContext.startActivity(openFile);
    }


    /**
     * The Uri comes from UriUtil; the grant flags let the receiving app open it, and the APK MIME
     * type routes the intent to the package installer.
     */
    public Intent getFileIntent(File file) {
        Uri imageUri = UriUtil.getUriForFile(mContext, file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(imageUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Called when the user declines the update from the version view.
     */
    public interface CancelClick {
        void click();
    }
}
