/*
 * Callers may pass any exception or message; both functions return without using it.
 */
package app.weldatro

class RemoteExceptionLogging {

    companion object {

        fun logException(e: Exception) {
            // No-op.
        }

        fun logMessage(message: String) {
            // No-op.
        }
    }
}
