package com.raltelin.qianheshengyun.app.common.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.Callable;

/**
 * 进程内事件总线：send(code, 事件) 把事件交给所有以同一 code 和类型订阅的观察者（在发送线程上同步交付）
 */
public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * toSerialized lets send be called from several threads at once without breaking the subject's
     * onNext contract.
     */
    private final Subject<Envelope> bus = PublishSubject.<Envelope>create().toSerialized();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * PublishSubject keeps no history, so a subscriber misses everything sent before it
     * subscribed.
     */
    public void send(int code, Object event) {
        bus.onNext(new Envelope(code, event));
    }

    /** 订阅 code 通道上类型为 eventType 的事件 */
    public <T> Observable<T> tObservable(final int code, final Class<T> eventType) {
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() {
                // defer gives each subscriber its own slot. The array lets doOnDispose remove the
                // exact disposable captured at subscribe time.
                final Disposable[] held = new Disposable[1];
                return bus.filter(new Predicate<Envelope>() {
                    @Override
                    public boolean test(Envelope envelope) {
                        // isInstance drops null events and also delivers subclasses of eventType
                        // on this code.
                        return envelope.code == code && eventType.isInstance(envelope.event);
                    }
                }).map(new Function<Envelope, T>() {
                    @Override
                    public T apply(Envelope envelope) {
                        return eventType.cast(envelope.event);
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        held[0] = disposable;
                        // Tracked so that unRegisterAll can end every subscription at once.
                        subscriptions.add(disposable);
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() {
                        if (held[0] != null) {
                            // delete removes it without disposing again, since it is already being
                            // disposed.
                            subscriptions.delete(held[0]);
                        }
                    }
                });
            }
        });
    }

    /** 取消经本总线建立的全部订阅 */
    public void unRegisterAll() {
        // Disposes all tracked subscriptions; the bus itself stays usable for new ones.
        subscriptions.clear();
    }

    private static class Envelope {
        final int code;
        final Object event;

        Envelope(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
