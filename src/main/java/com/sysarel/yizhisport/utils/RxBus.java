/*
 * Acts as one app-wide event bus: post wraps a code and payload in a BusBean and pushes it into a
 * serialized PublishProcessor, and except returns a stream of those beans, subscribed on the io
 * scheduler and delivered on the main thread. Only the latest subscription is kept, and it is
 * cancelled after its first event.
 */
package com.sysarel.yizhisport.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

/**
 * Rx消息分发
 */
public class RxBus {
    private final FlowableProcessor<Object> mBus;
    private Subscription mSubscription;
    private RxBus() {
        // toSerialized lets post be called from several threads at once; events posted while
        // nobody is subscribed are dropped.
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getSingle() {
        return Holder.instance;
    }

    private static class Holder {
        private static final RxBus instance = new RxBus();
    }

    /**
     * 发送事件
     * @param code 消息编号
     * @param obj 消息内容
     */
    public void post(int code, Object obj) {
        BusBean<Object> bean = new BusBean<>(code, obj);
        mBus.onNext(bean);
    }

    /**
     * 消息接受确定单一性
     * @return 事件
     */
    public Flowable<BusBean> except(){
        // An earlier subscriber stops receiving events as soon as a new caller asks for a stream.
        if(mSubscription != null){
            mSubscription.cancel();
        }
        return mBus.ofType(BusBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> mSubscription = subscription)
                .doAfterNext(busBean -> mSubscription.cancel());
    }

    public void unRegister() {
        if (mSubscription != null) mSubscription.cancel();
    }
}
