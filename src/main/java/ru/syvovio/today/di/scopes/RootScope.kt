/*
 * Runtime-retained scope: a component carrying it keeps one instance of each binding marked with
 * it.
 */
package ru.syvovio.today.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RootScope
