package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which the registry does not serve.
 * When subscribed, it asks the Activity for the permissions not yet granted, through a headless
 * fragment that receives the system's answer (a FragmentActivity only), and emits the answers: one Permission each, in the
 * order asked (requestEach), or one Boolean, true when all are granted (request).
 */
public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";
    static final int REQUEST_CODE = 42;

    /** Receives the system's answer for the permissions that were asked. */
    interface Answer {
        void onAnswer(String[] permissions, int[] grantResults);
    }

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        ask.add(p);
                    }
                }
                if (ask.isEmpty()) {
                    emitAll(emitter, permissions, null, null);
                    return;
                }
                ask(ask.toArray(new String[0]), new Answer() {
                    @Override
                    public void onAnswer(String[] asked, int[] grantResults) {
                        emitAll(emitter, permissions, asked, grantResults);
                    }
                });
            }
        });
    }

    private void emitAll(ObservableEmitter<Permission> emitter, String[] permissions, String[] asked, int[] results) {
        for (String p : permissions) {
            boolean granted = isGranted(p);
            if (asked != null) {
                for (int i = 0; i < asked.length && i < results.length; i++) {
                    if (asked[i].equals(p)) {
                        granted = results[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            boolean rationale = !granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && mActivity.shouldShowRequestPermissionRationale(p);
            emitter.onNext(new Permission(p, granted, rationale));
        }
        emitter.onComplete();
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void ask(String[] permissions, Answer answer) {
        if (mActivity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.ask(permissions, answer);
        } else {
            // Only a FragmentActivity can host the asking fragment; every screen of the app is
            // one. Another Activity gets the present state, without a question.
            answer.onAnswer(new String[0], new int[0]);
        }
    }
}
