/*
 * Thrown by the response converter when the response body parses to null.
 */
package ru.syvovio.today.data.network.core.error

class EmptyResponseException : Exception("EmptyResponseException")
