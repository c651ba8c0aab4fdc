/*
 * Unchecked exception signalling that the user cancelled the purchase flow.
 */
package com.ralvolio.figurinhas.domain.exception

class UserCanceledPurchaseException : RuntimeException()
