package ru.syvovio.today.features.auth.web

internal const val AUTH_URI_SCHEME = "ntv"
internal const val AUTH_EETOKEN_PARAM_NAME = "EETOKEN"
