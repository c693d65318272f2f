/*
 * Checks a server for newer device firmware, downloads it to the public Downloads folder and
 * flashes it over Bluetooth through a shared OtaCore. checkVersion posts the current version; a
 * non-empty result is parsed into a VersionBean, downloaded, and registered with setUpdateFile.
 * The VersionCallback then receives the new version. init must run before any method that uses
 * otaCore, since that static field stays null until then. startUpdate then hands one device to
 * OtaCore and passes progress and completion on to the LmOTACallback.
 */
package com.lm.sdk;

import ota.OtaCore;
import ota.OtaListener;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.text.TextUtils;

import app.ble.BleDevice;

import com.google.gson.Gson;
import com.lm.sdk.inter.LmOTACallback;
import com.lm.sdk.inter.VersionCallback;
import com.lm.sdk.mode.VersionBean;
import com.lm.sdk.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaApi {

    /**
     * Shared by all callers; only init assigns it, and each init call replaces it.
     */
    public static OtaCore otaCore;

    public static void downloadUpdate(VersionBean versionBean, VersionCallback callback){
        downloadFirmware(versionBean,callback);
    }

    public static void downloadFirmware(VersionBean versionBean,VersionCallback callback){
        // The response is written into the public Downloads directory under the bean's file name,
        // and its path goes to OtaCore only once the download has finished.
        String destFileDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        OkHttpUtils.get()
                .url(versionBean.getDownload())
                .build()
                .execute(new FileCallBack(destFileDir, versionBean.getFileName()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.show("#####", e.getLocalizedMessage());
                        callback.error();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Logger.show("#####", file.getAbsolutePath());
                        // The file is registered before success is reported, so a caller can start
                        // the update from inside the callback.
                        OtaApi.setUpdateFile(file.getAbsolutePath());
                        callback.success(versionBean.getVersion());
                    }


                });
    }

    public static void checkVersion(String version, VersionCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        // Sends the version as a JSON object with a single "version" key.
        OkHttpUtils.postString().url("http://api.example/app/checkDeviceVersion").content(new Gson().toJson(map)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.error();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status other than 200, a network error or an unparsable body each end in
                    // callback.error().
                    if(jsonObject.getInt("status") == 200){
                        String result = jsonObject.getString("result");
                        if(TextUtils.isEmpty(result)){
                            // An empty result means there is no newer firmware: success is
                            // reported with an empty string and nothing is downloaded.
                            callback.success("");
                        }else {
                            VersionBean bean = new Gson().fromJson(result,VersionBean.class);
                            downloadUpdate(bean,callback);
                        }
                    }else {
                        callback.error();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error();
                }
            }
        });
    }


    public static void init(Application application) {
        otaCore = OtaCore.create(application);
    }


    public static boolean isUpgrade() {
        return otaCore.isUpgrading();
    }

    public static void setUpdateFile(String file) {
        otaCore.setUpdateFile(file);
    }


    public static void startUpdate(BluetoothDevice device, int mtu, final LmOTACallback callback) {
        List<BleDevice> mDevices = new ArrayList<>();
        // Only this one device is queued, with the given mtu.
        mDevices.add(new BleDevice(device, false,mtu));
        otaCore.setDevices(mDevices);
        otaCore.setCallback(new OtaListener() {
            @Override
            public void onProgress(int index, int progress) {
                callback.onProgress(index, progress);
            }

            @Override
            public void onDeviceStateChange(int newState ) {
                callback.onDeviceStateChange(newState);
            }

            @Override
            public void onDeviceFinish(int newState, BleDevice device) {
                // Each finished device is removed from the list. When the list is empty, the core
                // is marked as not running and onComplete is called; with one queued device, this
                // happens at the first finish.
                otaCore.getDevices().remove(device);
                if (otaCore.getDevices().size() == 0) {
                    otaCore.setRunning(false);
                    callback.onComplete();
                }
            }
        });
        // The device list and listener are set before run, so the update has a target and
        // somewhere to report progress.
        otaCore.setUpdating(true);
        OtaCore.run();
    }

}
