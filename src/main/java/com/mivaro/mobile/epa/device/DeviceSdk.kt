package com.mivaro.mobile.epa.device

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.mivaro.mobile.epa.device.config.ReportUrls
import com.mivaro.mobile.epa.device.model.SessionState
import com.mivaro.mobile.epa.device.presenter.ConfigFetcher
import com.mivaro.mobile.epa.device.presenter.PayloadFacade
import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo
import com.mivaro.mobile.epa.device.deviceinfo.GyroscopeSensor
import com.mivaro.mobile.epa.device.deviceinfo.LocationProvider
import com.mivaro.mobile.epa.report.ReportRecorder
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Process-wide singleton reached through instance. The companion's state exposes its one
 * SessionState, so payload builders and the config callback share the same fields.
 */
class DeviceSdk private constructor() : DeviceInfoProvider {

    /**
     * Held weakly so the SDK does not keep the Application alive. appContext throws once this is
     * cleared or before init sets it.
     */
    private var appRef: WeakReference<Application>? = null
    /**
     * Count of resumed activities minus stopped ones. Dropping to 0 on a stop is treated as the
     * app going to the background.
     */
    private var activeCount = 0
    private val sessionState = SessionState()
    private val payloadBuilder = PayloadFacade()
    /** Event recorder, created after config fetch completes */
    private var eventSender: ReportRecorder? = null

    /** Application context; throws if the application reference is gone */
    val appContext: Context
        get() = appRef?.get() ?: throw NullPointerException()

    /**
     * Order matters. appRef must be set before fetchConfig, which reads appContext for the version
     * name and device id. withAppKey stores the key as state.sessionId, which fetchConfig signs.
     * Any exception is printed and swallowed, so init never throws to the caller.
     */
    fun init(app: Application, appKey: String, isDebug: Boolean) {
        try {
            appRef = WeakReference<Application>(app)
            Builder.withAppKey(appKey)
            state.isOpen = isDebug
            ReportUrls.isDebug = isDebug
            markLaunchTime()
            val fetcher = ConfigFetcher()
            fetcher.fetchConfig(state.sessionId, object : ConfigFetcher.OnConfigResponse {
                override fun onConfigResponse(success: Boolean) {
                    // Setup runs only when the server enabled reporting and the request succeeded.
                    // Otherwise eventSender stays null and every send method does nothing.
                    if (ReportUrls.isEnabled && success) {
                        Thread(object : Runnable {
                            override fun run() {
                                // Gives this background thread its own Looper before setupSdk
                                // runs. loop() then blocks, so the thread stays alive until its
                                // looper is quit.
                                Looper.prepare()
                                setupSdk(appContext)
                                Looper.loop()
                            }
                        }).start()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getDeviceInfo(): JSONObject {
        return payloadBuilder.buildSysData(appContext)
    }

    private fun markResumeTime() {
        state.resumeTime = DeviceInfo.getServerTime()
    }

    private fun markLaunchTime() {
        state.launchTime = DeviceInfo.getServerTime()
    }

    private fun markStopTime() {
        state.stopTime = DeviceInfo.getServerTime()
    }

    /**
     * Record an event
     */
    fun sendEvent(eventName: String?, eventData: String?) {
        // eventSender is null until setupSdk has run, so events sent before config completes are
        // dropped, not queued.
        if (ReportUrls.isEnabled) {
            val recorder = eventSender
            recorder?.addRecord(payloadBuilder.buildEventPayload(eventName, eventData), DeviceInfo.getServerTime())
        }
    }

    fun sendPageEnd(pageName: String?) {
        if (ReportUrls.isEnabled) {
            // stopTime must be set before the payload is built, because buildLaunchPayload reads
            // it as apet.
            markStopTime()
            val recorder = eventSender
            recorder?.addRecord(payloadBuilder.buildLaunchPayload(), DeviceInfo.getServerTime())
        }
    }

    fun sendPageEvent(pageName: String?, prevPageName: String?, startTime: Long, endTime: Long, extra1: String?, extra2: String?) {
        if (ReportUrls.isEnabled) {
            val recorder = eventSender
            recorder?.addRecord(
                payloadBuilder.buildPagePayload(pageName, prevPageName, startTime, endTime, extra1, extra2),
                DeviceInfo.getServerTime()
            )
        }
    }

    /**
     * Initialize SDK setup:
     * - Create ReportRecorder
     * - Register sensors
     * - Initialize DeviceInfo and LocationProvider
     * - Register lifecycle callbacks
     */
    private fun setupSdk(context: Context) {
        eventSender = ReportRecorder.getInstance(appContext, this)
        state.deviceInfo = DeviceInfo.getNowTimestamp()
        GyroscopeSensor.registerListener()
        DeviceInfo.init(context)
        LocationProvider.init(context)
        // Callbacks are registered late, after the config round trip. Seeding from the current
        // foreground state counts an activity that was already resumed, so its later stop brings
        // the count to 0 rather than -1.
        activeCount = if (DeviceInfo.isAppInForeground(context)) 1 else 0
        val app = appRef?.get()
        app?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                if (ReportUrls.isEnabled) {
                    activeCount = activeCount - 1
                    if (activeCount == 0) {
                        // App went to background, send page_end event
                        sendPageEnd("")
                        val recorder = eventSender
                        recorder?.rotateFileAsync()
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (ReportUrls.isEnabled) {
                    // resumeTime is set only while it is still below 1, so it keeps the first
                    // resume time.
                    if (state.resumeTime < 1) {
                        markResumeTime()
                    }
                    activeCount = activeCount + 1
                    state.activityDuration = state.activityDuration + 1
                    // A change from 0 to 1 is a return from the background. It starts a new launch
                    // window and a new sid timestamp.
                    if (activeCount == 1) {
                        markLaunchTime()
                        state.activityDuration = state.activityDuration + 1
                        state.deviceInfo = DeviceInfo.getNowTimestamp()
                    }
                }
            }
        })
    }

    /**
     * Builder for configuring SDK options
     */
    object Builder {
        /**
         * Each method writes straight into the shared SessionState and returns Builder for
         * chaining.
         */
        fun withAppKey(appKey: String): Builder {
            state.sessionId = appKey
            return this
        }

        fun withChannel(channelName: String): Builder {
            state.channelName = channelName
            return this
        }

        fun withMaxCount(maxCount: Int): Builder {
            state.pageCount = maxCount
            return this
        }
    }

    /**
     * Initialization-on-demand holder: class initialization makes the
     * instance lazy and thread-safe.
     */
    private object InstanceHolder {
        val INSTANCE: DeviceSdk = DeviceSdk()
    }

    companion object {
        val instance: DeviceSdk
            get() = InstanceHolder.INSTANCE

        val state: SessionState
            get() = instance.sessionState
    }
}
