/*
 * Sends blocking HTTP requests through one shared OkHttpClient with 30-second timeouts. Each
 * helper adds an X-Token header only when a token is given, and returns the open Response from
 * execute(). The caller must close that Response and must keep these calls off Android's main
 * thread. The file also adds a JsonObject helper that reads a field as text.
 */
package com.obdatix.joblist.utils

import com.google.gson.JsonObject
import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object ApiClient {

    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    /**
     * Shared so that every request reuses one connection pool; each timeout limits a single phase
     * of a call, not the whole call.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    fun get(url: String, token: String? = null): Response {
        val req = Request.Builder().url(url)
            .apply { if (token != null) addHeader("X-Token", token) }
            .build()
        return client.newCall(req).execute()
    }

    /**
     * The json string is sent unchanged with a UTF-8 JSON content type; nothing here checks that
     * it is valid JSON.
     */
    fun post(url: String, json: String, token: String? = null): Response {
        val body = json.toRequestBody(JSON_TYPE)
        val req = Request.Builder().url(url).post(body)
            .apply { if (token != null) addHeader("X-Token", token) }
            .build()
        return client.newCall(req).execute()
    }

    fun delete(url: String, token: String? = null): Response {
        val req = Request.Builder().url(url).delete()
            .apply { if (token != null) addHeader("X-Token", token) }
            .build()
        return client.newCall(req).execute()
    }

    /**
     * Each field becomes a text part, added in the map's iteration order. The file comes last, as
     * a part named filePartName with the file's own name, and it is read from disk while the body
     * is sent.
     */
    fun postMultipart(
        url: String,
        fields: Map<String, String>,
        filePartName: String,
        file: File,
        fileMimeType: String,
        token: String? = null
    ): Response {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { (k, v) -> builder.addFormDataPart(k, v) }
        builder.addFormDataPart(
            filePartName, file.name,
            file.asRequestBody(fileMimeType.toMediaType())
        )
        val req = Request.Builder().url(url).post(builder.build())
            .apply { if (token != null) addHeader("X-Token", token) }
            .build()
        return client.newCall(req).execute()
    }
}

/** A field of a JSON reply as text: "" when it is absent, JSON null, an object or an array. */
internal fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
