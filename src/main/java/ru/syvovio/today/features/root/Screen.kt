package ru.syvovio.today.features.root

interface Screen {
    /**
     * Передаем свойство является ли устройство планшетом
     * */
    fun isTablet(): Boolean

    /**
     * Passing true enables rotation and false disables it.
     */
    fun setRotation(enable: Boolean)
}
