/*
 * Prepares storage for a native crypto module, then hands the app's package name, a crypt path and
 * a directory mode to native code. Above API level 18 it makes sure the app's external files
 * directory exists. It also creates Android/data/<package>/ on each storage volume that has an
 * IO.SYS file at its root. Storage errors are only logged, so the native call still runs.
 */
package cn.com.talvevo.android.ida.util.pki.cipher.lib;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;

public class JSetPackageNameLib {
    public static int SetupEnv(Context ctx, String cryptPath, int iDirMod)
    {
        //设置加密模块包名
        String PackageName = ctx.getPackageName();
        //根据Android版本,创建相关目录权限
        if(Build.VERSION.SDK_INT > 18)
        {
            // 确保应用外部文件目录已创建
            ctx.getExternalFilesDir(null);

            //获取可扩展存储
            try{
             StorageManager sm = (StorageManager) ctx.getSystemService(ctx.STORAGE_SERVICE);
             // getVolumePaths is reached by reflection, so a missing method or failed call throws
             // into the catch below rather than failing to compile.
             String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
   
             //在带有IO.SYS的存储设备上创建应用数据目录
             for(int i=0;i<paths.length;i++){
              File ftmp = new File(paths[i]+"/IO.SYS");
              if (ftmp.exists() == true)
              {
                  File fm = new File(paths[i]+"/Android/data/" + PackageName +"/");
                  if (fm.exists() == false)
                  {
                      fm.mkdirs();
                  }
              }
             }

            }catch(Exception e){
             Log.e("JSetPackageNameLib", e.toString());
            }

        }
        // getBytes uses the platform default charset, and the native result is returned unchanged.
        return SetPackageName(PackageName.getBytes(),cryptPath.getBytes(),iDirMod);
    }
    public static native int SetPackageName(byte[] PackageName, byte[] cryptPath, int iDirMod);
}
