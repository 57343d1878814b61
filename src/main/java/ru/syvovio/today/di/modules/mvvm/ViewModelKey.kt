/*
 * Map key annotation naming the view model class each multibound entry is stored under.
 */
package ru.syvovio.today.di.modules.mvvm

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
