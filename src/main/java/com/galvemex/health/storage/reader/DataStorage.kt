package com.galvemex.health.storage.reader

/** The health component's stored data, as migrations and services see it. */
interface DataStorage
