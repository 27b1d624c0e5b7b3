/*
 * Reads an integer Android system property by loading android.os.SystemProperties through the
 * context's class loader and calling its getInt method by reflection, returning the given default
 * when the lookup cannot be made.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static Integer getSystemProperty(Context ctx, String key, int defValue) throws IllegalArgumentException {
        Integer ret = Integer.valueOf(defValue);
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Integer(defValue);
            // getInt is static, so invoke ignores the receiver object passed here.
            ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            // Any other failure, such as a missing class or method, yields defValue instead of an
            // exception.
            ret = defValue;
        }
        return ret;
    }
}
