/*
 * Tracks connectivity broadcasts and acts only when the overall connected flag flips. The starting
 * flag comes from netConnect in the constructor. On each flip it shows a toast, classifies the
 * link as none, mobile or wifi, and tells the optional listener about the loss or gain of a link.
 * Both the flag and the link type are then stored for the next comparison.
 */
package com.seldanix.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.netchange.INetChangedListener;
import com.seldanix.mobile.util.ToastUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    
    /**
     * May stay null; each call site checks before use.
     */
    INetChangedListener iNetChangedListener;

    public void setiNetChangedListener(INetChangedListener iNetChangedListener) {
        this.iNetChangedListener = iNetChangedListener;
    }
    
    // 定义几种网络状态的属性
    public final int wifi = 2;
    public final int mobile = 1;
    public final int none = 0;
    public int oldState = none;
    public int nowState = none;
    
    /**
     * Previous connected flag; broadcasts that leave it unchanged do nothing at all.
     */
    boolean old;
    
    public NetWorkStateReceiver() {
    	old = netConnect();
    }
    
    @Override
    public void onReceive(final Context context, Intent intent) {
    	// Any exception, such as from a missing ConnectivityManager, is swallowed and the
    	// broadcast is dropped.
    	try {
    		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    		// 无网络时 getActiveNetworkInfo() 返回 null
    		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
    		boolean now = activeNetInfo != null && activeNetInfo.isConnected();
    		if(old!=now){
    			if(now){
    				//网络已连接
    				ToastUtils.show(context, "网络已连接");
    			 }else{
    				 //网络已断开 
    				 ToastUtils.show(context, "网络已断开");
    			 }
    			// A device without a mobile radio (or wifi) has no info for it.
    			boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
    			boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
    			if (!mobConnected && !wifiConnected) {
                  nowState = none;
                  Log.i("通知", "网络不可以用");
    			} else {
                // When both report connected, mobile wins and the state is recorded as mobile.
                if (mobConnected) {
                    //移动
                  nowState = mobile;
                 Log.i("通知", "仅移动网络可用");
                } else if (wifiConnected) {
                 nowState = wifi;
                    Log.i("通知", "Wifi网络可用");
                    }
    			}

                // Loss calls onNetChanged(true, false) and gain calls (false, true);
                // mobile-to-wifi calls nothing.
                if (nowState == none && (oldState == mobile || oldState == wifi)) {
                    if (iNetChangedListener!=null)
                    iNetChangedListener.onNetChanged(true,false);
                }
                if ((nowState == mobile || nowState == wifi ) && oldState == none) {
                	if (iNetChangedListener!=null)
                    iNetChangedListener.onNetChanged(false,true);
                }
                if (nowState == wifi && oldState == mobile){
                	
                	// 流量切换到wifi
                }
                // Both trackers advance only inside this flip branch.
                oldState = nowState;
                old = now;
    		}
    	} catch (Exception e) {
    	}
    }
    
	public boolean netConnect(){
		try{
		ConnectivityManager cm = (ConnectivityManager) SoftApplication.softApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the null result throws, and the catch turns that into false.
		return cm.getActiveNetworkInfo().isConnected();
		}catch(Exception e){
			return false;
		}
	}
}
