/*
 * Attaches a text description to API classes, functions or parameters; SOURCE retention drops it
 * at compile time, so nothing reads it at runtime.
 */
package ru.syvovio.today.data.network

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION
)
annotation class ApiDescription(
    val value: String,
)
