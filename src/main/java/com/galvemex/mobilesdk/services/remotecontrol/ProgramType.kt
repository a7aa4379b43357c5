/*
 * Models a program's type as one of four sealed cases: user-given names pass through as the
 * description, while factory and fitted types map to fixed labels.
 */
package com.galvemex.mobilesdk.services.remotecontrol

sealed class ProgramType {
	/**
	 * Equality is per case, so Custom("A") and OptionalAppProgram("A") differ even though both
	 * describe as "A".
	 */
	data class Custom(val name: String) : ProgramType() {
		override val description: String
			get() = name
	}
	data class Factory(val type: FactoryProgramType) : ProgramType() {
		override val description: String
			get() = when (type) {
				FactoryProgramType.RESTAURANT -> "Restaurant"
				FactoryProgramType.MUSIC -> "Music"
				FactoryProgramType.TV -> "TV"
				FactoryProgramType.DNN_NOISE_REDUCTION -> "DnnNoiseReduction"
			}
	}
	data class Fitted(val type: FittedProgramType) : ProgramType() {
		override val description: String
			get() = type.description
	}
	data class OptionalAppProgram(val name: String) : ProgramType() {
		override val description: String
			get() = name
	}
    abstract val description: String
}
