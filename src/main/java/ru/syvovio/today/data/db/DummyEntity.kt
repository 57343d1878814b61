/*
 * Plain holder for a single integer id, with no Room annotations.
 */
package ru.syvovio.today.data.db

class DummyEntity(val id: Int)
