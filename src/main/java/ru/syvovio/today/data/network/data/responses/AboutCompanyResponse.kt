/*
 * Carries the about-company page content as a single HTML string.
 */
package ru.syvovio.today.data.network.data.responses

class AboutCompanyResponse(
    val aboutHtml: String
)
