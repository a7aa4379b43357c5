package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/**
 * Has no properties, so it serializes as an empty JSON object.
 */
@Serializable
/**
 * Event indicating a finished fitting session.
 */
public class TriggerBatchMdrPmsFittingSoftwareFittingSessionClosed
