package com.raltelin.qianheshengyun.app.common.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * For a "maybe you like" list adapter: runs hide on each bus message with id 20001 and code 102,
 * which closes the list's open long-press overlay. At most one subscription is active. It is made
 * on creation and on attach, disposed when the adapter leaves its RecyclerView or the RecyclerView
 * leaves the window, and made again when they return.
 */
public class HideLongClickSubscription {
    private final Runnable hide;
    private Disposable disposable;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            subscribe();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dispose();
        }
    };

    public HideLongClickSubscription(Runnable hide) {
        this.hide = hide;
        // Subscribing here means hide can run before the adapter is attached.
        subscribe();
    }

    /** Call from the adapter's onAttachedToRecyclerView. */
    public void attach(RecyclerView recyclerView) {
        subscribe();
        // The listener re-subscribes when the RecyclerView returns to the window after a detach
        // disposed the subscription.
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    /** Call from the adapter's onDetachedFromRecyclerView. */
    public void detach(RecyclerView recyclerView) {
        // The listener is removed first, so a later window attach of this RecyclerView cannot
        // re-subscribe a detached adapter.
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        dispose();
    }

    private void subscribe() {
        // A live subscription is kept, so the constructor, attach and window attach never stack a
        // second one.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = RxBus.getInstance().tObservable(20001, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage message) throws Exception {
                        // Other codes on the same channel are ignored.
                        if (message.getCode() == 102) {
                            hide.run();
                        }
                    }
                });
    }

    private void dispose() {
        if (disposable != null) {
            disposable.dispose();
            // Cleared so the next subscribe creates a fresh subscription.
            disposable = null;
        }
    }
}
