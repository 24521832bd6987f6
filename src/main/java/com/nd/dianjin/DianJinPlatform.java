/*
 * Static entry point to an offer-wall service. initialize keeps the context, hands the app id and
 * key to GetSessionIdRequest and starts PackageChangedService; destroy later stops that service
 * through the same stored context and clears the image memory cache. showOfferWall starts
 * OfferAppActivity with the orientation and, optionally, the title style passed as int ordinals in
 * intent extras. The state listener is forwarded to OfferAppActivity, which keeps it statically.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;

import com.bodong.dianjin.cache.ImageMemoryCache;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.service.PackageChangedService;
import com.nd.dianjin.webservice.GetSessionIdRequest;

public class DianJinPlatform {
    /**
     * 方向
     */
    public enum Oriention {
        /**
         * Sent to the offer wall as its ordinal (LANDSCAPE 0, PORTRAIT 1, SENSOR 2), so reordering
         * these constants changes the value the activity receives.
         */
        LANDSCAPE, PORTRAIT, SENSOR
    }

    /**
     * 样式
     */
    public enum TitleStyle {
        /**
         * Sent as an ordinal from BLUE 0 to BLACK 5.
         */
        BLUE, BROWN, GREEN, ROSY, ORANGE, BLACK
    }

    /**
     * 更新消费状态，字段定义
     */
    public final static int DIANJIN_SUCCESS = 0;
    public final static int DIANJIN_ERROR = -1;

    /**
     * 更新消费状态错误码
     */
    public final static int DIANJIN_ERROR_REQUES_CONSUNE = 6001;
    public final static int DIANJIN_ERROR_BALANCE_NO_ENOUGH = 6002;
    public final static int DIANJIN_ERROR_ACCOUNT_NO_EXIST = 6003;
    public final static int DIANJIN_ERROR_ORDER_SERIAL_REPEAT = 6004;
    public final static int DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT = 6005;
    public final static int DIANJIN_RETURN_CONSUME_ID_NO_EXIST = 6006;


    /***
     * 获取余额错误码
     */
    public final static int DIANJIN_ERROR_GET_BALANCE_FAILED = 5001;


    private static String account = "";
    /**
     * Offer-wall state values: 0 when it is destroyed, 1 when it starts.
     */
    public final static byte DIANJIN_OFFERWALL_DESTROY = 0;
    public final static byte DIANJIN_OFFERWALL_START = 1;
    public final static short APP_ACTIVATED_SUCESS = 7;
    public final static short APP_ACTIVATED_ERROR = 8;
    /**
     * Set only by initialize and read by destroy, so calling destroy first throws a
     * NullPointerException.
     */
    private static Context mContext;

    /**
     * 进行初始化
     *
     * @param context 程序上下文
     * @param appId   appId
     * @param appKey  appKey
     */
    public static void initialize(Context context, int appId, String appKey) {

        mContext = context;
        GetSessionIdRequest.setAppId(appId);
        GetSessionIdRequest.setAppKey(appKey);
        mContext.startService(new Intent(mContext, PackageChangedService.class));
    }

    /**
     * 释放资源
     *
     */
    public static void destroy() {
        mContext.stopService(new Intent(mContext, PackageChangedService.class));
        ImageMemoryCache.getInstance().clear();
    }

    /**
     * 展示OfferWall
     *
     * @param context   程序上下文
     * @param oriention 方向
     */
    public static void showOfferWall(Context context, Oriention oriention) {
        // This overload puts no "style" extra, so the activity gets only the orientation.
        Intent intent = new Intent(context, OfferAppActivity.class);
        intent.putExtra("oriention", oriention.ordinal());
        // NEW_TASK lets the activity start from a context that is not an Activity, such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 展示OfferWall
     *
     * @param context    程序上下文
     * @param oriention  方向
     * @param titleStyle 样式
     */
    public static void showOfferWall(Context context, Oriention oriention, TitleStyle titleStyle) {
        Intent intent = new Intent(context, OfferAppActivity.class);
        intent.putExtra("oriention", oriention.ordinal());
        intent.putExtra("style", titleStyle.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 监听offerWall激活状态（启动和销毁）状态
     *
     * @param activityListener 状态监听器
     */
    public static void setOfferWallStateListener(OfferWallStateListener activityListener) {
        OfferAppActivity.setActivityListener(activityListener);
    }
}
