/*
 * Reads a text file from the app's assets into one string, or returns null if opening or reading
 * throws. Line breaks are dropped, so the lines are joined end to end.
 */
package com.mivaro.mobile.epa.device.deviceinfo

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetReader {

    fun readAsset(context: Context, fileName: String): String? {
        var inputStreamReader: InputStreamReader? = null
        var bufReader: BufferedReader? = null
        var text: String? = null
        try {
            val resources = context.resources
            val inputStream = resources.assets.open(fileName)
            inputStreamReader = InputStreamReader(inputStream)
            bufReader = BufferedReader(inputStreamReader)
            // Each line arrives without its terminator, so an asset holding "a\nb" yields "ab". An
            // empty asset yields an empty string, not null.
            var line = bufReader.readLine()
            var ret = ""
            while (line != null) {
                ret += line
                line = bufReader.readLine()
            }
            text = ret
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufReader?.close()
                inputStreamReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return text
    }
}
