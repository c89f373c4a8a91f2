/*
 * Static helpers shared by the component: uppercase hex encoding of byte arrays, recursive file
 * deletion, byte-for-byte file copy, and sending JSON to ExtensionHandler with code 100 for events
 * or 101 for logs. loadNativeString and initNative pass straight to JniLib1614238016.
 */
package com.galnolio.riskguard;

import android.content.Context;

import com.bangcle.andJni.JniLib1614238016;
import com.galnolio.sea01.ExtensionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class AppUtils {

    public static String loadNativeString() {
        return (String) JniLib1614238016.cL(76);
    }

    /**
     * 二进制转字符串专用方法
     */
    public static String toHexString(byte[] btArray) {
        // Writes the high nibble, then the low one. For {0x0F, (byte)0xA0} the result is "0FA0";
        // because of the & 0xf mask, sign extension of negative bytes does not change the digit. A
        // null array is caught and returns null.
        char hexChars[] = new char[]{'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        @SuppressWarnings("unused")
        String result = null;
        try {
            char[] strChar = new char[btArray.length * 2];
            int index = 0;
            for (byte tmpByte : btArray) {
                strChar[index++] = hexChars[tmpByte >>> 4 & 0xf];
                strChar[index++] = hexChars[tmpByte & 0xf];
            }
            result = new String(strChar);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public static void initNative(Context ctx) {
        JniLib1614238016.cV(ctx, 77);
    }

    /**
     * A file is deleted directly. A directory is emptied depth-first and then deleted. A missing
     * path does nothing, and failed deletes are ignored.
     */
    public static void deleteRecursively(String target) {
        File f = new File(target);
        if (f.isFile()) {
            boolean deleted = f.delete();
            if (!deleted) {
                String msg = f.getAbsolutePath() + " delete failed";
            }
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    deleteRecursively(item.getAbsolutePath());
                }
            }
            boolean deleted = f.delete();
            if (!deleted) {
                String msg = f.getAbsolutePath() + " delete failed";
            }
        }
    }

    /**
     * Overwrites the destination in 1 KB chunks and returns false on any exception, which can
     * leave a partly written target behind.
     */
    public static boolean copyFile(String oldPathName, String newPathName) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteread = 0;
            inStream = new FileInputStream(oldPathName);
            fs = new FileOutputStream(newPathName);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (fs != null)
                    fs.close();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Returns true whatever send does with the message.
     */
    public static boolean reportEvent(JSONObject jobj) {

        ExtensionHandler.getInstance().post(jobj, 100);
        return true;
    }

    public static boolean reportLog(JSONObject jobj) {
        ExtensionHandler.getInstance().post(jobj, 101);
        return true;
    }


}
