/*
 * An empty marker interface; each News class implements it, so one List<NtvData> can hold them
 * mixed.
 */
package ru.syvovio.today.data.network.data

interface NtvData
