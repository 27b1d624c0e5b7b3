/*
 * Measures a single file, or the recursive total of a directory, in bytes. It reports the result
 * either as a number in a chosen unit (getSizeInUnit) or as text with a B/KB/MB/GB suffix
 * (getFormattedSize). Both public methods pick the directory walk or the single-file read, turn
 * any exception into a size of 0, and then hand the byte count to a converter. A file's size is
 * the stream's available() count, and a path that does not exist is created as an empty file as a
 * side effect of measuring it.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.media;

import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

/**
 * @功能 文件体积获取工具
 */
public class FileSizeUtils {
    /**
     * Unit codes for getSizeInUnit; each step is a factor of 1024, and any other code yields 0.
     */
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    /**
     * 根据指定的单位获取文件或目录的大小
     */
    public static double getSizeInUnit(String path, int unit) {
        long size;
        File file = new File(path);
        try {
            size = file.isDirectory() ? getDirectoryLength(file) : getFileLength(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from deep inside a directory walk, makes the whole
            // result 0, the same as for an empty file.
            size = 0;
        }
        return convertToUnit(size, unit);
    }

    /**
     * 根据路径获取文件或目录的大小，并返回一个易读的格式
     */
    public static String getFormattedSize(String path) {
        long size;
        File file = new File(path);
        try {
            size = file.isDirectory() ? getDirectoryLength(file) : getFileLength(file);
        } catch (Exception e) {
            size = 0;
            e.printStackTrace();
        }
        return formatSize(size);
    }

    /**
     * 获取文件大小，文件不存在时创建该文件
     */
    private static long getFileLength(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The size is taken as the byte count the stream reports as available.
                size = fis.available();
            }
        } else {
            // A missing file is created empty and reported as 0 bytes.
            file.createNewFile();
        }
        return size;
    }

    /**
     * 获取目录大小
     */
    private static long getDirectoryLength(File directory) throws Exception {
        long size = 0;
        // listFiles returns null when the path cannot be listed; the loop then throws, and the
        // caller turns that into 0.
        File[] fList = directory.listFiles();
        for (int i = 0; i < fList.length; i++) {
            if (fList[i].isDirectory()) {
                size = size + getDirectoryLength(fList[i]);
            } else {
                size = size + getFileLength(fList[i]);
            }
        }
        return size;
    }

    /**
     * 将大小换算成带单位的字符串格式化
     */
    private static String formatSize(long byteLength) {
        // "#.00" always prints two decimals with the default locale's symbols, so 1536 bytes gives
        // "1.50KB" and 5242880 bytes gives "5.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is handled separately because "#.00" would print ".00".
        if (byteLength == 0) {
            return "0B";
        }
        if (byteLength < 1024) {
            fileSizeString = df.format((double) byteLength) + "B";
        } else if (byteLength < 1048576) {
            fileSizeString = df.format((double) byteLength / 1024) + "KB";
        } else if (byteLength < 1073741824) {
            fileSizeString = df.format((double) byteLength / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) byteLength / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 将原始的byte单位数转换成带单位的数
     */
    private static double convertToUnit(long byteLength, int unit) {
        // Locale.US fixes '.' as the decimal separator so that Double.valueOf can parse the text.
        // The value is cut to two decimals, so 1536 bytes in KB gives 1.5 and 512 bytes in MB
        // gives ".00", which is 0.0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double value = 0;
        // Unknown unit codes match no case and return 0.
        switch (unit) {
            case UNIT_BYTE:
                value = Double.valueOf(df.format((double) byteLength));
                break;
            case UNIT_KB:
                value = Double.valueOf(df.format((double) byteLength / 1024));
                break;
            case UNIT_MB:
                value = Double.valueOf(df.format((double) byteLength / 1048576));
                break;
            case UNIT_GB:
                value = Double.valueOf(df.format((double) byteLength / 1073741824));
                break;
        }
        return value;
    }
}
