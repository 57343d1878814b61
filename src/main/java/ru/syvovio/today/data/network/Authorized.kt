/*
 * Marks an ApiService method for token injection; RUNTIME retention lets AuthInterceptor find it
 * by reflection.
 */
package ru.syvovio.today.data.network

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Authorized
