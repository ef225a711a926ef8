/*
 * Stands in for JPush's cn.jpush.android.api.JPushMessage (the result of an alias or tag operation).
 * JPush's Android SDK is not served by Maven Central; the app only names this type in its
 * JPushOperatorReceiver callbacks, and this stand-in never sends one.
 */
package cn.jpush.android.api;

/**
 * Empty here, unlike JPush's JPushMessage, which carries the alias, tags, sequence and error code
 * of the operation.
 */
public class JPushMessage {
}
