/*
 * Unchecked exception signalling that a purchase failed for an unclassified reason.
 */
package com.ralvolio.figurinhas.domain.exception

class UnknownPurchaseException : RuntimeException()
