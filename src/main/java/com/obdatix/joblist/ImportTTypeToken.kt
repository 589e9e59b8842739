package com.obdatix.joblist

import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.model.ApiResponse

/**
 * Same type as ImportPTypeToken. Gson reads the type argument from this subclass.
 */
class ImportTTypeToken : TypeToken<ApiResponse<List<String?>?>?>()
