/*
 * Contributes the Firebase and Yandex trackers into one multibound Set<Tracker>. Because @Binds
 * adds no wrapper, injecting that set yields exactly these two implementations.
 */
package ru.syvovio.today.di

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import ru.syvovio.today.statistics.trackers.FirebaseTracker
import ru.syvovio.today.statistics.trackers.Tracker
import ru.syvovio.today.statistics.trackers.YandexTracker

@Module
interface StatisticsModule {

    @Binds
    @IntoSet
    fun bindFirebaseTracker(tracker: FirebaseTracker): Tracker

    @Binds
    @IntoSet
    fun bindYandexTracker(tracker: YandexTracker): Tracker

}
