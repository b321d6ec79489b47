/*
 * Watches the accelerometer and calls OnShakeListener.onShake when the reading changes fast
 * enough. The constructor registers the listener at once, so readings start arriving before
 * setOnShakeListener is called. Each accepted reading is compared with the previous accepted one
 * and then stored, so the fields carry state from one onSensorChanged call to the next.
 */
package com.garmetra.basebusiness.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃探测器
 * 利用加速度传感器实现摇晃检测功能，当设备摇晃速度超过阈值时触发回调
 */
public class ShakeDetector implements SensorEventListener {

    private static final int SHAKE_THRESHOLD = 2000; // 摇晃检测阈值
    /**
     * Readings less than 70 ms after the last accepted one are skipped entirely. They do not
     * update the stored values.
     */
    private static final int SHAKE_INTERVAL = 70; // 两次检测的最小间隔（毫秒）

    private Context context; // 上下文环境
    private SensorManager sensorManager; // 传感器管理器
    private Sensor sensor; // 加速度传感器
    private float lastX, lastY, lastZ; // 上一次的加速度值
    /**
     * Starts at 0, so the first gap equals the whole clock value and the first speed comes out
     * near zero, so the first reading cannot fire a shake.
     */
    private long lastTime; // 上次检测摇晃时间
    private OnShakeListener listener; // 摇晃监听器

    /**
     * 摇晃监听器接口
     */
    public interface OnShakeListener {
        /**
         * 设备摇晃时回调
         */
        void onShake();
    }

    /**
     * 构造方法
     * @param context 上下文环境
     */
    public ShakeDetector(Context context) {
        this.context = context;
        this.registerSensor();
    }

    /**
     * 设置摇晃监听器
     * @param listener 监听器
     */
    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 注册传感器管理器和加速度传感器
     */
    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            // Registration only happens if a manager and an accelerometer both exist; otherwise no
            // events ever arrive.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 取消传感器管理器和加速度传感器的注册
     */
    public void unregisterSensor() {
        // Stops events for every sensor this object registered; calling registerSensor again
        // resumes them.
        sensorManager.unregisterListener(this);
    }

    /**
     * 加速度传感器精度变化回调
     * @param sensor 传感器
     * @param accuracy 精度
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 加速度传感器变化回调
     * @param event 传感器事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - lastTime);
        if (diffTime >= SHAKE_INTERVAL) {
            lastTime = currentTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // Size of the change divided by the elapsed milliseconds, times 10000. For example, a
            // change of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which reaches the threshold.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
            if (speed >= SHAKE_THRESHOLD) {
                // The listener must already be set by the time a reading crosses the threshold,
                // because it is called here with no null check.
                listener.onShake();
            }
        }
    }

}
