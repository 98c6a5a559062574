/*
 * These are Context extensions that decide whether a context can still be used, and that send
 * Retrofit requests only while it can. sendRequest calls runIfContextValid, which checks
 * isContextValid, then isContextAlive, then isActivityAlive for activities. It builds the service
 * through the repository manager from ArmsUtils. The call subscribes on the IO scheduler and is
 * observed on the main thread. The stream can be reshaped by transform before results go to
 * handlerSuccess or handlerError. When the context is a LifecycleOwner, the subscription is
 * disposed at ON_DESTROY.
 */
package com.selsanor.onlineedu.app.utils

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.jess.arms.utils.ArmsUtils
import com.selsanor.onlineedu.mvp.model.entity.BaseResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 简单获取上下文是否存活
 */
fun <T : Context?> T.isContextAlive(): Boolean {
    // A null context counts as not alive.
    if (this == null)
        return false
    // Only activities get a finer check, on finishing or destroyed.
    if (this is Activity) {
        return this.isActivityAlive()
    }
    // Any other non-null context, such as an application context, counts as alive.
    return true
}

/**
 * 获取一个实例化
 */
fun <S> Context?.createService(service: Class<out S>): S {
    return ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(service)
}


/**
 * 发送一个请求
 * @receiver Context?
 * @param service Class<S>
 * @param request Function1<S, Observable<BaseResponse<T>>>
 * 发送请求
 * @param onSuccess Function1<BaseResponse<T>, Unit>
 * @param onError Function1<Throwable, Unit>?
 * @param transform Function1<Observable<BaseResponse<T>>, Observable<BaseResponse<T>>>?
 * 变换原始数据
 * @param showToastFlag Boolean
 */
fun <S, T> Context?.sendRequest(
        service: Class<S>,
        request: S.() -> Observable<BaseResponse<T>?>,
        onSuccess: ((BaseResponse<T>?) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        transform: ((Observable<BaseResponse<T>?>) -> Observable<BaseResponse<T>?>)? = null,
        showToastFlag: Boolean? = true
) {
    // Prints the stack trace, then forwards the error to onError if one was given.
    fun handlerError(onError: ((Throwable) -> Unit)?, error: Throwable) {
        error.printStackTrace()
        onError?.invoke(error)
    }

    fun handlerSuccess(
            onError: ((Throwable) -> Unit)?,
            onSuccess: ((BaseResponse<T>?) -> Unit)?,
            bean: BaseResponse<T>?
    ) {
        // Only code "200" reaches onSuccess; any other code, or a null body, calls neither
        // callback.
        if (bean?.code == "200") {//正常请求
            val data: T?
            try {
                data = bean.data
            } catch (e: Exception) {
                e.printStackTrace()
                onError?.invoke(e)
                return
            }
            onSuccess?.invoke(bean)
        }
    }

    runIfContextValid {
        // The request lambda runs with the created service as its receiver and yields the
        // observable to subscribe.
        var request = request(this.createService(service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // transform is applied after observeOn, so any operators it adds run on the main thread.
        transform?.let { request = it.invoke(request) }
        val disposable = request.subscribe({
            handlerSuccess(onError, onSuccess, it)
        }, { handlerError(onError, it) })
        // Disposed when an owning activity is destroyed, so a late answer neither keeps it nor
        // reaches it.
        (this as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
    }
}

/**
 * 判断上下文是否有效
 */
fun Context?.isContextValid(): Boolean = this.isContextAlive()

/**
 * 如果上下文是有效的，那么就进行action
 */
fun Context?.runIfContextValid(f: () -> Unit) {
    if (this.isContextValid()) f()
}

/**
 * 在主线程运行
 * @receiver Activity?
 * @param f Function0<Unit>
 */
fun Activity?.runOnUiThreadIfAlive(f: () -> Unit) {
    // The explicit null check lets the compiler smart-cast to a non-null Activity for
    // runOnUiThread.
    if (this.isContextValid() && this != null)
        this.runOnUiThread { f() }
}

/**
 * 判断Activity是否是存活状态的
 * @receiver T?
 * @return Boolean
 */
fun <T : Activity?> T.isActivityAlive(): Boolean {
    // An activity is alive only while it is neither finishing nor destroyed.
    if (this == null) return false
    return !this.isFinishing && !this.isDestroyed
}
