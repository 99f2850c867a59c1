/*
 * Wraps OkGo JSON requests for screens. Each call checks connectivity, can show a single shared
 * progress dialog, and sends the request with the application's header map, tagged with the
 * calling Context. Every reply is first read as BaseRsponse. A code of "-1" through "-5" calls
 * relogin while the static flag is still false. Any other reply is parsed into the type captured
 * by the caller's IResponse subclass and passed to success. Errors show a toast and go to failure.
 * The relogin flag and progressDialog are static, so all requests share them.
 */
package com.seldanix.mobile.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.activity.login.LoginActivity;
import com.seldanix.mobile.dialog.CustomerProgressDialog;
import com.seldanix.mobile.network.response.BaseRsponse;
import com.seldanix.mobile.util.CheckNetWorkUtil;
import com.seldanix.mobile.util.StringUtil;
import com.seldanix.mobile.util.ToastUtils;
import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ApiUtils {

    /**
     * Set true inside relogin and never reset in this class. After the first expiry, later
     * token-expired replies skip relogin and are parsed as ordinary results.
     */
    public static  boolean relogin = false;

    /**
     * Overload without a refresh layout. The null layout makes every finishRefresh and
     * finishLoadMore block a no-op.
     */
    public  static <T> void doPost (Context context, String url, Object t, boolean isShowDialog, IResponse<T> res) {
        doPost(null,context, url, t, isShowDialog, res);
    }
    /**
     * GET counterpart of the overload above, also without a refresh layout.
     */
    public  static <T> void doGet (Context context, String url, Object t, boolean isShowDialog, IResponse<T> res) {
        doGet(null,context, url, t, isShowDialog, res);
    }
    /**
     * 封装一个okgo请求网络post方式
     * @param context   上下文 用于创建对话框
     * @param url   接口地址
     * @param t     提交的内容
     * @param isShowDialog  是否有等待对话框
     * @param callback  请求返回的接口
     * @param <T>    范型
     */
    public  static <T> void doPost(SmartRefreshLayout srl,final Context context, String url, Object t, final boolean isShowDialog, IResponse<T> callback){
        // Only HttpException is caught here. Any other exception thrown while building or sending
        // the request propagates to the caller.
        try{
            // Execution continues past this block. So while offline the dialog still shows and the
            // request is still sent after the layout is finished and the toast appears.
            if(!CheckNetWorkUtil.netWorkIsAvailable(context)){
                if(srl!=null){
                    try{
                        // Ends both the refresh and load-more spinners as failed. The surrounding
                        // try keeps a layout exception from stopping the request.
                        srl.finishRefresh(false);
                        srl.finishLoadMore(false);
                    }catch (Exception e){}
                }
                Toast.makeText(context,"网络不可用，请检查网络连接",Toast.LENGTH_SHORT).show();
            }
            if(isShowDialog){
                showProgressDialog(context);
            }
            // The body is the Gson JSON of t. tag(context) lets OkGo cancel all of that screen's
            // requests by tag. The cache key is the url followed by the same JSON; for t
            // serialized as {"a":1} it is url + {"a":1}. Caching is off with NO_CACHE.
            final PostRequest ps = OkGo.<String>post(url).tag(context).headers(SoftApplication.softApplication.getHearMap()).cacheMode(CacheMode.NO_CACHE).upJson(GsonSingle.getGson().toJson(t)).cacheKey(url+GsonSingle.getGson().toJson(t));
            ps.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try{
                        if(srl!=null){
                            srl.finishRefresh(true);
                            srl.finishLoadMore(true);
                        }
                    }catch (Exception e){}
                    try {
                        // The body is parsed twice: once into BaseRsponse just to read code, then
                        // whole into callback.mType.
                        BaseRsponse bs = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);//base 解析
                        // An empty code skips both branches. Neither relogin nor success runs, and
                        // only the dialog is dismissed in finally.
                        if (StringUtil.isNotEmpty(bs.code)) {
                            // Once relogin is already true, a token-expired code falls to the else
                            // branch and reaches success like any other reply.
                            if(ApiUtils.MatchTokenOut(bs.code) && !relogin){
                                relogin(context);
                            }else {
                                // mType is the full generic T captured from the anonymous
                                // IResponse subclass. So Gson builds, for example, a list of the
                                // real element type instead of an erased Object.
                                T o = GsonSingle.getGson().fromJson(response.body(), callback.mType);
                                callback.success(o);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors and exceptions thrown by callback.success are only printed.
                        // The caller receives no failure call for them.
                        e.printStackTrace();
                    } finally {
                        // The dialog is also dismissed in onFinish. The repeat is harmless because
                        // dismissProgressDialog checks isShowing and nulls the field.
                        if(isShowDialog){
                            dismissProgressDialog();
                        }
                    }
                }
                @Override
                public void onCacheSuccess(Response<String> response) {
                    try{
                        if(srl!=null){
                            srl.finishRefresh(true);
                            srl.finishLoadMore(true);
                        }
                    }catch (Exception e){}
                    try {
                        BaseRsponse bs = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);//base 解析
                        // Unlike onSuccess, no empty-code check comes first here. A null code
                        // makes MatchTokenOut throw, and the catch below absorbs it.
                        if(ApiUtils.MatchTokenOut(bs.code) && !relogin){
                            relogin(context);
                        }else {
                            T o = GsonSingle.getGson().fromJson(response.body(), callback.mType);
                            callback.success(o);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(isShowDialog){
                            dismissProgressDialog();
                        }
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Common dismissal point after either outcome. It matters when an outcome ran
                    // with isShowDialog true but the dialog was still showing.
                    if(isShowDialog){
                        dismissProgressDialog();
                    }

                }
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    try{
                        if(srl!=null){
                            srl.finishRefresh(false);
                            srl.finishLoadMore(false);
                        }
                    }catch (Exception e){}
                    try {
                        // The toast appears before failure is called. An exception from the
                        // callback is printed, and the dialog is still dismissed in finally.
                        Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        callback.failure(response.getException());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(isShowDialog) {
                            dismissProgressDialog();
                        }
                    }
                }
            });
        }catch (HttpException e){
            // Only a 404 raised while starting the request gets a toast. Other HttpException codes
            // are dropped without any message.
            if(e.code() == 404){
                Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 封装一个okgo请求网络get方式
     * @param context   上下文 用于创建对话框
     * @param url   接口地址
     * @param t     提交的内容
     * @param isShowDialog  是否有等待对话框
     * @param callback  请求返回的接口
     * @param <T>    范型
     */
    public  static <T> void doGet( SmartRefreshLayout srl,final Context context, String url, Object t,final  boolean isShowDialog, IResponse<T> callback){
        try{
            // As in doPost, the offline branch does not return, so the request below is still
            // sent.
            if(!CheckNetWorkUtil.netWorkIsAvailable(context)){
                if(srl!=null){
                    try{
                        srl.finishRefresh(false);
                        srl.finishLoadMore(false);
                    }catch (Exception e){}
                }
                Toast.makeText(context,"网络不可用，请检查网络连接",Toast.LENGTH_SHORT).show();
            }
            if(isShowDialog){
                showProgressDialog(context);
            }
            // GET sends no body. t only feeds the cache key, so any query parameters must already
            // be in url.
            final GetRequest ps = OkGo.<String>get(url).tag(context).headers(SoftApplication.softApplication.getHearMap()).cacheMode(CacheMode.NO_CACHE).cacheKey(url+GsonSingle.getGson().toJson(t));
            ps.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try{
                        if(srl!=null){
                            srl.finishRefresh(true);
                            srl.finishLoadMore(true);
                        }
                    }catch (Exception e){}
                    try {
                        BaseRsponse bs = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);//base 解析
                        // An empty code again skips both relogin and success.
                        if (StringUtil.isNotEmpty(bs.code)) {
                            if(ApiUtils.MatchTokenOut(bs.code) && !relogin){
                                relogin(context);
                            }else {
                                T o = GsonSingle.getGson().fromJson(response.body(), callback.mType);
                                callback.success(o);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(isShowDialog){
                            dismissProgressDialog();
                        }
                    }
                }
                @Override
                public void onCacheSuccess(Response<String> response) {
                    try{
                        if(srl!=null){
                            srl.finishRefresh(true);
                            srl.finishLoadMore(true);
                        }
                    }catch (Exception e){}
                    try {
                        BaseRsponse bs = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);//base 解析
                        // Unlike doPost's cache path, this one checks for an empty code before
                        // matching it.
                        if (StringUtil.isNotEmpty(bs.code)) {
                            if(ApiUtils.MatchTokenOut(bs.code) && !relogin){
                                relogin(context);
                            }else {
                                T o = GsonSingle.getGson().fromJson(response.body(), callback.mType);
                                callback.success(o);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(isShowDialog){
                            dismissProgressDialog();
                        }
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    if(isShowDialog){
                        dismissProgressDialog();
                    }

                }
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    try{
                        if(srl!=null){
                            srl.finishRefresh(false);
                            srl.finishLoadMore(false);
                        }
                    }catch (Exception e){}
                    try {
                        Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        // The failure callback receives whatever exception OkGo attached to the
                        // error response.
                        callback.failure(response.getException());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(isShowDialog) {
                            dismissProgressDialog();
                        }
                    }
                }
            });
        }catch (HttpException e){
            // Same 404-only handling as doPost.
            if(e.code() == 404){
                Toast.makeText(context,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 封装一个okgo请求网络接口
     * @param <T>   返回的数据类型
     */
    public static abstract class IResponse<T> {

        /**
         * Computed while each subclass instance is constructed. For new IResponse<Foo>(){...} this
         * yields Foo.
         */
        Type mType =getSuperclassTypeParameter(getClass());

        /**
         * The class must extend IResponse directly with a concrete argument. A raw subclass, or
         * one that extends an intermediate non-generic class, has a plain Class as its generic
         * superclass and throws here.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // The first actual type argument is turned by canonicalize into Gson's own Type
            // implementation, which Gson's fromJson then accepts.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * 成功回调
         * @param t 数据实体
         */
        public abstract void success(T t);

        /**
         * 失败回调
         * @param throwable 错误
         */
        public abstract void failure(Throwable throwable);
    }


    //---------------------显示一个加载对话框----------------------------//
    public static CustomerProgressDialog progressDialog;

    public static void showProgressDialog(Context ct) {
        // Equivalent to: any non-Activity context, or an Activity that is not finishing. This
        // prevents attaching a dialog to a finishing window.
        if (!(ct instanceof Activity) ||(ct instanceof Activity && !((Activity) ct).isFinishing())) {
            // Only one dialog exists at a time. A second request reuses the one already showing,
            // so whichever request finishes first dismisses it for all of them.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomerProgressDialog(ct,true);
                progressDialog.show();
            }
        }
    }
    //---------------------隐藏一个加载对话框-----------------------------//
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Nulling the field lets the next show create a fresh dialog bound to the
                // then-current context.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If dismiss throws, the reference is still dropped, so a later show is not blocked by
            // a stale dialog.
            progressDialog = null;
        }
    }


    private static void relogin(Context context){
        // The flag is set before navigating, so replies handled afterwards skip this method and do
        // not open LoginActivity again.
        ApiUtils.relogin =true;
        ToastUtils.showToast(context,"请重新登录");
        // LoginActivity is started before finishAllAct runs on the application.
        context.startActivity(new Intent(context, LoginActivity.class));
        SoftApplication.softApplication.finishAllAct();
    }

    public static  boolean MatchTokenOut(String code){
        // Exact string comparison only: "-6", " -1" or "1" return false, and a null code throws
        // NullPointerException.
        if(code.equals("-1") || code.equals("-2") || code.equals("-3")|| code.equals("-4")|| code.equals("-5")){
            return true;
        }
        return false;
    }


}
