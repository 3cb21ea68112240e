// Stand-in for the AdTrace SDK's log levels.
package io.adtrace.sdk

/**
 * The real enum has more levels.
 */
enum class LogLevel { VERBOSE }
