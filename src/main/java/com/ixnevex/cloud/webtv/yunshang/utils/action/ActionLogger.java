/*
 * Records user actions as ActionLogBean entries and keeps them all in one list in Hawk storage
 * under actionKey. Every logging method starts from buildBean, which stamps the time, the user
 * name from AppContext, device info and network state. It then fills in the event fields and
 * appends the entry through save. Page-stay timing needs onPageStart and then onPageEnd with the
 * same page name, and both share one start-time slot. getLogs returns the whole stored list and
 * clear deletes it.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

import android.app.Activity;
import android.os.Build;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActionLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 统计action工具类，记录一些关键信息，比如登陆、进入场景、分享等
 */
public class ActionLogger {
    /**
     * This is the Hawk key for the whole list, and save, clear and getLogs all use it; reassigning
     * it at runtime points them at a different list.
     */
    public static String actionKey = "ACTION_KEY";
    /**
     * buildBean maps 1 to "WIFI" and 0 to "4G", and any other value leaves the network state
     * unset; it stays 0 until assigned.
     */
    public static int networkType;//网络
    /**
     * Copied into every entry; it is null until assigned.
     */
    public static String deviceId;//唯一号
    private static ActionLogger instance = new ActionLogger();
    private String scene;
    /**
     * One slot shared by all pages, so a later onPageStart overwrites it and only the last started
     * page can be timed.
     */
    private long pageStartTime;//进入场景时间
    private String pageName;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//Date转化为String工具类

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        return instance;
    }

    public void logAction(String action) {
        ActionLogBean bean = buildBean();//构建方法
        bean.setAction(action);
        save(bean);
    }

    public void logScene(String action, String nowScene, String toScene) {
        ActionLogBean bean = buildBean();
        bean.setAction(action);
        bean.setNowScene(nowScene);
        bean.setToScene(toScene);
        save(bean);
    }

    public void logShare(String title, String type, String proId) {
        ActionLogBean bean = buildBean();
        bean.setAction(ActionNames.SHARE);
        bean.setTitle(title);
        bean.setProId(proId);
        bean.setType(type);
        save(bean);
    }

    /**
     * 记录页面开始时间，与onPageEnd配合统计页面停留时间
     *
     * @param context  当前activity
     * @param pageName 页面名称
     */
    public void onPageStart(Activity context, String pageName) {
        pageStartTime = System.currentTimeMillis();
        this.pageName = pageName;
    }

    /**
     * 页面结束时调用，停留时间在1秒到2分钟之间时记录一次访问
     *
     * @param context
     * @param pageName
     */
    public void onPageEnd(Activity context, String pageName) {
        long pageEndTime = System.currentTimeMillis();
        // An entry is recorded only when the name matches the last started page and the stay is
        // strictly between 1000 and 120000 ms. For example, a start at 10000 and an end at 11500
        // gives 1500, which is recorded; exactly 1000 or 120000 is dropped.
        if (pageName.equals(this.pageName) && pageEndTime - pageStartTime > 1000 && pageEndTime - pageStartTime < 120000) {
            ActionLogBean bean = buildBean();
            bean.setNowScene(pageName);
            bean.setAction(ActionNames.VISIT_PAGE);
            // The range check keeps the difference below 120000, so the int cast keeps the full
            // value.
            bean.setDuration((int) (pageEndTime - pageStartTime));
            save(bean);
        }
    }

    /**
     * 临时保存记录
     *
     * @param bean
     */
    public void save(ActionLogBean bean) {
        List<ActionLogBean> list;
        // Read-modify-write: the stored list is loaded, or a new one is started, then the entry is
        // appended and the whole list is put back. The list grows until clear is called.
        if (Hawk.contains(ActionLogger.actionKey)) {
            list = (List<ActionLogBean>) Hawk.get(ActionLogger.actionKey);
        } else {
            list = new ArrayList<>();
        }
        list.add(bean);
        Hawk.put(ActionLogger.actionKey, list);
    }


    /**
     * 清空记录
     */
    public void clear() {
        if (Hawk.contains(ActionLogger.actionKey)) {
            Hawk.delete(ActionLogger.actionKey);
        }
    }

    /**
     * 获取所有记录
     */
    public List<ActionLogBean> getLogs() {
        // Returns null, not an empty list, when nothing was saved or after clear.
        List<ActionLogBean> list = null;
        if (Hawk.contains(ActionLogger.actionKey)) {
            list = (List<ActionLogBean>) Hawk.get(ActionLogger.actionKey);
        }
        return list;
    }


    private ActionLogBean buildBean() {
        ActionLogBean bean = new ActionLogBean();
        bean.setStartTime(dateFormat.format(new Date()));
        bean.setSiteId(137);
        bean.setUserName((String) AppContext.getInstance().get("userName"));
        bean.setSystemVersion(getOsVersion());
        // Brand and model are joined by one space.
        bean.setPhoneBrand(getPhoneBrand() + " " + getPhoneModel());
        bean.setPhoneType("Android");
        bean.setDeviceId(deviceId);
        int net = networkType;

        if (net == 1) {
            bean.setNetWorkState("WIFI");
        } else if (net == 0) {
            bean.setNetWorkState("4G");
        }
        bean.setAppVersion("5.2.8");
        return bean;
    }

    /**
     * 获取手机系统版本
     *
     * @return 手机系统版本号
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌 Build.BRAND
     */
    public String getPhoneBrand() {
        return Build.BRAND;
    }
}
