package com.galvemex.health.component.exception

/** The user has not given the consent an operation needs (health data logging). */
class ConsentIsNotGrantedException : Exception("Health analytics logging consent is not granted")
