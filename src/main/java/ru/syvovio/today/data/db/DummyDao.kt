/*
 * Room DAO interface that declares no queries or operations.
 */
package ru.syvovio.today.data.db

import androidx.room.Dao

@Dao
interface DummyDao
