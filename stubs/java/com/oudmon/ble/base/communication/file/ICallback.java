// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.file;

import com.oudmon.ble.base.communication.dfu_temperature.TemperatureEntity;
import com.oudmon.ble.base.communication.dfu_temperature.TemperatureOnceEntity;

import java.util.ArrayList;
import java.util.List;

public interface ICallback {
    void onFileNames(ArrayList<String> fileNames);

    void onUpdateTemperature(TemperatureEntity entity);

    void onUpdateTemperatureList(List<TemperatureOnceEntity> result);

    void onUpdatePlate(List<PlateEntity> listPlate);

    void onUpdatePlateError(int reasonCode);

    void onDeletePlate();

    void onDeletePlateError(int reasonCode);

    void onRequestAGPS();

    void onProgress(int progress);

    void onActionResult(int action, int reasonCode);

    void onComplete();
}
