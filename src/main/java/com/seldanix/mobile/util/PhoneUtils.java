package com.seldanix.mobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone actions: dial, SMS, open links and apps, vibrate, and read the contacts.
 */
public class PhoneUtils {

    /** Opens the dialler with the number filled in. */
    public static void makeCall(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens the SMS app with the number and the text filled in. */
    public static void sendMsg(Context context, String phone, String msg) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", msg);
        start(context, intent);
    }

    /** Opens the address in the app that handles it (browser, store, app link). */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts an installed app by its launch intent. */
    public static void openApp(Context context, String packageName) {
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        }
    }

    /**
     * Opens url (an app link or store address) when there is one and something handles it,
     * otherwise starts the app packageName.
     */
    public static void openOtherAPP(Context context, String url, String packageName) {
        if (!TextUtils.isEmpty(url)) {
            try {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            } catch (android.content.ActivityNotFoundException e) {
                // nothing handles the address: fall back to the app itself
            }
        }
        openApp(context, packageName);
    }

    public static void shake(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Reads all contacts on a worker thread after asking for READ_CONTACTS: onLoad when reading
     * starts, then onSuccess(list), or onFailed when refused or unreadable. Callbacks come on the
     * worker thread, except onFailed after a refusal.
     */
    public static void readContact(final Activity activity, final ReadContactListener listener) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_CONTACTS,
                new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        new Thread(new Runnable() {
                            @Override public void run() {
                                listener.onLoad();
                                try {
                                    listener.onSuccess(queryContacts(activity.getContentResolver()));
                                } catch (Exception e) {
                                    listener.onFailed();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        listener.onFailed();
                    }
                });
    }

    private static List<ContactInfo> queryContacts(ContentResolver resolver) {
        Map<Long, ContactInfo> contacts = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                ContactInfo info = contacts.get(id);
                if (info == null) {
                    info = new ContactInfo(cursor.getString(1));
                    contacts.put(id, info);
                }
                String number = cursor.getString(2);
                if (number != null) {
                    info.phones.add(number.replace(" ", "").replace("-", ""));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface ReadContactListener {
        void onSuccess(ContactInfo contactInfo);

        void onSuccess(List<ContactInfo> contactInfo);

        void onLoad();

        void onFailed();
    }

    public static class ContactInfo {
        private final String name;
        private final List<String> phones = new ArrayList<>();

        public ContactInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }
    }
}
