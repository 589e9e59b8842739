/*
 * Gives Gson the full generic type ApiResponse<Job>, which type erasure would otherwise hide at
 * runtime.
 */
package com.obdatix.joblist

import com.google.gson.reflect.TypeToken
import com.obdatix.joblist.model.ApiResponse
import com.obdatix.joblist.model.Job

class ApiResponseJobTypeToken internal constructor(): TypeToken<ApiResponse<Job>>() { }
