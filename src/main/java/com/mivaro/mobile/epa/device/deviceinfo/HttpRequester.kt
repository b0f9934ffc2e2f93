/*
 * Sends an HTTP POST on an AsyncTask background thread and hands the response headers and body
 * text back through a callback in onPostExecute. postAsync builds a PostTask and executes it.
 * doInBackground opens the connection, sets fixed and caller headers, picks the normal or error
 * stream by status, unwraps gzip and reads the text with readStream. The headers are kept in a
 * task field during the background step so onPostExecute can pass them together with the body.
 */
package com.mivaro.mobile.epa.device.deviceinfo

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.text.TextUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

object HttpRequester {

    /**
     * The arguments are reordered here: the constructor takes headerMap before bodyMap.
     */
    fun postAsync(url: String, bodyMap: Map<String, String>?, headerMap: Map<String, String>?, onResponse: ResponseCallback) {
        PostTask(url, headerMap, bodyMap, onResponse).execute()
    }

    /**
     * Returns null for a null stream. Lines are joined with no separator, so "a\nb" becomes "ab".
     */
    private fun readStream(inputStream: InputStream?): String? {
        if (null == inputStream) {
            return null
        }
        val br = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        var response = StringBuilder()
        var line = br.readLine()

        // Reading continues to the end of the stream; blank lines are kept as empty entries.
        while (line != null) {
            response.append(line)
            line = br.readLine()
        }

        try {
            inputStream.close()
            br.close()

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return response.toString()
    }

    @SuppressLint("StaticFieldLeak")
    class PostTask(
            private val url: String,
            private val headerMap: Map<String, String>?,
            private val bodyMap: Map<String, String>?,
            private val callback: ResponseCallback)
        : AsyncTask<Void, Void, String?>() {

        /**
         * Written in doInBackground and read in onPostExecute. It stays null if an exception is
         * thrown before the header fields are fetched.
         */
        private var responseHeader: Map<String, List<String>>? = null

        override fun doInBackground(vararg params: Void): String? {
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            var responseString: String? = null
            try {
                val httpUrl = URL(url)
                connection = httpUrl.openConnection() as HttpURLConnection
                // Both timeouts are 5000 milliseconds.
                connection!!.setReadTimeout(5000)
                connection!!.setConnectTimeout(5000)
                connection!!.setRequestMethod("POST")
                connection!!.setRequestProperty("accept", "*/*")
                connection!!.setRequestProperty("connection", "Keep-Alive")
                connection!!.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                connection!!.setRequestProperty("charset", "utf-8")
                connection!!.setRequestProperty("Accept-Encoding", "gzip")
                if (null != headerMap && headerMap.isNotEmpty()) {
                    for (key in headerMap.keys) {
                        connection!!.setRequestProperty(key, headerMap[key])
                    }
                }

                // bodyMap entries are also sent as request headers, and nothing is written to the
                // request body.
                if (null != bodyMap && bodyMap.isNotEmpty()) {
                    for (key in bodyMap.keys) {
                        connection!!.setRequestProperty(key, bodyMap[key])
                    }
                }

                // Any status other than 200, such as 201 or 404, reads the error stream, which can
                // be null.
                if (connection!!.getResponseCode() == 200) {
                    inputStream = connection!!.getInputStream()
                } else {
                    inputStream = connection!!.getErrorStream()
                }
                // The stream is wrapped only when the server reports gzip content encoding,
                // compared without regard to case.
                if (inputStream != null && "gzip".equals(connection!!.getContentEncoding(), ignoreCase = true)) {
                    inputStream = GZIPInputStream(inputStream)
                }

                responseHeader = connection!!.getHeaderFields()
                responseString = HttpRequester.readStream(inputStream)

            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                if (connection != null) {
                    connection!!.disconnect()
                }
            }
            // This is null when any exception was caught above.
            return responseString
        }

        override fun onPostExecute(response: String?) {
            super.onPostExecute(response)
            // The header map and the body are each nullable here.
            callback.onResult(responseHeader, response)
        }
    }

    interface ResponseCallback {

        fun onResult(header: Map<String, List<String>>?, result: String?)
    }
}
