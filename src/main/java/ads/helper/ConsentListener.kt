/*
 * Callback told either that consent is ready or that it failed, with a nullable message.
 */
package ads.helper

interface ConsentListener {
    fun onConsentReady()

    fun onConsentError(message: String?)
}
