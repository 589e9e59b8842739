package com.obdatix.joblist

import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.model.ApiResponse

/**
 * Subclassing TypeToken keeps the generic type, so Gson can parse the nullable project list.
 */
class ImportProjectsTypeToken : TypeToken<ApiResponse<List<String?>?>?>()
