package com.obdatix.joblist

import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.model.ApiResponse

/**
 * The team list; same type as ImportProjectsTypeToken. Gson reads the type argument from this subclass.
 */
class ImportTeamsTypeToken : TypeToken<ApiResponse<List<String?>?>?>()
