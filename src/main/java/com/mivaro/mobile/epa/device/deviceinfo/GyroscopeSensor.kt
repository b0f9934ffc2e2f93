/*
 * Keeps the latest gyroscope reading in DeviceInfo: one listener copies the x, y and z rates from
 * each gyroscope event into DeviceInfo as strings. The sensor manager and the listener are built
 * once, on first access. registerListener attaches the listener at normal delay and marks it
 * registered, so later calls do nothing.
 */
package com.mivaro.mobile.epa.device.deviceinfo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.mivaro.mobile.epa.device.DeviceSdk

/**
 * Initialised on first access, which reads the app context from DeviceSdk.instance, so that
 * must already be set up.
 */
object GyroscopeSensor {

    private var sensorManager: SensorManager?
    private val listener: SensorEventListener
    private var registered = false

    init {

        sensorManager = DeviceSdk.instance
                .appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null || event.sensor == null) {
                    return
                }

                if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
                    val values = event.values
                    // Only the first three values are read. Events with fewer values are ignored,
                    // which leaves the last stored reading in place.
                    if (values.isNotEmpty() && values.size >= 3) {
                        val xValue = values[0].toString()
                        val yValue = values[1].toString()
                        val zValue = values[2].toString()
                        DeviceInfo.setSensorX(xValue)
                        DeviceInfo.setSensorY(yValue)
                        DeviceInfo.setSensorZ(zValue)
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }
    }

    fun registerListener() {
        // The flag is checked once outside the lock to skip locking after registration. It is
        // checked again inside the lock so that two threads racing here register only once.
        if (sensorManager != null && !GyroscopeSensor.registered) {
            synchronized(GyroscopeSensor) {
                if (!GyroscopeSensor.registered) {
                    sensorManager!!.registerListener(listener
                            , sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                            , SensorManager.SENSOR_DELAY_NORMAL)
                    GyroscopeSensor.registered = true
                }
            }
        }
    }

}
