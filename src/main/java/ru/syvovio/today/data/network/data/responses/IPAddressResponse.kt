/*
 * Holds the ip string only; as a plain class, equality is by reference.
 */
package ru.syvovio.today.data.network.data.responses

class IPAddressResponse(val ip: String)
