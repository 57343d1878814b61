package ru.syvovio.today.utils.logging
