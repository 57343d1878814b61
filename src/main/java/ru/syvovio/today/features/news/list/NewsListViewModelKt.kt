package ru.syvovio.today.features.news.list

private const val PAGE_SIZE = 30

private const val MATERIALS_PAGE_SIZE = 10

private const val LAST_MINUTE = "lastminute"
