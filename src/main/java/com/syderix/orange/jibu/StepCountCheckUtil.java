/*
 * Reports whether the device offers step counting, in two ways. The instance method checks the
 * declared system feature for a step counter. The static method asks the sensor manager for a
 * default step-counter or step-detector sensor. The constructor caches the feature check in
 * hasSensor.
 */
package com.syderix.orange.jibu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public class StepCountCheckUtil {
	private Context context;
	/**
	 * 系统中是否存在可以使用的计步sensor
	 */
	private boolean hasSensor;

	public StepCountCheckUtil(Context context) {
		this.context = context;
		hasSensor = isSupportStepCountSensor();
	}

	/**
	 * 系统是否声明支持计步sensor特性
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public boolean isSupportStepCountSensor() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
	}

	/**
	 * 存在计步或步测传感器时返回true
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isSupportStepCountSensor(Context context) {
		// 获取传感器管理器的实例
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Either sensor type is enough; only when both lookups return null does this report no
		// support.
		Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		if (countSensor != null || detectorSensor != null) {
			return true;
		} else {
			return false;
		}
	}

}
