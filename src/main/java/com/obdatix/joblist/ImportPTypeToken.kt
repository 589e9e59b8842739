package com.obdatix.joblist

import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.model.ApiResponse

/**
 * Subclassing TypeToken keeps the generic type, so Gson can parse the nullable string list.
 */
class ImportPTypeToken : TypeToken<ApiResponse<List<String?>?>?>()
