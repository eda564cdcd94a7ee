/*
 * Stand-in for a message from Firebase Cloud Messaging. The app reads nothing of it.
 */
package com.google.firebase.messaging;

/**
 * Has no members, unlike Firebase's RemoteMessage, which exposes getData() and getNotification().
 */
public class RemoteMessage {
}
