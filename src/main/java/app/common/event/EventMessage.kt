package app.common.event

/**
 * Message posted on the EventBus to activities and fragments.
 */
class EventMessage
