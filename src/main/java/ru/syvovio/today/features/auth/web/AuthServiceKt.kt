package ru.syvovio.today.features.auth.web

fun String.toAbsolutePath() = "https://www.newsapp.example" + this
