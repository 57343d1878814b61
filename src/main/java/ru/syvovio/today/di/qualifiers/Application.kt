/*
 * Runtime-retained qualifier: a binding tagged with it only fills injection points tagged alike.
 */
package ru.syvovio.today.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Application
