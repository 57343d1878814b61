package ru.syvovio.today.feature_flags.data

// Класс-маркер, от которого будут наследоваться payload для каждого FeatureFlag'а.
abstract class FeatureFlagPayload
